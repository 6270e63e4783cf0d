package com.iss.ketan.utils;

/**
 * This interface needs to be implemented
 * for Handling periodic Jobs.
 *
 */
public interface DeamonTheadIfc
{
	/**
    * If you are extending daily task from
    * some other class then please call super class
    * init() method.
    */
	public void init();
    public void configureThread();
    /**
     * In DeamonThead each call starts a new thread and replaces th.
     */
    public void startThread();
    public void stop();

    /**
     * Sets the number of miliseconds between two runs of the task.
     * The class implementing this interface must try to perform
     * the task at uniform interval, regardless of time taken
     * to execute the previous event.
     */
     public void setDelay(int Miliseconds);
    
     /**
      * DeamonThead reads this before every wait, so a new delay applies from the next wait.
      */
     public int getDelay();
    

}
