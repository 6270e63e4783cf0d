/*
 * Overrides the PowerProXT decoder to read only the first 8 bytes as two signed integers through
 * the inherited hexToDouble, dividing each by its own mf entry.
 */
package com.iss.kam.driver.trinity;

public class Infinity extends PowerProXT {
	public double meter_ver = 5.3;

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

			for (i = 0; i < 8; i++) {
				datab[var] = newData[i];
				if ((datacount % 4) == 0) {
					// Both divisors are 0.1, so this multiplies by 10: raw 523 gives 5230.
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
