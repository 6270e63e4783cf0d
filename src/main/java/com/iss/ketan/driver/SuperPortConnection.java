package com.iss.ketan.driver;

import com.iss.kam.driver.DataListener;
import com.iss.kam.driver.MeterIfc;
import com.iss.kam.driver.custommeter.CustomMeter;
import com.iss.ketan.db.custommeter.CustomMeterMaster;
import com.iss.ketan.gui.custommeter.CustomerMeterUtil;

import java.util.HashMap;

import org.apache.log4j.Logger;

/**
 * This Class does some generic helper for any type of communication
 */
public abstract class SuperPortConnection implements DataListener {
	Logger logger = Logger.getLogger(SuperPortConnection.class);

	private final HashMap meterIfcHolder=new HashMap();
	private final HashMap meterModbusQryHolder=new HashMap();


	//-----------------------------------------------------------------
	/** NormalReceive: Receive the normal data
	 * @param pureData
	 */

	protected abstract void receiveGeneral(byte[] pureData);
	//----------------------------------------------------------------
	/** timeoutEvent: Genral Timeout
	 */
	protected abstract void timeoutEvent();
	//----------------------------------------------------------------
	/** specialTimeout: any special timeout
	 */
	public abstract void specialTimeout();
	//----------------------------------------------------------------
	/** sendFrame: To send the frame
	 * @param frameID
	 */
	protected abstract void sendFrame(int frameID);
	//----------------------------------------------------------------
	/** formatData: To format the data after parsing
	 * @param rawData
	 * @param version
	 * @return CurrentMeterDataIfc
	 */
	protected CurrentMeterDataIfc formatData(byte[] rawData, double version) {
		MeterIfc meter=getCustomMeter(version);
		return meter.formatData(rawData,version);
	}
	/**
	 * This will create the meter depending a paricular instance and returns the same
	 * @param version
	 * @return MeterIfc
	 */
	public MeterIfc getCustomMeter(double version){
		// The key is the string form of the double, so 7.5 and 7.50 both map to "7.5" and share
		// one meter.
		String key=Double.toString(version);
		Object obj=getMeterIfcHolder().get(key);
		if(obj!=null)
			return (MeterIfc)obj;
		CustomMeter meter=null;
		// If construction throws, nothing is cached and null is returned, so the next call tries
		// again.
		try{
			 meter=new CustomMeter(version);
			 getMeterIfcHolder().put(key,meter);
		}
		catch(Exception e){
			logger.warn("Error Creating Custom meter object",e);
		}
		return meter;
	}


	public HashMap getMeterIfcHolder() {
		return meterIfcHolder;
	}

	/**
	 * @return The function no to send query to meter
	 */
	public int getModbusFunctionNo(double version){
		// The default function code is 3. Versions 7.5 to 7.8 use 4, and versions below 100 return
		// here without any lookup.
		int funcCode=3;
		try{
			if( version==7.5 
				|| version==7.6 
				|| version==7.7 
				|| version==7.8 ){
				funcCode = 4;
			}
			
			if(version<100)
				return funcCode;
			// For versions of 100 or more the code comes from the cached meter version string,
			// truncated to an int, e.g. "4.0" gives 4.
			String key=Double.toString(version);
			String temp=(String)getMeterModbusQryHolder().get(key);
			
			if(temp==null){
				CustomerMeterUtil util=CustomerMeterUtil.getInstance();
				String name=util.getNameOfMeter(((CustomMeter)getCustomMeter(version)).getMeterVersion());
				CustomMeterMaster master=util.getMeterInfoByName(name);
				temp=master.getMeterVersion();
				getMeterModbusQryHolder().put(key,temp);
			}
			funcCode=(int)Double.parseDouble(temp);
		}
		catch(Exception e){
		}
		// On any exception the code chosen above is kept, which is 3 for versions of 100 or more.
		return funcCode;
	}	


	public HashMap getMeterModbusQryHolder() {
		return meterModbusQryHolder;
	}
	
	
	/**
	 * DataListener callbacks are forwarded to the subclass hooks.
	 */
	public void receiveData(byte[] pureData) {
		receiveGeneral(pureData);
		return;
	}

	public void dataTimeout() {
		timeoutEvent();
	}
}
