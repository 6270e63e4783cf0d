/*
 * Decodes one raw meter reading into scaled values in data and the two transformer ratios in
 * ratings. formatData first reads the ratios at bytes 156 to 159 and stores them in the ctr and
 * ptr fields. It then walks bytes 0 to 125 in 2-, 4- and 10-byte blocks, giving each block the
 * next id. Each id picks a scaling and a divisor from mfplm. hexToDouble reads the ctr and ptr
 * fields, so the ratios must be set before any value is decoded.
 */
package com.iss.kam.driver.ae;

import com.iss.kam.driver.Meter;
import com.iss.kam.math.Conversions;

public class PLM7 extends Meter
{
	public double meter_ver = 1.3;
	/**
	 * Entry i is the divisor for data[i]; its 37 entries cover ids 0 to 36.
	 */
	private final double[] mfplm =
	{
		10.0, 1000.0, 1000.0, 100.0, 10.0, 10.0, 10.0, 
		10.0, 10.0, 10.0, 10.0, 1000.0, 1000.0, 
		1000.0, 1000.0, 1000.0, 1000.0, 10.0, 10.0, 10.0, 
		10.0, 10.0, 10.0, 10.0, 10.0, 10.0, 10.0, 10.0, 
		10.0, 1.0, 1.0, 1.0, 1.0, 1.0, 1.0, 10.0, 10.0
	};
	
	private double ctr = 1.0;
	private double ptr = 1.0;
	
	/**
	 * bytes needs at least 160 entries, data at least 37 and ratings at least 2. Exceptions are
	 * discarded without output, and false is returned when decoding fails.
	 */
	public final boolean formatData(byte[] bytes, double[] data, double[] ratings){
		try
		{
			byte[] tmpHex = new byte[2];
			int i = 0;
			int index = 0;
			int counter = 1;
			int id = 0;
			int start = 156;
			int end = 160;
			
			// Transformer ratios
			for(i = start; i < end; i++){
				tmpHex[index] = bytes[i];
				// Each second byte completes a pair: the first pair goes to ratings[1] (ptr), the
				// second to ratings[0] (ctr).
				if(((counter) % 2) == 0){
					if(id==0)
						ratings[1] = hexToDouble(tmpHex, false, false);
					else
						ratings[0] = hexToDouble(tmpHex, false, false);
					index = -1;
					id++;
					for(int jj = 0; jj < tmpHex.length; jj++)
						tmpHex[jj] = 0;
				}
				index++;
				counter++;
			}
				
			// Must run before the data loops, because hexToDouble multiplies by these fields when
			// useMultiplier is set.
			ctr = ratings[0];
			ptr = ratings[1];
			System.out.println(" ctr=" + ratings[0]);
			System.out.println(" ptr=" + ratings[1]);
			
			//
			// Decode the data values
			//
			index = 0;
			counter = 1;
			id = 0;
			start = 0;
			end = 34;
			tmpHex = new byte[2];
			// Instantaneous data integer
			for(i = start; i < end; i++){
				tmpHex[index] = bytes[i];
				if(((counter % 2) == 0)){	
					
					// Bytes 0 to 33 give 17 values, ids 0 to 16, and the id decides which ratio,
					// if any, scales the value.
					if(id==3)
						data[id] = (hexToDouble(tmpHex, false, false))/mfplm[id];
					else if((id >= 4 && id < 11) || id==0)
						data[id] = (hexToDouble(tmpHex, false, false)*ratings[1])/mfplm[id];
					else if ((id >= 11 && id < 14) || id==1)
						data[id] = (hexToDouble(tmpHex, false, false)*ratings[0])/mfplm[id];
					
					else if ((id >= 14 && id < 17) || id==2){
						// For example, raw 950 over 1000 gives 0.95, while raw 1200 gives 1.2 and
						// is stored as 0.0.
						double pf = hexToDouble(tmpHex, true, false)/mfplm[id];
						if(Math.abs(pf) > 1.0){
							pf = 0.0;
						}
						data[id] = pf;
					}
							
					
					index = -1;
					id++;
					for(int jj = 0; jj < tmpHex.length; jj++)
						tmpHex[jj] = 0;
				}
				counter++;
				index++;
			}
	
			
			
			//
			// Read the energy values, 4 byte blocks
			//
			start = 34;
			end = 106;
			index = 0;
			counter = 1;
			tmpHex = new byte[4];
			
			// The 72 bytes give 18 values, ids 17 to 34, with id carried over from the previous
			// loop.
			for(i = start; i < end; i++){
				tmpHex[index] = bytes[i];
				if(((counter % 4) == 0)){	
					
					if((id >= 17 && id < 29))
						data[id] = hexToDouble(tmpHex, true, true)/mfplm[id];
					else if((id >= 29 && id < 35))
						data[id] = hexToDouble(tmpHex, false, true)/mfplm[id];
						
					
					index = -1;
					id++;
					for(int jj = 0; jj < tmpHex.length; jj++)
						tmpHex[jj] = 0;
				}
				counter++;
				index++;
			}
			
			//
			// Read the last two 10 byte values 
			//
			start = 106;
			end = 126;
			index = 0;
			counter = 1;
			tmpHex = new byte[10];
			
			// The 20 bytes give two values, ids 35 and 36.
			for(i = start; i < end; i++){
				tmpHex[index] = bytes[i];
				if(((counter % 10) == 0)){	
					
					if ((id >= 35 && id < 37))
						data[id] = hexToDouble(tmpHex, true, true)/mfplm[id];
						
					index = -1;
					id++;
					for(int jj = 0; jj < tmpHex.length; jj++)
						tmpHex[jj] = 0;
				}
				counter++;
				index++;
			}
		}
		catch(Exception e)
		{
			return false;
		}
		
		return true;
	}
	
	private double hexToDouble(byte[] tmpHex, boolean isInteger, boolean useMultiplier){
		double data = 0.0;
		// Two's complement is applied only when the top byte's sign bit is set.
		if(isInteger && (tmpHex[0] >= 0))
			isInteger = false;
		data = Conversions.getSignedInt(tmpHex, 0, tmpHex.length);
			if(isInteger)
				data = Conversions.getTwosComplement((int)data, 8*tmpHex.length);
			if(useMultiplier){
					data = ctr*ptr*data;
				System.out.println(" power: " + data);
			}
		return data;
	}
}
