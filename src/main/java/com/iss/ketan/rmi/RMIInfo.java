/*
 * Plain mutable holder for how to reach one remote system: its address, RMI port, system name,
 * session ID, type and registry bind name. RMIUtils fills one per target system and caches it by
 * system name.
 */
package com.iss.ketan.rmi;

public class RMIInfo implements RMIInfoIfc{

  private String IP;
  /**
   * Zero until set; RMIUtils supplies 1300 when no port is configured.
   */
  private int    RMIPort;
  private String ISSName;
  private long   sessionID;
  private String type;
  private String bindName;

  public void setType(String type) {
    this.type = type;
  }
  public String getType() {
    return type;
  }
  public void setIP(String iP) {
    IP = iP;
  }
  public String getIP() {
    return IP;
  }
  public void setRMIPort(int rMIPort) {
    RMIPort = rMIPort;
  }
  public int getRMIPort() {
    return RMIPort;
  }
  public void setISSName(String iSSName) {
    ISSName = iSSName;
  }
  public String getISSName() {
    return ISSName;
  }
  public void setSessionID(long sessionID) {
    this.sessionID = sessionID;
  }
  public long getSessionID() {
    return sessionID;
  }

  /**
   * @return the bindName
   */
  public String getBindName() {
    return bindName;
  }
  /**
   * @param bindName the bindName to set
   */
  public void setBindName(String bindName) {
    this.bindName = bindName;
  }

}
