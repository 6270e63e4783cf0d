/*
 * Abstract base that exports a remote object and binds it under a key in a registry on the given
 * port, leaving the three request methods to subclasses.
 */
package com.iss.ketan.rmi;

import com.iss.ketan.util.BapExceptionGUI;

import java.awt.Component;
import java.rmi.RemoteException;
import java.rmi.registry.LocateRegistry;
import java.rmi.server.ExportException;
import java.rmi.server.UnicastRemoteObject;

public abstract class RmiServerAdapter extends UnicastRemoteObject implements RmiInterface{

  private static final long serialVersionUID = 1L;

  public RmiServerAdapter() throws Exception{}

  public RmiServerAdapter(int portNo, String key, Component parentComp) throws Exception{

      try{
            try{
                  // When createRegistry fails with ExportException, as when a registry already
                  // runs on that port, the object is rebound in the existing local registry
                  // instead. Any other failure is shown in a dialog and not rethrown.
                  LocateRegistry.createRegistry( portNo ).rebind(key,this);
            }catch (ExportException ee) {
                  LocateRegistry.getRegistry( portNo ).rebind(key,this);
            }

      }catch (RemoteException ce) {
            new BapExceptionGUI(parentComp, ce, true);
      }catch (Exception e) {
            new BapExceptionGUI(parentComp, e, true);
      }
  }

  public abstract Object getAnyThing(Object obj)throws RemoteException;
  public abstract   Object getAnyThing(int code)   throws RemoteException;
  public abstract   Object getAnyThing(int code,Object obj) throws RemoteException;

}
