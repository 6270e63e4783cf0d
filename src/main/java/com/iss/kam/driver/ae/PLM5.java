package com.iss.kam.driver.ae;

import com.iss.kam.driver.Meter;
import com.iss.kam.math.Conversions;

/**
 * Frame layout: bytes 0-23 hold ids 0-11, bytes 24-27 the potential then current ratio, and bytes
 * 28-41 ids 12-18. Bytes 42-193 are stepped in 4-byte values, but only ids 19-36 are stored.
 */
public class PLM5 extends Meter{
	public double meter_ver = 1.21;
	private final double[] mfplm =
		{100.0, 100.0, 100.0, 10.0, 10.0, 10.0, 10.0, 
		 10.0, 10.0, 1000.0, 1000.0, 1000.0, 10.0, 
		 10.0, 1000.0, 1000.0, 1000.0, 1000.0, 1000.0, 
		 10.0, 10.0, 10.0, 10.0, 10.0, 10.0, 10.0, 
		 10.0, 10.0, 10.0, 10.0, 10.0, 1.0, 1.0,
		 1.0, 1.0, 1.0, 1.0, 10.0, 10.0};
	
	private double ctr = 1.0;
	private double ptr = 1.0;
	
	/**
	 * bytes needs at least 194 entries, data at least 37 and ratings at least 2. Exceptions are
	 * printed and false is returned.
	 */
	public final boolean formatData(byte[] bytes, double[] data, double[] ratings){
		try{
		byte[] tmpHex = new byte[2];
		int i = 0;
		int index = 0;
		int counter = 1;
		// id is carried through every data loop, so block ids run on from one another.
		int id = 0;
		
		// Transformer ratios
		for(i = 24; i < 28; i++){
			tmpHex[index] = bytes[i];
			// With counter starting at 1, an even value means a full 2-byte value has been copied.
			if(((counter) % 2) == 0){
				if(id == 0)
					ptr = hexToDouble(tmpHex, false, false);
				else if(id == 1)
					ctr = hexToDouble(tmpHex, false, false);
				
				// -1 followed by index++ resets filling to slot 0.
				index = -1;
				id++;
				for(int jj = 0; jj < tmpHex.length; jj++)
					tmpHex[jj] = 0;
			}
			index++;
			counter++;
		}
				
		// ratings[0] holds ctr and ratings[1] holds ptr.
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
		// index is 0 and id is 12 when the previous loop ends, and this loop depends on both.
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
					// Raw 1500 gives 1.5, which is outside ±1.0 and stored as 0.0.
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
		for(i = 42; i < 194; i++){
			tmpHex[index] = bytes[i];
			if((counter % 4) == 0){
				// Ids 19-30 are signed; ids 31-36 are unsigned. All are multiplied by ctr*ptr
				// inside hexToDouble.
				if(id >= 19 && id < 31)
					data[id] = hexToDouble(tmpHex, true, true)/mfplm[id];
				
				if(id >= 31 && id < 35)
					data[id] = hexToDouble(tmpHex, false, true)/mfplm[id];
				
				if(i == 105)
					i = 185;
				
				if(id >= 35 && id < 37)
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
		// Two's complement is used only for signed reads whose first byte has the high bit set.
		if(isInteger && (tmpHex[0] >= 0))
			isInteger = false;
		data = Conversions.getSignedInt(tmpHex, 0, tmpHex.length);
			if(isInteger)
				data = Conversions.getTwosComplement((int)data, 8*tmpHex.length);
			// ctr=50, ptr=4 and raw 10 give 2000.
			if(useMultiplier)
				data = ctr*ptr*data;
		return data;
	}
}
