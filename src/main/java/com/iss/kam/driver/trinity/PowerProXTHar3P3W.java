/*
 * Decodes exactly the first 100 frame bytes into 21 readings, each read as four unsigned bytes and
 * divided by the mf entry for its slot. It passes over bytes 52-55, 76-79 and 84-91.
 */
package com.iss.kam.driver.trinity;

import com.iss.kam.driver.Meter;
import com.iss.kam.math.Conversions;

public class PowerProXTHar3P3W extends Meter {
	public final double meter_ver = 5.5;
	private double[] mf;

	public PowerProXTHar3P3W() {
		mf = new double[] { 0.1, 0.1, 0.1,//
				1000, 100, 100, 100, 100, //
				0.1, 0.1, 0.1, 10, //
				100, 100, 10, 100, //
				0.001, 0.001, 10, 100, //
				10, };
	}

	private final int[] PF_INDEX = new int[] { 3 };

	@Override
	public boolean formatData(byte[] newData, double[] data, double[] multipliers) {
		int contents = 0;
		double fl = 0;
		try {
			byte[] datab = new byte[4];
			int datacount = 1;
			int var = 0;
			int j = 0;
			int i = 0;
			int totallen = 100;

			// ZERO / TWENTY INDEX DOUBLES regular
			for (i = 0; (i < totallen); i++) {
				datab[var] = newData[i];
				if ((datacount % 4) == 0) {
					fl = hexToDouble(datab) / mf[contents];
					// Only slot 3 folds; with divisor 1000, raw 1850 is stored as -0.85.
					if ((contents == PF_INDEX[0]) && fl > 1) {
						fl = (fl - 1) * -1;
					}
					data[contents] = fl;
					var = -1;
					contents++;
					for (j = 0; j < 4; j++) {
						datab[j] = 0;
					}
					// skip unused registers
					if (datacount == 52 || datacount == 76) {
						datacount += 4;
						i += 4;
					} else if (datacount == 84) {
						datacount += 8;
						i += 8;
					}
				}
				datacount++;
				var++;
			}
			return true;
		} catch (Exception e) {
			e.printStackTrace();
			e = null;
		}

		return false;
	}

	protected final boolean formatData(byte[] newData, double[] data, double[] multipliers, double[] multapp) {
		mf = multapp;
		return formatData(newData, data, multipliers);
	}

	protected double hexToDouble(byte[] datab) {
		return (Conversions.getUnSignedInt(datab));
	}
}
