package com.iss.kam.driver.ae;

import com.iss.kam.driver.Meter;
import com.iss.kam.math.Conversions;

/**
 * Decodes one fixed-layout frame. Bytes 0-23 hold twelve 2-byte values (ids 0-11), and bytes 24-27
 * hold the potential ratio, then the current ratio. Bytes 28-41 hold seven 2-byte values (ids
 * 12-18), and bytes 42-185 hold thirty-six 4-byte values (ids 19-54). Each raw value is divided by
 * its mfplm entry.
 */
public class PLM3 extends Meter{
	public double meter_ver = 1.2;
	private final double[] mfplm =
		    {100.0, 100.0, 100.0, 10.0, 10.0, 10.0, 10.0, 
		     10.0, 10.0, 1000.0, 1000.0, 1000.0, 10.0, 
		     10.0, 1000.0, 1000.0, 1000.0, 1000.0, 1000.0, 
		     10.0, 10.0, 10.0, 10.0, 10.0, 10.0, 10.0, 
		     10.0, 10.0, 10.0, 10.0, 10.0, 1.0, 1.0,
		     1.0, 1.0, 1.0, 1.0, 1.0, 1.0, 1.0,
		     1.0, 1.0, 1.0, 1.0, 1.0, 1.0, 1.0,
		     1.0, 1.0, 1.0, 1.0, 1.0, 1.0, 1.0,
		     1.0, 10.0, 10.0};
	private double ctr = 1.0;
	private double ptr = 1.0;
	
	/**
	 * bytes needs at least 186 entries, data at least 55 and ratings at least 2. An exception is
	 * printed, false is returned, and data entries not reached keep their previous values.
	 */
	public final boolean formatData(byte[] bytes, double[] data, double[] ratings){
		try{
		byte[] tmpHex = new byte[2];
		int i = 0;
		int index = 0;
		int counter = 1;
		// id counts finished values and carries over between the data loops, so each loop's ids
		// continue from the previous one.
		int id = 0;
		
		// Transformer ratios
		for(i = 24; i < 28; i++){
			tmpHex[index] = bytes[i];
			// counter starts at 1, so an even count means both bytes of the current value are
			// copied.
			if(((counter) % 2) == 0){
				if(id == 0)
					ptr = hexToDouble(tmpHex, false, false);
				else if(id == 1)
					ctr = hexToDouble(tmpHex, false, false);
				
				// The -1 makes the following index++ restart filling at slot 0.
				index = -1;
				id++;
				for(int jj = 0; jj < tmpHex.length; jj++)
					tmpHex[jj] = 0;
			}
			index++;
			counter++;
		}
				
		// ratings[0] gets ctr and ratings[1] gets ptr, the reverse of their order in the frame.
		ratings[0] = ctr;
		ratings[1] = ptr;
		
		//
		// Decode the data values
		//
		index = 0;
		counter = 1;
		id = 0;
		// Integer Values
		// Some values use Ctr and Ptr some use just the under the table multiplier
		tmpHex = new byte[2];
		for(i = 0; i < 24; i++){
			tmpHex[index] = bytes[i];
			if((counter % 2) == 0){	
			
				// Values without transformer ratio scaling
				if(id >= 0 && id < 3)
					data[id] = hexToDouble(tmpHex, false, false)/mfplm[id];
				
				// Values scaled by ptr
				if(id >= 3 && id < 9)
					data[id] = (hexToDouble(tmpHex, false, false)*ptr)/mfplm[id];
								
				// Values scaled by ctr
				if(id >= 9 && id < 12)
					data[id] = (hexToDouble(tmpHex, false, false)*ctr)/mfplm[id];

				index = -1;
				id++;
				for(int jj = 0; jj < tmpHex.length; jj++)
					tmpHex[jj] = 0;
			}
			counter++;
			index++;
		}
		
		// Remaining 2 byte values
		counter = 1;
		// index and id are not reset here; the previous loop leaves index at 0 and id at 12.
		for(i = 28; i < 42; i++){
			tmpHex[index] = bytes[i];
			if((counter % 2) == 0){
				
				// Power values
				if(id >= 12 && id < 14)
					data[id] = (hexToDouble(tmpHex, false, false)*ptr)/mfplm[id];
				// Energy values
				if(id == 14)
					data[id] = (hexToDouble(tmpHex, false, false)*ctr)/mfplm[id];
				
				
				// Try to filter out invalid power factor values
				if(id >= 15 && id < 19){
					double pf = hexToDouble(tmpHex, true, false)/mfplm[id];
					// Raw 850 gives 0.85, while raw 1234 gives 1.234 and is stored as 0.0.
					if(Math.abs(pf) > 1.0){
						data[id] = 0.0;
					}
					else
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
		
		// 4 byte values scaled by ctr and ptr
		index = 0;
		counter = 1;
		tmpHex = new byte[4];
		for(i = 42; i < 186; i++){
			tmpHex[index] = bytes[i];
			if((counter % 4) == 0){
				if(id >= 19 && id < 31)
					data[id] = hexToDouble(tmpHex, true, true)/mfplm[id];
				
				if(id >= 31 && id < 55)
					data[id] = hexToDouble(tmpHex, false, true)/mfplm[id];
				
				index = -1;
				id++;
				for(int jj = 0; jj < tmpHex.length; jj++)
					tmpHex[jj] = 0;
			}
			counter++;
			index++;
		}

		}catch(Exception e){
			e.printStackTrace();
			return false;
		}
		
		return true;
	}
	
	private double hexToDouble(byte[] tmpHex, boolean isInteger, boolean useMultiplier){
		double data = 0.0;
		// Two's complement is used only when signed decoding is requested and the first byte has
		// its high bit set.
		if(isInteger && (tmpHex[0] >= 0))
			isInteger = false;
		data = Conversions.getSignedInt(tmpHex, 0, tmpHex.length);
			if(isInteger)
				data = Conversions.getTwosComplement((int)data, 8*tmpHex.length);
			// For example, ctr=200, ptr=1 and raw 5000 give 1,000,000, which mfplm 10 turns into
			// 100,000.
			if(useMultiplier)
				data = ctr*ptr*data;
		return data;
	}
}
