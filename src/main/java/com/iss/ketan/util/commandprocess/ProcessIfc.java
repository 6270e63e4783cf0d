/*
 * One step of a task, given the command before processTask runs.
 */
package com.iss.ketan.util.commandprocess;

public interface ProcessIfc
{

	public void setCommandObj(CommandIfc command);
	
	public boolean processTask();
	
	public boolean cancelTask();
}
