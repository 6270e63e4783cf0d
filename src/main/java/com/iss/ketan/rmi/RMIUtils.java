/*
 * A lazily created singleton that works out how to reach other systems over RMI.
 * getValetTargetRMIInfo resolves a valet's target name to connection details, taken from
 * SystemManager's shared cache or else built from settings and the IP search service and then
 * cached. connectToAllRequiredRMIs sends a login valet to each name in the configured remote list.
 */
package com.iss.ketan.rmi;

import com.iss.ketan.gui.sets.feeder.CurrentIfc;
import com.iss.ketan.rmi.valets.LoginLogoutValet;
import com.iss.ketan.rmi.valets.ValetIfc;
import com.iss.ketan.util.KetanUtilities;
import com.iss.ketan.util.SystemManager;

import java.util.HashMap;

public class RMIUtils {

  /**
   * Singleton pattern - static factory
   */
  private static volatile RMIUtils instance =null;

  /**
   * Both are captured once when the singleton is created, so later property reads use the product
   * that was current at that moment.
   */
  SystemManager sm = SystemManager.getInstance();
  CurrentIfc current=sm.getCurrent();

  private RMIUtils() {

  }

  /**
   * Double-checked locking; the volatile field makes the fully built instance visible to other
   * threads.
   */
  public static RMIUtils getInstance(){
    if(instance==null) {
      synchronized (RMIUtils.class) {
        if(instance==null)
          instance = new RMIUtils();
      }
    }
    return instance;
  }



  /**
   * Returns null when the target is this system or when anything fails, such as a null target
   * name. Otherwise it returns the cached entry, or builds a new one and puts it into the shared
   * map for later calls.
   */
  public RMIInfoIfc getValetTargetRMIInfo(ValetIfc valet)  {
    HashMap allConnectedRmiInfos=null;
    RMIInfoIfc rmiInfoIfc=null;
    try {

      allConnectedRmiInfos= sm.getAllConnectedRMIInfos();
      String targetSystemName=valet.getTargetSystemName();

      /*
       * The target is this system itself: no RMI info is returned.
       */
      if(targetSystemName.equals(sm.getSelfRMIInfo().getISSName()))
        return null;

      rmiInfoIfc=(RMIInfoIfc)allConnectedRmiInfos.get(targetSystemName);


      /*
       * Not cached yet: build the info from the settings.
       */

      if(rmiInfoIfc==null) {
        rmiInfoIfc=new RMIInfo();
        rmiInfoIfc.setISSName(targetSystemName);
        rmiInfoIfc.setIP(getIP(targetSystemName));
        rmiInfoIfc.setRMIPort(getRMIPort(targetSystemName));
        rmiInfoIfc.setBindName(getBindName(targetSystemName));
        // put it in the cache
        allConnectedRmiInfos.put(targetSystemName, rmiInfoIfc);
      }

    }catch (Exception e) {
      e.printStackTrace();
      rmiInfoIfc=null;
    }
    return rmiInfoIfc;
  }

  public void reconnectToAllRequiredRMIs() {

  }

  public String getBindName(String issName) {
    return sm.getUtilityManager().readProperty("remote"+ current.getProductID(), "RMI", "ISSName", current.getProductID());
  }

  public int getRMIPort(String issName) {
    return sm.getUtilityManager().readPropertyInt("remote"+ current.getProductID(), "RMI", "PortNumber", 1300);
  }

  public String getIP(String issName) {
    IPSearchIfc ipsearch=sm.getIPSearchInstance();
    return ipsearch.getIPAddress(issName);
  }

  public String getISSName() {
    return sm.getUtilityManager().readProperty("application"+ current.getProductID(), "RMI", "ISSName", current.getProductID());
  }

  public void connectToAllRequiredRMIs() {
    String[] allRequiredNames=getAllRequiredNames();

    for (int i = 0; i < allRequiredNames.length; i++) {
      LoginLogoutValet  valet=(LoginLogoutValet)sm.getValet("LoginLogoutValet");
      valet.setTargetSystemName(allRequiredNames[i]);

      // A failure for one target is printed and does not stop the remaining targets.
      try {
        SystemManager.getInstance().getValetProcessor().processValet((ValetIfc)valet);
      } catch (Exception e) {
        e.printStackTrace();
      }
    }
  }
  public String[] getAllRequiredNames() {

    // The sentinel "none" is the default when the list is not configured and yields an empty
    // array; otherwise the value is passed to converString2Array with a comma separator.
    String issName= sm.getUtilityManager().readProperty("rmi"+ current.getProductID(), "RMI", "RemoteMachineISSNames", "none");
    if ("none".equals(issName))
      return new String[0];
    return KetanUtilities.getInstance().converString2Array(issName,",");
  }
}
