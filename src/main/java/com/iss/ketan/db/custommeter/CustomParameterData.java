/*
 * Row object for the custom meter parameter table. Each setter both keeps its value and records it
 * as a SQL literal through SQLBuilder.addFieldData, so getSQL builds insert, select, update or
 * delete text from whatever was set, in the order first set. Reading runs the other way:
 * SQLBuilder.acceptResult asks processResults for a blank instance per row and calls the setter
 * that fieldMethodLink names for each column. That call also records every value read, so a row
 * read back and left in its default insert mode gives an insert of those columns.
 * getCreateTableSQL and getAlterTableSQL give the DDL that makes the table.
 */
package com.iss.ketan.db.custommeter;

import com.iss.ketan.db.SQLBuilder;
import com.iss.ketan.db.SQLBuilderIfc;

import java.util.HashMap;

/**
 * A parameter of a custom meter: where it is read (query, start register, register count), how it
 * is formatted and scaled, and whether it is hidden. Each setter records its value under its
 * column through addFieldData and then keeps it in the field.
 */
public class CustomParameterData extends SQLBuilder implements CustomParameterDataIfc
{

	private static final long serialVersionUID = 1L;

	private static final HashMap fieldMethodArgTypeLink = new HashMap();
	// column name -> name of the setter that receives its value
	private static final HashMap fieldMethodLink = new HashMap();

	/**
	 * Keys are the FIELD_ column constants; acceptResult lowercases both them and the result's
	 * column names before matching, so column case does not matter, and a column with no entry
	 * here is skipped.
	 */
	static
	{
		fieldMethodLink.put(FIELD_INTERNAL_ID, "setInternalID");
		fieldMethodLink.put(FIELD_PARAMETER_NAME, "setParameterName");
		fieldMethodLink.put(FIELD_METER_INTERNAL_ID, "setMeterInternalID");
		fieldMethodLink.put(FIELD_QRY_INTERNAL_ID, "setQryInternalID");
		fieldMethodLink.put(FIELD_START_REGISTER, "setStartRegister");
		fieldMethodLink.put(FIELD_NO_OF_REGISTERS_TO_READ, "setNoOfRegistersToRead");
		fieldMethodLink.put(FIELD_REF_TO_EXCEL_INDEX, "setRefToExcelIndex");
		fieldMethodLink.put(FIELD_FORMATTER_CLASS_NAME, "setFormatterClassName");
		fieldMethodLink.put(FIELD_MULTIPLY1_P_INTERNAL_ID, "setMultiply1PInternalID");
		fieldMethodLink.put(FIELD_MULTIPLY2_P_INTERNAL_ID, "setMultiply2PInternalID");
		fieldMethodLink.put(FIELD_MULTIPLING_FACTOR, "setMultiplingFactor");
		fieldMethodLink.put(FIELD_DIVIDE1_P_INTERNAL_ID, "setDivide1PInternalID");
		fieldMethodLink.put(FIELD_DIVIDE2_P_INTERNAL_ID, "setDivide2PInternalID");
		fieldMethodLink.put(FIELD_STATUS, "setStatus");
	}

	public HashMap getTypeHashMapInstance()
	{
		return fieldMethodArgTypeLink;
	}

	public String getTableName()
	{
		return TABLE_CUSTOM_PARAMETER_DATA;
	}

	/**
	 * A fresh, empty instance for each result row, so values of one row never carry into the next.
	 */
	public SQLBuilderIfc processResults()
	{
		return new CustomParameterData();
	}

	public HashMap getFieldMethodLink()
	{
		return fieldMethodLink;
	}

	private String internalID;
	private String parameterName;
	private String meterInternalID;
	private String qryInternalID;
	/**
	 * int and double fields read from a NULL column become 0 through SQLBuilder's convert; String
	 * fields stay null.
	 */
	private int startRegister;
	private int noOfRegistersToRead;
	private int refToExcelIndex;
	private String formatterClassName;
	private String multiply1PInternalID;
	private String multiply2PInternalID;
	private double multiplingFactor;
	private String divide1PInternalID;
	private String divide2PInternalID;
	private String status;

	public String getInternalID()
	{
		return internalID;
	}

	public void setInternalID(String internalID)
	{
		// The literal is recorded before the field is set; a null argument is recorded as NULL,
		// and a second call replaces the value but keeps the column's first position.
		addFieldData(FIELD_INTERNAL_ID, internalID);
		this.internalID = internalID;
	}

	public String getParameterName()
	{
		return parameterName;
	}

	public void setParameterName(String parameterName)
	{
		addFieldData(FIELD_PARAMETER_NAME, parameterName);
		this.parameterName = parameterName;
	}

	public String getMeterInternalID()
	{
		return meterInternalID;
	}

	public void setMeterInternalID(String meterInternalID)
	{
		addFieldData(FIELD_METER_INTERNAL_ID, meterInternalID);
		this.meterInternalID = meterInternalID;
	}

	public String getQryInternalID()
	{
		return qryInternalID;
	}

	public void setQryInternalID(String qryInternalID)
	{
		addFieldData(FIELD_QRY_INTERNAL_ID, qryInternalID);
		this.qryInternalID = qryInternalID;
	}

	public int getStartRegister()
	{
		return startRegister;
	}

	public void setStartRegister(int startRegister)
	{
		// The int is boxed to Integer, so Java picks the Number overload and the value goes in
		// bare, e.g. 12 rather than '12'.
		addFieldData(FIELD_START_REGISTER, startRegister);
		this.startRegister = startRegister;
	}

