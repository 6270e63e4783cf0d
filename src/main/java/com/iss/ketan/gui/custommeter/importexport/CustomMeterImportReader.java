/*
 * Reads sheet index 0 of an Excel file, during construction, into one meter record plus arrays of
 * Modbus queries and parameters, and the getters hand these to the validator. Three blocks sit
 * side by side in fixed columns. The meter is on row 4 in columns 1–2, queries are in columns 4–8
 * from row 4, and parameters are in columns 10–19 from row 4. Any exception stops the read
 * silently and keeps whatever was collected up to that point.
 */
package com.iss.ketan.gui.custommeter.importexport;

import com.iss.ketan.db.custommeter.CustomMeterMaster;
import com.iss.ketan.db.custommeter.CustomModbusQuery;
import com.iss.ketan.db.custommeter.CustomParameterData;
import com.iss.ketan.util.ExcelUtil;
import com.iss.ketan.util.KetanUtilities;
import com.iss.ketan.util.Swap2PlainConvertor;

import java.io.File;
import java.util.Vector;

public class CustomMeterImportReader implements CustomMeterImportReaderIfc
{
  /**
   * Row and column numbers are zero-based, matching the loop index i and Vector.get.
   */
  private static final int METER_START_ROW=4;
  private static final int METER_NAME_COL=1;
  private static int METER_MODBUS_FUNCTION_COL=2;
  
  private static final int START_OF_PARAMETER_INDEX=10;
  private static int PARAMETER_SERIAL_NO_COL=10;
  private static final int PARAMETER_NAME_COL=11;
  private static final int PARAMETER_QUERY_NO_COL=12;
  private static final int PARAMETER_REGISTER_ADDRESS_COL=13;
  private static final int PARAMETER_NO_OF_REGISTERS_TO_READ_COL=14;
  private static final int PARAMETER_TYPE_COL=15;
  private static final int PARAMETER_FORMATTER_COL=16;
  private static final int PARAMETER_MULTIPLY_BY_1_COL=17;
  private static final int PARAMETER_MULTIPLY_BY_2_COL=18;
  private static final int PARAMETER_MULTIPLYING_FACTOR_COL=19;  
  
  private static final int START_OF_QRY_INDEX=4;
  private static final int QRY_SR_NO_INDEX=4;
  private static final int QRY_NAME_INDEX=5;
  private static final int QRY_START_REGISTER_INDEX=6;
  private static final int QRY_NO_OF_REGISTER__TO_REGISTER_INDEX=7;
  private static final int QRY_BETWEEN_2_QURIES_REGISTER_INDEX=8;
  
