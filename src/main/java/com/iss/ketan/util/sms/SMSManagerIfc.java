/*
 * Contract for sending an SMS described by SMSSendCriteriaIfc and reading its status; each of the
 * three priority constants holds its own name as a string.
 */
package com.iss.ketan.util.sms;

public interface SMSManagerIfc
{
   public static final String PRIORITY_NORMAL="PRIORITY_NORMAL";
   public static final String PRIORITY_HIGH="PRIORITY_HIGH";
   public static final String PRIORITY_CRITICAL="PRIORITY_CRITICAL";

   public void sendSms(SMSSendCriteriaIfc sms);
   public String getStatus(SMSSendCriteriaIfc sms);

}
