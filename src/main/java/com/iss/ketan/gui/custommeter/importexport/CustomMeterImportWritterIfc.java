/*
 * Declares the writer used by an import: write takes a reader's parsed meter, queries and
 * parameters, and each other write method persists one kind of record and returns an Object.
 */
package com.iss.ketan.gui.custommeter.importexport;

import com.iss.ketan.db.custommeter.CustomMeterMaster;
import com.iss.ketan.db.custommeter.CustomModbusQuery;
import com.iss.ketan.db.custommeter.CustomParameterData;

public interface CustomMeterImportWritterIfc 
{
	public boolean write(CustomMeterImportReaderIfc data);
	public Object writeMeter(CustomMeterMaster data);
	public Object writeParameter(CustomParameterData[] data);
	public Object writeQry(CustomModbusQuery[] data);
	public Object getStatus();	
}
