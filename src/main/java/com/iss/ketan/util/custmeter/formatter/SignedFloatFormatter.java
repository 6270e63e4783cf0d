/*
 * Formatter named "Signed Float" that decodes register bytes with Conversions.getFloat into a
 * BigDecimal.
 */
package com.iss.ketan.util.custmeter.formatter;

import com.iss.kam.math.Conversions;

import java.math.BigDecimal;

public class SignedFloatFormatter extends AbstractFormatter {
	public String getName() {
		return "Signed Float"; //$NON-NLS-1$
	}

	public BigDecimal processRawData(byte[] data) {
		return new BigDecimal(Conversions.getFloat(data));
	}

	// for testing purpose only
	public static void main(String[] args) {
		// Calls Conversions.getFloat on a fixed four-byte sample directly, bypassing
		// processRawData.
		System.out.println(Conversions.getFloat(new byte[] { 0x40, (byte) 0xb5, (byte) 0xff, (byte) 0xff }, 0, 4));
	}
}
