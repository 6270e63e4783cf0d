package com.iss.kam.driver.custommeter;

import com.iss.kam.driver.Meter;
import com.iss.ketan.db.custommeter.CustomModbusQuery;
import com.iss.ketan.db.custommeter.CustomParameterData;
import com.iss.ketan.driver.CurrentMeterDataIfc;
import com.iss.ketan.driver.CustomMeterDataPostProcessorIfc;
import com.iss.ketan.gui.custommeter.CustomerMeterUtil;
import com.iss.ketan.util.FormatData;
import com.iss.ketan.util.KetanUtilities;
import com.iss.ketan.util.SystemManager;
import com.iss.ketan.util.custmeter.formatter.FormatterIfc;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Vector;

import org.apache.log4j.Logger;

/**
 *
 *  Implementation for Custom Meter which read data as per user defined
 *  Recieved data will be processed for as per data type define by end user
 *  For Example a device may write/read data in flot or may be in long etc etc
 *  User want to see data into volt so there will some conversion logic
 *
 */
public class CustomMeter extends Meter {

	private String meterVersion;
	/**
	 * custom meter util instance
	 */
	private static final CustomerMeterUtil cmu = CustomerMeterUtil.getInstance();
	
	private final HashMap qryInfo = new HashMap();
	private final HashMap parameterInfo = new HashMap();
	private final HashMap formatterHolder = new HashMap(15);
	private final HashMap actualDataHolder = new HashMap();
	
	/**
	 * One slot per byte of the concatenated reply. Only even slots carry register numbers, so a
	 * register's position here is its byte offset in newData.
	 */
	private int[] registerInex = new int[0];
	private int[] registerBreakInex = new int[0];
	private final static Logger logger = Logger.getLogger(CustomMeter.class);
	
	CustomMeterByteSwaperIfc byteSwaper = SystemManager.getInstance().getCustomMeterByteSwaper();
	/**
	 * default constructor
	 */
	public CustomMeter() {
		super();
	}

	public CustomMeter(double meterVersion) {
		super();
		setMeterVersion(meterVersion);
		
	}
	public boolean formatData(byte[] newData, double[] data, double[] multipliers) {
		return false;
	}

	/**
	 * process the data
	 * @param newData
	 * @param meterVersion
	 * @return
	 */
	public CurrentMeterDataIfc formatData(byte[] newData,  double meterVersion) {
		Iterator parameterInfo = getParameterInfo().values().iterator();
		// The holder is reused across calls, and every CurrentMeterData returned earlier shares
		// it, so earlier results are cleared and overwritten here.
		getActualDataHolder().clear();
		if (logger.isDebugEnabled()) {
			StringBuffer sb = new StringBuffer(newData.length * 3);
			sb.append("Data>");
			for (int i = 0; i < newData.length; i++) {
					sb.append(' ');
					sb.append(i);
					sb.append('=');
					int a = newData[i];
					// Bytes are signed, and adding 256 prints -1 as ff.
					if(a < 0){
						a = 256 + a;
						}
					sb.append(Integer.toHexString(a));
					sb.append(' ');
					if(i%5 == 0){
						sb.append("\r\n");
						}
				}
			logger.debug(sb);
		}

		
		// First pass decodes every parameter and applies its own multiplying factor. The second
		// pass needs all of these values because parameters refer to each other by internal ID.
		while(parameterInfo.hasNext()){
			CustomParameterData parameterInfo1 =  null;
			try{
				parameterInfo1 =  (CustomParameterData)parameterInfo.next();
				logger.debug("Parameter Name:"+parameterInfo1.getParameterName()+" Internal ID:"+parameterInfo1.getInternalID());
				byte[] rawData = getBytesForParameter(parameterInfo1, newData);
				String formatterClassName = parameterInfo1.getFormatterClassName();
				logger.debug("Formatter class  Name:"+parameterInfo1.getFormatterClassName());
				// A formatter failure yields null, and the parameter is then left out of the
				// holder.
				BigDecimal formatRawData = formatRawData(rawData,formatterClassName);
				logger.debug("Basic Value before applyng MF etc> "+formatRawData);
				BigDecimal resultAfterMF = formatRawData.multiply(new BigDecimal(parameterInfo1.getMultiplingFactor()));
				logger.debug("final Result > "+formatRawData);
				getActualDataHolder().put(parameterInfo1.getInternalID(),resultAfterMF);
			}
			catch (Exception e) {
					logger.debug("CustomMeter.formatData()"+parameterInfo1);
					logger.debug("er "+e);
				}
		}	
		
		// The second pass reads referenced values from a copy of the first-pass results, so the
		// outcome does not depend on HashMap iteration order.
		final HashMap firstPassData = new HashMap(getActualDataHolder());
		parameterInfo = getParameterInfo().values().iterator();
		while(parameterInfo.hasNext()){
			try{
				CustomParameterData parameterInfo1 =  (CustomParameterData)parameterInfo.next();
				String internalId = parameterInfo1.getInternalID();
				String multiply1pInternalId = parameterInfo1.getMultiply1PInternalID();
				String multiply2pInternalId = parameterInfo1.getMultiply2PInternalID();
				String divide1pInternalId = parameterInfo1.getDivide1PInternalID();
				String divide2pInternalId = parameterInfo1.getDivide2PInternalID();
				
				BigDecimal formatRawData = (BigDecimal)getActualDataHolder().get(internalId);
				logger.debug("Original value >> "+parameterInfo1);
				
				// Null or "none" in any case means no reference. A referenced ID with no value is
				// skipped.
				if(multiply1pInternalId != null && !multiply1pInternalId.equalsIgnoreCase("none")){
					BigDecimal m1 =(BigDecimal)firstPassData.get(multiply1pInternalId);
					if(m1 != null){
						formatRawData = formatRawData.multiply(m1);
						logger.debug("Multilpy 1>> "+m1);
					}
				}
				
				if(multiply2pInternalId != null && !multiply2pInternalId.equalsIgnoreCase("none")){
					BigDecimal m1 =(BigDecimal)firstPassData.get(multiply2pInternalId);
					if(m1 != null){
						formatRawData = formatRawData.multiply(m1);
						logger.debug("Multilpy 2>> "+m1);
						}
				}
				
				if(divide1pInternalId != null && !divide1pInternalId.equalsIgnoreCase("none")){
					BigDecimal m1 =(BigDecimal)firstPassData.get(divide1pInternalId);
					if(m1 != null){
						// The quotient is rounded to 16 significant digits, so 10 / 4 gives
						// 2.5. A zero divisor throws, and the catch below leaves the
						// first-pass value.
						formatRawData = formatRawData.divide(m1,java.math.MathContext.DECIMAL64);
						logger.debug("Divide 1 >> "+m1);
					}
				}
				
				if(divide2pInternalId != null && !divide2pInternalId.equalsIgnoreCase("none")){
					BigDecimal m1 =(BigDecimal)firstPassData.get(divide2pInternalId);
					if(m1 != null){
						formatRawData = formatRawData.divide(m1,java.math.MathContext.DECIMAL64);
						logger.debug("Divide 2 >> "+m1);
					}
				}
				
				getActualDataHolder().put(internalId,formatRawData);
			}catch (Exception e) {
				logger.warn("Error while applying multiplyer or divide",e);
			}
		}
		return processResult();
	}
	
