/*
 * Names the custom meter master table and its five columns. Interface fields are implicitly static
 * and final, and toLowerCase leaves these already lower-case literals unchanged.
 */
package com.iss.ketan.db.custommeter;

public interface CustomMeterMasterIfc
{
	
	public String TABLE_CUSTOM_METER_MASTER = "custom_meter_master".toLowerCase();
	public String FIELD_METER_VERSION = "meter_version".toLowerCase();
	public String FIELD_METER_NAME = "meter_name".toLowerCase();
	public String FIELD_METER_TYPE_NAME = "meter_type_name".toLowerCase();
	public String FIELD_INTERNAL_ID = "internal_id".toLowerCase();
	public String FIELD_DATE_CREATED = "date_created".toLowerCase();

}
