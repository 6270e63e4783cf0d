/*
 * Decodes a whole frame into readings, each read as four unsigned bytes and divided by the mf
 * entry for its slot, and skips one 4-byte register 36 bytes before the end. The 40-entry default
 * table can be replaced through the four-argument formatData, which keeps the new table for later
 * calls.
 */
package com.iss.kam.driver.trinity;

import com.iss.kam.driver.Meter;
import com.iss.kam.math.Conversions;

public class PowerProXTHar3P4W extends Meter {
	public final double meter_ver = 5.4;
	private double[] mf;

	public PowerProXTHar3P4W() {
		mf = new double[] { 0.1, 0.1, 0.1,//
				1000, 100, 100, 100, 100, //
				1000, 1000, 1000, 0.1, //
				0.1, 0.1, 10, 100, //
				100, 100, 10, 0.1, //
				0.1, 0.1, 10, 100, //
				100, 100, 10, 0.1, //
				0.1, 0.1, 0.1, 100, //
				10, 100, 100, 100, //
				10, 0.1, 0.1, 0.1 };
	}

	private final int[] PF_INDEX = new int[] { 3, 8, 9, 10 };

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

			// regular doubles, one register near the end of the frame is skipped
			for (i = 0; (i < totallen); i++) {
				datab[var] = newData[i];
				if ((datacount % 4) == 0) {
					fl = hexToDouble(datab) / mf[contents];
					// Slots 3, 8, 9 and 10 divide by 1000 and fold values above 1: raw 1850 gives
					// -0.85.
					if ((contents == PF_INDEX[0] || contents == PF_INDEX[1] || contents == PF_INDEX[2] || contents == PF_INDEX[3]) && fl > 1) {
						fl = (fl - 1) * -1;
					}
					data[contents] = fl;
					var = -1;
					contents++;
					for (j = 0; j < 4; j++) {
						datab[j] = 0;
					}
					// For a 164-byte frame this fires at datacount 128, dropping bytes 128-131 and
					// yielding 40 values, one per table entry; a length that is not a multiple of
					// 4 never matches, so nothing is skipped.
					if (datacount == totallen - 36) {
						datacount += 4;
						i += 4;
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
