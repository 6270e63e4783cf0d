package com.iss.ketan.util.commandprocess;

/**
 * The command is the object every process of a task shares; its data carries input and results
 * between them.
 */
public interface CommandIfc {
	 
	/**
	 ** This method should be used to get result of the Command
	 */
	public Object getCommandData();
	/**
	 ** This method should be used to set input for the Command.
	 */
	public void setCommandData(Object object);
	/**
	 ** Input For Command.
	 */
	
	public void configureTask(Object obj);
}
