package com.iss.ketan.util;

public interface ThreadIfc {

    /*
     * returns sleep time for this thread
     */
    public long getSleepInterval();

    /*
     * Sets the sleep time for this thread.
     */
    public void setSleepInterval(long sleepInterval);

    /*
     * the actual task that this thread has to do
     */
    public void runTask();

    /*
     * if this returns true then thread will repeat after sleep interval is over
     */
    public boolean shouldRepeatTask();

    /*
     * called before the actual task is run
     */
    public boolean configureTask();

    /**
     * Stops the thread
     */
    public void stop();

    /**
     * Checked after each wait; when true, the task is skipped and the thread ends.
     */
    public boolean isStopped();
    
    /**
     * Used in the log entry written when the thread is added.
     */
    public String getName();
}
