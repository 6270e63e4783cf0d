/*
 * Names the custom_report_master table and each of its columns as constants. CustomReportMaster
 * implements this interface, so it uses these names unqualified in its setters, its lookup table
 * and its DDL.
 */
package com.iss.ketan.db.report;

public interface CustomReportMasterIfc {

	String TABLE_CUSTOM_REPORT_MASTER = "custom_report_master";
	String FIELD_METER_REF_NO = "meter_ref_no";
	String FIELD_FEEDER_NAME = "feeder_name";
	String FIELD_PARAMETER_LONG_INDEX = "parameter_long_index";
	String FIELD_STARTREADING = "startreading";
	String FIELD_STARTREADING_DATE_TIME = "startreading_date_time";
	String FIELD_ENDREADING = "endreading";
	String FIELD_ENDREADING_DATE_TIME = "endreading_date_time";
	/**
	 * Unlike the other column names, this one keeps mixed case.
	 */
	String FIELD_VALUE_OR_CONSUMPTION = "value_OR_Consumption";
	String FIELD_RECORD_DATE_TIME = "record_date_time";
	String FIELD_RESERVED_VALUE_1 = "reserved_value_1";
	String FIELD_RESERVED_VALUE_2 = "reserved_value_2";
	String FIELD_RESERVED_VALUE_3 = "reserved_value_3";
	String FIELD_RESERVED_VALUE_4 = "reserved_value_4";
	String FIELD_RESERVED_VALUE_5 = "reserved_value_5";
}
