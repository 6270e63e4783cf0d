/*
 * Creates a command whose command data starts as a new, empty DataContainer.
 */
package com.iss.ketan.util.basicdatap.datacommandprocess;

import com.iss.ketan.util.commandprocess.DefaultCommand;

public class DataCommand extends DefaultCommand {
	
	public DataCommand() {
		setCommandData(new DataContainer());
	}

}
