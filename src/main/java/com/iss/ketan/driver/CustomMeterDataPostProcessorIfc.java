package com.iss.ketan.driver;

/**
 * This will be set of all custom validations required for the Meter
 */
public interface CustomMeterDataPostProcessorIfc {

	/**
	 * Adjusts the formatted data in place after it has been parsed for a meter.
	 */
	public void doPostProcessing(CurrentMeterDataIfc data);
	public void doPostProcessing(int paramType,Object params);
}
