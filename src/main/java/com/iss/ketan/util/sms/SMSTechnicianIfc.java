/*
 * Declares the same send and status-query operations as SMSManagerIfc, as a separate type.
 */
package com.iss.ketan.util.sms;

public interface SMSTechnicianIfc
{
  public void sendSms(SMSSendCriteriaIfc criteria);
  public String getStatus(SMSSendCriteriaIfc criteria);
}
