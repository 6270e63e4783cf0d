package com.iss.ketan.gui.schedular;

import java.io.Serializable;

/**
 * This is the connecting interface between Schedular class and AbstractTimer class.
 * It provides way to configure the timer interface to the scheduler and invoke the necessary actions
 */
public interface TimerInterface extends Serializable {
	/**
	 * ScheduleInvoker calls init after loading a timer and stop before reloading.
	 */
	public void init();
	public void stop();
	public int getNextDelay();
	public void reset();
	public Object getID();
	public void setReportInterface(ReportInterface ri);
	public ReportInterface getReportInterface();
}
