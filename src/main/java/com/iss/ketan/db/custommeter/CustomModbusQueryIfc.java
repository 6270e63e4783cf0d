/*
 * Names the custom modbus query table and its nine columns as implicitly static final strings.
 */
package com.iss.ketan.db.custommeter;

public interface CustomModbusQueryIfc {

	public String TABLE_CUSTOM_MODBUS_QUERY = "custom_modbus_query"
			.toLowerCase();
	public String FIELD_METER_INTERNAL_ID = "meter_internal_id".toLowerCase();
	public String FIELD_FUNCTION_TYPE = "function_type".toLowerCase();
	public String FIELD_START_REGISTER = "start_register".toLowerCase();
	public String FIELD_NO_OF_REGISTER_TO_READ = "no_of_register_to_read"
			.toLowerCase();
	public String FIELD_DELAY_BETN_TWO_QUERIES = "delay_betn_two_queries"
			.toLowerCase();
	/**
	 * toLowerCase changes only these two literals, giving rts_required and rts_delay; the rest are
	 * already lower case.
	 */
	public String FIELD_RTS_REQUIRED = "RTS_required".toLowerCase();
	public String FIELD_RTS_DELAY = "RTS_delay".toLowerCase();
	public String FIELD_INTERNAL_ID = "internal_id".toLowerCase();
	public String FIELD_QUERY_NAME = "query_name".toLowerCase();

}
