/*
 * Computes when a weekly task next runs: day_of_week at time_of_day after local midnight, every
 * (week_frequency + 1) weeks counted from start_time's week. getScheduledTime clamps current_time
 * to start_time. It then moves to a week in the cycle through correctForNextNearestWeek, which
 * compares week-based years from weekYear. It then picks day_of_week in that week, advancing one
 * cycle when the day has passed, and prints both times on each call.
 */
package com.iss.kam.util.scheduler.task;

import com.iss.kam.util.Converter;
import com.iss.kam.util.scheduler.Task;

import java.util.Calendar;
import java.util.Date;

public class WeekTask extends Task {
	/**
	 * A Calendar.DAY_OF_WEEK value, 1 (Sunday) through 7 (Saturday).
	 */
	private int day_of_week = 1;
	private long time_of_day;
	private final long start_time;
	private final int week_frequency;
	private static final long serialVersionUID = 98798797979787L;

	public WeekTask(int day_of_week, long time_of_day, String taskName) {
		this(day_of_week, time_of_day, System.currentTimeMillis(), 0, taskName);
	}

	public WeekTask(int day_of_week, long time_of_day, long start_time,
			String taskName) {
		this(day_of_week, time_of_day, start_time, 0, taskName);
	}

	public WeekTask(int day_of_week, long time_of_day, long start_time,
			int week_frequency, String taskName) {
		this.day_of_week = day_of_week;
		this.time_of_day = time_of_day;
		this.taskName = taskName;
		this.start_time = start_time;
		this.week_frequency = week_frequency;
	}

	private final Calendar correctForNextNearestWeek(long start_time,
			long current_time) {
		Calendar currentC = Calendar.getInstance();
		Calendar startC = (Calendar) currentC.clone();
		currentC.setTime(new Date(current_time));
		startC.setTime(new Date(start_time));
		int start_week = startC.get(Calendar.WEEK_OF_YEAR);
		int start_year = weekYear(startC);
		int current_week = currentC.get(Calendar.WEEK_OF_YEAR);
		int current_year = weekYear(currentC);
		int diff_week = 0;
		if (current_year == start_year) {
			diff_week = current_week - start_week;
		} else {
			// Each year counts as 52 weeks; e.g. start week 50 and current week 3 of the next
			// week-year give 2 + 0 + 3 = 5.
			diff_week = 52 - start_week;
			diff_week += (current_year - start_year - 1) * 52;
			diff_week += current_week;
		}
		// With week_frequency 1, 5 % 2 = 1 leaves 2 - 1 = 1 week, so the calendar moves one week ahead.
		diff_week = (week_frequency + 1 - diff_week % (week_frequency + 1))
				% (week_frequency + 1);
		// The offset (DAY_OF_WEEK - firstDayOfWeek + 7) % 7 rewinds to the week's first day, e.g.
		// 3 days back from Wednesday in a Sunday-first week.
		if (diff_week > 0) {
			// A later week is wholly ahead of current_time, so its search starts on its first day.
			currentC.add(Calendar.DAY_OF_MONTH, -((currentC.get(Calendar.DAY_OF_WEEK)
					- currentC.getFirstDayOfWeek() + 7) % 7));
			currentC.add(Calendar.WEEK_OF_YEAR, diff_week);
		}
		return currentC;
	}

	/**
	 * Returns the year the WEEK_OF_YEAR number belongs to. Late-December days in week 1 count
	 * toward the next year, and early-January days in week 51 or later toward the previous one, so
	 * the week difference does not jump by a year.
	 */
	private static int weekYear(Calendar c) {
		int year = c.get(Calendar.YEAR);
		int week = c.get(Calendar.WEEK_OF_YEAR);
		int month = c.get(Calendar.MONTH);
		if (month == Calendar.DECEMBER && week == 1) {
			return year + 1;
		}
		if (month == Calendar.JANUARY && week > 50) {
			return year - 1;
		}
		return year;
	}

	public long getScheduledTime(long current_time) {
		if (start_time > current_time) {
			current_time = start_time;
		}
		System.out.println("start Time= "
				+ Converter.getTimeInDDMMYYYHHMMSSFormat(start_time));
		System.out.println("current_time= "
				+ Converter.getTimeInDDMMYYYHHMMSSFormat(current_time));
		Calendar c;
		if (start_time < current_time) {
			c = correctForNextNearestWeek(start_time, current_time);
		} else {
			c = Calendar.getInstance();
			c.setTime(new Date(current_time));
		}
		int current_day = c.get(Calendar.DAY_OF_WEEK);

		// On day_of_week itself, today's slot wins unless it has already passed.
		if (current_day == day_of_week) {
			Calendar c1 = (Calendar) c.clone();
			long expected_sch_time = setTimeForTheDay(c1);
			if (expected_sch_time < current_time) {
				c.add(Calendar.WEEK_OF_YEAR, week_frequency + 1);
			} else if (expected_sch_time >= current_time) {
				return expected_sch_time;
			}
		}

		int first_day = c.getFirstDayOfWeek();
		// Compares positions counted from the locale's first weekday. E.g. in a Monday-first week,
		// Friday (offset 4) is past a Tuesday target (offset 1), so c moves a cycle ahead.
		// current_day is unchanged after the add above, so that case is not advanced again.
		if ((current_day - first_day + 7) % 7 > (day_of_week - first_day + 7) % 7) {
			c.add(Calendar.WEEK_OF_YEAR, week_frequency + 1);
		}
		// Moves c to day_of_week within the week it now lies in.
		c.set(Calendar.DAY_OF_WEEK, day_of_week);
		return setTimeForTheDay(c);
	}

	/**
	 * Mutates c to local midnight of its day before adding time_of_day.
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
