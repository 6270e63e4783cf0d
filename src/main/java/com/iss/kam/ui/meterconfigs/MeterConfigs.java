/*
 * Builds the dialog that hosts the change, test and search tabs and owns the serial link they
 * share. Setup writes the meter settings file and lists the serial ports. Picking a port opens it
 * and creates the static pc; picking a meter type loads the static meterData vector and applies
 * its line settings to the open port. The tab panels read pc and meterData directly, so both
 * handlers must have run before any tab sends a command.
 */
package com.iss.kam.ui.meterconfigs;

import com.iss.kam.driver.PortCommunication;
import com.iss.ketan.util.IO;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import javax.comm.CommPort;
import javax.comm.CommPortIdentifier;
import javax.comm.PortInUseException;
import javax.comm.SerialPort;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;

/** This class is used to change and test communication with the meter */

public class MeterConfigs extends JDialog {

  private final JTabbedPane tabPane = new JTabbedPane();
  private final JPanel jPanel1 = new JPanel();
  private final JLabel jLabel1 = new JLabel();
  private final JComboBox portCombo = new JComboBox();
  private final BorderLayout borderLayout1 = new BorderLayout();
  private final JPanel jPanel2 = new JPanel();
  private final JButton closeBtn = new JButton();
  private final GridBagLayout gridBagLayout1 = new GridBagLayout();
  private final JLabel jLabel2 = new JLabel();
  private final JComboBox metersCombo = new JComboBox();
  /**
   * Kept so the port can be closed, and its line settings changed, when a different port or meter
   * type is picked.
   */
  private SerialPort sPort;                                // Port that is currently used
  public static PortCommunication pc;                         // To communicate with the port
  /**
   * Slots 0 to 3 are the serial line settings; the tab panels read the later slots.
   */
  public static Vector meterData;                             // Stores the current meter data being used
  public static int answerlen = -1;
  /**
   * Index of the last port that opened, restored in the combo when opening another port fails.
   */
  private int comindex = 0;
  

  /** Starts the meter ID tool on its own. */
  public static void main(String[] args) {
    new MeterConfigs();
  }

