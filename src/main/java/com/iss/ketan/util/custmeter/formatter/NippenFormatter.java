package com.iss.ketan.util.custmeter.formatter;

import com.iss.kam.math.Conversions;

import org.apache.log4j.Logger;

import java.math.BigDecimal;

public class NippenFormatter extends AbstractFormatter {
	Logger logger = Logger.getLogger(NippenFormatter.class);

	public String getName() {
		return "Nippen Formatter"; //$NON-NLS-1$
	}

	/**
	 * Needs at least four bytes. Bytes 2 and 3 give the magnitude, and bytes 0 and 1 only decide
	 * the sign.
	 */
	private double hexToDouble(byte datab[]) {
		byte[] data = new byte[2]; // data bes 2 bytes
		data[0] = datab[2];
		data[1] = datab[3];
		long l = Conversions.getUnSignedInt(data); // get value in nos

		logger.info("NippenFormatter.hexToDouble()" + datab[0] + " " + datab[1] + " " + datab[2] + " " + datab[3]); //$NON-NLS-1$ //$NON-NLS-2$
		logger.info("NippenFormatter.hexToDouble()" + l); //$NON-NLS-1$

		// 0xFFFF in the two high bytes marks a negative value
		if (datab[0] == -1 && datab[1] == -1)
			l = (65536 - l) * -1;

		// For example, with 0xFFFF high bytes, a magnitude of 65535 returns -1 and 65534 returns
		// -2.
		return l;
	}

	public BigDecimal processRawData(byte[] data) {
		return new BigDecimal(hexToDouble(data));
	}

	// for testing purpose only
	public static void main(String[] args) {
		System.out.println("IEEEDoubleFormatter.main()" + new NippenFormatter().processRawData(new byte[] { 00, 00, 1, -13 })); //$NON-NLS-1$
		System.out.println("IEEEDoubleFormatter.main()" + new NippenFormatter().processRawData(new byte[] { 0x40, 0x00, (byte) 0x81, 0x47 })); //$NON-NLS-1$
	}

}
