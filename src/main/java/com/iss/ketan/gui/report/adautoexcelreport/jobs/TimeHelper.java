package com.iss.ketan.gui.report.adautoexcelreport.jobs;

import com.iss.kam.util.scheduler.Task;
import com.iss.kam.util.scheduler.task.DayTask;
import com.iss.ketan.gui.ShiftHolder;
import com.iss.ketan.gui.report.adautoexcelreport.CustReport;
import com.iss.ketan.util.CurrentUtilStable;
import com.iss.ketan.util.KetanUtilities;
import com.iss.ketan.util.MutableSwap2PlainConvertor;
import com.iss.ketan.util.Swap2PlainConvertor;
import com.iss.ketan.util.basicdatap.format.Formatter;

import java.io.File;
import java.util.Calendar;
import java.util.Date;

/**
 * Adds date-range and scheduler-task helpers to S2PCUtils and implements getExcelCell, the type
 * mapping used by updateContainsWithExcelCells.
 */
public abstract class TimeHelper extends S2PCUtils implements CustReport {

	/**
	 * Set through getCurrent; transient so it is left out if the object is serialized.
	 */
	transient CurrentUtilStable current;

	public static Calendar[] getShiftDates(Calendar baseDate) {
		Calendar c = (Calendar) baseDate.clone();
		ShiftHolder sh = ShiftHolder.getShift(c);
		return sh.getCal(baseDate);
	}

	public static Calendar[] getShiftDayDates(Calendar baseDate) {
		Calendar c = (Calendar) baseDate.clone();
		return ShiftHolder.getFirstLastCal(c);
	}

	public static Calendar[] getDayDates(Calendar baseDate) {
		Calendar c = (Calendar) baseDate.clone();
		Calendar d = (Calendar) baseDate.clone();
		c = KetanUtilities.resetTimeTo0(c);
		d = KetanUtilities.resetTimeTo0(d);
		// 86399 seconds after the reset start, e.g. 00:00:00 to 23:59:59 of the same day.
		d.add(Calendar.SECOND, (24 * 60 * 60) - 1);
		return new Calendar[] { c, d };
	}

	public Task[] getShiftTaks() {
		Task[] tasks = null;
		try {
			ShiftHolder[] sh = ShiftHolder.loadShiftSettings();
			int len = sh.length;
			tasks = new Task[len];
			// task names are given as <class>shift0, <class>shift1 .. for each shift
			for (int i = 0; i < len; i++) {
				// The class name keeps these names distinct from another job's and from SangolaJob's
				// "shift0", "shift1".
				String taskName = getClass().getName() + "shift" + i;
				long time = sh[i].getEndTime() * 1000;// mcnvrt time sec to millisec
				System.out.println("time " + time);
				DayTask dt = new DayTask(time, taskName);
				tasks[i] = dt;
			}
		} catch (Exception e) {
			e.printStackTrace();
			return tasks;
		}
		return tasks;
	}

	/**
	 * Creates tasks over a day, one at every duration seconds
	 * 
	 * @param duration
	 * @return
	 */
	public Task[] getDayDurationTaks(int duration) {
		Task[] tasks = null;
		int temp = duration;// duration is in secs but in task, we have to
							// convert it to millisec
		try {
			// Integer division: 3600 gives 24 tasks at 3600 s to 86400 s, and 7000 gives 12 tasks
			// ending at 84000 s. Anything above 86400 gives none. A zero or negative duration
			// throws inside the try, and null is returned.
			int len = (24 * 60 * 60) / duration;// bcos we want them at various intervals
			tasks = new Task[len];
			for (int i = 0; i < len; i++) {
				// Each name carries the job's class and its offset in seconds, e.g.
				// "<class>DayDuration3600".
				String taskName = getClass().getName() + "DayDuration" + temp;
				DayTask dt = new DayTask(temp * 1000, taskName);
				temp = temp + duration;
				tasks[i] = dt;
			}
		} catch (Exception e) {
			e.printStackTrace();
			return tasks;
		}
		return tasks;
	}

	public Task[] getDayTaks() {
		Task[] tasks = new Task[1];
		try {
			String taskName = getClass().getName() + "Day";
			long time = 15 * 1000L;
			// A single task at 15000 ms, the same millisecond scale used for shift end times.
			DayTask dt = new DayTask(15 * 1000L, taskName);
			tasks[0] = dt;
		} catch (Exception e) {
			e.printStackTrace();
			return tasks;
		}
		return tasks;
	}

	public void getCurrent(CurrentUtilStable current) {
		this.current = current;
	}

	public static ShiftHolder getCurrentShift(Calendar baseDate) {
		return ShiftHolder.getShift(baseDate);
	}

	public static String getCurrentShiftName(Calendar baseDate) {
		return getCurrentShift(baseDate).getName();
	}

	public static int getCurrentShiftNo(Calendar baseDate) {
		return ShiftHolder.getShiftNo(baseDate);
	}

	/**
	 * Shorthand for automatic type detection and the default format, both -1.
	 */
	public MyExcelCell getExcelCell(Object data, int row, int col) {
		return getExcelCell(data, -1, row, col, -1);
	}

