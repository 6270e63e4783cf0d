/*
 * Tests the scheduler screen and its timers. Every test starts and ends with all timers stopped
 * and both task files deleted, so a task saved by one test is never read by the next. Two tests
 * set the Schedular screen's private widgets through the field helper, save with apply, and read
 * "Task 1" back from task.sets. The other two check the delay of a one-off task that is long past,
 * and an AbstractTimer whose wait comes in steps.
 */
package com.iss.ketan.gui.schedular;

import static com.iss.ketan.gui.ScreenTestSupport.answer;
import static com.iss.ketan.gui.ScreenTestSupport.delete;
import static com.iss.ketan.gui.ScreenTestSupport.field;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.iss.ketan.gui.HHMMTxt;
import com.iss.ketan.gui.schedular.impl.DayImpl;
import com.iss.ketan.gui.schedular.impl.OnceImpl;
import com.iss.ketan.util.IO;
import com.iss.ketan.util.MyCalendar;

import java.lang.reflect.Proxy;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import javax.swing.JButton;
import javax.swing.JComboBox;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class SchedularTest
{
  @BeforeEach
  @AfterEach
  void clean()
  {
    // Runs both before and after each test, so a timer left by a failed test cannot fire into the
    // next one.
    ScheduleInvoker.stopAllTimers();
    delete("task.sets", "task1.sets");
  }

  @Test
  void dailyTaskSavedWithItsNextRun() throws Exception
  {
    String job = "com.iss.ketan.gui.report.adautoexcelreport.jobs.kWhReportExporter";
    Schedular s = new Schedular(new CustReportTaskProvider(new String[] {job}));
    ((JComboBox) field(s, "freqencyComb")).setSelectedIndex(2); // Daily
    // Example: at 10:25:40 the seconds give 625 minutes, plus 60 is 685, so at is 41,100 s
    // (11:25). At 23:30 the sum is 1470, and % 1440 wraps it to 30 minutes past midnight.
    int at = (MyCalendar.getSecondsForDay() / 60 + 60) % 1440 * 60; // an hour on, in whole minutes
    ((HHMMTxt) field(((SchedularModel) field(s, "model")).getPanels(2), "timeTxt")).setDuration(at);
    assertNotNull(s.apply());

    DayImpl task = (DayImpl) IO.readAny("Task 1", "task.sets");
    // The saved start time is in milliseconds: 41,100 s is 41,100,000.
    assertEquals(at * 1000, task.getStartTime());
    assertEquals("kWhReportExporter", task.getReportInterface().getReportType());
    // The 61,000 ms slack covers the seconds cut off when at is rounded down to whole minutes. At
    // 10:25:40 the next run at 11:25:00 is 3,560,000 ms away.
    assertTrue(Math.abs(task.getNextDelay() - 3600000) <= 61000, "next run about an hour on: " + task.getNextDelay());
  }

  @Test
  void newTaskKeepsTheEditedTasksSettings() throws Exception
  {
    Schedular s = new Schedular(new CustReportTaskProvider(new String[] {"com.iss.ketan.gui.report.adautoexcelreport.jobs.kWhReportExporter"}));
    ((JComboBox) field(s, "freqencyComb")).setSelectedIndex(2); // Daily
    // Sets the dialog reply to "Weekly" while the button is clicked; the task ID then takes that
    // reply, and the frequency set above stays Daily.
    try (AutoCloseable a = answer("Weekly"))
    {
      ((JButton) field(s, "newTaskBtn")).doClick();
    }
    assertEquals("Weekly", s.getTaskID());
    assertNotNull(s.apply());
    assertTrue(IO.readAny("Task 1", "task.sets") instanceof DayImpl);
  }

  @Test
  void aOnceTaskLongPastIsNotDueAgain()
  {
    OnceImpl once = new OnceImpl();
    // 30 * 86,400,000 is 2,592,000,000, which is larger than any int, hence the long literal.
    once.setStartTime(System.currentTimeMillis() - 30 * 86400000L);
    assertTrue(once.getNextDelay() < 0, "a negative delay starts no timer");
  }

  @Test
  void aWaitTakenInStepsEndsInTheRun() throws Exception
  {
    CountDownLatch ran = new CountDownLatch(1);
    AbstractTimer t = new AbstractTimer() {
      int calls;
      public int getNextDelay()
      {
        // Only the first call reports a further wait, so the first 50 ms step is followed by a
        // second one. From the third call on, MAX_VALUE keeps any later run far off.
        hasMoreWait(calls == 0); // the first wait is longer than one step
        return calls++ < 2 ? 50 : Integer.MAX_VALUE;
      }
      public void init() { start(); }
      public void reset() {}
      public void setData(Object data) {}
    };
    // The proxy counts the latch down when start is called on it; every other method returns null.
    t.setReportInterface((ReportInterface) Proxy.newProxyInstance(getClass().getClassLoader(),
        new Class[] {ReportInterface.class}, (p, m, a) -> {
          if (m.getName().equals("start")) ran.countDown();
          return null;
        }));
    t.init();
    // The 5 s bound keeps the test from hanging if start is never reached.
    assertTrue(ran.await(5, TimeUnit.SECONDS));
    t.stop();
  }
}
