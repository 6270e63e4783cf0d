package com.iss.ketan.rmi;

import com.iss.ketan.util.SystemManager;

/**
 * Finds the IP of an ISS name in the setting rmi&lt;productID&gt; &lt;ISSName&gt;.IP; null (no
 * setting) means this machine.
 */
public class IPSearch implements IPSearchIfc {

  public String getIPAddress(IPSearchCriteriaIfc criteria) {
    return null;
  }

  public String getIPAddress(String issName) {
    SystemManager sm = SystemManager.getInstance();
    return sm.getUtilityManager().readProperty("rmi" + sm.getCurrent().getProductID(), issName, "IP", null);
  }
}