	private CurrentMeterDataIfc processResult() {

		// The result wraps the live holder, and post-processors run in vector order on that same
		// object.
		CurrentMeterData currentMeterData = new CurrentMeterData(getParameterInfo(),getActualDataHolder());
		Vector postProcessor = getPostProcessor();

		for (int i = 0; i < postProcessor.size(); i++) {
			((CustomMeterDataPostProcessorIfc) postProcessor.get(i)).doPostProcessing(currentMeterData);
		}
		return currentMeterData;
	}
	
	
	/**
	 * Formats raw bytes with the named formatter class, caching formatter instances.
	 * @param rawData
	 * @param formatterClassName
	 * @return the formatted value, or null on failure
	 */
	private BigDecimal formatRawData(byte[] rawData, String formatterClassName) {
		try {
			// One formatter instance per class name is cached and reused for every parameter and
			// call.
			FormatterIfc formatter = (FormatterIfc)getFormatterHolder().get(formatterClassName);
			if(formatter == null){
				formatter = (FormatterIfc)Class.forName(formatterClassName).newInstance();
				getFormatterHolder().put(formatterClassName,formatter);
				}

			return formatter.processRawData(rawData);
		}
		catch (Exception e) {
			logger.warn(e);
		}
		return null;
	}

	
	private byte[] getBytesForParameter(CustomParameterData parameterInfo1, byte[] newData) throws Exception {
		int startRegister = parameterInfo1.getStartRegister();
		// Two bytes per register, so 2 registers give 4 bytes from the found byte offset. A
		// parameter running past the end of newData throws to the caller.
		int noOfRegistersToRead = parameterInfo1.getNoOfRegistersToRead() * 2;

		int search = KetanUtilities.search(getRegisterInex(), startRegister);
		logger.debug("index of parameter byte in received data>" + search);
		if (search > -1) {
			byte[] b = new byte[noOfRegistersToRead];
			for (int i = 0; i < b.length; i++) {
				b[i] = newData[search + i];
			}

			try {
				// IntegerFormatter and any formatter name containing "Nippen" keep the received
				// byte order. All others go through byteSwaper, and if it throws, the unswapped
				// bytes are returned.
				boolean equals = parameterInfo1.getFormatterClassName().equals("com.iss.ketan.util.custmeter.formatter.IntegerFormatter");
				if (!equals) {
					equals = parameterInfo1.getFormatterClassName().indexOf("Nippen") > -1;
				}
				StringBuffer sb = new StringBuffer(32);
 
				for (int i = 0; i < b.length; i++) {
					int a = b[i];
					if(a < 0){
						a = 256 + a;
						}
					sb.append(Integer.toHexString(a));
					sb.append(' ');
					} 
				logger.debug("Byte> " + sb);
				return equals ? b : byteSwaper.swapForFormatting(b,parameterInfo1);
			}
			catch (Exception e) {					
			}
			return b;
		
		} else {
			logger.warn("Parameter byte search failed value can not be displayed> " + parameterInfo1.getParameterName());
		}
		return null;
	}
	
