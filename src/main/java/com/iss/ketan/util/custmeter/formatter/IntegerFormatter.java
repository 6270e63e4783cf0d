/*
 * Formatter named "UnSigned Integer" that decodes register bytes with Conversions.getUnSignedInt
 * into a BigDecimal.
 */
package com.iss.ketan.util.custmeter.formatter;

import com.iss.kam.math.Conversions;

import java.math.BigDecimal;

public class IntegerFormatter extends AbstractFormatter {
	public String getName() {
		return "UnSigned Integer"; //$NON-NLS-1$
	}

	public BigDecimal processRawData(byte[] data) {
		return new BigDecimal(Conversions.getUnSignedInt(data));
	}
}
