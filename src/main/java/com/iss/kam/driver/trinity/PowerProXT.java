/*
 * Decodes a meter frame into up to 28 readings by reading each group of four bytes as a signed
 * integer and dividing it by the mf entry for its slot. The table comes from the default
 * constructor, from the array constructor, or from the four-argument formatData, which keeps it
 * for all later calls.
 */
package com.iss.kam.driver.trinity;

import com.iss.kam.driver.Meter;
import com.iss.kam.math.Conversions;

public class PowerProXT extends Meter {
	public double meter_ver = 5.1;
	private double[] mf;

	public PowerProXT() {
		mf = new double[] { 0.1, 0.1, 0.1,//
				1000, 100, 100, 100, //
				0.1, 0.1, 0.1, //
				100, 100, 100, 100, //
				0, 0, 0, 0, //
				100, 100, 100, //
				0, 0, 0, 0, //
				100, 100, 100 };
	}

	public PowerProXT(double[] mf) {
		this.mf = mf;
	}

	/**
	 * The call is virtual, so a subclass that overrides the three-argument formatData runs its own
	 * version instead.
	 */
	protected final boolean formatData(byte[] newData, double[] data, double[] multipliers, double[] multapp) {
		mf = multapp;
		return formatData(newData, data, multipliers);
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

			// The loop stops at the frame end or after 28 values; a short frame still returns true
			// with fewer slots written.
			for (i = 0; (i < totallen) && (contents < 28); i++) {
				datab[var] = newData[i];
				if ((datacount % 4) == 0) {
					fl = hexToDouble(datab) / mf[contents];
					// Slots 3, 14, 15 and 16 fold values above 1 into negatives: raw 1850 over
					// 1000 is 1.85, stored as -0.85.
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
