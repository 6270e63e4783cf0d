/*
 * Drives the MeterConfigs tool against a MeterStandIn on a TCP port, which socat exposes as a
 * pseudo-terminal mapped to COM9 through the javax.comm.ports property. The test changes the
 * meter's id from 1 to 5 in the change tab and reads the result from the message box, then
 * searches ids 4 to 6 in the find tab. The finally block removes the port listener, closes the
 * tool, clears the property and stops socat and the meter.
 */
package com.iss.kam.ui.meterconfigs;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.klg.jclass.field.JCSpinField;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JOptionPane;

import org.junit.jupiter.api.Test;

import standin.MeterStandIn;

/** The meter ID tool changes and then finds a meter's id through a COM port (socat) to the stand-in. */
class MeterConfigsTest
{
  /**
   * Adds every component below c to found, depth first, and returns the same list.
   */
  private static List<Component> all(Container c, List<Component> found)
  {
    for (Component x : c.getComponents()) {
      found.add(x);
      if (x instanceof Container) all((Container) x, found);
    }
    return found;
  }

  private static <T> List<T> find(Container c, Class<T> type)
  {
    List<T> found = new ArrayList<>();
    for (Component x : all(c, new ArrayList<>())) if (type.isInstance(x)) found.add(type.cast(x));
    return found;
  }

  /** Waits for the tool's message box, closes it and gives its text. */
  private static Object message() throws InterruptedException
  {
    // Polls for up to about 30 seconds, and returns null if no message box shows up; the sleep
    // sits in the loop's update, so it runs after each scan.
    for (int i = 0; i < 300; i++, Thread.sleep(100))
      for (Window w : Window.getWindows())
        if (w instanceof JDialog && w.isShowing() && !find((JDialog) w, JOptionPane.class).isEmpty()) {
          // read before closing: a closed option pane's dialog is emptied on the event thread
          Object text = find((JDialog) w, JOptionPane.class).get(0).getMessage();
          w.dispose();
          return text;
        }
    return null;
  }

  @Test
  void changesAndSearchesTheMeterId() throws Exception
  {
    MeterStandIn meter = new MeterStandIn(0, 1, 0);
    meter.start();
    String tty = Files.createTempDirectory("tty") + "/ttyMETER";
    Process socat = new ProcessBuilder("socat", "pty,raw,echo=0,link=" + tty, "tcp:127.0.0.1:" + meter.getPort()).start();
    MeterConfigs tool = null;
    try {
      // socat creates the link only after it starts, so this waits up to 5 seconds for it.
      for (int i = 0; i < 50 && !new java.io.File(tty).exists(); i++) Thread.sleep(100);
      System.setProperty("javax.comm.ports", "COM9=" + tty);
      tool = new MeterConfigs();
      // Every combo box is offered the meter model; a combo box without that item keeps its
      // current choice.
      for (JComboBox combo : find(tool.getContentPane(), JComboBox.class)) combo.setSelectedItem("Trinity Power Pro XT");
      ChangeIDUI change = find(tool.getContentPane(), ChangeIDUI.class).get(0);
      List<JCSpinField> ids = find(change, JCSpinField.class);
      // The first spinner takes the current id, 1, and the second takes the new id, 5.
      ids.get(0).setValue(1);
      ids.get(1).setValue(5);
      change.changeBtn_actionPerformed(null);
      assertEquals("Meter ID changed successfully", message());
      assertEquals(5, meter.getSlaveId());
      Thread.sleep(1000); // as a user would: the closed message lets the tab drop its listener first

      FindIDUI search = find(tool.getContentPane(), FindIDUI.class).get(0);
      List<JCSpinField> range = find(search, JCSpinField.class);
      // The range 4 to 6 includes the new id.
      range.get(0).setValue(4);
      range.get(1).setValue(6);
      search.searchBtn_actionPerformed(null);
      assertEquals("Meter ID for the meter under test is '5'", message());
    } finally {
      // pc is static, so its listener is removed here even when the test fails.
      if (MeterConfigs.pc != null) MeterConfigs.pc.removeListener();
      if (tool != null) tool.dispose();
      System.clearProperty("javax.comm.ports");
      socat.destroy();
      meter.close();
    }
  }
}
