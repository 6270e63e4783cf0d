package com.iss.kam.driver;

import com.iss.ketan.driver.CurrentMeterDataIfc;
import com.iss.ketan.driver.CustomMeterDataPostProcessorIfc;

import java.util.Vector;

/**
 * A meter driver turns response bytes into values; Meter keeps the post-processor list.
 */
public interface MeterIfc
{
	/** This function formats the input byte[] and returns the data in double[] form.
	 * if the input is not valid, then it returns false.
	 *
	 * @param newData byte[]
	 * @param datain double[]
	 * @param maxdmdin double[]
	 * @return boolean
	 */
	boolean formatData(byte[] newData, double []datain, double []maxdmdin)

		;
	/**
	 * Meter's default returns null, so callers must allow for it.
	 */
	CurrentMeterDataIfc formatData(byte[] newData, double maxDemand_evntlogCount);

    public void addPostProcessor(CustomMeterDataPostProcessorIfc processor);
    public Vector getPostProcessor();
    public void removePostProcessor(CustomMeterDataPostProcessorIfc processor);
}
