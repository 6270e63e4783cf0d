/*
 * Builds RMI URLs from application settings and looks them up in the remote registry. prepareURL
 * reads the port and bind key for the current product. login turns the URL into either the remote
 * stub or an error string for the user.
 */
package com.iss.ketan.rmi;

import com.iss.ketan.gui.sets.feeder.CurrentIfc;
import com.iss.ketan.util.SystemManager;
import com.iss.ketan.util.UtilityManagerIfc;

import java.net.MalformedURLException;
import java.rmi.ConnectException;
import java.rmi.Naming;
import java.rmi.NotBoundException;
import java.rmi.UnknownHostException;

public class RMIConnectHelper implements RMIConnectHelperIfc{

  /**
   * Callers must test the result's type. Success returns the object bound at the URL, while each
   * failure returns a String from sendMsg chosen by exception type, with any other exception
   * mapped to Integer.MAX_VALUE.
   */
  public Object login(String url)  {

    try{

      return Naming.lookup(url);

    }catch (UnknownHostException uhe) {
          uhe.printStackTrace();
      return sendMsg(-1);


    }catch (NotBoundException uhe) {
       uhe.printStackTrace();
      return sendMsg(-3);

    }catch (ConnectException uhe) {
      uhe.printStackTrace();
      return sendMsg(-2);


    }catch (MalformedURLException uhe) {
       uhe.printStackTrace();
      return sendMsg(-4);

    }catch (Exception e) {
      e.printStackTrace();
      return sendMsg(Integer.MAX_VALUE);
    }
  }


  /**
   * Unknown codes keep the initial "Error"; codes -2 and -3 give the same text.
   */
  private String sendMsg(int code) {
    String msgStr = "Error";
    switch (code) {
    case Integer.MAX_VALUE:
      msgStr = "Error";
      break;
    case -1:
      msgStr = "The Server could not be contacted.\nPlease check the server name and then retry.";
      break;

    case -2:
      msgStr = "The connection to the Server cannot be establised. \n" +
          "Please make sure that the server is running.\n" +
          " If problem persist restart server & then retry.";
      break;

    case -3:
      msgStr = "The connection to the Server cannot be establised.\n" +
          "Please make sure that the server is running.\n" +
          " If problem persist restart server & then retry.";
      break;

    case -4:
      msgStr = " Please check the server name. \n" +
          "The server name cannot include '! # $ @ % & ' . ( ) - ^ _ { } ~  * ' these special symbols.";
      break;

    }

    return msgStr;

  }



  public String prepareURL(String serverName ) {
         try{

           UtilityManagerIfc utilityManager =SystemManager.getInstance().getUtilityManager();
           CurrentIfc current=SystemManager.getInstance().getCurrent();

           String productID = current.getProductID();
           String port= utilityManager.readProperty("application", "RMISERVERPORT", productID, "1099");
           String bindKey=utilityManager.readProperty("application", "RMISERVERBINDKEY", productID, productID);

           StringBuffer sb= new StringBuffer();
           sb.append("rmi://").append(serverName).append(':').append(port).append('/').append(bindKey);

           return sb.toString();
         }catch (Exception e) {
           e.printStackTrace();
           return null;
         }
  }
}
