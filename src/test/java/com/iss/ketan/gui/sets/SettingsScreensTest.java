/*
 * Each test starts and ends with the listed working-folder files deleted. Serial ports COM3 and
 * COM12 are mapped to /dev/null through javax.comm.ports, so the port lists are fixed and need no
 * hardware. Screens are driven by setting their private widgets through field and then clicking a
 * button or calling apply. Dialog replies are set with answer, and the messages the screens show
 * collect in MESSAGES. The tests cover meters and feeders, port and GSM settings, parameter
 * renaming, time-of-day zones, e-mail settings and converter profiles.
 */
package com.iss.ketan.gui.sets;

import static com.iss.ketan.gui.ScreenTestSupport.MESSAGES;
import static com.iss.ketan.gui.ScreenTestSupport.answer;
import static com.iss.ketan.gui.ScreenTestSupport.current;
import static com.iss.ketan.gui.ScreenTestSupport.delete;
import static com.iss.ketan.gui.ScreenTestSupport.field;
import static com.iss.ketan.gui.ScreenTestSupport.restoreCurrent;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.iss.ketan.driver.ethernet2serial.ui.ManageEthernetConvertors;
import com.iss.ketan.gui.HHMMTxt;
import com.iss.ketan.gui.ShiftHolder;
import com.iss.ketan.gui.sets.feeder.AddMeter;
import com.iss.ketan.util.IO;
import com.klg.jclass.field.JCSpinField;

import java.awt.Container;
import java.io.File;
import java.nio.file.Files;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPasswordField;
import javax.swing.JTextField;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** Each settings screen writes its working-folder file, and what it wrote is read back. */
class SettingsScreensTest
{
  /**
   * 12005.mtd is the meter file that the feeder test creates for reference 12005.
   */
  static final String[] FILES = {"feeder", "12005.mtd", "portsettings", "hddpnames.sets", "change_pname.dat", "shift.sets", "email"};

  @BeforeEach
  void setUp()
  {
    delete(FILES);
    // The javax.comm stub reads this property and lists the ports in its order.
    System.setProperty("javax.comm.ports", "COM3=/dev/null,COM12=/dev/null");
  }

  @AfterEach
  void tearDown() throws Exception
  {
    delete(FILES);
    // Cleared so that later tests in the JVM do not see these two mapped ports.
    System.clearProperty("javax.comm.ports");
    restoreCurrent();
  }

  @Test
  void meterAddedOnCom12ThenRemoved() throws Exception
  {
    IO.writeHashtable(new Hashtable(), "feeder"); // as the start leaves it
    AddMeter am = new AddMeter(current(Map.of("getMeterNames", new String[] {"Meter A"}, "getMeterName", "Meter A",
        "getMeterVersion", 1.0, "getNoOfMeterSupported", 32, "getMeterGroup", new double[] {1.0}, "productid", "88889999")));
    ((JCSpinField) field(am, "meterno")).setValue(5);
    ((JTextField) field(am, "metername")).setText("Feeder A");
    ((JComboBox) field(am, "portComb")).setSelectedItem("COM12");
    try (AutoCloseable a = answer(JOptionPane.OK_OPTION))
    {
      // Under an OK reply, a successful apply returns non-null.
      assertNotNull(am.apply());
    }
    // reference = port number * 1000 + address, COM12 read in full
    assertEquals("Feeder A", IO.readHashtable("feeder").get("12005"));
    // COM12 with meter number 5 gives 12 * 1000 + 5 = 12005, the key in feeder and the name of the
    // .mtd file.
    assertEquals("COM12", FeederConfiguration_1_1.getPort(12005));
    assertEquals(5, FeederConfiguration_1_1.getFeederConfiguration(12005).getMeterID());
    // Adding the meter also saved settings for its port, with a baud rate of 9600.
    assertEquals("9600", ((Hashtable) IO.readHashtable("portsettings").get("COM12")).get("bitspersec"));

    try (AutoCloseable a = answer(JOptionPane.CLOSED_OPTION))
    {
      AddMeter.removeFeeder(null, "Feeder A"); // the question closed unanswered
    }
    // A closed dialog leaves the feeder in place.
    assertEquals("Feeder A", IO.readHashtable("feeder").get("12005"));
    try (AutoCloseable a = answer(JOptionPane.YES_OPTION))
    {
      // An unknown name removes nothing, so the meter file is still there.
      AddMeter.removeFeeder(null, "No such feeder");
      assertTrue(new File("12005.mtd").exists());
      AddMeter.removeFeeder(null, "Feeder A");
    }
    // A yes reply removes both the feeder entry and its .mtd file.
    assertTrue(IO.readHashtable("feeder").isEmpty());
    assertFalse(new File("12005.mtd").exists());
  }

