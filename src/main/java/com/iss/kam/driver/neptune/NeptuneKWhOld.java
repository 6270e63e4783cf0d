/*
 * Decodes an older frame: two 4-byte readings at bytes 0–3 and 4–7, each times 1000, then a 2-byte
 * CTR value at bytes 8–9 that picks a multiplying factor from the oldkwhmf ranges. Readings other
 * than the all-0xFF Double.MAX_VALUE marker are scaled by that factor, and the factor goes to
 * multipliers[0] with multipliers[1] left at 0. The ctr field is overwritten on each call.
 */
package com.iss.kam.driver.neptune;

import com.iss.kam.driver.Meter;
import com.iss.kam.math.Conversions;

public class NeptuneKWhOld extends Meter {
	public final double meter_ver = 7.4;

	// Old KWH MF according to CTR Ranges
	private final double[][] oldkwhmf = new double[4][3];

	private double ctr;

	private double ptr;

	/**
	 * Fills oldkwhmf with inclusive CTR ranges and their factors: 1–5 gives 0.01, 10–50 gives 0.1,
	 * 51–500 gives 1.0 and 501–5000 gives 10.0.
	 */
	public NeptuneKWhOld() {
		oldkwhmf[0][0] = 1;
		oldkwhmf[0][1] = 5;
		oldkwhmf[0][2] = 0.01;

		oldkwhmf[1][0] = 10;
		oldkwhmf[1][1] = 50;
		oldkwhmf[1][2] = 0.1;

		oldkwhmf[2][0] = 51;
		oldkwhmf[2][1] = 500;
		oldkwhmf[2][2] = 1.0f;

		oldkwhmf[3][0] = 501;
		oldkwhmf[3][1] = 5000;
		oldkwhmf[3][2] = 10.0f;

		ctr = ptr = 1.0f;
	}
	
	@Override
	public final boolean formatData(final byte[] newData, final double[] data, final double[] multipliers) {
		int contents = 0;
		try {			
			byte datab[] = new byte[4];
			int datablen = datab.length;
			// No bytes are skipped here: datacount reaches 4 at byte 3 and 8 at byte 7, so the
			// readings sit back to back.
			for (int i = 0, datacount = 1, byteIndex = 0; i < 4 * 2; i++, datacount++, byteIndex++) {
				datab[byteIndex] = newData[i];
				if (datacount % 4 == 0) 			
				{
					if (datab[0] == (byte) 0xFF && datab[1] == (byte) 0xFF && datab[2] == (byte) 0xFF
							&& datab[3] == (byte) 0xFF) 
					{
						data[contents] = java.lang.Double.MAX_VALUE;
					} 
					else 
					{
						// KWH scaled to Wh
						data[contents] = ((hexToDouble(datab,false) * 1000.0));
					}
					byteIndex = -1;
					contents++;
					for (int j = 0; j < datablen; j++)
					{ 
						datab[j] = 0x00;
					}
				}				
			}	

			ctr = hexToDouble(new byte[] { newData[8], newData[9] },false);
			
			multipliers[1]=-1;
			multipliers[0]=1;
			multipliers[1]=0;
			// A CTR outside every row, such as 0, 7 or 6000, keeps this factor of 1.0.
			double mf = 1.0f;

			// pick the multiplying factor for the CTR range
			int oldkwhmflen = oldkwhmf.length;
			for (int j = 0; j < oldkwhmflen; j++) {
				// The first matching row wins. Example: CTR 20 gives 0.1, so a raw reading of 500
				// becomes 500000.0 and then 50000.0.
				if (ctr >= oldkwhmf[j][0] && ctr <= oldkwhmf[j][1]) {
					mf = oldkwhmf[j][2];
					break;
				}
			}
			for (int i = 0; i < 2; i++) {
				// Skipping the marker keeps it equal to Double.MAX_VALUE instead of a scaled copy.
				if (data[i] != java.lang.Double.MAX_VALUE) data[i] = data[i] * mf;
			}
			
			multipliers[0] = mf;
			
			return true;
		} catch (Exception exe) {
			exe.printStackTrace();			
			// Failures are printed and reported as failure, and outputs may be only partly
			// filled.
			return false;
		}
	}
	private double hexToDouble(byte[] datab,boolean sign) 
	{
		double value = 0.0;
		if(sign)
			value =  (double) Conversions.getSignedInt(datab, 0, datab.length);
		else
			value =  (double) Conversions.getUnSignedInt(datab, 0, datab.length);
		return value;
	}
}
