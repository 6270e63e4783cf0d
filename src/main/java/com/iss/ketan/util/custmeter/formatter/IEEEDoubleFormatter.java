/*
 * Formatter named "IEEE Double" that decodes register bytes with Conversions.getIEEEDouble and
 * wraps the result in a BigDecimal.
 */
package com.iss.ketan.util.custmeter.formatter;

import com.iss.kam.math.Conversions;

import java.math.BigDecimal;

public class IEEEDoubleFormatter extends AbstractFormatter {
	public String getName() {
		return "IEEE Double"; //$NON-NLS-1$
	}

	public BigDecimal processRawData(byte[] data) {
		return new BigDecimal(Conversions.getIEEEDouble(data));
	}

	// for testing purpose only
	public static void main(String[] args) {
		// Prints the decoded value of a fixed four-byte sample to standard output.
		System.out.println("IEEEDoubleFormatter.main()" + new IEEEDoubleFormatter().processRawData(new byte[] { 0x40, (byte) 0xb6, (byte) 0xff, (byte) 0xff })); //$NON-NLS-1$
	}
}
