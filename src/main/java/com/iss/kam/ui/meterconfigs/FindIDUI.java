/*
 * Finds the ID of the single meter on the line by querying IDs one after another over the shared
 * MeterConfigs.pc link. The Search button sends a read command to the start ID; each dataTimeout
 * moves to the next ID and resends until the end ID is passed. A reply of the expected length ends
 * the search with that ID. The register range, count and timing come from the meterData vector
 * chosen in MeterConfigs.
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

/** This panel is used to search the meter ID of the meter */

public class FindIDUI extends JPanel implements DataListener {

  private final JLabel jLabel2 = new JLabel();
  private final JCSpinField fromSF = new JCSpinField();
  private final JLabel jLabel3 = new JLabel();
  private final JCSpinField toSF = new JCSpinField();
  private final JButton searchBtn = new JButton();
  private final JLabel jLabel4 = new JLabel();
  /**
   * The ID queried most recently; dataTimeout advances it and receiveData reports it, so it names
   * the meter that just answered.
   */
  private int meterid;
  /**
   * Read parameters copied from meterData at the start of a search and resent unchanged for every
   * ID in the range.
   */
  private int msb_start;
  private int lsb_start;
  private int msb_bytes;
  private int lsb_bytes;
  private int delay;
  private boolean searching;

  public FindIDUI() {

    try {
      jbInit();
    }
    catch(Exception e) {
      e.printStackTrace();
    }
  }
  private void jbInit() throws Exception {

    this.setPreferredSize(new Dimension(310, 100));
    this.setLayout(null);
    jLabel2.setText("Search between");
    jLabel2.setBounds(new Rectangle(33, 42, 95, 21));
    jLabel3.setText("to");
    jLabel3.setBounds(new Rectangle(182, 42, 12, 21));
    searchBtn.setMnemonic('S');
    searchBtn.setText("Search");
    searchBtn.setBounds(new Rectangle(119, 84, 90, 25));
    searchBtn.addActionListener(new java.awt.event.ActionListener() {

      public void actionPerformed(ActionEvent e) {
        searchBtn_actionPerformed(e);
      }
    });
    jLabel4.setText("Connect one meter at a time to PC to search Meter ID");
    jLabel4.setBounds(new Rectangle(5, 5, 300, 17));
    toSF.setDataProperties(new DataProperties(new JCIntegerValidator(null,new Integer(1),new Integer(255),null,true,null,new Integer(1),"#,##0.###;-#,##0.###",false,false,false,null,new Integer(1)), new MutableValueModel(Integer.class,new Integer("1")), new JCInvalidInfo(true, 1, new Color(0, 0, 0, 255), new Color(255, 255, 255, 255))));
    toSF.setBounds(new Rectangle(200, 42, 45, 21));
    fromSF.setDataProperties(new DataProperties(new JCIntegerValidator(null,new Integer(1),new Integer(255),null,true,null,new Integer(1),"#,##0.###;-#,##0.###",false,false,false,null,new Integer(1)), new MutableValueModel(Integer.class,new Integer("1")), new JCInvalidInfo(true, 1, new Color(0, 0, 0, 255), new Color(255, 255, 255, 255))));
    fromSF.setBounds(new Rectangle(130, 42, 45, 21));
    this.add(jLabel4, null);
    this.add(searchBtn, null);
    this.add(fromSF, null);
    this.add(jLabel3, null);
    this.add(toSF, null);
    this.add(jLabel2, null);
  }

  final void searchBtn_actionPerformed(ActionEvent e) {

    meterid = Integer.parseInt(fromSF.getValue().toString());

    // Equal bounds are allowed and query a single ID; only an end below the start is refused.
    if (Integer.parseInt(toSF.getValue().toString()) < meterid) {
      JOptionPane.showMessageDialog(null,"End Meter ID should be greater than the Start Meter ID");
      return;
    }

    // Slots 5 and 6 give the start register, slots 7 and 8 the register count, both split into
    // high and low bytes; slot 4 is the send delay.
    msb_start = Integer.parseInt((String)MeterConfigs.meterData.elementAt(5));
    lsb_start = Integer.parseInt((String)MeterConfigs.meterData.elementAt(6));
    msb_bytes = Integer.parseInt((String)MeterConfigs.meterData.elementAt(7));
    lsb_bytes = Integer.parseInt((String)MeterConfigs.meterData.elementAt(8));
    delay = Integer.parseInt((String)MeterConfigs.meterData.elementAt(4));
    if(MeterConfigs.pc==null){
      JOptionPane.showMessageDialog(null,"Failed to identify Meter ID. Please check Meter Type or Communication Port or increase the span for searching the range");
      return;
    }
    searching = true;
    // Registering before the first write makes every reply and timeout of the scan arrive here;
    // slot 11 is the wait for each ID.
    MeterConfigs.pc.setDataListener(this);
    MeterConfigs.pc.setTimeToReceiveDataOnPort(Integer.parseInt((String)MeterConfigs.meterData.elementAt(11)));
    MeterConfigs.pc.writeToPort(meterid, 3, msb_start, lsb_start, msb_bytes, lsb_bytes, delay);
    StatusWindow.label.setText("Querying Meter ID "+meterid);
    StatusWindow.setWindowVisible(searching);
  }

  public void receiveData(byte[] puredata) {

    searching = false;
    StatusWindow.setWindowVisible(searching);

    // Expected length is two bytes per register plus five, with the register count being 256 ×
    // high + low; e.g. high 0, low 4 gives 4·2+5 = 13 bytes, low 97 gives 199. Any other length
    // reports failure and ends the scan instead of trying the next ID.
    if (puredata.length == ((256*msb_bytes*2) + (lsb_bytes*2)+5))
      JOptionPane.showMessageDialog(null, "Meter ID for the meter under test is '"+meterid+"'");
    else
      JOptionPane.showMessageDialog(null, "Failed to identify Meter ID. Please check Meter Type or Communication Port or increase the span for searching the range");

    MeterConfigs.pc.removeDataListener();
  }

  public void dataTimeout() {

    // No reply for this ID, so step to the next one; e.g. a range of 3 to 5 queries 3, 4 and 5,
    // then fails when the counter reaches 6.
    meterid++;
    int endid = Integer.parseInt(toSF.getValue().toString());

    if(meterid > endid) {
      JOptionPane.showMessageDialog(null, "Failed to identify Meter ID. Please check Meter Type or Communication Port or increase the span for searching the range");
      searching = false;
      StatusWindow.setWindowVisible(searching);
      MeterConfigs.pc.removeDataListener();
      return;
    }

    StatusWindow.label.setText("Querying Meter ID "+meterid);
    MeterConfigs.pc.writeToPort(meterid, 3, msb_start, lsb_start, msb_bytes, lsb_bytes, delay);
  }

  public void specialTimeout() {
    // A special timeout stops the scan at the current ID without trying the rest.
    searching = false;
    MeterConfigs.pc.removeDataListener();
    JOptionPane.showMessageDialog(null, "Failed to identify Meter ID. Please check Meter Type or Communication Port or increase the span for searching the range");
  }
}
