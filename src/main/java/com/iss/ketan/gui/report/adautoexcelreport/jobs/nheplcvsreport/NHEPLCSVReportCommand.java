/*
 * Defines a command whose shared data starts as an empty list, which the report steps then read
 * and fill.
 */
package com.iss.ketan.gui.report.adautoexcelreport.jobs.nheplcvsreport;

import com.iss.ketan.util.commandprocess.AbstractCommand;

import java.util.ArrayList;

public class NHEPLCSVReportCommand extends AbstractCommand {
	
	public NHEPLCSVReportCommand ()
	{
		setCommandData(new ArrayList());
	}

}
