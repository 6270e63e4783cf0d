/*
 * Writes feeder, alarm and scale files into the working folder, then checks the live graph. The
 * scale entered in ScalePanel for feeder 101 must survive removing feeder 103. The zoom sliders
 * must sit in the chart, and each timer tick stores the current values in the next column. The
 * history test writes two day files line by line with a checksum, and HistoryGraphPanel must plot
 * their four points with a 5 % auto-scale. The settings files are deleted after all tests.
 */
package com.iss.ketan.gui.graphold;

import static com.iss.ketan.gui.ScreenTestSupport.field;
import static org.junit.jupiter.api.Assertions.*;

import com.iss.common.write.WriteToDB;
import com.iss.ketan.gui.ScreenTestSupport;
import com.iss.ketan.gui.report.ReportTestSupport;
import com.iss.ketan.gui.sets.feeder.AddMeter;
import com.iss.ketan.util.CurrentUtilStable;
import com.iss.ketan.util.IO;

import java.io.File;
import java.io.FileWriter;
import java.util.Calendar;
import java.util.Hashtable;
import java.util.zip.CRC32;

import javax.swing.JOptionPane;
import javax.swing.JSlider;
import javax.swing.Timer;

import com.iss.ketan.gui.sets.ScalePanel;
import javax.swing.JTable;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.Test;

/** Group 0 of resources/meterdata/graphindex.csv is the voltage group, parameters 0 to 3. */
class GraphsTest
{
  /**
   * One product is shared by both tests; the live test writes its data array directly.
   */
  static final CurrentUtilStable CUS = ReportTestSupport.current();

  @AfterAll
  static void removeSettings()
  {
    ScreenTestSupport.delete("feeder", "alarm", "scale");
  }

  @Test
  void liveGraphReadsTheScaleSetAndKeptByTheScreensAndStoresTheLiveValues() throws Exception
  {
    Hashtable feeders = new Hashtable(), alarm = new Hashtable();
    for (String m : new String[] {"101", "102", "103"})
    {
      feeders.put(m, "Feeder " + m);
      alarm.put(m, new Hashtable());
    }
    IO.writeHashtable(feeders, "feeder");
    IO.writeHashtable(alarm, "alarm");
    // The scale file first holds an entry for 103 only, so removing feeder 103 must rewrite it.
    IO.writeAny("103", new Hashtable(), "scale");
    ScalePanel sp = new ScalePanel(CUS); // the feeder chosen in the home window, 101
    JTable t = (JTable) field(sp, "table");
    // Row 0 gets 260 and 200, which the graph later holds as {200, 260, 60}, where 60 is 260 −
    // 200.
    t.setValueAt("260", 0, 1);
    t.setValueAt("200", 0, 2);
    sp.apply();
    GraphPanel gp = new GraphPanel(CUS, null);
    ((com.iss.ketan.gui.HHMMTxt) field(gp, "hHMMTxt1")).setDuration(3600);
    try (AutoCloseable yes = ScreenTestSupport.answer(JOptionPane.YES_OPTION))
    {
      AddMeter.removeFeeder(null, "Feeder 103"); // AddMeter rewrites file "scale" without meter 103
      ReportTestSupport.button(gp, "Show").doClick();
      ReportTestSupport.button(gp, "Show").doClick(); // Show again reads the scale of meter 101
    }
    ((Timer) field(gp, "timer")).stop();
    ScrollDemo2 cd = field(gp, "cd");
    VoltageGraph vg = cd.vg;
    for (String zoom : new String[] {"hslider", "vslider"})
      assertSame(cd, ((JSlider) field(cd, zoom)).getParent(), zoom + " shows beside the chart");
    assertArrayEquals(new float[] {200, 260, 60}, vg.current);
    for (int k = 1; k <= 3; k++)
    {
      for (int p = 0; p < 4; p++) CUS.data[0][p] = 220 + 10 * k + p;
      // Each call copies data[0] into the next column: k = 1 stores 230 to 233 and k = 3 stores
      // 250 to 253.
      gp.actionPerformed(null);
    }
    for (int k = 1; k <= 3; k++)
      for (int p = 0; p < 4; p++)
        assertEquals(220 + 10 * k + p, vg.data[p][k], "parameter " + p + ", column " + k);
  }

  @Test
  void historyGraphPlotsTheDayFiles() throws Exception
  {
    // Day 10 has 01:00:00 at 230 and 01:01:00 at 232; day 11 has 01:00:00 at 234 and 02:00:00 at
    // 236.
    dayFile(10, 3600, 230, 3660, 232);
    dayFile(11, 3600, 234, 7200, 236);
    HistoryGraphPanel hgp = new HistoryGraphPanel(CUS);
    ReportTestSupport.setDuration(field(hgp, "duration"), feb(10, 0), feb(11, 23));
    try (AutoCloseable ok = ScreenTestSupport.answer(JOptionPane.OK_OPTION))
    {
      ReportTestSupport.button(hgp, "Show").doClick();
    }
    HistoryScrollDemo2 cd = field(hgp, "cd");
    // The counter is static, and it holds the number of points read across both days.
    assertEquals(4, HistoryScrollDemo2.counter);
    float[] v = {230, 232, 234, 236};
    for (int k = 0; k < 4; k++)
      for (int p = 0; p < 4; p++)
        assertEquals(v[k] + p, cd.vg.data[p][k], "parameter " + p + ", point " + k);
    // 7200 s is the time of the last point, two hours after midnight.
    assertEquals("02:00:00", cd.time[3]);
    // auto-scale over the points read: 5 % below the least and above the greatest
    assertEquals(230 * 0.95, cd.vg.current[0], 0.01);
    // The bounds work out as 230 × 0.95 = 218.5 and 239 × 1.05 = 250.95.
    assertEquals(239 * 1.05, cd.vg.current[1], 0.01);
  }

  private static Calendar feb(int day, int hour)
  {
    Calendar c = Calendar.getInstance();
    c.clear();
    c.set(2024, 1, day, hour, 0);
    return c;
  }

  /** Day file of meter 101 in February 2024, parameters 0 to 3 at value, value+1, ..., as WriteToDB writes. */
  private static void dayFile(int day, double... secValue) throws Exception
  {
    // Folder 1 is February, because Calendar counts months from 0.
    String dir = "data\\101\\2024\\1\\";
    new File(dir).mkdirs();
    try (FileWriter w = new FileWriter(dir + day + ".txt"))
    {
      w.write(WriteToDB.firstLineText + "\n");
      CRC32 crc = new CRC32();
      for (int i = 0; i < secValue.length; i += 2)
      {
        int s = (int) secValue[i];
        double x = secValue[i + 1];
        // A holds the seconds and B the clock time: s = 3660 gives A3660 B01:01:00.
        String line = String.format("A%d B%02d:%02d:%02d [0]%s [1]%s [2]%s [3]%s ", s, s / 3600, s / 60 % 60, s % 60,
            x, x + 1, x + 2, x + 3);
        crc.reset();
        crc.update(line.getBytes());
        // The [-1] field holds the line's CRC32 less 5.
        w.write(line + "[-1]" + (crc.getValue() - 5) + " \n");
      }
    }
  }
}
