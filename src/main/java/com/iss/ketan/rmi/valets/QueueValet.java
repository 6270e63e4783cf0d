package com.iss.ketan.rmi.valets;

import com.iss.ketan.rmi.QueueManagerIfc;

/**
 * An object to hold queuemanager.
 * 
 * 
 */
public abstract class QueueValet {

    private static final long serialVersionUID = 1L;

    /**
     * Per setQueueManager, null means the valet has to go back to the client for queueing.
     */
    private QueueManagerIfc queueManager;

    /**
     * Gets the queueManager. Not applicable for implementations
     * where the queueing is required on the client.
     * 
     * @return QueueManagerIfc
     */
    public QueueManagerIfc getQueueManager() {
        return queueManager;
    }

    /**
     * Sets the queue used..The queue must send null in case it has to traverse
     * to the client.
     * 
     * @param queueManager The queueManager.
     */
    public void setQueueManager(QueueManagerIfc queueManager) {
        // Stored as given, including null.
        this.queueManager = queueManager;
    }
}
