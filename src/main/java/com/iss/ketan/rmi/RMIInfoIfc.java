/*
 * Read and write access to the connection details of one remote system, including its address,
 * port, name, session ID, type and bind name.
 */
package com.iss.ketan.rmi;

public interface RMIInfoIfc {

  public String getIP();
  public int    getRMIPort();
  public String getISSName();
  public long   getSessionID();
  public String getType();

  /**
   * @return the bindName
   */
  public String getBindName();


  public void  setIP(String IP);
  public void  setRMIPort(int portNo);
  public void  setISSName(String ISSName);
  public void  setSessionID(long sessionID);
  public void  setType(String type);

  /**
   * @param bindName the bindName to set
   */
  public void setBindName(String bindName);


}
