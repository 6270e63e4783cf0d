/*
 * Remote contract with three generic requests, taking an object, an integer code, or both.
 */
package com.iss.ketan.rmi;

import java.rmi.Remote;
import java.rmi.RemoteException;

public interface RmiInterface extends Remote{
   public Object getAnyThing(Object obj) throws RemoteException;
   public Object getAnyThing(int code)   throws RemoteException;
   public Object getAnyThing(int code,Object obj) throws RemoteException;
}
