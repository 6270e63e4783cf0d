package com.iss.ketan.gui.report.adautoexcelreport.jobs.neptunecvsreport5250057;

import com.iss.ketan.util.commandprocess.AbstractCommandUI;

import java.util.ArrayList;

import org.apache.log4j.Logger;

/**
 * Initializes the command to be used by 
 * searchProcess
 * dataPorcess
 * exporterProcess
 */
public class NeptuneCSVReportCommand extends AbstractCommandUI {
	private final static Logger logger = Logger.getLogger(NeptuneCSVReportCommand.class);

	/*
	 * Creates a new <code>ArrayList</code>  command data.
	 * 
	 */
	@SuppressWarnings("unchecked")
	public NeptuneCSVReportCommand(){
		logger.debug("Command Started");
		// The search, data and exporter processes share this list by index: the day boundaries at
		// 0 and the table at 1.
		this.setCommandData(new ArrayList());		
	}
}
