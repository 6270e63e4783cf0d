/*
 * Scheduler job that builds an HourlyReportGenerator for the run time moved 5000 ms (five seconds)
 * forward, then returns "E".
 */
package com.iss.ketan.gui.report.adautoexcelreport;

import com.iss.ketan.gui.report.autoexcelreport.HourlyReportGenerator;
import com.iss.ketan.util.KamSchedularHelper;
import com.iss.ketan.util.MyCalendar;

import java.util.Hashtable;

public class MonthReport extends KamSchedularHelper
{
	/**
	 *  Generates the hourly report for the scheduled time.
	 */
	public Object doJob(Hashtable appSettings,long current_time)
	{
	 current_time+=5000;
	 new HourlyReportGenerator(MyCalendar.setLongTime(current_time));
		
		return "E";
	}

}
