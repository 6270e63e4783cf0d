package com.iss.ketan.util;

import org.apache.log4j.Logger;

/**
 * Sample ThreadIfc task that only waits and logs.
 */
public class MyThread implements ThreadIfc {
	/**
	 * Long.MAX_VALUE until setSleepInterval is called.
	 */
	private long sleepInterval=Long.MAX_VALUE;
	boolean isStopped=false;
	private String name="NoNameSet";

	/**
	 * Constructor for MyThread.
	 */
	public MyThread() {
		super();
	}
	
	

	/**
	 * @param name
	 */
	public MyThread(String name) {
		super();
		setName(name);
	}



	/**
	 * * @see com.iss.ketan.util.ThreadIfc#configureTask()
	 */
	public boolean configureTask() {
		return false;
	}

	/**
	 * * @see com.iss.ketan.util.ThreadIfc#getSleepInterval()
	 */
	public long getSleepInterval() {
		return sleepInterval;
	}
	private final static Logger logger = Logger.getLogger(MyThread.class);
	/**
	 * * @see com.iss.ketan.util.ThreadIfc#runTask()
	 */
	public synchronized void runTask() {
		logger.info("Task Started"+getName());		
		boolean b=true;
		int co=0;
	// co rises before the check, so there are 11 one-second waits, logged 1 to 11.
	while(b){
		co++;
		if(co>10)b=false;
		try{
			// wait releases this monitor each second. Interrupts and other exceptions are
			// swallowed and the loop goes on.
			this.wait(1000);
			logger.info(getName()+" "+co);
			}
			catch(Exception e){	}
		
		}
		logger.info("Task finished"+getName());
	}

	public static void main(String[] args) {
		new MyThread().runTask();

	}

	/**
	 * Sets the sleepInterval.
	 * @param sleepInterval The sleepInterval to set
	 */
	public void setSleepInterval(long sleepInterval) {
		this.sleepInterval = sleepInterval;

	}
	/**
	 * * @see com.iss.ketan.util.ThreadIfc#shouldRepeatTask()
	 */
	public boolean shouldRepeatTask() {
		return true;
	}

	/**
	 * * @see com.iss.ketan.util.ThreadIfc#isStopped()
	 */
	public boolean isStopped() {
		return this.isStopped;
	}
	/**
	 * * @see com.iss.ketan.util.ThreadIfc#stop()
	 */
	public void stop() {
		this.isStopped=true;
	}
	/**
	 * Returns the name.
	 * @return String
	 */
	public String getName() {
		return name;
	}

	/**
	 * Sets the name.
	 * @param name The name to set
	 */
	public void setName(String name) {
		this.name = name;
	}

}
