/*
 * Abstract base for a remote object exported over RMI, whose three request methods return null
 * unless overridden.
 */
package com.iss.ketan.rmi;

import com.iss.ketan.util.BapExceptionGUI;

import java.awt.Component;
import java.rmi.Naming;
import java.rmi.RemoteException;
import java.rmi.registry.LocateRegistry;
import java.rmi.server.UnicastRemoteObject;

public abstract class RmiAdapter extends UnicastRemoteObject implements RmiInterface{


  public RmiAdapter() throws Exception{}

  /**
   * Creates a registry on the port and binds this object under key through Naming. Any failure,
   * such as a registry already existing on the port, is only shown in a dialog, so construction
   * still succeeds without a binding.
   */
  public RmiAdapter(int portNo, String key, Component parentComp) throws Exception{

      try{
            LocateRegistry.createRegistry( portNo );
            Naming.rebind(key,this);
      }catch (RemoteException ce) {
            new BapExceptionGUI(parentComp, ce, true);
      }catch (Exception e) {
            new BapExceptionGUI(parentComp, e, true);
      }
  }

  public Object getAnyThing(Object obj)throws RemoteException{
      return null;
  }


  public Object getAnyThing(int code)throws RemoteException{
         return null;
    }

  public Object getAnyThing(int code,Object obj) throws RemoteException {
     return null;
  }

}
