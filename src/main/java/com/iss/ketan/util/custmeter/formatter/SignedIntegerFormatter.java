/*
 * Formatter named "Signed Integer" that decodes register bytes with Conversions.getSignedInt into
 * a BigDecimal.
 */
package com.iss.ketan.util.custmeter.formatter;

import com.iss.kam.math.Conversions;

import java.math.BigDecimal;

public class SignedIntegerFormatter extends AbstractFormatter {
	public String getName() {
		return "Signed Integer"; //$NON-NLS-1$
	}

	public BigDecimal processRawData(byte[] data) {
		return new BigDecimal(Conversions.getSignedInt(data));
	}
}