  /**
   * These start as empty arrays, so a file that fails before any row is added yields empty results
   * rather than null.
   */
  private CustomParameterData[] paramterData=new CustomParameterData[0];
  private CustomMeterMaster meterData=new CustomMeterMaster();
  private CustomModbusQuery[] sqlData=new CustomModbusQuery[0];
  public  CustomMeterImportReader(File toRead)
  { try
    {
      Swap2PlainConvertor convertExcelToMutable = ExcelUtil.convertExcelToMutable(toRead,0);
      int size = convertExcelToMutable.getSize();
      for (int i=0;i<size;i++)
      {
        Vector row = convertExcelToMutable.getRow(i);
        // Only row 4 defines the meter. Its Modbus function cell is stored as the meter version,
        // and the validator reads the function back from getMeterVersion.
        if(i==CustomMeterImportReader.METER_START_ROW)
        {
          meterData=new CustomMeterMaster();
          String meterName=(String)row.get(CustomMeterImportReader.METER_NAME_COL);
          String modbusFunctionNo=(String)row.get(CustomMeterImportReader.METER_MODBUS_FUNCTION_COL);
          meterData.setMeterName(meterName);
          meterData.setMeterVersion(modbusFunctionNo);
          meterData.setInsertMode();
        }
        
        // Row 4 also holds the first query and the first parameter, because the blocks share rows
        // and differ only in columns.
        if(i>=CustomMeterImportReader.START_OF_QRY_INDEX)
        {
          // A cell that is not a String, or a row shorter than the column index, throws here; the
          // outer catch then ends the whole import.
          String qrySRNO=(String)row.get(CustomMeterImportReader.QRY_SR_NO_INDEX);
          String qryName=(String)row.get(CustomMeterImportReader.QRY_NAME_INDEX);
          String qryStartRegister=(String)row.get(CustomMeterImportReader.QRY_START_REGISTER_INDEX);
          String qryNoOfRegisterToRead=(String)row.get(CustomMeterImportReader.QRY_NO_OF_REGISTER__TO_REGISTER_INDEX);
          String delayBetn2Qries=(String)row.get(CustomMeterImportReader.QRY_BETWEEN_2_QURIES_REGISTER_INDEX);
          // A query row is kept only when its serial number is non-blank; other rows are skipped.
          if(qrySRNO!=null && !qrySRNO.equals(""))
          {
              CustomModbusQuery qry = new CustomModbusQuery();
              qry.setInsertMode();
              // The ID kept in the end is the serial number set below, which is what a parameter's
              // query number refers to.
              qry.setInternalID(Long.toString(System.currentTimeMillis()));
              qry.setQueryName(qryName);
              // Unparsable numbers become -1 through getIntValue, and the validator rejects that
              // value.
              qry.setStartRegister(getIntValue(qryStartRegister));
              qry.setNoOfRegisterToUse(getIntValue(qryNoOfRegisterToRead));
              qry.setDelayBetnTwoQueires(getIntValue(delayBetn2Qries));
              qry.setInternalID(qrySRNO);
              // Each accepted query grows the array by one element, preserving sheet order.
              this.sqlData=(CustomModbusQuery[])KetanUtilities.addElementToArray(this.sqlData,qry);
          }
          else
          {
            if(qryName==null || qryName.equals(""))
            {
              System.out.print("no meter");
            }
          }
      }
      // The parameter block reads columns 10–19 of every row from 4 onward, independently of the
      // query block.
      if(i>=CustomMeterImportReader.METER_START_ROW)
      {
        String parameterSRNo=(String)row.get(PARAMETER_SERIAL_NO_COL);
        String parameterName=(String)row.get(PARAMETER_NAME_COL);
        String qryNo=(String)row.get(PARAMETER_QUERY_NO_COL);
        String registerAddress=(String)row.get(PARAMETER_REGISTER_ADDRESS_COL);
        String noOfRegistersToRead=(String)row.get(PARAMETER_NO_OF_REGISTERS_TO_READ_COL);
        // The value in the type column is stored as the parameter's refToExcelIndex.
        String refToExcelIndex=(String)row.get(PARAMETER_TYPE_COL);
        String formatter=(String)row.get(PARAMETER_FORMATTER_COL);
        String multiplyBy1=(String)row.get(PARAMETER_MULTIPLY_BY_1_COL);
        String multiplyBy2=(String)row.get(PARAMETER_MULTIPLY_BY_2_COL);
        String multiplyingFactor=(String)row.get(PARAMETER_MULTIPLYING_FACTOR_COL);        
        
        CustomParameterData cpd=new CustomParameterData();
        if(parameterSRNo!=null && !parameterSRNo.equals(""))
        {
          cpd.setInternalID(parameterSRNo);
          cpd.setParameterName(parameterName);
          cpd.setStartRegister(getIntValue(registerAddress));
          cpd.setNoOfRegistersToRead(getIntValue(noOfRegistersToRead));
          cpd.setRefToExcelIndex(getIntValue(refToExcelIndex));
          cpd.setFormatterClassName(formatter);
          cpd.setMultiply1PInternalID(multiplyBy1);
          cpd.setMultiply2PInternalID(multiplyBy2);
          cpd.setMultiplingFactor(getDoubleValue(multiplyingFactor));
          // qryNo links this parameter to the query whose internal ID, its serial number, has the
          // same text.
          cpd.setQryInternalID(qryNo);
          this.paramterData=(CustomParameterData[])KetanUtilities.addElementToArray(this.paramterData,cpd);
        }else
        {
          if(parameterName==null || parameterName.equals(""))
          {
            System.out.print("no parameter");
          }
        }        
        
      }
    }
  }catch(Exception e)
  {}
  }
  /**
   * Parses the text or returns -1 as a marker. For example, "12" gives 12, while "12.0", "" or
   * null give -1, because Integer.parseInt rejects them.
   */
  private int getIntValue(String qryStartRegister)
  {
    try
    {
      return Integer.parseInt(qryStartRegister);
    }catch(Exception e)
    {
      System.out.println("CustomMeterImportReader.getIntValue()"+e);    
    }
    return -1;
  }

  /**
   * Same as getIntValue but for doubles: "2.5" gives 2.5 and bad text gives -1.0. A real factor of
   * -1 therefore looks the same as a bad cell.
   */
  private double getDoubleValue(String qryStartRegister)
  {
    try
    {
      return Double.parseDouble(qryStartRegister);
    }catch(Exception e)
    {
      System.out.println("CustomMeterImportReader.getIntValue()"+e);    
    }
    return -1;
  }
  
  
  /**
   * The getters return the reader's own arrays and object, not copies.
   */
  public CustomModbusQuery[] getSQLData()
  {
    return this.sqlData;
  }
  
  public CustomMeterMaster getMeterData()
  {
    return this.meterData;
  }
  
  public CustomParameterData[] getParamterData()
  {
    return this.paramterData;
  }
}
