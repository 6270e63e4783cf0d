package com.iss.ketan.rmi.valets;

import com.iss.ketan.rmi.technicians.TechnicianIfc;

import java.io.Serializable;

/**
 * A valet takes request from client to server within the Loosly Coupled system.
 * 
 * 
 */
public interface ValetIfc extends Serializable, ValetConstantsIfc {
    /**
     * gets the name of the Valet.
     * 
     * @return String
     */
    String getValetName();

    /**
     * gets the name the source. In general it is "server:port" in case of
     * implementers on source.Value is provided by the source or some where in
     * between and not on the client.
     * 
     * @return String
     * @see CNameIfc
     */
    String getSourceUniqueName();

    /**
     * gets the name of the technician.
     * 
     * @return String
     */
    String getTechnicianName();

    /**
     * gets the flag to indicate when the valet reaches from client to origin.
     * 
     * @return boolean
     */
    boolean isProcessingOver();

    /**
     * Is the object required to be queued. Valid implementations will transfer
     * the valet to the volunteer thread if there is queueing.
     * 
     * @return boolean
     */
    boolean isQueueingRequired();

    /**
     * gets the time after which the valet should be removed from the queueing.
     * 
     * @return int;
     * @see QueueIfc
     * @see QueueManagerIfc
     */
    int getQueueTimeOut();

    /**
     * gets the time for which normally a valet will be processed.
     * 
     * @return int;
     * @see QueueIfc
     * @see QueueManagerIfc
     */
    int getQueueMaxProcesTime();

    /**
     * Has the valet starts its processing and is in currently in queue. Valid
     * implementers must send indication as soon as the volunteer thread is
     * created and has transfered the execution to the thread.
     * 
     * @return boolean
     * @see QueueIfc
     * @see QueueManagerIfc
     */
    boolean isQueueProcesStarted();

    /**
     * gets the unique no of the Valet.
     * 
     * @return long
     */
    long getUniqueNo();

    /**
     * gets the system name of the target system.
     * 
     * @return String
     */
    String getTargetSystemName();

    /**
     * Sets the target of the valet.
     * 
     * @param targetSystemName
     */
    void setTargetSystemName(String targetSystemName);

    /**
     * Sets the result of the valet.Result is set only if the valet is returned.
     * 
     * @param res
     * @see ValetIfc#getResult()
     * @see ValetIfc#execute(TechnicianIfc)
     */
    void setResult(Serializable res);

    /**
     * gets the result.
     * 
     * @return Serializable
     */
    Serializable getResult();

    /**
     * executes the valets. Normally the result is also set inside the valet. In
     * certain case of Temporay valet like Local Valets , execution of server
     * code is required and not it's storage.In this case result cannot be used
     * systematically.
     * 
     * @param tech The technician to be executed with.
     * @return Serializable
     */
    Serializable execute(TechnicianIfc tech);
}
