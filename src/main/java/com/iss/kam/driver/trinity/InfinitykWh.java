/*
 * Overrides the PowerProXT decoder to read just bytes 0-3 as one signed integer through the
 * inherited hexToDouble and store it in slot 0.
 */
package com.iss.kam.driver.trinity;

public class InfinitykWh extends PowerProXT {
	public double meter_ver = 5.31;

	// Integer/Mulfactor
	private final double[] mf = new double[] { 0.1, //
			0.1, //
			0, //
			0, //
			0, //
			0, //
			0 };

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

			for (i = 0; i < 4; i++) {
				datab[var] = newData[i];
				if ((datacount % 4) == 0) {
					// mf[0] is 0.1, so raw 1234 gives 12340; because only one value is produced,
					// later mf entries are never read.
					fl = hexToDouble(datab) / mf[contents];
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
}
