package com.iss.ketan.gui.event;

/**
 * Describes a class that serves as a listener for errors that might propogate
 * over the threads.
 **/
public interface ErrorListener {
    /**
     * Invoked to notify about an error.
     * 
     * @param errorSource A descriptive text about the source of the error.
     * @param errorCode An integer value identifying the error.
     */
    void errorOccured(String errorSource, int errorCode);
}
