/*
 * Checks WriteToDB against state set directly on CurrentUtilStable and on SuperCurrentBean's
 * static fields. One test calls actionPerformed once and parses the day file it writes; the other
 * checks that a tick re-aligns the timer's next delay to a multiple of its period. Both tests
 * share this static state, so each one sets feederlist itself.
 */
package com.iss.common.write;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.iss.common.SuperCurrentBean;
import com.iss.ketan.util.CurrentUtilStable;
import com.iss.ketan.util.KetanUtilities;

import java.io.File;
import java.nio.file.Files;
import java.util.Calendar;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.CRC32;

import org.junit.jupiter.api.Test;

/** One tick of WriteToDB appends the flagged live values of an answering meter to its day file. */
class WriteToDBTest
{
  @Test
  void tickWritesTheDayFileLine() throws Exception
  {
    CurrentUtilStable current = CurrentUtilStable.getInstance(WriteToDBTest.class);
    current.data = new double[][] {{230.5, 0.95, 12345.0}};
    current.meterstatus = new boolean[] {true};
    // Only parameters flagged true are written, so the middle index, 15, is left out of the line.
    current.pHdd = new boolean[][] {{true, false, true}};
    SuperCurrentBean.feederlist = new int[] {907};
    SuperCurrentBean.pindex = new int[][] {{0, 15, 35}};
    SuperCurrentBean.metertype = new int[] {0};
    WriteToDB writer = new WriteToDB(WriteToDBTest.class);
    writer.actionPerformed(null);
    Calendar c = Calendar.getInstance();
    // the program names its day files data\<meter>\<yyyy>\<month>\<day>.txt, as Windows paths
    File day = new File("data\\907\\" + c.get(Calendar.YEAR) + "\\" + c.get(Calendar.MONTH) + "\\" + c.get(Calendar.DAY_OF_MONTH) + ".txt");
    List<String> lines = Files.readAllLines(day.toPath());
    day.delete();
    assertEquals(WriteToDB.firstLineText, lines.get(0));
    // Group 1 is the line up to the checksum: A carries seconds since midnight, B the clock time,
    // and [-1] the checksum in group 6.
    Matcher m = Pattern.compile("(A(\\d+) B(\\d\\d):(\\d\\d):(\\d\\d) \\[0\\]230.5 \\[35\\]12345.0 )\\[-1\\](-?\\d+) ").matcher(lines.get(1));
    assertTrue(m.matches(), lines.get(1));
    int h = Integer.parseInt(m.group(3)), min = Integer.parseInt(m.group(4)), s = Integer.parseInt(m.group(5));
    assertEquals(h * 3600 + min * 60 + s, Integer.parseInt(m.group(2)));
    CRC32 crc = new CRC32();
    crc.update(m.group(1).getBytes());
    // The checksum is the CRC32 of group 1's bytes minus 5.
    assertEquals(crc.getValue() - 5, Long.parseLong(m.group(6)));
  }

  @Test
  void lateTickRealignsTheTimerToTheScanGrid() throws Exception
  {
    SuperCurrentBean.feederlist = new int[0];
    WriteToDB writer = new WriteToDB(WriteToDBTest.class);
    // This is the timer's period in seconds.
    int step = writer.timetowrite.getDelay() / 1000;
    // Waits until the clock is off the grid, so the tick counts as late.
    while (KetanUtilities.getTodaysSec() % step == 0)
      Thread.sleep(100);
    // a late tick, after which the timer counts a whole interval
    writer.timetowrite.setInitialDelay(step * 1000);
    writer.actionPerformed(null);
    // After the tick, now plus the initial delay must land on a multiple of step; for example,
    // with step 60 at second 125 the delay must be 55 seconds.
    assertEquals(0, (KetanUtilities.getTodaysSec() + writer.timetowrite.getInitialDelay() / 1000) % step);
  }
}