	/**
	 * Clears queries, parameters and the register index arrays but not cached formatters, so a
	 * second call rebuilds the register slots from the start.
	 */
	public void setMeterVersion(String meterVersion) {
		getQryInfo().clear();
		getParameterInfo().clear();
		setRegisterInex(new int[0]);
		setRegisterBreakInex(new int[0]);
		this.meterVersion = meterVersion;
		Vector listOfQry = null;
		try {
			listOfQry = cmu.getListOfQRYByMeterVersion(meterVersion);
		}
		catch (Exception e) {
			e.printStackTrace();
		}
		System.out.println(meterVersion+" CustomMeter.setMeterVersion()"+listOfQry);
		for (int i = 0; i < listOfQry.size(); i++) {
			 String qryName  = (String)listOfQry.get(i);
			 CustomModbusQuery qryInfoByName = cmu.getQryInfoByName(qryName);
			 getQryInfo().put(qryName,qryInfoByName);
			 Vector listOfParameters = cmu.getListOfParameters(null,qryName);
			 // Queries are appended in list order, so the received data must hold their registers
			 // in the same order. Parameter names are map keys, so a repeated name keeps the last.
			 updateRegisterMapping(qryInfoByName);
			 for (int j = 0; j < listOfParameters.size(); j++) {
				 String parameterNames  = (String)listOfParameters.get(j);
				 CustomParameterData paramterInfoByName = cmu.getParamterInfoByName(parameterNames);
				 getParameterInfo().put(parameterNames,paramterInfoByName);
				}
			}
	}

	/**
	 * updateregister mapping
	 * @param qryInfoByName
	 */
	private void updateRegisterMapping(CustomModbusQuery qryInfoByName) {
		// Example: after a query at register 100 for 2 registers, a query at register 200 for 1
		// register appends slots 4 and 5, so register 200 sits at byte offset 4.
		int startRegister = qryInfoByName.getStartRegister();
		int noOfRegisterToUse =  qryInfoByName.getNoOfRegisterToUse() * 2;
		int[] registerInex2 = getRegisterInex();
		final int length = registerInex2.length;
		int ll = length + noOfRegisterToUse;
		registerInex2 = (int[])KetanUtilities.redimPreserveArray(registerInex2,ll);
		int indx = startRegister;
		for (int i = length; i < ll; i+=2) {
			registerInex2[i] = (indx);
			indx++;
			}
		
		setRegisterInex(registerInex2);
		updateRegisterBreakIndex(startRegister);
	}
	
	/**update register break index*/
	private void updateRegisterBreakIndex(int startRegister){
		try{
			int[] registerBreakInex2 = getRegisterBreakInex();
			int length2 = registerBreakInex2.length;
			registerBreakInex2 = (int[])KetanUtilities.redimPreserveArray(registerBreakInex2,(length2+1));
			registerBreakInex2[length2] = startRegister;
			setRegisterBreakInex(registerBreakInex2);
		}catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	public void setMeterVersion(double meterVersion) {
		setMeterVersion(FormatData.formatValue_WO_KMGT(meterVersion, "0"));
	}
	
	/**
	 * @return Returns the meterVersion.
	 */
	public String getMeterVersion() {
		return meterVersion;
	}

	
	/**
	 * @return Returns the registerInex.
	 */
	public int[] getRegisterInex() {
		return registerInex;
	}

	/**
	 * @param registerInex The registerInex to set.
	 */
	public void setRegisterInex(int[] registerInex) {
		this.registerInex = registerInex;
	}

	/**
	 * @param registerBreakInex The registerBreakInex to set.
	 */
	public void setRegisterBreakInex(int[] registerBreakInex) {
		this.registerBreakInex = registerBreakInex;
	}

	/**
	 * @return Returns the registerBreakInex.
	 */
	public int[] getRegisterBreakInex() {
		return registerBreakInex;
	}

	/**
	 * @return Returns the actualDataHolder.
	 */
	public HashMap getActualDataHolder() {
		return actualDataHolder;
	}

	/**
	 * @return Returns the formatterHolder.
	 */
	public HashMap getFormatterHolder() {
		return formatterHolder;
	}

	/**
	 * @return Returns the qryInfo.
	 */
	public HashMap getQryInfo() {
		return qryInfo;
	}

	/**
	 * @return Returns the parameterInfo.
	 */
	public HashMap getParameterInfo() {
		return parameterInfo;
	}

	

}
