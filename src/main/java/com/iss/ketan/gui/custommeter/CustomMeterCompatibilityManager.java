/*
 * Builds column tables that mark which spreadsheet rows each custom meter supports, for two data
 * sets. Both public methods take the meter names from the shared CustomerMeterUtil, add one column
 * per meter that has at least one parameter, and finish with a two-cell column of "" and "end".
 * Each meter column holds three header cells followed by 657 cells preset to "-1". Every
 * parameter's reference index then overwrites one cell, with "0" in the first set or with that
 * zero-based index in the second.
 */
package com.iss.ketan.gui.custommeter;

import com.iss.ketan.db.custommeter.CustomMeterMaster;
import com.iss.ketan.db.custommeter.CustomParameterData;
import com.iss.ketan.util.MutableSwap2PlainConvertor;
import com.iss.ketan.util.Swap2PlainConvertor;

import java.util.Vector;

/**
 * Checks ability of custom meter to accept given parameter
 * 
 */
public class CustomMeterCompatibilityManager {

	/**
	 * Default cell for rows the meter has no parameter for; the first data set overwrites it with
	 * the marker below.
	 */
	private static final String NO_PARAMETER_CONSTANT = "-1";

	private static final String PARAMETER_PRESENT_CONSTANT = "0";

	private static final CustomerMeterUtil cmu = CustomerMeterUtil
			.getInstance();

	private CustomMeterCompatibilityManager() {
		// for internal use.
		super();
	}

	/**
	 * Hands out a fresh instance on each call; no state is kept beyond the shared static utility.
	 */
	public static CustomMeterCompatibilityManager getInstance() {
		return new CustomMeterCompatibilityManager();
	}

	/**
	 * @return Vector of names of the custom meter types.
	 */
	private Vector getAvaliableCustomMeter() {
		return cmu.getListOfMeters();
	}

	/*
	 * @return columns of -1 or 0 denoting compatibility of params with each
	 * meter...
	 */
	public Swap2PlainConvertor getParamExcelAppend() throws Exception {
		MutableSwap2PlainConvertor mspc = new MutableSwap2PlainConvertor();
		
		Vector avaliableCustomMeter = getAvaliableCustomMeter();
		Vector v = new Vector();
		v.add("Custom Meter");
		for (int i = 0; i < avaliableCustomMeter.size(); i++) {
			Vector paramExcelData = getParamExcelData((String) avaliableCustomMeter
					.get(i));
			// Meters without parameters yield null and get no column, so the column count is the
			// number of meters with parameters plus the end column.
			if (paramExcelData != null) {
				System.out
						.println("CustomMeterCompatibilityManager.getParamExcelAppend()");
				mspc.addCol(paramExcelData);
			}
		}
		Vector col1 = new Vector();
		col1.add("");
		col1.add("end");
		mspc.addCol(col1);
		return mspc;
	}

	/*
	 * Builds the additional column of one meter for the param excel data.
	 */
	private Vector getParamExcelData(String meterName) {
		Vector listOfParameters = cmu.getListOfParameters(meterName, false);
		if (listOfParameters.size() == 0) {
			return null;
		}
		Vector v = new Vector();
		CustomMeterMaster meterInfoByName = cmu.getMeterInfoByName(meterName);
		// Header order here is empty cell, internal ID, meter name, which differs from the second
		// data set's order of name, ID, query string.
		v.add("");//first param name
		v.add(meterInfoByName.getInternalID());//second param name
		v.add(meterInfoByName.getMeterName());//third param name
		for (int i = 0; i < 657; i++) {// no of rows in p2.excel
			v.add(NO_PARAMETER_CONSTANT);
		}
		for (int i = 0; i < listOfParameters.size(); i++) {
			String parameterName = (String) listOfParameters.get(i);
			CustomParameterData paramterInfoByName = cmu
					.getParamterInfoByName(parameterName);
			// The stored index is 1-based and is applied to the whole vector, header cells
			// included; for example, a reference of 5 becomes position 4, the second preset cell.
			// A reference of 0 or less gives a negative position and is skipped, and one above 660
			// makes set throw.
			int refToExcelIndex = paramterInfoByName.getRefToExcelIndex() - 1;
			System.err.println(refToExcelIndex);
			if (refToExcelIndex > -1)
				v.set(refToExcelIndex, PARAMETER_PRESENT_CONSTANT);
		}
		return v;
	}

