package com.iss.kam.util.scheduler;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.iss.kam.util.scheduler.task.DayTask;
import com.iss.kam.util.scheduler.task.MonthTask;
import com.iss.kam.util.scheduler.task.WeekTask;

import java.util.Calendar;

import org.junit.jupiter.api.Test;

/** The next run times the scheduler asks each kind of task for. */
class NextRunTest
{
  private static final long H = 3600000L;

  private static long at(int y, int m, int d, int h)
  {
    Calendar c = Calendar.getInstance();
    c.clear();
    c.set(y, m, d, h, 0, 0);
    return c.getTimeInMillis();
  }

  @Test
  void nextRunOfDayWeekAndMonthTasks()
  {
    // every other day at 09:00 from Monday 15 January 2024: the 16th is skipped
    DayTask everyOtherDay = new DayTask(9 * H, at(2024, 0, 15, 0), 1, "d");
    assertEquals(at(2024, 0, 17, 9), everyOtherDay.getScheduledTime(at(2024, 0, 16, 10)));
    assertEquals(at(2024, 0, 17, 9), everyOtherDay.getScheduledTime(at(2024, 0, 16, 8)));

    // Wednesdays at 09:00: from Monday the same week, from Friday the next
    WeekTask wednesdays = new WeekTask(Calendar.WEDNESDAY, 9 * H, at(2024, 0, 1, 0), "w");
    assertEquals(at(2024, 0, 17, 9), wednesdays.getScheduledTime(at(2024, 0, 15, 12)));
    assertEquals(at(2024, 0, 24, 9), wednesdays.getScheduledTime(at(2024, 0, 19, 12)));

    // the 15th, and the last day of the month, at 10:00
    assertEquals(at(2023, 1, 15, 10), new MonthTask(15, 10 * H, at(2023, 0, 1, 0), "m").getScheduledTime(at(2023, 0, 20, 0)));
    MonthTask lastDay = new MonthTask(10 * H, at(2023, 0, 1, 0), "l");
    assertEquals(at(2023, 1, 28, 10), lastDay.getScheduledTime(at(2023, 1, 10, 0)));
    assertEquals(at(2023, 2, 31, 10), lastDay.getScheduledTime(at(2023, 1, 28, 23)));
  }
}