  @Test
  void portSettingsSavedAndReloadedWhenThePortIsChosen() throws Exception
  {
    PortPanel pp = new PortPanel();
    JComboBox port = field(pp, "portcomb"), baud = field(pp, "bitspersecComb");
    assertEquals("9600", baud.getSelectedItem()); // no portsettings yet: the defaults
    port.setSelectedItem("COM3");
    baud.setSelectedItem("19200");
    ((JComboBox) field(pp, "parityComb")).setSelectedItem("EVEN");
    pp.apply();
    Hashtable com3 = (Hashtable) IO.readHashtable("portsettings").get("COM3");
    assertEquals("19200", com3.get("bitspersec"));
    // Parity is saved as "2", not as the "EVEN" shown in the combo.
    assertEquals("2", com3.get("parity"));

    // Choosing a port reloads its saved settings. COM12 has none, so it shows the 9600 default;
    // COM3 shows its saved 19200.
    port.setSelectedItem("COM12");
    assertEquals("9600", baud.getSelectedItem());
    port.setSelectedItem("COM3");
    assertEquals("19200", baud.getSelectedItem());

    GSMSettings gsm = new GSMSettings("COM3", 1);
    ((HHMMTxt) field(gsm, "hHMMTxt1")).setDuration(300);
    gsm.apply();
    // 300 s of polling interval is saved in milliseconds, as the string "300000".
    assertEquals("300000", ((Hashtable) IO.readHashtable("portsettings").get("COM3")).get("pollinginterval"));
  }

  @Test
  void portWithAddMeterDefaultsKeepsItsOwnSettings() throws Exception
  {
    // Gives COM12 its AddMeter settings before the port panel edits it.
    new AddMeter(current(Map.of("getMeterNames", new String[] {"Meter A"}, "getMeterVersion", 1.0,
        "getNoOfMeterSupported", 32, "getMeterGroup", new double[] {1.0}))).checkPortConExistance("COM12", 1.0);
    PortPanel pp = new PortPanel();
    JComboBox port = field(pp, "portcomb");
    port.setSelectedItem("COM12");
    assertEquals("COM12", port.getSelectedItem());
    ((JComboBox) field(pp, "bitspersecComb")).setSelectedItem("19200");
    pp.apply();
    // The panel's 19200 replaces the baud rate that AddMeter saved.
    assertEquals("19200", ((Hashtable) IO.readHashtable("portsettings").get("COM12")).get("bitspersec"));
    // Only the chosen port is written; COM3 gets no entry.
    assertNull(IO.readHashtable("portsettings").get("COM3"));
  }

  @Test
  void renamedParameterWrittenByItsIndex() throws Exception
  {
    // With applicable indexes {0, 2}, the list shows only pnames[0] "V" and pnames[2] "kW".
    PNamePnl pnl = new PNamePnl(current(Map.of("getApplicableIndexes", new int[] {0, 2}, "pnames", new String[] {"V", "A", "kW"})));
    JList list = field(pnl, "pnamesList");
    list.setSelectedIndex(1); // the second shown, pnames[2]
    ((JTextField) field(pnl, "newNameTxt")).setText("Load");
    ((JButton) field(pnl, "saveBtn")).doClick();
    // All names are written by their index, one per line, including "A", which is not shown. Only
    // index 2 takes the new name.
    assertEquals("0=V\n1=A\n2=Load\n", Files.readString(new File("change_pname.dat").toPath()));
  }

