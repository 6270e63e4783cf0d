/*
 * Builds the search criteria for the CSV report from the "CSVReport" properties of the current
 * product, then appends them to the command's data list. These settings are the period from
 * getDuration, the interval in seconds (default 15), the current feeder list and the parameter ids
 * (default "35,93").
 */
package com.iss.ketan.gui.report.adautoexcelreport.jobs.nheplcvsreport;

import com.iss.ketan.gui.sets.feeder.CurrentIfc;
import com.iss.ketan.util.KetanUtilities;
import com.iss.ketan.util.MyCalendar;
import com.iss.ketan.util.SearchCriteria;
import com.iss.ketan.util.SearchCriteriaIfc;
import com.iss.ketan.util.SystemManager;
import com.iss.ketan.util.UtilityManagerIfc;
import com.iss.ketan.util.Utils;
import com.iss.ketan.util.commandprocess.AbstractProcess;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.StringTokenizer;

public class NHEPLCSVReportSearchProcess extends AbstractProcess  {

	private final UtilityManagerIfc	utilityManagr 			= SystemManager.getInstance().getUtilityManager();
	private final CurrentIfc		current					= SystemManager.getInstance().getCurrent();

	
	public boolean processTask() 
	{
		ArrayList<Object> commandData =(ArrayList<Object>)getComand().getCommandData();
		SearchCriteriaIfc searchCriteria = new SearchCriteria();
		Calendar[] duration = getDuration(); 
		searchCriteria.setStartDate(duration[0]);
		searchCriteria.setEndDate(duration[1]);
		int interval = utilityManagr.readPropertyInt("application"+current.getProductID(),"CSVReport","intervalInSecond",15);
		searchCriteria.setInterval(interval);
		
		System.out.println("NHEPLCSVReportSearchProcess.processTask()>>>>");
		KetanUtilities.printArray(current.getFeederList());
		searchCriteria.setMeterList(current.getFeederList());
		String parameters = utilityManagr.readProperty("application"+current.getProductID(),"CSVReport","parameters","35,93");
		// Utils.getArray turns the comma-separated id string into the int array used as the
		// parameter list.
		searchCriteria.setParamterList((int[])Utils.getArray(parameters,false));
		commandData.add(searchCriteria);
		return true;
	}

	/**
	 * With no "noofduration" property (-1), the single "duration" key is used. Otherwise
	 * "duration.0" up to "duration.n-1" are tried in order, and the first window whose start and
	 * end strictly bracket the reference time wins. If none matches, or the count is 0, both
	 * bounds are the current time.
	 */
	private Calendar[] getDuration()
	{
		int totalDuration = utilityManagr.readPropertyInt("application"+current.getProductID(),"CSVReport","noofduration",-1);
		if(totalDuration ==-1)
			return readlDuration("duration");
		else
		{
			// ten minutes ago, so the period that just ended is still matched
			long time = System.currentTimeMillis()-1000*60*10;
			for(int i=0;i<totalDuration;++i)
			{
				Calendar[] myCalendar = readlDuration("duration"+"."+i);
				long startTime = com.iss.ketan.util.MyCalendar.getLongTime(myCalendar[0]);
				long endTime = com.iss.ketan.util.MyCalendar.getLongTime(myCalendar[1]);
				if(time >startTime && time < endTime )
				{
					return myCalendar;
				}
			}
		}
		return new Calendar[]{Calendar.getInstance(),Calendar.getInstance()};
	}
	/**
	 * For "CurrentDay,ed09:00,24hr" the first token is skipped, "ed09:00" loses two characters to
	 * give "09:00", and "24hr" keeps two characters to give 24. The end is 09:00 and the start is
	 * 24 hours earlier. A one-digit hour such as "6hr" yields "6h", which fails to parse; that
	 * failure, or a missing token, returns the current time for both bounds.
	 */
	private Calendar[] readlDuration(String key)
	{
		String endTime = null;
		try{
			
			String duration =  utilityManagr.readProperty("application"+
				current.getProductID(),"CSVReport",key,"CurrentDay,ed09:00,24hr");
			StringTokenizer stringTokenizer = new StringTokenizer(duration,",");
			stringTokenizer.nextToken();
			endTime = stringTokenizer.nextToken().substring(2);
			String hr  = stringTokenizer.nextToken().substring(0,2);
			Calendar endDate = KetanUtilities.convertStringToTime(endTime);
			Calendar startDate = (Calendar)endDate.clone();
			startDate.add(Calendar.HOUR,-Integer.parseInt(hr));
			return new Calendar[]{startDate,endDate};
		}catch (Exception e) {
			e.printStackTrace();
		}
		return new Calendar[]{Calendar.getInstance(),Calendar.getInstance()};
	}
}
