/*
 * Lets the user pick a meter's current ID and a new ID, then sends one write command through the
 * shared MeterConfigs.pc port link. The panel registers itself as the port's data listener just
 * before sending. A reply is handled by receiveData and a missing reply by dataTimeout or
 * specialTimeout; each of these hides the status window, reports the result and unregisters the
 * panel. The register address, send delay and reply wait come from the meterData vector chosen in
 * MeterConfigs.
 */
package com.iss.kam.ui.meterconfigs;

import com.iss.kam.driver.DataListener;
import com.klg.jclass.field.DataProperties;
import com.klg.jclass.field.JCInvalidInfo;
import com.klg.jclass.field.JCSpinField;
import com.klg.jclass.field.validate.JCIntegerValidator;
import com.klg.jclass.util.value.MutableValueModel;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;

/** This Panel is used to change the Meter ID */

public class ChangeIDUI extends JPanel implements DataListener {

  private final JLabel jLabel1 = new JLabel();
  private final JCSpinField existingID = new JCSpinField();
  private final JCSpinField requiredID = new JCSpinField();
  private final JLabel jLabel2 = new JLabel();
  private final JButton changeBtn = new JButton();
  /**
   * True from sending the command until a reply or timeout arrives; it only drives the status
   * window's visibility.
   */
  private boolean changing = false;
  /**
   * Kept in a field because receiveData compares the meter's echoed ID against it after the button
   * handler has returned.
   */
  private int lsb_new_id = -1;        // Stores the new ID which is to be set

  public ChangeIDUI() {

    try {
      jbInit();
    }
    catch (Exception e) {
      e.printStackTrace();
    }
  }
  private void jbInit() throws Exception {

    this.setPreferredSize(new Dimension(200, 150));
    this.setLayout(null);
    jLabel1.setText("Existing ID:");
    jLabel1.setBounds(new Rectangle(26, 14, 97, 21));
    // Both spin fields accept whole numbers from 1 to 255 and start at 1, so an ID fits in the one
    // low byte sent to the meter.
    existingID.setDataProperties(new DataProperties(new JCIntegerValidator(null,new Integer(1),new Integer(255),null,true,null,new Integer(1),"#,##0.###;-#,##0.###",false,false,false,null,new Integer(1)), new MutableValueModel(Integer.class,new Integer("1")), new JCInvalidInfo(true, 1, new Color(0, 0, 0, 255), new Color(255, 255, 255, 255))));
    existingID.setBounds(new Rectangle(149, 14, 44, 21));
    requiredID.setBounds(new Rectangle(149, 60, 44, 21));
    requiredID.setDataProperties(new DataProperties(new JCIntegerValidator(null,new Integer(1),new Integer(255),null,true,null,new Integer(1),"#,##0.###;-#,##0.###",false,false,false,null,new Integer(1)), new MutableValueModel(Integer.class,new Integer("1")), new JCInvalidInfo(true, 1, new Color(0, 0, 0, 255), new Color(255, 255, 255, 255))));
    jLabel2.setBounds(new Rectangle(26, 60, 97, 21));
    jLabel2.setText("Desired ID:");
    changeBtn.setText("Change");
    changeBtn.setMnemonic('h');
    changeBtn.setBounds(new Rectangle(75, 106, 90, 25));
    changeBtn.addActionListener(new java.awt.event.ActionListener() {

      public void actionPerformed(ActionEvent e) {
        changeBtn_actionPerformed(e);
      }
    });
    this.add(jLabel1, null);
    this.add(existingID, null);
    this.add(jLabel2, null);
    this.add(requiredID, null);
    this.add(changeBtn, null);
  }


  /** Handles the click event on the Change Btn */

  final void changeBtn_actionPerformed(ActionEvent e) {

    int meterid = Integer.parseInt(existingID.getValue().toString());
    lsb_new_id = Integer.parseInt(requiredID.getValue().toString());

    // Rewriting an ID to itself is refused before any port traffic, e.g. existing 5 and desired 5.
    if (meterid == lsb_new_id) {
      JOptionPane.showMessageDialog(null, "Enter other value in Desired ID to change the Meter ID");
      return;
    }

    // Slots 9 and 10 of meterData hold the register to write and slot 4 the send delay; the high
    // byte of the new ID is fixed at 0.
    int msb_reg_id = Integer.parseInt((String)MeterConfigs.meterData.elementAt(9));
    int lsb_reg_id = Integer.parseInt((String)MeterConfigs.meterData.elementAt(10));
    int msb_new_id = 0;
    int delay = Integer.parseInt((String)MeterConfigs.meterData.elementAt(4));
    if(MeterConfigs.pc==null){
      JOptionPane.showMessageDialog(null,"Failed to change Meter ID. Please check Meter Type or existing Meter ID or Communication Port");
      return;
    }

    changing = true;
    // Registering before the write makes the reply or timeout reach this panel; slot 11 sets how
    // long the port waits for it.
    MeterConfigs.pc.setDataListener(this);
    MeterConfigs.pc.setTimeToReceiveDataOnPort(Integer.parseInt((String)MeterConfigs.meterData.elementAt(11)));

    // Command code 6 goes to the existing ID, carrying the register address and the new ID as two
    // bytes.
    MeterConfigs.pc.writeToPort(meterid, 6, msb_reg_id, lsb_reg_id, msb_new_id, lsb_new_id, delay);
    StatusWindow.label.setText("Sending Query to Meter ID "+meterid);
    StatusWindow.setWindowVisible(changing);
    StatusWindow.setWindowVisible(true);
  }

  /** Receives the data from the Port and identifies if the ID is changed successfully or not */

  public void receiveData(byte[] puredata) {
    changing = false;
    StatusWindow.setWindowVisible(changing);
    // Byte 5 of the reply is read as unsigned, e.g. -56 becomes 256 + -56 = 200, and must equal
    // the requested ID.
    int readId = (puredata[5] >= 0)?(int)puredata[5] : 256 + puredata[5];

    if (readId == lsb_new_id)
      JOptionPane.showMessageDialog(null, "Meter ID changed successfully");
    else
      JOptionPane.showMessageDialog(null, "Failed to change Meter ID. Please check Meter Type or existing Meter ID or Communication Port");

    // Unregistering stops later port data from reaching this panel once the outcome is known.
    MeterConfigs.pc.removeDataListener();
  }

  public void dataTimeout() {
    changing = false;
    StatusWindow.setWindowVisible(changing);
    MeterConfigs.pc.removeDataListener();
    JOptionPane.showMessageDialog(null, "Failed to change Meter ID. Please check Meter Type or existing Meter ID or Communication Port");
  }

  public void specialTimeout() {
    dataTimeout();
  }

}
