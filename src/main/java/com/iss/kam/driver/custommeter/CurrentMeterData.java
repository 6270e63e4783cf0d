/*
 * Holds one reading of a custom meter: the caller's parameter-definition map and its result map,
 * keyed by internal ID, are kept as given. The constructor links each parameter's reference index,
 * as a string, to its internal ID. The by-index getter and setter use that link to reach the
 * shared result map. getOutput places each result in a 657-slot array at its reference index minus
 * 4.
 */
package com.iss.kam.driver.custommeter;

import com.iss.ketan.db.custommeter.CustomParameterData;
import com.iss.ketan.driver.CurrentMeterDataIfc;
import com.iss.ketan.util.KetanUtilities;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.Iterator;

import org.apache.log4j.Logger;

public class CurrentMeterData implements CurrentMeterDataIfc {
	private final HashMap actualResult;
	private final HashMap parameterInfo;
	/**
	 * When two parameters share a reference index, the one iterated later wins.
	 */
	private final HashMap refNoToInternalIDLink = new HashMap();
	private CustomParameterData[] parameterData;

	/**Logger for this class*/
	private final static Logger logger = Logger.getLogger(CurrentMeterData.class);

	/**Debugging flag*/
	private static final boolean DEBUG = true;

	public CurrentMeterData() {
		this(new HashMap(), new HashMap());
	}

	/**
	 * Every value of parameterInfo must be a CustomParameterData, or the cast throws
	 * ClassCastException.
	 */
	public CurrentMeterData(HashMap parameterInfo, HashMap actualResult) {
		this.parameterInfo = parameterInfo;
		this.actualResult = actualResult;
		Iterator iterator = parameterInfo.values().iterator();
		parameterData = new CustomParameterData[parameterInfo.size()];
		int counter = 0;
		while(iterator.hasNext()){
			CustomParameterData pd = (CustomParameterData)iterator.next();
			refNoToInternalIDLink.put(Integer.toString(pd.getRefToExcelIndex()), pd.getInternalID());
			parameterData[counter] = pd;
			counter++;
			}
	}

	/**
	 * @return Returns the meterInternalID.
	 */
	public long getMeterInternalID() {
		return 0;
	}

	public long getMeterName() {
		return 0;
	}

	public double[] getOutput() {
		/**Buffer for final output data*/
		double[] outPutData = null;
		if (outPutData == null) {
			CustomParameterData[] cloneArray = (CustomParameterData[])KetanUtilities.cloneArray(parameterData);
			int length = cloneArray.length;
			outPutData = new double[657];
			if (DEBUG) {
				logger.debug("CurrentMeterData.getOutput()"+getActualResult());
				}
			for (int i = 0; i < length; i++) {
				CustomParameterData customParameterData = cloneArray[i];
				Object object = getActualResult().get(customParameterData.getInternalID());
				// Reference 4 maps to slot 0 and 660 to slot 656. Reference 661 gives 657, which
				// fails the bound check and is only logged. A reference below 4 gives a negative
				// slot, and the write throws.
				int refToExcelIndex = customParameterData.getRefToExcelIndex() - 4;
				
				if (refToExcelIndex < outPutData.length) {
					outPutData[refToExcelIndex] = 0;
					if (object != null) {
						try {
							double doubleValue = ((BigDecimal) object).doubleValue();
							// Values strictly between these bounds, such as 4294967296, leave the
							// slot at 0.
							if((doubleValue > 4294967295d) && (doubleValue < 4294967297d)){
								//No Action
								}
							else{
								outPutData[refToExcelIndex] = ((BigDecimal) object).doubleValue();
								}
						}
						catch (Exception e) {
							// A result that is not a BigDecimal lands here, and its slot keeps 0.
							logger.warn("unable to set formatted data:", e);
						}
					}
				} else {
					logger.fatal("failed to put data in output refToExcelIndex>" + refToExcelIndex);
				}
			}
		}
		return outPutData;
	}

	public BigDecimal getOutputByExcelRefIndex(int parameterExcelRefIndex) {
		try {
			// An unknown index gives a null key, so the lookup returns whatever is stored under
			// null, normally nothing.
			String s = (String) refNoToInternalIDLink.get(Integer.toString(parameterExcelRefIndex));
			return (BigDecimal) getActualResult().get(s);
		}
		catch (Exception e) {
		}
		return null;
	}
	/**
	 * To get output data for the parameter
	 * @param parameterInternalId
	 * @return always null
	 */
	public BigDecimal getOutputByParameterInternalID(long parameterInternalId) {
		return null;
	}

	public HashMap getActualResult() {
		return actualResult;
	}
	public HashMap getParameterInfo() {
		return parameterInfo;
	}
	
	public void setOutputByExcelRefIndex(int parameterExcelRefIndex, BigDecimal data) {
		try {
			String s = (String) refNoToInternalIDLink.get(Integer.toString(parameterExcelRefIndex));
			// An unknown index stores the value under the null key.
			getActualResult().put(s,data);
		}
		catch (Exception e) {
		}

	}
}
