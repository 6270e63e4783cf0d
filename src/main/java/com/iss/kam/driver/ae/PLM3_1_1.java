package com.iss.kam.driver.ae;

import com.iss.kam.driver.Meter;
import com.iss.kam.math.Conversions;

/**
 * Same frame as the newer layout up to byte 41. After that, only bytes 42-109 are read, as
 * seventeen 4-byte values (ids 19-35) divided by the 37-entry mfplm table.
 */
public class PLM3_1_1 extends Meter{
	public double meter_ver = 1.1;
	private final double[] mfplm =
		    {100.0, 100.0, 100.0, 10.0, 10.0, 10.0, 10.0, 
		     10.0, 10.0, 1000.0, 1000.0, 1000.0, 10.0, 
		     10.0, 1000.0, 1000.0, 1000.0, 1000.0, 1000.0, 
		     10.0, 10.0, 10.0, 10.0, 10.0, 10.0, 10.0, 
		     10.0, 10.0, 10.0, 10.0, 10.0, 1.0, 1.0,
		     1.0, 1.0, 1.0, 1.0};
	
	private double ctr = 1.0;
	private double ptr = 1.0;
	
	/**
	 * bytes needs at least 110 entries, data at least 36 and ratings at least 2. Exceptions are
	 * printed and false is returned; unreached data entries are left unchanged.
	 */
	public final boolean formatData(byte[] bytes, double[] data, double[] ratings){
		try{
		byte[] tmpHex = new byte[2];
		int i = 0;
		int index = 0;
		int counter = 1;
		// id keeps counting across all data loops, so each block's ids follow the previous
		// block's.
		int id = 0;
		
		// Transformer ratios
		for(i = 24; i < 28; i++){
			tmpHex[index] = bytes[i];
			// An even counter means both bytes of the current value are in tmpHex.
			if(((counter) % 2) == 0){
				if(id == 0)
					ptr = hexToDouble(tmpHex, false, false);
				else if(id == 1)
					ctr = hexToDouble(tmpHex, false, false);
				
				// With -1, the index++ below starts the next value at slot 0.
				index = -1;
				id++;
				for(int jj = 0; jj < tmpHex.length; jj++)
					tmpHex[jj] = 0;
			}
			index++;
			counter++;
		}
				
		// ratings[0] receives ctr and ratings[1] ptr, the reverse of the frame order.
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
		// This loop relies on index ending at 0 and id at 12 after the previous loop.
		for(i = 28; i < 42; i++){
			tmpHex[index] = bytes[i];
			if((counter % 2) == 0){
				
				// Power values
				if(id >= 12 && id < 14)
					data[id] = hexToDouble(tmpHex, false, false)*ptr/mfplm[id];
				// Energy values
				if(id == 14)
					data[id] = (hexToDouble(tmpHex, false, false)*ctr)/mfplm[id];
				
				
				// Try to filter out invalid power factor values
				if(id >= 15 && id < 19){
					double pf = hexToDouble(tmpHex, true, false)/mfplm[id];
					// Power factors are in thousandths: raw 920 gives 0.92, and anything beyond
					// ±1.0 is stored as 0.0.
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
		for(i = 42; i < 110; i++){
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
		// Signed decoding applies only when the first byte has its high bit set.
		if(isInteger && (tmpHex[0] >= 0))
			isInteger = false;
		data = Conversions.getSignedInt(tmpHex, 0, tmpHex.length);
			if(isInteger)
				data = Conversions.getTwosComplement((int)data, 8*tmpHex.length);
			// ctr=100, ptr=2 and raw 30 give 6000 before division by mfplm.
			if(useMultiplier)
				data = ctr*ptr*data;
		return data;
	}
}
