/*
 * Creates the command with an empty list as its data; the Neptune processes read search criteria
 * from index 0 and append their results.
 */
package com.iss.ketan.gui.report.adautoexcelreport.jobs.neptunecvsreport5250052;

import com.iss.ketan.util.commandprocess.AbstractCommandUI;

import java.util.ArrayList;

import org.apache.log4j.Logger;

public class NeptuneCSVReportCommand extends AbstractCommandUI {


	private static final Logger logger = Logger.getLogger(NeptuneCSVReportCommand.class);
	public NeptuneCSVReportCommand () {
		logger.debug("Command Started");
		setCommandData(new ArrayList());
	}
}