	public MyExcelCell getExcelCell(Object data, int cellType, int row, int col) {
		return getExcelCell(data, cellType, row, col, -1);
	}

	public MyExcelCell getExcelCell(Object data, int cellType, int row, int col,
			int cfRef) {
		// Null data gives an empty cell at the position, whatever cellType is.
		if (data == null)
			return new MyExcelCell(row, col, cfRef);
		// in case of -1(autoCellType detection) to be done then I must find out cell
		// type.
		if (cellType == -1) {
			// numeric strings are numbers, other strings are strings
			if (data instanceof String) {
				try {
					Double.parseDouble((String) data);
					cellType = 0;
				} catch (Exception e) {
					cellType = 1;
				}
			} else if (data instanceof Calendar) {
				cellType = 2;
			} else if (data instanceof Double) {
				cellType = 0;
			}
		}

		// Auto detection leaves other types, such as Integer or Date, at -1, so they fall to the
		// last branch as text. Types 1 and 3 cast to String, so an explicit type with non-String
		// data throws ClassCastException.
		if (cellType == 1) {// [string]
			return new MyExcelCell((String) data, row, col, cfRef);
		} else if (cellType == 0) {// [double]
			double no = 0.0;
			// Any Number is accepted here; strings that fail to parse become 0.0.
			if(data instanceof Number){
				no = ((Number)data).doubleValue();
			}
			else {
				try {
					no = Double.parseDouble((String) data);
				} catch (Exception ey) {
					// ok parsing failed, hence use default empty as double value
					no = 0.0;
				}
			}
			// Double.MAX_VALUE is written as 0.
			if (no == Double.MAX_VALUE) {
				no = 0;
			}

			return new MyExcelCell(no, row, col, cfRef);

		} else if (cellType == 2) {// [date]
			Date d = null;
			if (data instanceof Calendar) {
				d = ((Calendar) data).getTime();
			} else if (data instanceof Date) {
				d = (Date) data;
			} else if (data instanceof String) {
				// Strings are parsed by KetanUtilities.convertStringToDate; any other type gets
				// the current time.
				d = KetanUtilities.convertStringToDate((String) data).getTime();
			} else {
				d = new Date();
			}
			return new MyExcelCell(d, row, col, cfRef);
		} else if (cellType == 3) {// [right aligned string]
			return new MyExcelCell((String) data, row, col, cfRef, true);
		} else
			// any other type as plain text
			return new MyExcelCell(data.toString(), row, col, cfRef);

	}

	/**
	 * The total number of sheets
	 * 
	 * @return
	 */
	public abstract int getTotalNoSheets();

	/**
	 * The sheet names
	 * 
	 * @param sheetIndex The index of sheet, 0 for primary sheet, 1.. ctotalSheetCount
	 * @return
	 */
	public abstract String getSheetName(int sheetIndex);

	/**
	 * The type of report
	 * 
	 * @return
	 */
	public abstract int getReportType();

	/**
	 * Returns the itemNames for the items required for a giveb sheetIndex
	 * 
	 * @param sheetIndex the index 0 being primarysheetIndex, 1 and onwards for
	 *            secondarysheetIndexes
	 * @return
	 */
	public abstract String[] getItemsNames(int sheetIndex);

	/**
	 * Returns the items required for a giveb sheetIndex
	 * 
	 * @param sheetIndex the index 0 being primarysheetIndex, 1 and onwards for
	 *            secondarysheetIndexes
	 * @return
	 */
	public abstract int[] getItems(int sheetIndex);

	/**
	 * What should be the task to be used as frequency
	 * 
	 * @return
	 */
	public abstract Task[] getFrequency();

	/**
	 * The formatter to be used
	 * 
	 * @return
	 */
	public abstract Formatter getFormatter();

	/**
	 * Modify the output as may be required
	 * 
	 * @param mspc
	 * @param sheetIndex - the index
	 * @return
	 */
	public abstract Swap2PlainConvertor[] getFileOutput(
			MutableSwap2PlainConvertor[] mspc, int sheetIndex);

	/**
	 * The Filename to be used
	 * 
	 * @return
	 */
	public abstract File getFileName();

	/**
	 * Returns the feederNames for the items required for a giveb sheetIndex
	 * 
	 * @param sheetIndex the index 0 being primarysheetIndex, 1 and onwards for
	 *            secondarysheetIndexes
	 * @return
	 */
	public abstract String[] getFeedersNames(int sheetIndex);

	/**
	 * Returns the feeders required for a given sheetIndex
	 * 
	 * @param sheetIndex the index 0 being primarysheetIndex, 1 and onwards for
	 *            secondarysheetIndexes
	 * @return
	 */
	public abstract int[] getFeeders(int sheetIndex);

	/**
	 * The start and end dates for a given sheetIndex
	 * 
	 * @param baseDate base date for updation
	 * @param sheetIndex the index 0 being primarysheetIndex, 1 and onwards for
	 *            secondarysheetIndexes
	 * @return
	 */
	public abstract Calendar[] getDuration(Calendar baseDate, int sheetIndex);

}
