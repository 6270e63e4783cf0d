package com.iss.kam.ui.freereport;

import com.iss.ketan.gui.ShiftHolder;
import com.iss.ketan.util.KetanUtilities;
import com.iss.ketan.util.MyCalendar;

import java.util.Calendar;
import java.util.Date;
import java.util.Hashtable;
import java.util.StringTokenizer;

/**
 * This class will be sepecially called to evaluate the Report Timing
 * sessions
 */
public class ReportTimings {
	/**
	 * Returns {start, end} and changes the passed endtime in place. ReportTypeEnd 1 takes the end
	 * from the stored "EndTime" milliseconds. ReportTypeStart 0 picks a named period, 1 uses
	 * absolute milliseconds, and anything else subtracts "years-months-days-hours-minutes" from
	 * the end, e.g. "0-1-2-3-30". A bad or missing value is skipped, leaving the time as adjusted
	 * so far.
	 */
	public static Calendar[] getTimings(Calendar endtime, Hashtable data) {
		String value = (String) data.get("ReportTypeEnd");
		try {
			if (Integer.parseInt(value) == 1) {
				//Now Set The Time Stored In Settings file to End Time
				endtime.setTime(new java.util.Date(Long.parseLong((String) data.get("EndTime"))));
			}
		} catch (Exception e) {
			e.printStackTrace();
			e = null;
			//do nothing
		}
		// The clone keeps later start adjustments from moving the end.
		Calendar starttime = (Calendar) endtime.clone();

		//have to edit start time now
		try {
			int startType = Integer.parseInt((String) data.get("ReportTypeStart"));
			if (startType == 0) {
				value = (String) data.get("StartTime");
				if (value.equals("Last Shift Start Time")) {
					//shift is fixed so will not change
					long startlong = 0;

					int daySec = MyCalendar.getSecondsForDay();
					com.iss.ketan.gui.ShiftHolder sh = getShift((Calendar) starttime.clone(), daySec);

					int stime = sh.getStartTime();
					int etime = sh.getEndTime();

					// A shift ending before it starts crosses midnight, so before its end it began
					// the previous day. Shift 79200-21600 at 10800 gives a start of yesterday plus
					// 79200 s and an end of today plus 21600 s.
					if (etime < stime && daySec < etime) {
						//subtract by one day
						starttime.add(Calendar.DATE, -1);
					}
					KetanUtilities.resetTimeTo0(starttime);
					KetanUtilities.resetTimeTo0(endtime);

					starttime.add(Calendar.SECOND, stime);
					endtime.add(Calendar.SECOND, etime);

				} else if (value.equals("A Day")) {
					starttime.add(Calendar.DATE, -1);
				} else if (value.equals("A Week")) {
					starttime.add(Calendar.DATE, -7);
				} else if (value.equals("A Month")) {
					starttime.add(Calendar.MONTH, -1);
				} else if (value.equals("A Quarter")) {
					starttime.add(Calendar.MONTH, -3);
				} else if (value.equals("A Year")) {
					starttime.add(Calendar.YEAR, -1);
				}
			} else if (startType == 1) {
				//Absolute Time So getting only the start Time
				//Get The Start Time from the Hashtable.
				try {
					long dt = Long.parseLong(data.get("StartTime").toString());
					starttime = MyCalendar.setLongTime(dt);
				} catch (Exception ex) {
					ex = null;
					// do nothing
				}
			} else {
				String timingdata = (String) data.get("StartTime");
				StringTokenizer tokens = new StringTokenizer(timingdata, "-");
				starttime.add(Calendar.YEAR, -Integer.parseInt(tokens.nextToken()));
				starttime.add(Calendar.MONTH, -Integer.parseInt(tokens.nextToken()));
				starttime.add(Calendar.DATE, -Integer.parseInt(tokens.nextToken()));
				starttime.add(Calendar.HOUR_OF_DAY, -Integer.parseInt(tokens.nextToken()));
				starttime.add(Calendar.MINUTE, -Integer.parseInt(tokens.nextToken()));
			}

		} catch (Exception e) {
			e = null;
			//do nothing
		}
		return new Calendar[] { starttime, endtime };
	}

	/**
	 * Falls back to the current shift when it is not in the settings, when it ends exactly at
	 * seconds, or when it is first in the array; otherwise returns the shift before it.
	 */
	private static com.iss.ketan.gui.ShiftHolder getShift(Calendar cal, int seconds) {
		com.iss.ketan.gui.ShiftHolder[] shifts = com.iss.ketan.gui.ShiftHolder.loadShiftSettings();
		com.iss.ketan.gui.ShiftHolder currentsh = com.iss.ketan.gui.ShiftHolder.getCurrentShift();

		int index = KetanUtilities.search(shifts, currentsh);
		if (index < 0)
			return currentsh;
		int len = shifts.length;
		if (len == 1) //our work here is over!!
		{
			int stime = currentsh.getStartTime();
			int etime = currentsh.getEndTime();

			if (etime < stime && seconds < etime) {
				//subtract by one day
				cal.add(Calendar.DATE, -1);
			}
			return currentsh; //return curent shift
		}
		//now
		//1. if it is the last shift then return current
		//2. if it is not last shift, then it means that the call
		//   is from the dispatcher and the previous shift will
		//   do.
		if (currentsh.getEndTime() == seconds)
			return currentsh;
		// Index 0 throws here and is caught, returning the current shift.
		try {
			return shifts[index - 1];
		} catch (Exception ey) {
			ey = null;
			return currentsh;
		}
	}
}
