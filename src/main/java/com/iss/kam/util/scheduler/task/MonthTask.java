/*
 * Computes when a monthly task next runs, every (month_frequency + 1) months counted from
 * start_time's month, at time_of_day after local midnight. The day is one of three: a fixed
 * dayOfMonth; the month's last day when dayOfMonth is LAST_DAY_OF_MONTH; or a weekday in a given
 * week when week_no or day_no is set. getScheduledTime moves to a month in the cycle via
 * correctForNextNearestMonth and resolves the weekday form through getdayOfMonth. It advances one
 * cycle when the chosen day has passed, and in the weekday form it overwrites dayOfMonth on each
 * call.
 */
package com.iss.kam.util.scheduler.task;

import com.iss.kam.util.scheduler.Task;

import java.util.Calendar;
import java.util.Date;

public class MonthTask extends Task {
	/**
	 * Sentinel dayOfMonth meaning the last day of whichever month is chosen; it exceeds any real
	 * day number.
	 */
	public static int LAST_DAY_OF_MONTH = 100;
	private int dayOfMonth = 1;
	private long time_of_day;
	/**
	 * With day_no also -1, this selects the fixed dayOfMonth form; day_no holds a
	 * Calendar.DAY_OF_WEEK value because it is set into that field.
	 */
	private int week_no = -1;
	private int day_no = -1;
	private final long start_time;
	private final int month_frequency;
	private static final long serialVersionUID = 987987979797984L;

	public MonthTask(int dayOfMonth, long time_of_day, String taskName) {
		this(dayOfMonth, time_of_day, System.currentTimeMillis(), 0, taskName);
	}

	public MonthTask(int dayOfMonth, long time_of_day, long start_time,
			String taskName) {
		this(dayOfMonth, time_of_day, start_time, 0, taskName);
	}

	public MonthTask(int dayOfMonth, long time_of_day, long start_time,
			int month_frequency, String taskName) {
		this.dayOfMonth = dayOfMonth;
		this.time_of_day = time_of_day;
		this.taskName = taskName;
		this.start_time = start_time;
		this.month_frequency = month_frequency;
	}

	/**
	 * Runs on the last day of each month.
	 */
	public MonthTask(long time_of_day, String taskName) {
		this(LAST_DAY_OF_MONTH, time_of_day, taskName);
	}

	public MonthTask(long time_of_day, long start_time, String taskName) {
		this(LAST_DAY_OF_MONTH, time_of_day, start_time, taskName);
	}

	public MonthTask(int week_no, int day_no, long time_of_day, String taskName) {
		this(week_no, day_no, time_of_day, System.currentTimeMillis(), 0,
				taskName);
	}

	public MonthTask(int week_no, int day_no, long time_of_day,
			long start_time, String taskName) {
		this(week_no, day_no, time_of_day, start_time, 0, taskName);
	}

	public MonthTask(int week_no, int day_no, long time_of_day,
			long start_time, int month_frequency, String taskName) {
		this.week_no = week_no;
		this.day_no = day_no;
		this.time_of_day = time_of_day;
		this.taskName = taskName;
		this.start_time = start_time;
		this.month_frequency = month_frequency;
	}

	/**
	 * Works on the passed Calendar, which callers hand in as a clone. Week 1 of WEEK_OF_MONTH can
	 * hold days of the previous month, so week_no is raised when the 1st falls after day_no. E.g.
	 * in a Sunday-first week with the 1st on Thursday (5) and day_no Monday (2), week 1 becomes 2,
	 * giving Monday the 5th.
	 */
	private int getdayOfMonth(Calendar d) {
		int current_month = d.get(Calendar.MONTH);
		d.set(Calendar.DAY_OF_MONTH, 1);
		int firstDayFirstWeek = d.get(Calendar.DAY_OF_WEEK);
		int week_no = this.week_no;
		if (firstDayFirstWeek > day_no)
			week_no++;
		d.set(Calendar.WEEK_OF_MONTH, week_no);
		d.set(Calendar.DAY_OF_WEEK, day_no);
		// move back into the original month if the week setting overflowed
		int modified_mon = d.get(Calendar.MONTH);
		if (modified_mon < current_month) {
			d.add(Calendar.WEEK_OF_MONTH, 1);
			d.set(Calendar.DAY_OF_WEEK, day_no);
		} else if (modified_mon > current_month) {
			d.add(Calendar.WEEK_OF_MONTH, -1);
			d.set(Calendar.DAY_OF_WEEK, day_no);
		}
		return d.get(Calendar.DAY_OF_MONTH);
	}

