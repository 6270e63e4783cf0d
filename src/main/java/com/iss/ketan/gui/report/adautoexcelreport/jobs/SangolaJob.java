/*
 * Builds a three-sheet scheduled report (shift, day and month kWh import totals) for every feeder
 * in SuperCurrentBean. getDuration must run before getFileName, because it stores baseDate, which
 * getFileName clones. getDuration also lets getDates set the four heading fields and, for sheet 0,
 * shiftName. getFileOutput later writes those headings into row 0 and getSheetName reads
 * shiftName. getFrequency schedules one daily task at each shift's end. getFormatter needs current
 * to have been set through getCurrent first.
 */
package com.iss.ketan.gui.report.adautoexcelreport.jobs;

import com.iss.common.SuperCurrentBean;
import com.iss.kam.util.scheduler.Task;
import com.iss.kam.util.scheduler.task.DayTask;
import com.iss.ketan.gui.ShiftHolder;
import com.iss.ketan.gui.report.adautoexcelreport.CustReport;
import com.iss.ketan.gui.report.adautoexcelreport.LoadFormatter;
import com.iss.ketan.util.CurrentUtilStable;
import com.iss.ketan.util.KetanUtilities;
import com.iss.ketan.util.MutableSwap2PlainConvertor;
import com.iss.ketan.util.Swap2PlainConvertor;
import com.iss.ketan.util.basicdatap.format.Formatter;

import java.io.File;
import java.util.Calendar;
import java.util.Vector;

/**
 * Generates Reports for Sangola,
 * 
 */
public class SangolaJob implements CustReport {

	CurrentUtilStable current;

	/**
	 * Returned as the name of sheet 0, and of any index other than 1 or 2, until getDates has run
	 * for sheet 0.
	 */
	private String shiftName = "error";

	private Calendar baseDate;

	private String heading1, heading2, heading3, heading4;

	NHEPL5230014 helper;

	public Calendar[] getDuration(Calendar baseDate, int sheetIndex) {
		this.baseDate = baseDate;
		return getDates(baseDate, sheetIndex, true);
	}

	public String getSheetName(int sheetIndex) {
		if (sheetIndex == 1)
			return "day";
		else if (sheetIndex == 2)
			return "month";
		return shiftName;
	}

	public int getTotalNoSheets() {
		return 3;
	}

	public File getFileName() {
		// Passing false keeps the headings written by getDuration. The file is named after the
		// start date of the 06:00-to-06:00 day.
		Calendar[] c = getDates(baseDate, 1, false);
		String str = KetanUtilities.getDateStr(c[0]);
		new File("reports").mkdirs();
		str = "reports\\" + str + ".xls";
		File fileName = new File(str);
		if (!fileName.exists()) {
			// A new report file starts as a copy of the template, so the workbook keeps its
			// layout. An existing file is reused.
			KetanUtilities.copyFile(new File("reports\\sangolareports.xls"), fileName);
		}
		return fileName;
	}

	public int[] getFeeders(int sheetIndex) {
		return SuperCurrentBean.feederlist;
	}

	public int[] getItems(int sheetIndex) {
		return new int[] { 35 };// kwh imp tot
	}

	public String[] getFeedersNames(int sheetIndex) {
		return SuperCurrentBean.feedernames;
	}

	public String[] getItemsNames(int sheetIndex) {
		return new String[] { "Tot kWh-Imp" };// kwh imp tot
	}

	public Task[] getFrequency() {
		Task[] tasks = null;
		try {
			ShiftHolder[] sh = ShiftHolder.loadShiftSettings();
			int len = sh.length;
			tasks = new Task[len];
			// task names are to be given as shift0, shift1, shift2 .. for each shift
			for (int i = 0; i < len; i++) {
				String taskName = "shift" + i;
				// The end time is in seconds; multiplying by 1000 gives the milliseconds DayTask
				// takes.
				long time = sh[i].getEndTime() * 1000;
				DayTask dt = new DayTask(time, taskName);
				tasks[i] = dt;
			}
		} catch (Exception e) {
			e.printStackTrace();
			// If shift settings fail to load, this returns null, or an array whose slots after the
			// failing shift stay null.
			return tasks;
		}
		return tasks;
	}

	public Swap2PlainConvertor[] getFileOutput(MutableSwap2PlainConvertor[] mspc,
			int sheetIndex) {
		// Row 0 becomes "From:", start date, start time, "To:", end date, end time, taken from the
		// headings set by getDates.
		mspc[0].setDataAt("From:", 0, 0);
		mspc[0].setDataAt(heading1, 0, 1);
		mspc[0].setDataAt(heading2, 0, 2);
		mspc[0].setDataAt("To:", 0, 3);
		mspc[0].setDataAt(heading3, 0, 4);
		mspc[0].setDataAt(heading4, 0, 5);
		mspc[0].deleteRows(4, 8);
		// Row 4 is folded into row 3, but row 3's column-1 value is kept in column 1.
		Vector v = mspc[0].getRow(4);
		Object data = mspc[0].getDataAt(3, 1);
		v.setElementAt(data, 1);
		int len = v.size();
		for (int i = 0; i < len; i++) {
			try {
				String str = v.elementAt(i).toString();
				double d = Double.parseDouble(str);
				// A cell holding Double.MAX_VALUE is shown as "0". Non-numeric cells throw in
				// parseDouble and are left as they are.
				if (d == Double.MAX_VALUE) {
					v.setElementAt("0", i);
				}
			} catch (Exception e) {
				continue;
			}
		}
		mspc[0].replaceRow(v, 3);
		// Removes the row after the merged row 3.
		mspc[0].deleteRows(4, 5);
		mspc[0].printDataToConsole();
		return mspc;
	}

