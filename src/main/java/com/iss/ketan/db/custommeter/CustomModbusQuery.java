/*
 * Represents one row of the custom modbus query table: the meter it belongs to, the function type,
 * start register, register count, delay between queries, an RTS flag and RTS delay, its own
 * internal ID and a query name. Every setter records its value under the matching column through
 * addFieldData and keeps it in a field for the getter. The static fieldMethodLink map ties each of
 * the nine column names to its setter's name. getCreateTableSQL emits the matching DDL, and
 * processResults returns a new empty instance.
 */
package com.iss.ketan.db.custommeter;

import com.iss.ketan.db.SQLBuilder;
import com.iss.ketan.db.SQLBuilderIfc;

import java.util.HashMap;

public class CustomModbusQuery extends SQLBuilder implements
		CustomModbusQueryIfc {

	private static final long serialVersionUID = 1L;

	private static final HashMap fieldMethodArgTypeLink = new HashMap();
	// column name -> name of the setter that receives its value
	private static final HashMap fieldMethodLink = new HashMap();

	static {

		// Filled once at class load and shared by all instances. Several setter names differ from
		// their column names, such as no_of_register_to_read to setNoOfRegisterToUse and
		// delay_betn_two_queries to setDelayBetnTwoQueires, so each entry must keep the setter's
		// exact spelling.
		fieldMethodLink.put(FIELD_METER_INTERNAL_ID, "setMeterInternalId");
		fieldMethodLink.put(FIELD_FUNCTION_TYPE, "setFunctionType");
		fieldMethodLink.put(FIELD_START_REGISTER, "setStartRegister");
		fieldMethodLink.put(FIELD_NO_OF_REGISTER_TO_READ,
				"setNoOfRegisterToUse");
		fieldMethodLink.put(FIELD_DELAY_BETN_TWO_QUERIES,
				"setDelayBetnTwoQueires");
		// The constant is lower-cased to rts_required, and its setter takes a boolean.
		fieldMethodLink.put(FIELD_RTS_REQUIRED, "setIsRTSRequired");
		fieldMethodLink.put(FIELD_RTS_DELAY, "setRTSDelay");
		fieldMethodLink.put(FIELD_INTERNAL_ID, "setInternalID");
		fieldMethodLink.put(FIELD_QUERY_NAME, "setQueryName");

	}

	public HashMap getTypeHashMapInstance() {
		return fieldMethodArgTypeLink;
	}

	public String getTableName() {
		return TABLE_CUSTOM_MODBUS_QUERY;
	}

	/**
	 * A fresh object per call keeps each result's values separate.
	 */
	public SQLBuilderIfc processResults() {
		return new CustomModbusQuery();
	}

	public HashMap getFieldMethodLink() {
		return fieldMethodLink;
	}

	private String meterInternalId;
	/**
	 * The int and boolean fields read 0 and false until their setters run.
	 */
	private int functionType;
	private int startRegister;
	private int noOfRegisterToUse;
	private int delayBetnTwoQueires;
	private boolean isRTSRequired;
	private int RTSDelay;
	private String internalID;
	private String queryName;

	public String getMeterInternalId() {
		return meterInternalId;
	}

	public void setMeterInternalId(String meterInternalId) {

		addFieldData(FIELD_METER_INTERNAL_ID, meterInternalId);
		this.meterInternalId = meterInternalId;
	}

	public int getFunctionType() {
		return functionType;
	}

	public void setFunctionType(int functionType) {

		addFieldData(FIELD_FUNCTION_TYPE, functionType);
		this.functionType = functionType;
	}

	public int getStartRegister() {
		return startRegister;
	}

	public void setStartRegister(int startRegister) {

		addFieldData(FIELD_START_REGISTER, startRegister);
		this.startRegister = startRegister;
	}

	public int getNoOfRegisterToUse() {
		return noOfRegisterToUse;
	}

	public void setNoOfRegisterToUse(int noOfRegisterToUse) {

		addFieldData(FIELD_NO_OF_REGISTER_TO_READ, noOfRegisterToUse);
		this.noOfRegisterToUse = noOfRegisterToUse;
	}

	public int getDelayBetnTwoQueires() {
		return delayBetnTwoQueires;
	}

	public void setDelayBetnTwoQueires(int delayBetnTwoQueires) {

		addFieldData(FIELD_DELAY_BETN_TWO_QUERIES, delayBetnTwoQueires);
		this.delayBetnTwoQueires = delayBetnTwoQueires;
	}

	public boolean getIsRTSRequired() {
		return isRTSRequired;
	}

	public void setIsRTSRequired(boolean isRTSRequired) {

		// The flag goes to addFieldData as a boolean, unlike the int and String values passed by
		// the other setters.
		addFieldData(FIELD_RTS_REQUIRED, isRTSRequired);
		this.isRTSRequired = isRTSRequired;
	}

	public int getRTSDelay() {
		return RTSDelay;
	}

	public void setRTSDelay(int RTSDelay) {

		addFieldData(FIELD_RTS_DELAY, RTSDelay);
		this.RTSDelay = RTSDelay;
	}

	public String getInternalID() {
		return internalID;
	}

	public void setInternalID(String internalID) {

		addFieldData(FIELD_INTERNAL_ID, internalID);
		this.internalID = internalID;
	}

	public String getQueryName() {
		return queryName;
	}

	public void setQueryName(String queryName) {

		addFieldData(FIELD_QUERY_NAME, queryName);
		this.queryName = queryName;
	}

	/**
	 * Builds the nine-column DDL: identifiers and names as text, the register and timing settings
	 * as number, and the RTS flag as YESNO, in the same order as the setters are mapped.
	 */
	public String getCreateTableSQL() {
		StringBuffer sb = null;

		sb = new StringBuffer("create table  ");
		sb.append(TABLE_CUSTOM_MODBUS_QUERY);
		sb.append(" ( ");
		sb.append(" ");
		sb.append(FIELD_METER_INTERNAL_ID);
		sb.append("  text");
		sb.append(",");
		sb.append(" ");
		sb.append(FIELD_FUNCTION_TYPE);
		sb.append("  number");
		sb.append(",");
		sb.append(" ");
		sb.append(FIELD_START_REGISTER);
		sb.append("  number");
		sb.append(",");
		sb.append(" ");
		sb.append(FIELD_NO_OF_REGISTER_TO_READ);
		sb.append("  number");
		sb.append(",");
		sb.append(" ");
		sb.append(FIELD_DELAY_BETN_TWO_QUERIES);
		sb.append("  number");
		sb.append(",");
		sb.append(" ");
		sb.append("RTS_required");
		sb.append("  YESNO");
		sb.append(",");
		sb.append(" ");
		sb.append("RTS_delay");
		sb.append("  number");
		sb.append(",");
		sb.append(" ");
		sb.append(FIELD_INTERNAL_ID);
		sb.append("  text");
		sb.append(",");
		sb.append(" ");
		sb.append(FIELD_QUERY_NAME);
		sb.append("  text");
		sb.append(");");

		return sb.toString();
	}
}
