/*
 * Checks data from an import reader before it is stored. validate runs the meter check, then
 * queries, then parameters, stops at the first failure and shows its message in a dialog. Each
 * validate method returns null on success or a message string otherwise. Names that already have
 * an internal ID in CustomerMeterUtil count as duplicates. The per-field number checks show their
 * own dialogs, so a single failure can produce two popups.
 */
package com.iss.ketan.gui.custommeter.importexport;

import com.iss.ketan.db.custommeter.CustomMeterMaster;
import com.iss.ketan.db.custommeter.CustomModbusQuery;
import com.iss.ketan.db.custommeter.CustomParameterData;
import com.iss.ketan.gui.custommeter.CustomerMeterUtil;
import com.iss.ketan.util.KetanUtilities;
import com.iss.ketan.util.SystemManager;

import javax.swing.JFrame;
import javax.swing.JOptionPane;

public class CustomMeterImportValidator implements CustomMeterImportValidatorIfc
{
  /**
   * Codes are compared as text after zero-padding in validateMeter.
   */
  private static final String[] VALID_MODBUS_FUCNTIOS={"03","04"};
  private CustomMeterImportReaderIfc customMeterReader;
  CustomerMeterUtil cmu=CustomerMeterUtil.getInstance();
  public CustomMeterImportValidator(CustomMeterImportReaderIfc cmir)
  {
    setCustomMeterReader(cmir);
  }
  
  /**
   * No status is kept; the result is always null.
   */
  public Object getStatus()
  {
    return null;
  }

  /**
   * Worked cases: version "3" becomes "03" and matches, "04" matches as is, "3.0" becomes "03.0"
   * and fails, "13" becomes "013" and fails, and null becomes "0" and fails.
   */
  public Object validateMeter(CustomMeterMaster row)
  {
    String meterName = row.getMeterName();
    String modbusFunctionNo = row.getMeterVersion();
    if(modbusFunctionNo==null)
      modbusFunctionNo="0";
    if(!modbusFunctionNo.startsWith("0"))
    {
      modbusFunctionNo="0"+modbusFunctionNo;
    }
    // A result of -1 means the code is not in the list.
    int index=KetanUtilities.search(VALID_MODBUS_FUCNTIOS,modbusFunctionNo);
    if(index==-1)
    {
      return "Invalid modus function type. Valid values=03 or 04. Modify value and try again";
    }
    //check for duplicate entry of meter name
    String checkForDuplicateMeterName = checkForDuplicateMeterName(meterName);    
    return checkForDuplicateMeterName;
  }
  /**
   * A non-null internal ID means a meter with this name is already stored.
   */
  private String checkForDuplicateMeterName(String meterName)
  {
    String interIdOfMeter = this.cmu.getInterIDOfMeter(meterName);
    if(interIdOfMeter!=null)
    {
      return "Meter Already exists. Please change meter name and try again";
    }    
    return null;
  }
  /**
   * Returns the first failing parameter's message. An empty array passes with null.
   */
  public Object validateParameters(CustomParameterData[] data)
  {
    for(int i=0;i<data.length;i++)
    {
      Object validateParameter = validateParameter(data[i]);
      if(validateParameter!=null)
        return validateParameter;
    }
    return null;
  }
   
