package com.iss.ketan.gui.sets.feeder;

/**
 *  Interface holding declaration of events on meter 
 *  e.g. meter added / removed / configured
 */

public interface MeterListener
{

	/**
	 * meterRef identifies the meter, and meterType is passed untyped as Object.
	 */
	void meterAdded(int meterRef, Object meterType);
	
	void meterRemoved(int meterRef, Object meterType);
	
	void meterConfigured(int meterRef, Object meterType);
}
