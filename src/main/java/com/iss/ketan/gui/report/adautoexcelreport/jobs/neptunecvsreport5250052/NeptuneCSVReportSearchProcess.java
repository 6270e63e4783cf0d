package com.iss.ketan.gui.report.adautoexcelreport.jobs.neptunecvsreport5250052;

import com.iss.ketan.gui.sets.feeder.CurrentIfc;
import com.iss.ketan.util.IO;
import com.iss.ketan.util.KetanUtilities;
import com.iss.ketan.util.MyCalendar;
import com.iss.ketan.util.SearchCriteria;
import com.iss.ketan.util.SearchCriteriaIfc;
import com.iss.ketan.util.SystemManager;
import com.iss.ketan.util.UtilityManagerIfc;
import com.iss.ketan.util.Utils;
import com.iss.ketan.util.commandprocess.AbstractCommandUI;
import com.iss.ketan.util.commandprocess.AbstractProcess;
import com.iss.ketan.util.commandprocess.CommandIfc;

import java.util.ArrayList;
import java.util.Calendar;

import org.apache.log4j.Logger;

/**
 * This class populates the search criteria (previous month's duration, meter list,
 * interval and parameters) and the sheet name into the command data.
 */
public class NeptuneCSVReportSearchProcess extends AbstractProcess {
	private final static Logger logger = Logger.getLogger(NeptuneCSVReportSearchProcess.class);
	private final UtilityManagerIfc utilityManagr = SystemManager.getInstance().getUtilityManager();
	private final CurrentIfc current = SystemManager.getInstance().getCurrent();

	private String sheetName="Shift1";

	
	@SuppressWarnings("unchecked")
	public boolean processTask() {
		// The 5250052 consumers read this list by index: the search criteria at 0 and the sheet
		// name at 1.
		ArrayList commandData = (ArrayList)this.getComand().getCommandData();
		//SearchConstraints
		SearchCriteriaIfc search = new SearchCriteria();
		
		///setting duration
		Calendar[] duration = this.getDuration();
		// A null duration means either the duration could not be computed or a report has already
		// been run for this end time. Returning false stops the job.
		if(duration== null){
			logger.info("Duration is null so terminating");
			return false;
		}
		search.setStartDate(duration[0]);
		search.setEndDate(duration[1]);
		//setting interval
		int  interval = utilityManagr.readPropertyInt(
				"application"+current.getProductID(),
				"CSVReport",
				"intervalInSecond", 
				15);
		search.setInterval(interval);
		search.setMeterList(this.current.getFeederList());
		String readProperty = 
			utilityManagr.readProperty(
					"application"+current.getProductID(),
					"CSVReport", 
					"parameters", 
					"35,93"
			);
		// The parameter list is read as a comma-separated string and cast to an int array. The
		// default is "35,93".
		search.setParamterList((int[]) Utils.getArray(readProperty, false));
		commandData.add(search);///index 0
		commandData.add(sheetName);//index 1
		
		logger.info(search);
		logger.info("Sheet Name:"+sheetName);
		
		return true;
	}
	
	/**
	 * Returns the report duration, or null if the report was already run for
	 * the same end time; the last run end time is stored in report.sets.
	 * @return duraion for report
	 */
	private Calendar[] getDuration() {
		utilityManagr.readPropertyInt(
				"application"+current.getProductID(),
				"CSVReport", 
				"noofduration",
				-1);
		
		Calendar[] readlDuration = this.readlDuration("duration.");
		if(readlDuration == null) return readlDuration;
		
		MyCalendar.getLongTime(readlDuration[0]);
		long end = MyCalendar.getLongTime(readlDuration[1]);

		// The last run end time is stored as milliseconds in text form. When it is missing, the
		// empty string can never match, so the first run always goes ahead.
		Object oldtime = IO.readAny("5250052lastruntime", "report.sets");
		if(oldtime == null) oldtime = "";
		if(Long.toString(end).equals(oldtime)){
			logger.info(Long.toString(end) +" "+oldtime);
			return null; 
		}else{
			// The end time is recorded here, before any data is extracted. A later step that fails
			// still counts as having run for this end time.
			IO.writeAny("5250052lastruntime", Long.toString(end),"report.sets");
		}
		
		return readlDuration;
	}


	/**
	 * Computes the duration covering the whole previous month.
	 * @return start and end of the previous month, or null on error
	 */
	private Calendar[] readlDuration(String staticPrefix) {
		try{
			Calendar start = Calendar.getInstance();
			Calendar end = Calendar.getInstance();
			
			// Both dates move back one month and then keep only the month. For example, a run on
			// 15 March gives 1 Feb to the last day of Feb.
			start.add(Calendar.MONTH, -1);
			end.add(Calendar.MONTH, -1);
			
			start.set(Calendar.DATE, 1);
			// getActualMaximum is read after the month shift, so it gives that month's length: 28
			// or 29 for Feb, 31 for Jan.
			end.set(Calendar.DATE, end.getActualMaximum(Calendar.DATE));
			KetanUtilities.resetTimeTo0(start);
			KetanUtilities.resetTimeTo0(end);
			// 60*60*24-1 = 86399 seconds. This takes a day start of 00:00:00 to 23:59:59 of the
			// same day.
			end.add(Calendar.SECOND,60*60*24-1);
			
			return new Calendar[] { start, end };
		}catch (Exception e) {
			logger.warn("Error while reading Durations",e);
		}
		return null;
	}
	/**
	 * sets the text to command UI if command is of AbstractCommandUI
	 * @param major
	 * @param dummy
	 */
	private void setProgressText(String major , int dummy){
		CommandIfc comand = this.getComand();
		if(comand instanceof AbstractCommandUI){
			AbstractCommandUI acui = (AbstractCommandUI) comand;
			acui.setMajorText(major);
		}
	}	
	
}
