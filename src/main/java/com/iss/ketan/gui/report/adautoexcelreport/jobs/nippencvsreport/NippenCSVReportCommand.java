/*
 * Command that logs a debug line when created and starts with an empty list as the data its
 * processes share.
 */
package com.iss.ketan.gui.report.adautoexcelreport.jobs.nippencvsreport;

import com.iss.ketan.util.commandprocess.AbstractCommandUI;

import java.util.ArrayList;

import org.apache.log4j.Logger;

public class NippenCSVReportCommand extends AbstractCommandUI{

	private static final Logger logger = Logger.getLogger(NippenCSVReportCommand.class);
	public NippenCSVReportCommand()
	{
		logger.debug("Command Started");
		setCommandData(new ArrayList<Object>());
	}
}