	public int getReportType() {
		return 1;
	}

	public Formatter getFormatter() {
		// current.fdrlen throws a NullPointerException if getCurrent has not been called.
		return new LoadFormatter(current.fdrlen, 1);
	}

	/**
	 * Always returns null
	 */
	public Object getAnything(Object obj) {
		return null;
	}

	public void getCurrent(CurrentUtilStable current) {
		this.current = current;
	}

	public Calendar[] getDates(Calendar baseDate, int sheetIndex, boolean shouldAlterDate) {
		Calendar c = (Calendar) baseDate.clone();
		Calendar d = (Calendar) baseDate.clone();
		Calendar[] ansC = null;
		if (sheetIndex == 0) {
			// Day ki Shift
			ShiftHolder.getShift(c);
			shiftName = "Shift " + (ShiftHolder.getShiftNo(c) + 1);
			int shiftNo = ShiftHolder.getShiftNo(c);
			// An hour of 5 moves the start back one day, so a 05:xx base date falls in the period
			// that ends at 06:00 that morning.
			if (c.get(Calendar.HOUR_OF_DAY) == 5) {
				// in case 5 AM use todays 6 to 6 date which ranges from yesterday 6 to
				// today 6
				c.add(Calendar.DATE, -1);
			}

			if (shiftNo == 0) {
				c.set(Calendar.HOUR_OF_DAY, 6);
				c.set(Calendar.MINUTE, 0);
				c.set(Calendar.SECOND, 0);

				d.set(Calendar.HOUR_OF_DAY, 14);
				d.set(Calendar.MINUTE, 0);
				d.set(Calendar.SECOND, 0);
			}
			if(shiftNo==1){
				c.set(Calendar.HOUR_OF_DAY, 14);
				c.set(Calendar.MINUTE, 0);
				c.set(Calendar.SECOND, 0);

				d.set(Calendar.HOUR_OF_DAY, 22);
				d.set(Calendar.MINUTE, 0);
				d.set(Calendar.SECOND, 0);
			}
			
			if(shiftNo==2){
				// Shift 2 runs 22:00 to 06:00 across midnight. Base 10th 02:30 gives 9th 22:00 to
				// 10th 06:00. Base 10th 23:00 gives 10th 22:00 to 11th 06:00.
				if (d.get(Calendar.HOUR_OF_DAY) < 12) {
					c = (Calendar) d.clone();
					c.add(Calendar.DATE, -1);
				} else {
					d.add(Calendar.DATE, 1);
				}
				c.set(Calendar.HOUR_OF_DAY, 22);
				c.set(Calendar.MINUTE, 0);
				c.set(Calendar.SECOND, 0);

				d.set(Calendar.HOUR_OF_DAY, 6);
				d.set(Calendar.MINUTE, 0);
				d.set(Calendar.SECOND, 0);
				
			}

			ansC = new Calendar[] { c, d };

		} else if (sheetIndex == 1) {
			// Base 10th 14:00 gives 10th 06:00 to 11th 06:00. Base 10th 05:30 gives 9th 06:00 to
			// 10th 06:00.
			if (c.get(Calendar.HOUR_OF_DAY) == 5) {
				// in case 5 AM use todays 6 to 6 date which ranges from yesterday 6 to
				// today 6
				c.add(Calendar.DATE, -1);
			} else {
				d.add(Calendar.DATE, 1);
			}
			c.set(Calendar.HOUR_OF_DAY, 6);
			c.set(Calendar.MINUTE, 0);
			c.set(Calendar.SECOND, 0);

			d.set(Calendar.HOUR_OF_DAY, 6);
			d.set(Calendar.MINUTE, 0);
			d.set(Calendar.SECOND, 0);
			ansC = new Calendar[] { c, d };
		} else {
			// Month sheet: the 1st of the base month at 06:00 to the 1st of the next month at
			// 06:00. Calendar rolls December over into January.
			d = (Calendar) c.clone();
			c.set(Calendar.DATE, 1);
			c.set(Calendar.HOUR_OF_DAY, 6);
			c.set(Calendar.MINUTE, 0);
			c.set(Calendar.SECOND, 0);

			d.set(Calendar.DATE, 1);
			d.add(Calendar.MONTH, 1);
			d.set(Calendar.HOUR_OF_DAY, 6);
			d.set(Calendar.MINUTE, 0);
			d.set(Calendar.SECOND, 0);
			ansC = new Calendar[] { c, d };
		}
		if (shouldAlterDate) {
			this.heading1 = KetanUtilities.getDateStr(ansC[0]);
			this.heading2 = KetanUtilities.getTimeStr(ansC[0]);
			this.heading3 = KetanUtilities.getDateStr(ansC[1]);
			this.heading4 = KetanUtilities.getTimeStr(ansC[1]);
		}
		{
			int len = ansC.length;
			for (int i = 0; i < len; i++)
				System.out.println("i " + KetanUtilities.getDateTimeStr(ansC[i]));
		}
		return ansC;
	}
}
