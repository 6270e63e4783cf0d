/*
 * Creates a directory named sms under the working directory when constructed, ignoring any
 * exception; sendSms takes no action and getStatus returns null.
 */
package com.iss.ketan.util.sms;

import java.io.File;

public class SMSTechnician implements SMSTechnicianIfc
{
  public SMSTechnician()
  {
    try
    {
      File f=new File("sms");
      f.mkdir();
    }
    catch(Exception e)
    {
    }
  }

  public String getStatus(SMSSendCriteriaIfc criteria)
  {
    return null;
  }

  public void sendSms(SMSSendCriteriaIfc smsToSend)
  {

  }
}
