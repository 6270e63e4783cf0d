/*
 * Read-only view of one import's results: the meter record, its queries and its parameters, in the
 * form the validator consumes them.
 */
package com.iss.ketan.gui.custommeter.importexport;

import com.iss.ketan.db.custommeter.CustomMeterMaster;
import com.iss.ketan.db.custommeter.CustomModbusQuery;
import com.iss.ketan.db.custommeter.CustomParameterData;

public interface CustomMeterImportReaderIfc
{
  public CustomMeterMaster getMeterData();
  public CustomModbusQuery[] getSQLData();
  public CustomParameterData[] getParamterData();
}