	public int getNoOfRegistersToRead()
	{
		return noOfRegistersToRead;
	}

	public void setNoOfRegistersToRead(int noOfRegistersToRead)
	{
		addFieldData(FIELD_NO_OF_REGISTERS_TO_READ, noOfRegistersToRead);
		this.noOfRegistersToRead = noOfRegistersToRead;
	}

	/**
	 * The meter data index of this parameter plus 4 (see CurrentMeterData).
	 */
	public int getRefToExcelIndex()
	{
		return refToExcelIndex;
	}

	public void setRefToExcelIndex(int refToExcelIndex)
	{
		addFieldData(FIELD_REF_TO_EXCEL_INDEX, refToExcelIndex);
		this.refToExcelIndex = refToExcelIndex;
	}

	public String getFormatterClassName()
	{
		return formatterClassName;
	}

	public void setFormatterClassName(String formatterClassName)
	{
		addFieldData(FIELD_FORMATTER_CLASS_NAME, formatterClassName);
		this.formatterClassName = formatterClassName;
	}

	public String getMultiply1PInternalID()
	{
		return multiply1PInternalID;
	}

	public void setMultiply1PInternalID(String multiply1PInternalID)
	{
		addFieldData(FIELD_MULTIPLY1_P_INTERNAL_ID, multiply1PInternalID);
		this.multiply1PInternalID = multiply1PInternalID;
	}

	public String getMultiply2PInternalID()
	{
		return multiply2PInternalID;
	}

	public void setMultiply2PInternalID(String multiply2PInternalID)
	{
		addFieldData(FIELD_MULTIPLY2_P_INTERNAL_ID, multiply2PInternalID);
		this.multiply2PInternalID = multiply2PInternalID;
	}

	public double getMultiplingFactor()
	{
		return multiplingFactor;
	}

	public void setMultiplingFactor(double multiplingFactor)
	{
		// A double is written through BigDecimal in plain form: 1.0E-5 becomes 0.000010, never
		// exponent text.
		addFieldData(FIELD_MULTIPLING_FACTOR, multiplingFactor);
		this.multiplingFactor = multiplingFactor;
	}

	public String getDivide1PInternalID()
	{
		return divide1PInternalID;
	}

	public void setDivide1PInternalID(String divide1PInternalID)
	{
		addFieldData(FIELD_DIVIDE1_P_INTERNAL_ID, divide1PInternalID);
		this.divide1PInternalID = divide1PInternalID;
	}

	public String getDivide2PInternalID()
	{
		return divide2PInternalID;
	}

	public void setDivide2PInternalID(String divide2PInternalID)
	{
		addFieldData(FIELD_DIVIDE2_P_INTERNAL_ID, divide2PInternalID);
		this.divide2PInternalID = divide2PInternalID;
	}

	/**
	 * "hidden" or "None".
	 */
	public String getStatus()
	{
		return status;
	}

	public void setStatus(String status)
	{
		// Quoted like any text, so hidden is recorded as 'hidden'.
		addFieldData(FIELD_STATUS, status);
		this.status = status;
	}

	/**
	 * The first columns of the table; the later ones come from getAlterTableSQL.
	 */
	public String getCreateTableSQL()
	{
		// Built from the TABLE_ and FIELD_ constants with column types text, long and double; this
		// statement ends with a semicolon, while the alter statements do not.
		StringBuffer sb = new StringBuffer("create table  ");
		sb.append(TABLE_CUSTOM_PARAMETER_DATA).append(" (  ");
		sb.append(FIELD_INTERNAL_ID).append("  text");
		sb.append(", ").append(FIELD_PARAMETER_NAME).append("  text");
		sb.append(", ").append(FIELD_METER_INTERNAL_ID).append("  text");
		sb.append(", ").append(FIELD_QRY_INTERNAL_ID).append("  text");
		sb.append(", ").append(FIELD_START_REGISTER).append("  long");
		sb.append(", ").append(FIELD_NO_OF_REGISTERS_TO_READ).append("  long");
		sb.append(", ").append(FIELD_REF_TO_EXCEL_INDEX).append("  long");
		sb.append(", ").append(FIELD_FORMATTER_CLASS_NAME).append("  text");
		sb.append(", ").append(FIELD_MULTIPLY1_P_INTERNAL_ID).append("  text");
		sb.append(", ").append(FIELD_MULTIPLY2_P_INTERNAL_ID).append("  text");
		sb.append(", ").append(FIELD_MULTIPLING_FACTOR).append("  double");
		sb.append(");");
		return sb.toString();
	}

	/**
	 * Columns added after the first version of the table; each fails harmlessly where it exists.
	 */
	public String[] getAlterTableSQL()
	{
		// Each listed column becomes one statement, in this order, of the form alter table, table
		// name, add column, column name and type text; all three columns are text.
		String[] columns = {FIELD_DIVIDE1_P_INTERNAL_ID, FIELD_DIVIDE2_P_INTERNAL_ID, FIELD_STATUS};
		String[] ans = new String[columns.length];
		for (int k = 0; k < columns.length; k++)
		{
			ans[k] = new StringBuffer("alter table ").append(TABLE_CUSTOM_PARAMETER_DATA).append(" add column ")
					.append(columns[k]).append("  text").toString();
		}
		return ans;
	}
}
