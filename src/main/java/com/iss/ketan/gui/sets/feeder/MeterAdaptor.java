/*
 * Gives empty bodies for each MeterListener event, so a subclass overrides only the events it
 * needs.
 */
package com.iss.ketan.gui.sets.feeder;

public class MeterAdaptor implements MeterListener {
	
	public void meterAdded(int meterRef, Object meterType){}
	
	public void meterRemoved(int meterRef, Object meterType){}
	
	public void meterConfigured(int meterRef, Object meterType){}
	
}