	private final Calendar correctForNextNearestMonth(long start_time,
			long current_time) {
		Calendar currentC = Calendar.getInstance();
		Calendar startC = (Calendar) currentC.clone();
		currentC.setTime(new Date(current_time));
		startC.setTime(new Date(start_time));
		int start_mon = startC.get(Calendar.MONTH);
		int start_year = startC.get(Calendar.YEAR);
		int current_mon = currentC.get(Calendar.MONTH);
		int current_year = currentC.get(Calendar.YEAR);
		int diff_month = 0;
		if (current_year == start_year) {
			diff_month = current_mon - start_mon;
		} else {
			// Months left after start_mon in its year, then whole years between, then months into
			// the current year; e.g. November (10) to the next February (1) gives 1 + 0 + 2 = 3.
			diff_month = 12 - (start_mon + 1);
			diff_month += (current_year - start_year - 1) * 12;
			diff_month += current_mon + 1;
		}
		// Months until the next month in the cycle; e.g. month_frequency 2 and diff_month 3 give
		// (3 - 0) % 3 = 0, the current month.
		diff_month = (month_frequency + 1 - diff_month % (month_frequency + 1))
				% (month_frequency + 1);
		if (diff_month > 0) {
			// A later month is wholly ahead of current_time, so its search starts on its 1st.
			currentC.set(Calendar.DAY_OF_MONTH, 1);
			currentC.add(Calendar.MONTH, diff_month);
		}
		return currentC;
	}

	public long getScheduledTime(long current_time) {
		// A future start_time is treated as now, so the first run falls on or after it.
		if (start_time > current_time) {
			current_time = start_time;
		}
		Calendar c;
		if (start_time < current_time) {
			c = correctForNextNearestMonth(start_time, current_time);
		} else {
			c = Calendar.getInstance();
			c.setTime(new Date(current_time));
		}
		boolean isAsPerWeekAndDay = false;
		if (week_no != -1 || day_no != -1) {
			isAsPerWeekAndDay = true;
			dayOfMonth = getdayOfMonth((Calendar) c.clone());
		}
		// setLastDayOfMonth handles this form on its own, comparing against c's own instant.
		if (dayOfMonth == LAST_DAY_OF_MONTH) {
			return setLastDayOfMonth((Calendar) c.clone());
		}
		int currentDay = c.get(Calendar.DAY_OF_MONTH);
		// On the target day itself, today's slot is used unless it has already passed.
		if (currentDay == dayOfMonth) {
			Calendar c1 = (Calendar) c.clone();
			long expected_sch_time = setTimeForTheDay(c1);
			if (expected_sch_time < current_time) {
				c.add(Calendar.MONTH, month_frequency + 1);
			} else if (expected_sch_time >= current_time) {
				return expected_sch_time;
			}
		}

		// currentDay was read before any add above, so a passed slot on the target day is not
		// advanced twice.
		if (currentDay > dayOfMonth) {
			c.add(Calendar.MONTH, month_frequency + 1);
		}
		int max_days_of_month = c
				.getActualMaximum(java.util.Calendar.DAY_OF_MONTH);
		// Recomputed because the weekday's date differs between months.
		if (isAsPerWeekAndDay)
			dayOfMonth = getdayOfMonth((Calendar) c.clone());
		// E.g. dayOfMonth 31 in a 30-day month falls back to that month's last day.
		if (dayOfMonth > max_days_of_month) {
			return setLastDayOfMonth(c);
		} else {
			c.set(Calendar.DAY_OF_MONTH, dayOfMonth);
			return setTimeForTheDay(c);
		}
	}

	/**
	 * Moves c to its month's last day at time_of_day; if that precedes c's original instant, to the
	 * next month's last day.
	 */
	private long setLastDayOfMonth(Calendar c) {
		// Taken before c is moved, so the passed check is against c's original instant.
		long now_time = c.getTime().getTime();
		c.set(Calendar.DAY_OF_MONTH, c
				.getActualMaximum(java.util.Calendar.DAY_OF_MONTH));
		long set_time = setTimeForTheDay(c);
		if (set_time < now_time) {
			c.add(Calendar.MONTH, 1);
			c.set(Calendar.DAY_OF_MONTH, c.getActualMaximum(Calendar.DAY_OF_MONTH));
			return setTimeForTheDay(c);
		}
		return set_time;
	}

	private long setTimeForTheDay(Calendar c) {
		c.set(Calendar.HOUR_OF_DAY, 0);
		c.set(Calendar.MINUTE, 0);
		c.set(Calendar.SECOND, 0);
		c.set(Calendar.MILLISECOND, 0);
		long zero_time = c.getTime().getTime();
		return zero_time + time_of_day;
	}

	public String getName() {
		return taskName;
	}

	public boolean isStartUpTask() {
		return false;
	}

	public int getFrequency() {
		return month_frequency;
	}
}
