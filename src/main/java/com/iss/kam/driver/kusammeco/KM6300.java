/*
 * Turns the first 370 bytes of newData into floats, four bytes per value, stored in consecutive
 * slots of data; any exception, such as a short array, stops the fill and returns false.
 */
package com.iss.kam.driver.kusammeco;

import com.iss.kam.driver.Meter;
import com.iss.kam.math.Conversions;

public class KM6300 extends Meter
{
	public final double meter_ver = 9.2;

	private double ctr = 1;
	private double ptr = 1;


	public final boolean formatData(byte newData[], double data[], double[] multipliers)
	{
		int contents=0;
		try{
			
			int register_length = 2;
			byte datab[] = new byte [register_length*2];
			int datablen = datab.length;

			int datacount =0;
			int bufIndex=-1;
			
			// 370 bytes give 92 full groups for slots 0-91; the last two bytes fill only half a
			// group and produce no value.
			for(int i=0;i<370;i++)
			{
				bufIndex++;
				datacount++;
				datab[bufIndex] = newData[i];
			
				if((datacount%datablen)==0)
				{
					// The integer from the four bytes is used as raw float bits, not as a number,
					// so the stored value is the float those bits encode.
					data[contents] = Float.intBitsToFloat(Conversions.getSignedInt(datab));
					contents++;
					bufIndex=-1;
					datacount=0;
					
					for(int j=0;j<datablen;j++)
						datab[j]=0;
				}	
			}

			return true;
		}
		catch(Exception e)
		{
			e.printStackTrace();
			e = null;
			return false;
		} 
		
	}
}
