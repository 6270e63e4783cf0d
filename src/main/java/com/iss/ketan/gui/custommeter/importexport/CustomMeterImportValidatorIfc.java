/*
 * Contract for checking imported meter data. The validate methods return null when data passes or
 * a message otherwise, and validate runs the whole check and reports success as a boolean.
 */
package com.iss.ketan.gui.custommeter.importexport;

import com.iss.ketan.db.custommeter.CustomMeterMaster;
import com.iss.ketan.db.custommeter.CustomModbusQuery;
import com.iss.ketan.db.custommeter.CustomParameterData;

public interface CustomMeterImportValidatorIfc
{
  /**
   * In the implementation here, the meter's version field carries its Modbus function code.
   */
  public Object validateMeter(CustomMeterMaster row);
  
  public Object validateQrys(CustomModbusQuery[] data);

  public Object validateParameters(CustomParameterData[] data);
  
  public Object getStatus();
  
  public boolean validate();
}