  public MeterConfigs() {

    try {
      jbInit();
    }
    catch(Exception e) {
      e.printStackTrace();
      JOptionPane.showMessageDialog(null, "Meter Configurations can't be started. Error : "+e.toString());
      System.exit(1);
    }
  }
  private void jbInit() throws Exception {

    // The settings file is regenerated on every start, before it is read below.
    new GenerateMetersDataFile();
    this.getContentPane().setLayout(borderLayout1);
    jPanel1.setLayout(gridBagLayout1);
    jLabel1.setText("Communicaton Port:");
    closeBtn.setMnemonic('C');
    closeBtn.setText("Close");
    closeBtn.addActionListener(new java.awt.event.ActionListener() {

      public void actionPerformed(ActionEvent e) {
        closeBtn_actionPerformed(e);
      }
    });
    jLabel2.setText("Meter Type:");
    portCombo.setMaximumSize(new Dimension(125,21));
    portCombo.setMinimumSize(new Dimension(125,21));

    // fill Port Combo Box
    Enumeration portIds = CommPortIdentifier.getPortIdentifiers();
    while(portIds.hasMoreElements()) {
      CommPortIdentifier portId = (CommPortIdentifier)portIds.nextElement();
      if (portId.getPortType() == CommPortIdentifier.PORT_SERIAL)
        portCombo.addItem(portId.getName());
    }
    portCombo.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(ActionEvent e) {
        portCombo_actionPerformed(e);
      }
    });
    // Selecting index 0 fires the port handler, which opens the first port while meterData is
    // still null. With no serial ports this call throws, and the constructor exits the program.
    portCombo.setSelectedIndex(0);

    Hashtable ht = IO.readHashtable("metersdata.sets");
    Enumeration en = ht.keys();

    // Hashtable keys come in no defined order, so which meter type is listed first, and selected
    // by index 0, is not fixed.
    while(en.hasMoreElements())
      metersCombo.addItem(en.nextElement());

    metersCombo.setMaximumSize(new Dimension(125,21));
    metersCombo.setMinimumSize(new Dimension(125,21));
    metersCombo.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(ActionEvent e) {
        metersCombo_actionPerformed(e);
      }
    });
    // Fires the meter handler, which loads meterData and applies its line settings to the port
    // just opened.
    metersCombo.setSelectedIndex(0);


    this.getContentPane().add(tabPane, BorderLayout.CENTER);
    this.getContentPane().add(jPanel1, BorderLayout.NORTH);
    jPanel1.add(jLabel1,
       new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0
           ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(10, 5, 0, 0), 0, 0));
    jPanel1.add(portCombo,
       new GridBagConstraints(1, 0, 1, 1, 1.0, 1.0
           ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(10, 0, 0, 0), 0, 0));
    jPanel1.add(jLabel2,
       new GridBagConstraints(0, 1, 1, 1, 1.0, 1.0
           ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 5, 10, 0), 0, 0));
    jPanel1.add(metersCombo,
       new GridBagConstraints(1, 1, 1, 1, 1.0, 1.0
           ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 0, 10, 0), 0, 0));
    this.getContentPane().add(jPanel2, BorderLayout.SOUTH);
    jPanel2.add(closeBtn, null);

    ChangeIDUI changeui = new ChangeIDUI();
    TestIDUI testui = new TestIDUI();
    FindIDUI findui = new FindIDUI();

    tabPane.add("Change ID", changeui);
    tabPane.add("Test Meter", testui);
    tabPane.add("Search ID", findui);
    this.pack();
  
    Toolkit tk = Toolkit.getDefaultToolkit();
    Dimension d = tk.getScreenSize();
    Dimension dw = this.getSize();
    // Created after pack so the status label can take the dialog's final size.
    new StatusWindow(this);
    // Centers the dialog, e.g. a 1024-wide screen and a 300-wide dialog give x = 362.
    this.setBounds((d.width-dw.width)/2, (d.height-dw.height)/2, dw.width, dw.height);
    // The window's close button does nothing; only Close with a Yes answer ends the program.
    this.setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);
    this.setResizable(false);
    this.show();
  }

  /** Handles the click event on the Port Combo Box */

  private final void portCombo_actionPerformed(ActionEvent es) {

    // The previous link and port are released first, so if the new port is owned elsewhere or
    // fails to open, pc stays null, which the tab panels check before sending.
    if (pc != null) {
      pc.removeListener();
      pc = null;
      sPort.close();
      sPort = null;
    }

    String portstr = (String)portCombo.getSelectedItem();

    try {
      CommPortIdentifier portId = CommPortIdentifier.getPortIdentifier(portstr);

      if (!portId.isCurrentlyOwned()) {
        // Waits up to 30 ms for ownership; the name given is what other applications see as the
        // owner.
        sPort = (SerialPort)portId.open("Meter Configurations", 30);
        pc = new PortCommunication(null, sPort, 2, 100, 1000);
        // Null only during startup, when the port is chosen before the meter type.
        if (meterData != null)
          sPort.setSerialPortParams(
            Integer.parseInt((String)meterData.elementAt(0)),
            Integer.parseInt((String)meterData.elementAt(1)),
            Integer.parseInt((String)meterData.elementAt(2)),
            Integer.parseInt((String)meterData.elementAt(3)));
        comindex = portCombo.getSelectedIndex();
      }
      else {
        JOptionPane.showMessageDialog(this, portstr+" is already used by other application. Close the application & then try with this port"); 
      }

    } catch (PortInUseException e) {
      PortInUseException e1 = null;
      JOptionPane.showMessageDialog(this, portstr+" is already used by other application. Close the application & then try with this port");
      portCombo.setSelectedIndex(comindex);
    }
    catch(Exception e) {
      JOptionPane.showMessageDialog(this, "Port can't be opened. Error : "+e.toString());
      portCombo.setSelectedIndex(comindex);
    }
  }

  /** Handles the click event on the Meters Combo Box */

  private final void metersCombo_actionPerformed(ActionEvent es) {

    // The file is reread on each change, and the vector stored under the chosen name becomes the
    // shared meterData.
    Hashtable ht = IO.readHashtable("metersdata.sets");
    meterData = (Vector)ht.get(metersCombo.getSelectedItem());

    if (sPort != null) {
      try {
        // Failures to apply line settings are dropped without a message.
        sPort.setSerialPortParams(
          Integer.parseInt((String)meterData.elementAt(0)),
          Integer.parseInt((String)meterData.elementAt(1)),
          Integer.parseInt((String)meterData.elementAt(2)),
          Integer.parseInt((String)meterData.elementAt(3)));
      } catch(Exception e) { Exception e1 = null; }
    }
  }


  /** Exits the Application */

  private final void closeBtn_actionPerformed(ActionEvent e) {

    // Any answer but Yes, including closing the prompt, keeps the dialog open.
    int choice = JOptionPane.showConfirmDialog(this, "Do you want to exit ?");

    if (choice == JOptionPane.YES_OPTION)
      System.exit(0);
  }
}
