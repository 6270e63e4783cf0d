/*
 * Computes when a task next runs. The task fires at time_of_day after local midnight, every
 * (day_frequency + 1) days counted from start_time's day. getScheduledTime first raises
 * current_time to start_time if needed and lands on a day in the cycle through
 * correctForNextNearestDay. It then builds the slot with setTimeForTheDay and adds one full cycle
 * when that slot has already passed.
 */
package com.iss.kam.util.scheduler.task;

import com.iss.kam.util.scheduler.Task;

import java.util.Calendar;
import java.util.Date;

public class DayTask extends Task {
	/**
	 * Milliseconds after local midnight, added to the chosen day's zero time.
	 */
	private long time_of_day;
	private final long start_time;
	/**
	 * 0 means every day, and n means every (n + 1)th day, counted from start_time's day.
	 */
	private final int day_frequency;
	private static final long serialVersionUID = 987987979797988L;

	public DayTask(long time_of_day, String taskName) {
		this(time_of_day, System.currentTimeMillis(), 0, taskName);
	}

	public DayTask(long time_of_day, long start_time, String taskName) {
		this(time_of_day, start_time, 0, taskName);
	}

	public DayTask(long time_of_day, long start_time, int day_frequency,
			String taskName) {
		this.time_of_day = time_of_day;
		this.taskName = taskName;
		this.start_time = start_time;
		this.day_frequency = day_frequency;
	}

	private final Calendar correctForNextNearestDay(long start_time,
			long current_time) {
		Calendar currentC = Calendar.getInstance();
		Calendar startC = (Calendar) currentC.clone();
		currentC.setTime(new Date(current_time));
		startC.setTime(new Date(start_time));
		int start_day = startC.get(Calendar.DAY_OF_YEAR);
		int start_year = startC.get(Calendar.YEAR);
		int current_day = currentC.get(Calendar.DAY_OF_YEAR);
		int current_year = currentC.get(Calendar.YEAR);
		int diff_day = 0;
		if (current_year == start_year) {
			diff_day = current_day - start_day;
		} else {
			// Days from start_day to the end of its year; e.g. day 360 of a 365-day year leaves 5.
			diff_day = startC.getActualMaximum(Calendar.DAY_OF_YEAR) - start_day;
			// The whole years between, with their leap days counted by the Gregorian rule; a
			// loop over them would not end for the Long.MAX_VALUE that the scheduler asks at start.
			int y0 = start_year, y1 = current_year - 1;
			diff_day += (y1 - y0) * 365 + (y1 / 4 - y1 / 100 + y1 / 400) - (y0 / 4 - y0 / 100 + y0 / 400);
			diff_day += current_day;
		}
		// With day_frequency 0 the remainder is always 0. With day_frequency 2 and diff_day 7, 7 %
		// 3 = 1, so two days are added to reach the next day in the cycle.
		diff_day = (day_frequency + 1 - diff_day % (day_frequency + 1)) % (day_frequency + 1);
		currentC.add(Calendar.DAY_OF_YEAR, diff_day);
		return currentC;
	}

	public long getScheduledTime(long current_time) {
		if (start_time > current_time) {
			current_time = start_time;
		}
		Calendar c;
		// Equal times mean the start day is itself the first day of the cycle, so no correction is
		// needed.
		if (start_time < current_time) {
			c = correctForNextNearestDay(start_time, current_time);
		} else {
			c = Calendar.getInstance();
			c.setTime(new Date(current_time));
		}
		Calendar c1 = (Calendar) c.clone();
		long expected_sch_time = setTimeForTheDay(c1);
		// A slot still ahead today, or exactly now, is returned; a passed one moves one whole
		// cycle ahead.
		if (expected_sch_time >= current_time) {
			return expected_sch_time;
		} else if (expected_sch_time < current_time) {
			c.add(Calendar.DAY_OF_YEAR, day_frequency + 1);
		}
		return setTimeForTheDay(c);
	}

	/**
	 * Mutates c to local midnight; e.g. time_of_day 3600000 yields 01:00 on c's day.
	 */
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
}
