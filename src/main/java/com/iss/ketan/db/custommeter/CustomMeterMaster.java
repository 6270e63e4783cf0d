/*
 * Represents one row of the custom meter master table, holding five string columns: meter version,
 * name, type name, internal ID and creation date. Each setter stores its value in a field and also
 * records it against its column through addFieldData. The static fieldMethodLink map ties each
 * column name to the name of the setter that receives it. getTableName and getCreateTableSQL give
 * the table's name and DDL, and processResults hands out a new empty instance.
 */
package com.iss.ketan.db.custommeter;

import com.iss.ketan.db.SQLBuilder;
import com.iss.ketan.db.SQLBuilderIfc;

import java.util.HashMap;

public class CustomMeterMaster extends SQLBuilder implements CustomMeterMasterIfc
{
	
	private static final long serialVersionUID = 1L;
    
	private static final HashMap fieldMethodArgTypeLink = new HashMap();
	// column name -> name of the setter that receives its value
	private static final HashMap fieldMethodLink = new HashMap();
	
	/**
	 * Runs once when the class loads, so all instances share these five entries. The setter names
	 * are held as plain strings, so renaming a setter means changing its entry here too.
	 */
	static
	{
		
		fieldMethodLink.put(FIELD_METER_VERSION, "setMeterVersion");
		fieldMethodLink.put(FIELD_METER_NAME, "setMeterName");
		fieldMethodLink.put(FIELD_METER_TYPE_NAME, "setMeterTypeName");
		fieldMethodLink.put(FIELD_INTERNAL_ID, "setInternalID");
		fieldMethodLink.put(FIELD_DATE_CREATED, "setCreationDateStr");
		
	}
    
	public HashMap getTypeHashMapInstance()
	{
	    return fieldMethodArgTypeLink;
	}

	public String getTableName()
	{
	    return TABLE_CUSTOM_METER_MASTER;
	}

	/**
	 * Returns a new empty object rather than this one, so values set on one result do not carry
	 * into the next.
	 */
	public SQLBuilderIfc processResults()
	{
		return new CustomMeterMaster();
	}
	
	public HashMap getFieldMethodLink()
	{
	    return fieldMethodLink;
	}
	
	private String meterVersion;
	private String meterName;
	private String meterTypeName;
	private String internalID;
	private String creationDateStr;
	
	public String getMeterVersion()
	{
		return meterVersion;
	}
	
	public void setMeterVersion(String meterVersion)
	{
		
		// As in every setter here, the value is recorded under its column with addFieldData as
		// well as stored for the getter.
		addFieldData(FIELD_METER_VERSION,meterVersion);
		this.meterVersion = meterVersion;
	}
	
	public String getMeterName()
	{
		return meterName;
	}
	
	public void setMeterName(String meterName)
	{
		
		addFieldData(FIELD_METER_NAME,meterName);
		this.meterName = meterName;
	}
	
	public String getMeterTypeName()
	{
		return meterTypeName;
	}
	
	public void setMeterTypeName(String meterTypeName)
	{
		
		addFieldData(FIELD_METER_TYPE_NAME,meterTypeName);
		this.meterTypeName = meterTypeName;
	}
	
	public String getInternalID()
	{
		return internalID;
	}
	
	public void setInternalID(String internalID)
	{
		
		addFieldData(FIELD_INTERNAL_ID,internalID);
		this.internalID = internalID;
	}
	
	public String getCreationDateStr()
	{
		return creationDateStr;
	}
	
	public void setCreationDateStr(String creationDateStr)
	{
		
		addFieldData(FIELD_DATE_CREATED,creationDateStr);
		this.creationDateStr = creationDateStr;
	}
	
	/**
	 * Yields "create table  custom_meter_master (  meter_version  text, ... date_created  text);"
	 * with all five columns typed text, in the same order as the constants.
	 */
	public String getCreateTableSQL()
	{
		StringBuffer sb = null;
		
		sb = new StringBuffer("create table  ");
		sb.append(TABLE_CUSTOM_METER_MASTER);
		sb.append(" ( ");
		sb.append(" ");
		sb.append(FIELD_METER_VERSION);
		sb.append("  text");
		sb.append(",");
		sb.append(" ");
		sb.append(FIELD_METER_NAME);
		sb.append("  text");
		sb.append(",");
		sb.append(" ");
		sb.append(FIELD_METER_TYPE_NAME);
		sb.append("  text");
		sb.append(",");
		sb.append(" ");
		sb.append(FIELD_INTERNAL_ID);
		sb.append("  text");
		sb.append(",");
		sb.append(" ");
		sb.append(FIELD_DATE_CREATED);
		sb.append("  text");
		sb.append(");");
		
		return sb.toString();
	}
}
