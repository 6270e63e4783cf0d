/*
 * Turns the first 416 bytes of newData into floats, four bytes per value, stored in consecutive
 * slots of data; any exception, such as a short array, stops the fill and returns false.
 */
package com.iss.kam.driver.kusammeco;

import com.iss.kam.driver.Meter;
import com.iss.kam.math.Conversions;

public class KM6300H extends Meter
{
	public final double meter_ver = 9.3;

	private double ctr = 1;
	private double ptr = 1;

	public final boolean formatData(byte newData[], double data[], double[] multipliers)
	{
		int contents=0;
		try
		{
			int register_length = 2;
			byte datab[] = new byte [register_length*2];
			int datablen = datab.length;

			int datacount =0;
			int bufIndex=-1;
			
			// 416 bytes divide exactly into 104 groups, so data needs slots 0-103.
			for(int i=0;i<416;i++)
			{
				bufIndex++;
				datacount++;
				datab[bufIndex] = newData[i];
			
				if((datacount%datablen)==0)
				{
					// The integer from the four bytes is used as raw float bits, so the stored
					// value is the float those bits encode, not the integer itself.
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
