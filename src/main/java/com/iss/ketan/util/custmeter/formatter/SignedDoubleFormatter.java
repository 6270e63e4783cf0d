/*
 * Formatter named "Signed Double" that decodes the whole array, from offset 0 to its length, with
 * Conversions.getDouble into a BigDecimal.
 */
package com.iss.ketan.util.custmeter.formatter;

import com.iss.kam.math.Conversions;

import java.math.BigDecimal;

public class SignedDoubleFormatter extends AbstractFormatter {
	public String getName() {
		return "Signed Double"; //$NON-NLS-1$
	}

	public BigDecimal processRawData(byte[] data) {
		return new BigDecimal(Conversions.getDouble(data, 0, data.length));
	}
}