  @Test
  void todZoneAddedAndAClashRefused() throws Exception
  {
    // FILES deletes this same file between tests.
    assertEquals("shift.sets", TODPanel.file.getName());
    try (AutoCloseable a = answer(JOptionPane.OK_OPTION))
    {
      // 18:00 to 22:00 is 64,800 to 79,200 s since midnight.
      assertNotNull(tod(-1, "Peak", 18 * 3600, 22 * 3600).apply());
      // Cleared so that MESSAGES.get(0) below is the clash message.
      MESSAGES.clear();
      // 20:00 to 23:00 overlaps Peak from 20:00 to 22:00, so apply returns null and saves nothing.
      assertNull(tod(-1, "Evening", 20 * 3600, 23 * 3600).apply());
    }
    // The text is matched as shown, with two spaces before Peak.
    assertTrue(MESSAGES.get(0).contains("overlapping timings with  Peak"));
    ShiftHolder[] zones = ShiftHolder.loadShiftSettings(TODPanel.file);
    assertEquals(1, zones.length);
    assertEquals(22 * 3600, zones[0].getEndTime());
    // A new panel reads its list back from shift.sets.
    assertEquals("Peak", ((JList) field(new TODPanel(), "list")).getModel().getElementAt(0));
  }

  @Test
  void defaultZoneConfiguredInAFreshFolder() throws Exception
  {
    // no shift.sets yet: the screen lists the default "Shift 1" at index 0
    assertNotNull(tod(0, "Shift 1", 6 * 3600, 14 * 3600).apply());
    // Editing index 0 replaces the default zone instead of adding one, so one zone ends at 14:00,
    // which is 50,400 s.
    ShiftHolder[] zones = ShiftHolder.loadShiftSettings(TODPanel.file);
    assertEquals(1, zones.length);
    assertEquals(14 * 3600, zones[0].getEndTime());
  }

  /**
   * Times are in seconds since midnight. In these tests an index of -1 adds a zone and 0 edits the
   * first one listed.
   */
  private static AddTODPanel tod(int index, String name, int start, int end) throws Exception
  {
    AddTODPanel p = new AddTODPanel(index);
    ((JTextField) field(p, "nameTxt")).setText(name);
    ((HHMMTxt) field(p, "startTimeSp")).setDuration(start);
    ((HHMMTxt) field(p, "endTimeSp")).setDuration(end);
    return p;
  }

  @Test
  void emailSettingsReadBack() throws Exception
  {
    EmailPanel ep = new EmailPanel();
    ((JTextField) field(ep, "smtpTxt")).setText("smtp.example.com");
    ((JTextField) field(ep, "emailToTxt")).setText("ops@example.com");
    ((JTextField) field(ep, "portTxt")).setText("465");
    ((JPasswordField) field(ep, "passwordTxt")).setText("secret");
    ep.apply();
    // A second panel reads the saved file, so each field, including the password as typed, comes
    // back.
    EmailPanel again = new EmailPanel();
    assertEquals("smtp.example.com", ((JTextField) field(again, "smtpTxt")).getText());
    assertEquals("ops@example.com", ((JTextField) field(again, "emailToTxt")).getText());
    assertEquals("465", ((JTextField) field(again, "portTxt")).getText());
    assertEquals("secret", new String(((JPasswordField) field(again, "passwordTxt")).getPassword()));
  }

  @Test
  void converterProfileNameIsTakenOnce() throws Exception
  {
    current(Map.of("productid", "88889999"));
    // The timestamp makes the name differ from run to run, so the first click never meets a name
    // left by an earlier run.
    String name = "plant" + System.currentTimeMillis();
    ManageEthernetConvertors m = new ManageEthernetConvertors();
    // The apply button is found by position, as child 6 of the first component; a change to the
    // screen's layout changes which button this is.
    JButton apply = (JButton) ((Container) m.getComponent(0)).getComponent(6);
    // Cleared so that only the messages from the two clicks below are counted.
    MESSAGES.clear();
    try (AutoCloseable a = answer(JOptionPane.OK_OPTION))
    {
      // the same profile entered twice
      for (int i = 0; i < 2; i++)
      {
        ((JTextField) field(m, "nameTxt")).setText(name);
        ((JTextField) field(m, "ipAddressTxt")).setText("127.0.0.1");
        ((JTextField) field(m, "portNumberTxt")).setText("4001");
        apply.doClick();
      }
    }
    // The first click shows no message; the second refuses the duplicate name.
    assertEquals(List.of("Name already exists. Please enter a different name."), MESSAGES);
  }
}
