/*
 * Exchanges the two 16-bit words of four-byte raw values and returns other lengths unchanged.
 */
package com.iss.kam.driver.custommeter;

import com.iss.ketan.db.custommeter.CustomParameterData;

public class CustomMeterByteSwaper implements CustomMeterByteSwaperIfc{

	public byte[] swapForFormatting(byte[] rawData, CustomParameterData customParameterData) {
		// Bytes A B C D become C D A B.
		if(rawData.length == 4){
			// swap the two 16-bit words
			return new byte[]{
				rawData[2],
				rawData[3],
				rawData[0],
				rawData[1]}; 
			}
		return rawData;
	}

}
