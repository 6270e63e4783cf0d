/*
 * Formatter that decodes kWh register bytes. Leading 0xFF bytes mark a negative value. Its private
 * hexToDouble is called by this class's processRawData in place of the parent's. Only bytes 0 to 3
 * are read, because the window always ends at index 4 whatever the array length.
 */
package com.iss.ketan.util.custmeter.formatter;

import com.iss.kam.math.Conversions;

import org.apache.log4j.Logger;

import java.math.BigDecimal;

public class NippenKWHFormatter extends NippenFormatter {
	Logger logger = Logger.getLogger(NippenKWHFormatter.class);

	public String getName() {
		return "Nippen Classic kWh Formatter"; //$NON-NLS-1$
	}

	private double hexToDouble(byte datab[]) {
		int start = 0;
		int len = 4;
		boolean isNegetive = false;
		// leading 0xFF bytes mark a negative value and are skipped
		for (int i = 0; i < 3; i++) {
			if (datab[i] == -1) {
				start++;
				len--;
				isNegetive = true;
			} else
				break;

		}
		// A negative value goes through hexToDouble11, so the caller's array comes back with the
		// bytes it read inverted.
		double ll = 0;
		if (isNegetive) {
			// The negative value is rebuilt as -(inverted value) - 1. For example, FF FF FF FE
			// skips three bytes, inverts FE to 01 and reads 1, which gives -1 - 1 = -2.
			ll = hexToDouble11(datab, start, len);
			ll = Math.abs(ll) * -1;
			ll = ll - 1;
		} else
			ll = Conversions.getSignedLong(datab, start, len);
        // Passing through BigDecimal.longValue drops any fraction before the value is returned as
        // a double.
        ll = (new BigDecimal(ll)).longValue();
		return ll;
	}

	// inverts the bytes in place and reads them as a signed long
	private double hexToDouble11(byte datab[], int startindex, int len) {
		for (int i = startindex; i < startindex + len; i++) {
			datab[i] = (byte) ((datab[i]) ^ 0xffffffff);
		}
		return Conversions.getSignedLong(datab, startindex, len);
	}

	public BigDecimal processRawData(byte[] data) {
		int cal = data.length;
		return new BigDecimal(hexToDouble(data));
	}

	public static void main(String[] args) {
		System.out.println("IEEEDoubleFormatter.main()" + new NippenKWHFormatter().processRawData(new byte[] { (byte) 0xff, (byte) 0xff, (byte) 0xff, (byte) 0xe4, (byte) 0xfe, (byte) 0xfd, (byte) 0xa3, (byte) 0x36 })); //$NON-NLS-1$

	}

}
