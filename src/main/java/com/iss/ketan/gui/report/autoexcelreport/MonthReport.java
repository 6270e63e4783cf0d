/*
 * Scheduler job for the hourly Excel report. It adds five seconds to the trigger time, so a run at
 * 13:59:58 becomes 14:00:03 and reports on 13:00 to 14:00.
 */
package com.iss.ketan.gui.report.autoexcelreport;

import com.iss.ketan.util.KamSchedularHelper;
import com.iss.ketan.util.MyCalendar;

import java.util.Hashtable;

public class MonthReport extends KamSchedularHelper {

	public Object doJob(Hashtable appSettings, final long current_time) {

		long now = 5000 + current_time;
		new HourlyReportGenerator(MyCalendar.setLongTime(now));
		return "E";
	}

}//end class
