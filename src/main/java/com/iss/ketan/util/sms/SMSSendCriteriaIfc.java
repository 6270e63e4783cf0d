/*
 * Accessor contract for an SMS request; extending Serializable lets implementations be written
 * with Java object serialization, which needs every non-transient field they hold to be
 * serializable.
 */
package com.iss.ketan.util.sms;

import java.io.Serializable;

public interface SMSSendCriteriaIfc extends Serializable
{
  public void setSendStrategy(String sendStrategy);

  public String getSendStrategy();

  public void setPriority(String priority);

  public String getPriority();

  public void setText(String text);

  public String getText();

	public void setMobileNo(String mobileNo);

	public String getMobileNo();

	public void setMobileNoProfile(String mobileNoProfile);

	public String getMobileNoProfile();

  public void setStatus(String status);

  public String getStatus();

  public String getUniqueNo();

  public void setUniqueNo(String uniqueNo);


}
