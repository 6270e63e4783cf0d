package com.iss.ketan.db.custommeter;

/**
 * Table and column names of the parameters of a user-defined meter, shared by the setter map and
 * the DDL of CustomParameterData.
 */
public interface CustomParameterDataIfc
{

	public String TABLE_CUSTOM_PARAMETER_DATA = "custom_parameter_data";
	public String FIELD_INTERNAL_ID = "internal_id";
	public String FIELD_PARAMETER_NAME = "parameter_name";
	public String FIELD_METER_INTERNAL_ID = "meter_internal_id";
	public String FIELD_QRY_INTERNAL_ID = "qry_internal_id";
	public String FIELD_START_REGISTER = "start_register";
	public String FIELD_NO_OF_REGISTERS_TO_READ = "no_of_registers_to_read";
	public String FIELD_REF_TO_EXCEL_INDEX = "ref_to_excel_index";
	public String FIELD_FORMATTER_CLASS_NAME = "formatter_class_name";
	public String FIELD_MULTIPLY1_P_INTERNAL_ID = "multiply1_p_internal_id";
	public String FIELD_MULTIPLY2_P_INTERNAL_ID = "multiply2_p_internal_id";
	public String FIELD_MULTIPLING_FACTOR = "multipling_factor";
	// added to the table by getAlterTableSQL
	public String FIELD_DIVIDE1_P_INTERNAL_ID = "divide1_p_internal_id";
	public String FIELD_DIVIDE2_P_INTERNAL_ID = "divide2_p_internal_id";
	public String FIELD_STATUS = "status";

}
