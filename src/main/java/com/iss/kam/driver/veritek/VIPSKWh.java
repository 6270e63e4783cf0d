package com.iss.kam.driver.veritek;

import com.iss.kam.driver.Meter;
import com.iss.kam.math.Conversions;

/**
 * Decodes a meter reply into kWh import and export, scaled by the multiplier band that holds the
 * value read from bytes 12-13.
 */
public class VIPSKWh extends Meter 
{    
	/**
	 * meter version
	 * like 5.1 etc..
	 */
	public final double meter_ver = 8.1;
	
	/**
	 * assuming mf as 100 for kwh imp and exp
	 */
	private final double[] mfkwh = {100,100};
	
	/**
	 * static mfs for kwh in old meter: {ctr from, ctr to, mf}
	 */
	private final double[][] oldkwhmf = new double[4][3];
	
	/**
	 * ctr
	 */
	private double ctr;
	
	/**
	 * ptr
	 */
	private double ptr;
	
	public VIPSKWh() 
	{
		super();
		oldkwhmf[0] = new double[]{1,5,0.01};
		oldkwhmf[1] = new double[]{10,50,0.1};
		oldkwhmf[2] = new double[]{51,500,1};
		oldkwhmf[3] = new double[]{501,5000,10};
		ctr = 1;
		ptr = 1;
	}
	
	/**
	 * @param newData
	 * @param data # data[0] = kwh imp, data[1] = kwh exp
	 * @param mfs # mfs[0] = kwh conv mf, mfs[1] = -1 for error
	 */
	public final boolean formatData(byte[] newData,double[] data,double[] mfs)
	{
		try
		{
			int contents = 0; //# 0 => imp/wh, 1 => exp/vah
			
			byte[] datab = new byte[4];
			int datablen = datab.length;
			
			int datacount = 1;
			
			int i;
			int j;
			
			// reads two 4 byte values, skipping the 2 bytes that follow each one
			for (i=0,j=0;i<10;i++,datacount++,j++)
			{
				datab[j] = newData[i];								
				if (datacount%4 == 0)
				{
					// All bytes 0xff marks an unavailable reading and gives Double.MAX_VALUE, not
					// a decoded value.
					if (datab[0]==(byte)0xff && datab[1]==(byte)0xff && datab[2]==(byte)0xff && datab[3]==(byte)0xff)
					{
						data[contents] = Double.MAX_VALUE;
					}
					else
					{
						// Divided by 100 here and multiplied by 100 again at the scaling step, so
						// the result is raw*1000*mf. Raw 250 with mf 0.1 gives 2500, then 25000.
						data[contents] = (hexToDouble(datab,false)*1000)/mfkwh[contents];
					}
				    i+=2;
					j = -1;
					contents++;
					for (int k=0;k<datablen;k++) datab[k] = 0;
				}
			}
			
			int mf_offset = 12;
			datab = new byte[]{newData[mf_offset++],newData[mf_offset++]};
			ctr = hexToDouble(datab,false);	
						
			mfs[1] = -1;
			mfs[0] = 0;
			
			//# 16,17 => exception code for new meter
			if (newData[16]==(byte)0x4 && newData[17]==(byte)0xd2)
			{ return true; }
			mfs[1] = 0;
			
			double mf = 1;
						
			int oldkwhmflen = oldkwhmf.length;
			
			// A ctr that falls in no band, such as 6 or 700000, keeps mf at 1.
			for (int k=0;k<oldkwhmflen;k++)
			{
				if (ctr>=oldkwhmf[k][0] && ctr<=oldkwhmf[k][1])
				{
					mf = oldkwhmf[k][2];
					break;
				}
				
			}
			
			for (int k=0;k<2;k++)
			{
				if (data[k] != Double.MAX_VALUE) data[k] = data[k]*mfkwh[k]*mf;
			}
			
			mfs[0] = mf;
			
			return true;
			
		}
		catch (Exception e)
		{
			e.printStackTrace();
			e = null;
		}
		// Returns false after any exception, such as a reply shorter than 18 bytes, with data
		// and mfs partly filled.
		return false;
	}
	
	/**
     * Puts the bytes into integer correctly.
     * @param datab
     * @return
     */
    private double hexToDouble(byte[] datab,boolean sign) 
    {
    	double value = 0;
		if (sign)
		{
			value = Conversions.getSignedInt(datab, 0,datab.length);
		}
		else
		{
			value = Conversions.getUnSignedInt(datab,0, datab.length);
		}
		return value;
    }
  
    
}
