package com.iss.ketan.util.custmeter;

import com.iss.kam.driver.MeterProtocolIfc;
import com.iss.ketan.db.custommeter.CustomParameterData;

import java.math.BigDecimal;

/**
 * Meter protocol that adds custom parameter settings and per-register finalising of raw values.
 */
public interface CustomMeterProtocolIfc extends MeterProtocolIfc {

	CustomParameterData getConfigSettings();

	/**
	 * Converts and finalises the raw data of a register.
	 */
	public BigDecimal finaliseData(int RegisterType, BigDecimal data);

}
