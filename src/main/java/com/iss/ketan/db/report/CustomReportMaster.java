/*
 * Maps one row of the custom_report_master table onto a Java object built on the SQLBuilder base.
 * Each setter hands its column name and value to the inherited addFieldData before caching the
 * value for its getter. A static table links every column name to the name of its setter,
 * reachable through getFieldMethodLink. getTableName and getCreateTableSQL supply the table name
 * and its DDL, and processResults hands back a fresh, empty instance.
 */
package com.iss.ketan.db.report;

import com.iss.ketan.db.SQLBuilder;
import com.iss.ketan.db.SQLBuilderIfc;

import java.util.HashMap;

public class CustomReportMaster extends SQLBuilder implements CustomReportMasterIfc{
	
    /**
     * Static, so one map is shared by all instances and returned by getTypeHashMapInstance; the
     * code in this class puts no entries into it.
     */
    private static final HashMap fieldMethodArgTypeLink = new HashMap();
	/**
	 * Column-name-to-setter-name table, filled once by the static block and shared by all
	 * instances; keys are the interface's column constants.
	 */
	private static final HashMap fieldMethodLink = new HashMap();
    private long meterRefNo ;
	private String feederName;
	private long parameterLongIndex ;
	private double startReading;
	private long startreadingDateTime;
	private double endReading;
	private long endreadingDateTime;
	private double valueORConsumption;
	private long recordDateTime;
	private double reservedValue_1;
	private double reservedValue_2;
	private double reservedValue_3;
	private double reservedValue_4;
	private double reservedValue_5;

    static {
       // One entry per column, in the same order as getCreateTableSQL. Each value is the exact
       // name of a setter below, written as a plain string, so renaming a setter without updating
       // its entry here is not caught by the compiler.
       fieldMethodLink.put(FIELD_METER_REF_NO,"setMeterRefNo");
	   fieldMethodLink.put(FIELD_FEEDER_NAME,"setFeederName");
	   fieldMethodLink.put(FIELD_PARAMETER_LONG_INDEX,"setParameterLongIndex");
	   fieldMethodLink.put(FIELD_STARTREADING,"setStartReading");
	   fieldMethodLink.put(FIELD_STARTREADING_DATE_TIME,"setStartreadingDateTime");
	   fieldMethodLink.put(FIELD_ENDREADING,"setEndReading");
	   fieldMethodLink.put(FIELD_ENDREADING_DATE_TIME,"setEndreadingDateTime");
	   fieldMethodLink.put(FIELD_VALUE_OR_CONSUMPTION,"setValueORConsumption");
	   fieldMethodLink.put(FIELD_RECORD_DATE_TIME,"setRecordDateTime");
	   fieldMethodLink.put(FIELD_RESERVED_VALUE_1,"setReservedValue_1");
	   fieldMethodLink.put(FIELD_RESERVED_VALUE_2,"setReservedValue_2");
	   fieldMethodLink.put(FIELD_RESERVED_VALUE_3,"setReservedValue_3");
	   fieldMethodLink.put(FIELD_RESERVED_VALUE_4,"setReservedValue_4");
	   fieldMethodLink.put(FIELD_RESERVED_VALUE_5,"setReservedValue_5");
    }


    public HashMap getTypeHashMapInstance() {
        return fieldMethodArgTypeLink ;
    }

    public String getTableName() {
        return TABLE_CUSTOM_REPORT_MASTER ;
    }

    /**
     * Returns a new, empty CustomReportMaster rather than this object, so the caller starts from
     * an instance with no field values set.
     */
    public SQLBuilderIfc processResults() {
        return new CustomReportMaster();
    }

    public HashMap getFieldMethodLink() {
        return fieldMethodLink;
    }

    public long getMeterRefNo() {
        return meterRefNo ;
    }

    /**
     * Every setter follows this pattern: first pass the column constant and the value to the
     * inherited addFieldData, then store the value in the field that the matching getter reads.
     */
    public void setMeterRefNo (long meterRefNo) {
		addFieldData(FIELD_METER_REF_NO, meterRefNo);
		this.meterRefNo = meterRefNo;
	}

	public String getFeederName() {
        return feederName;
    }

    public void setFeederName(String feederName) {
		addFieldData(FIELD_FEEDER_NAME, feederName);
		this.feederName = feederName;
	}

	public long getParameterLongIndex() {
        return parameterLongIndex ;
    }

    public void setParameterLongIndex (long parameterLongIndex) {
		addFieldData(FIELD_PARAMETER_LONG_INDEX, parameterLongIndex);
		this.parameterLongIndex = parameterLongIndex;
	}

	public double getStartReading() {
        return startReading;
    }

    public void setStartReading(double startReading) {
		addFieldData(FIELD_STARTREADING, startReading);
		this.startReading = startReading;
	}

	public long getStartreadingDateTime() {
        return startreadingDateTime;
    }

