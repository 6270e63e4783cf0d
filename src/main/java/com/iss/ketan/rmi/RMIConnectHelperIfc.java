/*
 * Builds an RMI URL for a server name and looks that URL up.
 */
package com.iss.ketan.rmi;

public interface RMIConnectHelperIfc {
  public Object login(String url);
  public String prepareURL(String serverName);
}
