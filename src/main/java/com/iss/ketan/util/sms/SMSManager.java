/*
 * Implements SMSManagerIfc with sendSms taking no action and getStatus returning null for any
 * criteria.
 */
package com.iss.ketan.util.sms;

public class SMSManager implements SMSManagerIfc
{
  public SMSManager()
  {
  }
  public void sendSms(SMSSendCriteriaIfc criteria)
  {

  }

  public String getStatus(SMSSendCriteriaIfc criteria)
  {

    return null;
  }
}