  private Object validateParameter(CustomParameterData parameterData)
  {
        String parameterSRNo = parameterData.getInternalID();
        String parameterName = parameterData.getParameterName();
        int registerAddress = parameterData.getStartRegister();
        int noOfRegistersToRead = parameterData.getNoOfRegistersToRead();
        int refToExcelIndex = parameterData.getRefToExcelIndex();
        String formatter = parameterData.getFormatterClassName();
        String multiplyBy1 = parameterData.getMultiply1PInternalID();
        String multiplyBy2 = parameterData.getMultiply2PInternalID();
        double multiplyingFactor = parameterData.getMultiplingFactor();
        
        // All eight checks run before any result is looked at, so each bad field shows its own
        // dialog before the single generic message is returned.
        boolean[] b=new boolean[8];
        // trim runs before the try in isNumber, so a null ID would throw. The reader only creates
        // parameters with a non-blank serial number.
        b[0]=isNumber(parameterSRNo,"parameterSRNo is not a valid number");
        b[1]=isNumber(registerAddress,"registerAddress is not a valid number");
        b[2]=isNumber(noOfRegistersToRead,"noOfRegistersToRead is not a valid number");
        b[3]=isNumber(refToExcelIndex,"refToExcelIndex is not a valid number");
        // The multiply references are text, so blank or non-numeric cells fail here.
        b[4]=isNumber(multiplyBy1,"multiplyBy1 is not a valid number");
        b[5]=isNumber(multiplyBy2,"multiplyBy2 is not a valid number");
        b[6]=isNumber(multiplyingFactor,"multiplyingFactor is not a valid number");
        // Only the boolean returned by CheckForNull is used.
        b[7]=KetanUtilities.getInstance().CheckForNull(formatter,"formatter is invalid.");
        for(int i=0;i<b.length;i++)
        {
          if(b[i]==false)
          {
            // The result is a message, and validate shows it as it is.
            return "There was an error please try again";
          }
        }
        //check for duplicate.
        String interIdOfParameter = this.cmu.getInterIDOfParameter(parameterName);
        if(interIdOfParameter!=null)
        {
          return "Paramter Name "+parameterName+" is already exists. Please change and retry again.";
        }        
    return null;
  }
  /**
   * Accepts anything Double.parseDouble accepts after trimming. For example, " 7 " and "1e3" pass,
   * while "abc" fails and shows msg.
   */
  private boolean isNumber(String parameterSrNo,String msg)
  {
    parameterSrNo=parameterSrNo.trim();
    try
    {
      Double.parseDouble(parameterSrNo);
       return true;
    }catch(Exception e)
    {
      e.printStackTrace();
      if(msg!=null)
      {
        JOptionPane.showMessageDialog(null,msg);
      }
    }
    return false;
  }
  /**
   * Only the reader's -1 marker is rejected. For example, 40001 passes, and -1 fails with "...
   * >-1.0", since int arguments are widened to double.
   */
  private boolean isNumber(double number,String msg)
  {
    if(number==-1)
    {
      JOptionPane.showMessageDialog(null,msg+" >"+number);
      return false;
    }
    return true;
  }
  /**
   * Returns the first failing query's message; an empty array gives null.
   */
  public Object validateQrys(CustomModbusQuery[] data)
  {
    Object obj=null;
    for(int i=0;i<data.length;i++)
    {
      obj=validateQry(data[i]);
      if(obj!=null)
      {
        return obj;
      }
    }
    return obj;
  }
  
  /**
   * Checks run in order (blank name, existing name, then each number) and return at the first
   * failure, so at most one field dialog appears.
   */
  private Object validateQry(CustomModbusQuery qryData)
  {
    String qrySRNO = qryData.getInternalID();
    String qryName = qryData.getQueryName();
    int qryStartRegister = qryData.getStartRegister();
    int qryNoOfRegisterToRead = qryData.getNoOfRegisterToUse();
    int delayBetn2Qries = qryData.getDelayBetnTwoQueires();    
    KetanUtilities instance = KetanUtilities.getInstance();
    boolean[] number=new boolean[4];
    boolean checkForNull = instance.CheckForNull(qryName,"Query Name is invalid");
    if(!checkForNull)
    {
      return "There was an error please try again. Qyery Name is blank";
    }
    String internalIDQryName = this.cmu.getInterIDOfQry(qryName);
    if(internalIDQryName!=null)
    {
      return "Query Name "+qryName+" is already exists. Please change and retry again.";
    }
    number[0]=isNumber(qrySRNO,"Query Serial number is invalid");
    if(number[0]==false)
      return "There was an error please try again";
    number[1]=isNumber(qryStartRegister,"Query Start Register is invalid");
    if(number[1]==false)
      return "There was an error please try again";
    number[2]=isNumber(qryNoOfRegisterToRead,"Query Number of register's to read is invalid");
    if(number[2]==false)
      return "There was an error please try again";
    number[3]=isNumber(delayBetn2Qries,"Delay Between two queries is invalid");
    if(number[3]==false)
      return "There was an error please try again";
    return null;
    
  }
  
  /**
   * If the current frame cannot be obtained, it stays null and the dialogs are shown without a
   * parent.
   */
  public boolean validate()
  {
    CustomMeterImportReaderIfc customMeterReader=getCustomMeterReader();    
    Object validateMeter = validateMeter(customMeterReader.getMeterData());
    JFrame frame=null;
    try
    {
      frame=SystemManager.getInstance().getCurrent().getFrame();
    }catch(Exception e)
    {
      
    }
    if(validateMeter!=null)
    {      
      JOptionPane.showMessageDialog(frame,validateMeter);
      return false;
    }
    
    Object validateQrys = validateQrys(customMeterReader.getSQLData());
    if(validateQrys!=null)
    {
      JOptionPane.showMessageDialog(frame,validateQrys);
      return false;
    }
    
    Object validateParameters = validateParameters(customMeterReader.getParamterData());
    if(validateParameters!=null)
    {
      JOptionPane.showMessageDialog(frame,validateParameters);
      return false;
    }
    return true;
  }
  
  public void setCustomMeterReader(CustomMeterImportReaderIfc customMeterReader)
  {
    this.customMeterReader=customMeterReader;
  }
  public CustomMeterImportReaderIfc getCustomMeterReader()
  {
    return this.customMeterReader;
  }
}
