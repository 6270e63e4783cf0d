package com.iss.ketan.util;

/**
 * Stopping a task only removes it from the pool after it calls stop on the task.
 */
public interface ThreadManagerIfc {

    /*
     * starts the given thread and returns it
     */
    public ThreadIfc addToPool(ThreadIfc thread);

    public void stopAll();

    /*
     * calls stop on this thread
     */
    public void stop(ThreadIfc thread);
}
