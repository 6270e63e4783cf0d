/*
 * Decodes up to 28 readings with the same byte walk as PowerProXT, dividing each signed 4-byte
 * integer by a table that only the constructor sets. The private table has no setter and no
 * four-argument formatData, so it cannot be replaced.
 */
package com.iss.kam.driver.trinity;

import com.iss.kam.driver.Meter;
import com.iss.kam.math.Conversions;

public class PowerProXT5_12 extends Meter {
	public final double meter_ver = 5.12;
	private double[] mf;

	public PowerProXT5_12() {
		mf = new double[] { 0.1, 0.1, 0.1,//
				1000, 100, 100, 100, //
				0.1, 0.1, 0.1, //
				100, 100, 100, 100, //
				0, 100, 0, 0, //
				100, 100, 100, //
				0.001, 0.001, 0, 0, //
				100, 100, 100 };
	}

	private final int[] PF_INDEX = new int[] { 3, 14, 15, 16 };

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
			int totallen = newData.length;

			// ZERO / TWENTYSEVEN INDEX DOUBLES
			for (i = 0; (i < totallen) && (contents < 28); i++) {
				datab[var] = newData[i];
				if ((datacount % 4) == 0) {
					fl = hexToDouble(datab) / mf[contents];
					// Slots 3, 14, 15 and 16 map a value above 1 to 1 minus that value; for
					// example, raw 1850 over 1000 is 1.85, stored as -0.85.
					if ((contents == PF_INDEX[0] || contents == PF_INDEX[1] || contents == PF_INDEX[2] || contents == PF_INDEX[3]) && fl > 1) {
						fl = (fl - 1) * -1;
					}
					data[contents] = fl;
					var = -1;
					contents++;
					for (j = 0; j < 4; j++) {
						datab[j] = 0;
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

	protected double hexToDouble(byte[] datab) {
		return (Conversions.getSignedInt(datab));
	}
}
