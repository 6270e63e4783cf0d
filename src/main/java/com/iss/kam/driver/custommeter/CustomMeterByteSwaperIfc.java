/*
 * Contract for putting a parameter's raw bytes into the order used for formatting.
 */
package com.iss.kam.driver.custommeter;

import com.iss.ketan.db.custommeter.CustomParameterData;

public interface CustomMeterByteSwaperIfc {
	public byte[] swapForFormatting(byte[] rawData, CustomParameterData customParameterData);

}
