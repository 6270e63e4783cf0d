package com.iss.ketan.gui.sets.feeder;

import com.iss.ketan.gui.AbstractCustPanel;
import com.iss.ketan.util.IO;
import com.iss.ketan.util.KetanUtilities;

import java.util.Hashtable;

/**
 * Base panel that keeps meter listeners and writes default serial settings the first time a port
 * is used.
 */
public abstract class AddConMeter extends AbstractCustPanel{

	private MeterListener[] listeners=new MeterListener[0];

	/**
	 * The default values. 
	 */
	private String[] defaults={"9600","8","0","0"};
	
	public AddConMeter()
	{
		
	}
	
	/**
	 * Adds provided <code>listener</code> to listeners list.
	 * @param listener
	 */
	public void addMeterListener(MeterListener listener)
	{
		try {
			// On failure the error is printed and the listener array is left as it was.
			listeners=(MeterListener[])KetanUtilities.addElementToArray(listeners,listener);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Removes provided <code>listener</code> from the listener list.
	 * @param listener
	 */
	public void removeMeterListener(MeterListener listener)
	{
		try {
			listeners=(MeterListener[])KetanUtilities.removeElementFromArray(listeners,listener);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Gets all the listeners.
	 * @return All the listeners.
	 */
	protected MeterListener[] getAllListener()
	{
		return listeners;
	}

	
	public void checkPortConExistance(String port,double meterVer)
	{
		checkPortConExistance(port,"portsettings",meterVer);
	}
	
	/**
	 * Check whether the settings of <code>port</code> is already done or not. If not then it applies the defaults.
	 * @param port The port to be applied the defaults.
	 * @param fileName File name to be used for port settings.
	 */
	private void checkPortConExistance(String port,String fileName,double meterVer)
	{
		try {
			// If the settings file cannot be read, the error is printed and the defaults are
			// written as for an unconfigured port.
			Hashtable ht=IO.readHashtable(fileName);
			Hashtable setsHt=(Hashtable)ht.get(port);
			if(setsHt!=null)
				return;
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		// A meter of version 4.6 gets stop bit "1" in place of the stored defaults.
		String[] defaults=this.defaults;
		if(meterVer==4.6)
			defaults=new String[]{"9600","8","0","1"};
		
		Hashtable ht=new Hashtable();
		ht.put("bitspersec",defaults[0]);
		ht.put("databits",defaults[1]);
		ht.put("parity",defaults[2]);
		ht.put("stopbit",defaults[3]);
		IO.writeAny(port,ht,fileName);
	}
	
	/**
	 * Sets the default port settings.
	 * @param defaults Bits per second, data bits, parity and stop bits.
	 */
	public void setPortDefaults(String[] defaults)
	{
		// At least four entries are needed, because indexes 0 to 3 are read when a port is first
		// configured.
		this.defaults=defaults;
	}
}
