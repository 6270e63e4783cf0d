/*
 * Decodes an alarm frame: two 4-byte readings from bytes 0–3 and 6–9 into data[0] and data[1],
 * each the hexToDouble value times 1000 divided by 100 (a read of 500 gives 5000.0), or
 * Double.MAX_VALUE when all bytes are 0xFF. Three 2-byte fields follow, from bytes 32–33, 34–35
 * and 36–37, stored in multipliers[0], multipliers[1] and data[2]. Unlike the other decoders here
 * it does not extend Meter.
 */
package com.iss.kam.driver.neptune;

import com.iss.kam.math.Conversions;

public class NeptuneKWhAlarm {
	
	// kWH Energy Conversion Factors
	private final double[] mfkwh = { 100.0, 100.0 };

	// Old KWH MF according to CTR Ranges
	private final double[][] oldkwhmf = new double[4][3];

	private double ctr;

	private double ptr;

	public NeptuneKWhAlarm() {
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
	public final boolean formatData(final byte[] newData, final double[] data, final double[] multipliers) {
		int contents = 0;
		try {
			byte datab[] = new byte[4];
			int datablen = datab.length;
			// i += 2 after each reading moves the loop past bytes 4–5, so the second reading
			// starts at byte 6.
			for (int i = 0, datacount = 1, byteIndex = 0; i < 5 * 2; i++, datacount++, byteIndex++) {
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
						data[contents] = ((hexToDouble(datab,false) * 1000.0) / mfkwh[contents]);
					}					
					byteIndex = -1;
					contents++;
					// skip the two bytes following each value
					i += 2; 
					for (int j = 0; j < datablen; j++)
					{ 
						datab[j] = 0x00;
					}
				}				
			}
			datab = new byte[2];
			datablen = datab.length;
			int datacount = 1;
			int byteIndex = 0;
			
			// Raw 2-byte values with no scaling; newData needs at least 38 bytes, data 3 slots and
			// multipliers 2, or the exception path returns false.
			multipliers[0] = hexToDouble(new byte[] { newData[32], newData[33] },false);
			multipliers[1] = hexToDouble(new byte[] { newData[34], newData[35] },false);
			data[2] = hexToDouble(new byte[] { newData[36], newData[37] },false);
			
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