	/*
	 * @return columns of -1 or the parameter index denoting compatibility of
	 * params with each meter...
	 */
	public Swap2PlainConvertor getParamExcel1Append() throws Exception {
		MutableSwap2PlainConvertor mspc = new MutableSwap2PlainConvertor();
		Vector avaliableCustomMeter = getAvaliableCustomMeter();
		for (int i = 0; i < avaliableCustomMeter.size(); i++) {
			Vector paramExcel1Data = getParamExcel1Data((String) avaliableCustomMeter
					.get(i));
			if (paramExcel1Data != null)
				mspc.addCol(paramExcel1Data);
		}
		Vector col1 = new Vector();
		col1.add("");
		col1.add("end");
		mspc.addCol(col1);
		return mspc;
	}

	/*
	 * Builds the additional column of one meter for the param excel1 data.
	 */
	private Vector getParamExcel1Data(String meterName) throws Exception {
		Vector listOfParameters = cmu.getListOfParameters(meterName, false);
		if (listOfParameters.size() == 0) {
			return null;
		}
		// The 661 is only an initial capacity; the vector's size grows from zero to 660 through
		// the adds below.
		Vector v = new Vector(661);
		CustomMeterMaster meterInfoByName = cmu.getMeterInfoByName(meterName);
		
		v.add(meterInfoByName.getMeterName());//first param
		v.add(meterInfoByName.getInternalID());//second param
		String qryStr = cmu.getQryString(meterName);
		v.add(qryStr);
		
		for (int i = 0; i < 657; i++) {// no of rows in param1.excel
			v.add(NO_PARAMETER_CONSTANT);
		}
		for (int i = 0; i < listOfParameters.size(); i++) {
			String parameterName = (String) listOfParameters.get(i);
			CustomParameterData paramterInfoByName = cmu
					.getParamterInfoByName(parameterName);
			int refToExcelIndex = paramterInfoByName.getRefToExcelIndex() - 1;
			if (refToExcelIndex > -1){
				// Unlike the first data set, the cell holds the zero-based position itself, so a
				// reference of 5 writes "4" at position 4.
				v.set(refToExcelIndex, Integer.toString(refToExcelIndex));
			}else{
				System.out.println(new StringBuffer("CustomMeterCompatibilityManager.getParamExcel1Data()error in adding ").append(paramterInfoByName).toString());
			}
		}
		return v;
	}

	/*
	 * Same as getParamExcel1Data but reads the parameters by meter id.
	 */
	private Vector getParamExcel1DataNewNotWorked(String meterName) throws Exception {
		Vector listOfParameters = cmu.getListOfParameters(meterName, false);
		if (listOfParameters.size() == 0) {
			return null;
		}
		Vector v = new Vector(662);
		CustomMeterMaster meterInfoByName = cmu.getMeterInfoByName(meterName);
		
		v.add(meterInfoByName.getMeterName());//first param
		v.add(meterInfoByName.getInternalID());//second param
		String qryStr = cmu.getQryString(meterName);
		v.add(qryStr);
		
		for (int i = 0; i < 657; i++) {
			v.add(NO_PARAMETER_CONSTANT);
		}
		// Parameters come from a lookup by the meter's internal ID instead of resolving each name
		// from the name list; the name list is still fetched to return null for meters with none.
		CustomParameterData[] paramterInfoByMeterID = cmu
				.getParamterInfoByMeterID(meterInfoByName.getInternalID());
		int length = paramterInfoByMeterID.length;
		for (int i = 0; i < length; i++) {
			CustomParameterData paramterInfoByName = paramterInfoByMeterID[i];
			int refToExcelIndex = paramterInfoByName.getRefToExcelIndex() - 1;
			if (refToExcelIndex > -1){
				v.set(refToExcelIndex, Integer.toString(refToExcelIndex));
			}else{
				System.out.println(new StringBuffer("CustomMeterCompatibilityManager.getParamExcel1Data()error in adding ").append(paramterInfoByName).toString());
			}
		}
		return v;
	}

	/**
	 * Prints both tables to the console, the first data set and then the second, separated by two
	 * dashed lines.
	 */
	public static void main(String args[]) throws Exception {
		new CustomMeterCompatibilityManager().getParamExcelAppend()
				.printDataToConsole();
		System.out.println("------------------------------------");
		System.out.println("------------------------------------");
		new CustomMeterCompatibilityManager().getParamExcel1Append()
				.printDataToConsole();
	}

}
