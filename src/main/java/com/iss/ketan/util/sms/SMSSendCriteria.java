/*
 * Serializable bean for one SMS request: recipient number and profile, priority, send strategy,
 * text, status and unique number. Every setter stores its argument as given, without checks, so
 * any field may be null until it is set.
 */
package com.iss.ketan.util.sms;

public class SMSSendCriteria implements SMSSendCriteriaIfc
{
  /**
   * Pins the serialized class identity; changing it makes streams written with the old value fail
   * to deserialize.
   */
  private static final long serialVersionUID=-502372014097626679L;

  private String mobileNo;
  private String mobileNoProfile;
  private String priority;
  private String sendStrategy;

  private String text;

  private String status;
  private String uniqueNo;

	public void setMobileNo(String mobileNo)
  {
    this.mobileNo=mobileNo;
  }

  public String getMobileNo()
  {
    return mobileNo;
  }

  public void setMobileNoProfile(String mobileNoProfile)
  {
    this.mobileNoProfile=mobileNoProfile;
  }

  public String getMobileNoProfile()
  {
    return mobileNoProfile;
  }

  public void setPriority(String priority)
  {
    this.priority=priority;
  }

  public String getPriority()
  {
    return priority;
  }

  public void setSendStrategy(String sendStrategy)
  {
    this.sendStrategy=sendStrategy;
  }

  public String getSendStrategy()
  {
    return sendStrategy;
  }

  public void setText(String text)
  {
    this.text=text;
  }

  public String getText()
  {
    return text;
  }

  public void setStatus(String status)
  {
    this.status=status;
  }

  public String getStatus()
  {
    return status;
  }

  public String getUniqueNo()
  {
    return uniqueNo;
  }

  public void setUniqueNo(String uniqueNo)
  {
    this.uniqueNo = uniqueNo;
  }


}
