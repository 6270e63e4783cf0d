/*
 * An RMI server object that binds itself under the current product ID on the configured port (1099
 * if unset) and forwards remote requests to the valet processor. It also keeps two name-keyed maps
 * of remote endpoints, which getRmiInterface searches, and exposes the shared queue manager and
 * data processor taken from SystemManager.
 */
package com.iss.ketan.rmi;

import com.iss.ketan.gui.sets.feeder.CurrentIfc;
import com.iss.ketan.rmi.valets.ValetIfc;
import com.iss.ketan.rmi.valets.ValetProcessorIfc;
import com.iss.ketan.util.SystemManager;

import java.io.Serializable;
import java.rmi.RemoteException;
import java.util.Map;
import java.util.TreeMap;

public class ControlServer extends RmiServerAdapter {

  private static final long serialVersionUID = 1L;

  /**
   * Both maps are handed out directly by their getters, so callers fill and change them in place.
   */
  private final TreeMap clients= new TreeMap();
  private final TreeMap dLS = new TreeMap();

  private final QueueManagerIfc queueManager = SystemManager.getInstance().getQueueManager();
  private final RMIDataProcessorIfc rmiDataProcessor = SystemManager.getInstance().getRMIDataProcessor();
  private final ValetProcessorIfc valetProcessor = SystemManager.getInstance().getValetProcessor();

  public ControlServer(CurrentIfc c) throws Exception{
    super(SystemManager.getInstance().getUtilityManager().readPropertyInt("application", "RMISERVERPORT", c.getProductID(), 1099), c.getProductID(), c.getFrame());
    // Registration happens only after the superclass constructor has bound this object into the
    // registry.
    SystemManager.getInstance().setControlServer(this);
  }

  /**
   * The argument must be a ValetIfc. A wrong type or any failure during processing is printed and
   * reaches the remote caller as null rather than as an exception.
   */
  public Object getAnyThing(Object obj) throws RemoteException{
    try{
       return valetProcessor.processValet((ValetIfc)obj);
    }catch (Exception e) {
       e.printStackTrace();
       return null;
    }
  }

  private Object queueValue(ValetIfc valet) {
    QueueManagerIfc queueManager = getQueueManager();
    Serializable  refValet     = valet;
    queueManager.addQueueElement(valet);
    int len      = valet.getQueueTimeOut();
    for(int i =0; i < len;i++){
       try{
        synchronized(valet) {
           valet.wait(1000);
        }
     }catch (Exception e) {}
       ValetIfc abstractValet = (ValetIfc) queueManager.getQueueElements(refValet)[0];
       if(abstractValet.isProcessingOver() || abstractValet.isQueueProcesStarted()) {
          break;
       }
    }
    len = valet.getQueueMaxProcesTime();
    for(int i =0; i < len;i++){
        try{
          synchronized(valet) {
            valet.wait(1000);
          }
        }catch (Exception e) {}
        ValetIfc abstractValet = (ValetIfc) queueManager.getQueueElements(refValet)[0];
        if(abstractValet.isProcessingOver() ) break;
    }
    ValetIfc abstractValet = (ValetIfc) queueManager.getQueueElements(refValet)[0];
    queueManager.reomveQueueElement((Serializable) abstractValet);
    return abstractValet;
  }

  public Object getAnyThing(int code) throws RemoteException{
      return null;
  }

  /**
   * The code is ignored; the call behaves exactly like the single-argument form.
   */
  public Object getAnyThing(int code,Object obj) throws RemoteException{
      return getAnyThing(obj);
  }

  public Map getClients() {
    return clients;
  }

  public TreeMap getDLS() {
    return dLS;
  }

  public QueueManagerIfc getQueueManager() {
    return queueManager;
  }

  /**
   * Looks in clients first and falls back to dLS, so a name present in both resolves to the client
   * entry; returns null when neither map has it.
   */
  public RmiInterface getRmiInterface(String issName) {

    Map clients= this.getClients();
    TreeMap dls= this.getDLS();

    Object object = clients.get(issName);

    if( object ==null )
      object = dls.get(issName);

    return (RmiInterface)object;

  }

  public RMIDataProcessorIfc getRmiDataProcessor() {
    return rmiDataProcessor;
  }
}
