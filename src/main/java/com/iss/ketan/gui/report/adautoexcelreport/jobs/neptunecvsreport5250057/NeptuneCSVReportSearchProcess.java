package com.iss.ketan.gui.report.adautoexcelreport.jobs.neptunecvsreport5250057;

import com.iss.ketan.gui.sets.feeder.CurrentIfc;
import com.iss.ketan.util.KetanUtilities;
import com.iss.ketan.util.MyCalendar;
import com.iss.ketan.util.SystemManager;
import com.iss.ketan.util.UtilityManagerIfc;
import com.iss.ketan.util.commandprocess.AbstractCommandUI;
import com.iss.ketan.util.commandprocess.AbstractProcess;
import com.iss.ketan.util.commandprocess.CommandIfc;

import java.util.ArrayList;
import java.util.Calendar;

import org.apache.log4j.Logger;

/**
 * This class populates the day boundaries of the current month into the command data.
 */
public class NeptuneCSVReportSearchProcess extends AbstractProcess {
	private final static Logger logger = Logger.getLogger(NeptuneCSVReportSearchProcess.class);
	private final UtilityManagerIfc utilityManagr = SystemManager.getInstance().getUtilityManager();
	private final CurrentIfc current = SystemManager.getInstance().getCurrent();

	private String sheetName="Shift1";

	
	@SuppressWarnings("unchecked")
	public boolean processTask() {
		this.setProgressText("Started determining search criterias",0);
		ArrayList commandData = (ArrayList)this.getComand().getCommandData();
		long[] dates = this.getDuration();
		if(dates == null){
			logger.info("Duration is null so terminating");
			return false;
		}
		// The day boundaries go in at index 0, where the data and exporter processes read them.
		commandData.add(dates);
		return true;
	}
	
	/**
	 * Returns the durations that is the logincal days in a month [start-end) (end not included)
	 * @return duraion for report
	 */
	private long[] getDuration() {
		MyCalendar mc = new MyCalendar();
		// The month length is read before the date changes, which stays within the same month.
		int id = mc.getActualMaximum(Calendar.DATE);
		// One entry per day plus the first day of the next month. A 30-day month gives 31 values,
		// each at midnight.
		long[] ans= new long[id+1];

		// The time is reset before moving to day 1, so every boundary starts at the same time of
		// day.
		KetanUtilities.resetTimeTo0(mc);
		mc.set(Calendar.DATE, 1);
		ans[0] = mc.getTimeInMillis();
		for(int i = 0 ; i < id ; i++){
			mc.add(Calendar.DATE, 1);
			ans[i+1] = mc.getTimeInMillis();
		}
		return ans;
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