    public void setStartreadingDateTime(long startreadingDateTime) {
		addFieldData(FIELD_STARTREADING_DATE_TIME, startreadingDateTime);
		this.startreadingDateTime = startreadingDateTime;
	}

	public double getEndReading() {
        return endReading;
    }

    public void setEndReading(double endReading) {
		addFieldData(FIELD_ENDREADING, endReading);
		this.endReading = endReading;
	}

	public long getEndreadingDateTime() {
        return endreadingDateTime;
    }

    public void setEndreadingDateTime(long endreadingDateTime) {
		addFieldData(FIELD_ENDREADING_DATE_TIME, endreadingDateTime);
		this.endreadingDateTime = endreadingDateTime;
	}

	public double getValueORConsumption() {
        return valueORConsumption;
    }

    public void setValueORConsumption(double valueORConsumption) {
		addFieldData(FIELD_VALUE_OR_CONSUMPTION, valueORConsumption);
		this.valueORConsumption = valueORConsumption;
	}

	public long getRecordDateTime() {
        return recordDateTime;
    }

    public void setRecordDateTime(long recordDateTime) {
		addFieldData(FIELD_RECORD_DATE_TIME, recordDateTime);
		this.recordDateTime = recordDateTime;
	}

	public double getReservedValue_1() {
        return reservedValue_1;
    }

    /**
     * The five reserved setters take a long, while their fields and getters use double, so the
     * argument is widened; passing 7 reads back as 7.0.
     */
    public void setReservedValue_1 (long reservedValue_1) {
		addFieldData(FIELD_RESERVED_VALUE_1, reservedValue_1);
		this.reservedValue_1 = reservedValue_1;
	}

	public double getReservedValue_2() {
        return reservedValue_2;
    }

    public void setReservedValue_2 (long reservedValue_2) {
		addFieldData(FIELD_RESERVED_VALUE_2, reservedValue_2);
		this.reservedValue_2 = reservedValue_2;
	}

	public double getReservedValue_3() {
        return reservedValue_3;
    }

    public void setReservedValue_3 (long reservedValue_3) {
		addFieldData(FIELD_RESERVED_VALUE_3, reservedValue_3);
		this.reservedValue_3 = reservedValue_3;
	}

	public double getReservedValue_4() {
        return reservedValue_4;
    }

    public void setReservedValue_4 (long reservedValue_4) {
		addFieldData(FIELD_RESERVED_VALUE_4, reservedValue_4);
		this.reservedValue_4 = reservedValue_4;
	}

	public double getReservedValue_5() {
        return reservedValue_5;
    }

    public void setReservedValue_5 (long reservedValue_5) {
		addFieldData(FIELD_RESERVED_VALUE_5, reservedValue_5);
		this.reservedValue_5 = reservedValue_5;
	}

    /**
     *  get Create table text ;
     *  all fields are defined as
     *  "field_name number"
     *  only with exception of
     *  feeder_name
     */
    public String getCreateTableSQL() {
       // Appends the columns in a fixed order. For these names the text begins "create table
       // custom_report_master (  meter_ref_no  number, feeder_name  text, " and ends
       // "reserved_value_5  number);". That is longer than the 100-character starting capacity,
       // and the buffer grows as needed.
       StringBuffer sb = new StringBuffer(100);
       sb.append("create table  ");
       sb.append(TABLE_CUSTOM_REPORT_MASTER);
	   sb.append(" (  ");
	   sb.append(FIELD_METER_REF_NO).append("  number");
	   sb.append(", ");
	   // feeder_name is the only text column, matching the only String field in the class.
	   sb.append(FIELD_FEEDER_NAME).append("  text");
	   sb.append(", ");
	   sb.append(FIELD_PARAMETER_LONG_INDEX).append("  number");
	   sb.append(", ");
	   sb.append(FIELD_STARTREADING).append("  number");
	   sb.append(", ");
	   sb.append(FIELD_STARTREADING_DATE_TIME).append("  number");
	   sb.append(", ");
	   sb.append(FIELD_ENDREADING).append("  number");
	   sb.append(", ");
	   sb.append(FIELD_ENDREADING_DATE_TIME).append("  number");
	   sb.append(", ");
	   sb.append(FIELD_VALUE_OR_CONSUMPTION).append("  number");
	   sb.append(", ");
	   sb.append(FIELD_RECORD_DATE_TIME).append("  number");
	   sb.append(", ");
	   sb.append(FIELD_RESERVED_VALUE_1).append("  number");
	   sb.append(", ");
	   sb.append(FIELD_RESERVED_VALUE_2).append("  number");
	   sb.append(", ");
	   sb.append(FIELD_RESERVED_VALUE_3).append("  number");
	   sb.append(", ");
	   sb.append(FIELD_RESERVED_VALUE_4).append("  number");
	   sb.append(", ");
	   sb.append(FIELD_RESERVED_VALUE_5).append("  number");
	   sb.append(");");
       return sb.toString() ;
    }
}
