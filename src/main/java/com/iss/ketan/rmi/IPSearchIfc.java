/*
 * Resolves an IP address string from either a criteria object or a system name.
 */
package com.iss.ketan.rmi;

public interface  IPSearchIfc{

  public String getIPAddress(IPSearchCriteriaIfc criteria);
  public String getIPAddress(String issName);
}
