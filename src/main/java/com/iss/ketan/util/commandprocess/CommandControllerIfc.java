/*
 * Operations of a task controller: load a named task, run it, and expose its command and
 * processes.
 */
package com.iss.ketan.util.commandprocess;

import java.util.Vector;

public interface CommandControllerIfc {
	public CommandControllerIfc initNewTask(String taskName);
	
	public void runTask();
	
	public CommandIfc getCommandObj();
	
	public Vector getProcesses();
	
	public boolean cancelTask();
	
	public boolean pauseTask();
}
