/*
 * Panel where the user picks a meter ID and tests that the meter answers. A button click reads
 * integer settings from the shared vector `MeterConfigs.meterData` and registers this panel as the
 * data listener of `MeterConfigs.pc`. It then writes one query to the port and shows the status
 * window. The driver answers through `receiveData`, `dataTimeout` or `specialTimeout`; each hides
 * the status window, shows a result dialog and removes the listener. `msb_bytes` and `lsb_bytes`
 * are stored by the click so the later reply can be length-checked.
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

public class TestIDUI extends JPanel  implements DataListener{
  private JLabel jLabel1 = new JLabel();
  private JCSpinField meterid = new JCSpinField();
  private JButton testBtn = new JButton();
  /**
   * Set true when a query is sent and false when it ends; it is also passed as the status window's
   * visibility.
   */
  private boolean testing=false;
  /**
   * Kept from the click so that `receiveData` can compute the expected reply length.
   */
  private int msb_bytes,lsb_bytes;
  public TestIDUI() {
    try {
      jbInit();
    }
    catch(Exception e) {
      e.printStackTrace();
    }
  }
  private void jbInit() throws Exception {
    this.setPreferredSize(new Dimension(205, 70));
    jLabel1.setText("Meter ID:");
    jLabel1.setBounds(new Rectangle(39, 35, 53, 21));
    // With no layout manager, each component sits at the coordinates given by its `setBounds`
    // call.
    this.setLayout(null);
    // The validator limits the spin field to integers from 1 to 255, and the value model starts at
    // 1.
    meterid.setDataProperties(new DataProperties(new JCIntegerValidator((String) null, new Integer(1), new Integer(255), null, true, null, new Integer(1), "#,##0.###;-#,##0.###", false, false, false, null, new Integer(1)), new MutableValueModel(Integer.class, new Integer("1")), new JCInvalidInfo(true, 1, new Color(0, 0, 0, 255), new Color(255, 255, 255, 255))));
    meterid.setBounds(new Rectangle(122, 35, 79, 21));
    testBtn.setMnemonic('T');
    testBtn.setText("Test Meter");
    testBtn.setBounds(new Rectangle(60, 83, 100,  25));
    testBtn.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(ActionEvent e) {
        testBtn_actionPerformed(e);
      }
    });
    this.add(jLabel1, null);
    this.add(meterid, null);
    this.add(testBtn, null);
  }

  void testBtn_actionPerformed(ActionEvent e) {
     // Parsing via `toString` works whatever numeric type the spin field returns.
     int meteridInt=Integer.parseInt(meterid.getValue().toString());
     // All settings are parsed before the null-port check, so a missing or non-numeric entry
     // throws here even when no port is open.
     int msb_start=Integer.parseInt((String)MeterConfigs.meterData.elementAt(5));
     int lsb_start=Integer.parseInt((String)MeterConfigs.meterData.elementAt(6));
     msb_bytes=Integer.parseInt((String)MeterConfigs.meterData.elementAt(7));
     lsb_bytes=Integer.parseInt((String)MeterConfigs.meterData.elementAt(8));
     int delay=Integer.parseInt((String)MeterConfigs.meterData.elementAt(4));
     if(MeterConfigs.pc==null){
       JOptionPane.showMessageDialog(null,"Please check physical Meter Type or check for Meter ID or Communication Port");
       return;
     }
     testing=true;
     // The listener is registered before the write, so the reply to this query reaches
     // `receiveData`.
     MeterConfigs.pc.setDataListener(this);
     MeterConfigs.pc.setTimeToReceiveDataOnPort(Integer.parseInt((String)MeterConfigs.meterData.elementAt(11)));
     MeterConfigs.pc.writeToPort(meteridInt,3,msb_start,lsb_start,msb_bytes,lsb_bytes,delay);
     StatusWindow.label.setText("Querying Meter ID "+meteridInt);
     StatusWindow.setWindowVisible(testing);

  }

  public void receiveData(byte[] puredata){
    testing=false;
    StatusWindow.setWindowVisible(testing);
     // The reply is accepted only at one exact length, e.g. msb_bytes=1 and lsb_bytes=2 give
     // 256*1*2 + 2*2 + 5 = 521 bytes; any other length counts as failure.
     if(puredata.length==(256*msb_bytes*2)+(lsb_bytes*2)+5){
      JOptionPane.showMessageDialog(null,"Meter Type & Meter ID Tested and found OK");
    }else{
      JOptionPane.showMessageDialog(null,"Please check physical Meter Type or check for Meter ID or Communication Port");
    }
    // `showMessageDialog` is modal, so the listener is removed only after the user closes the
    // dialog.
    MeterConfigs.pc.removeDataListener();
  }

  public void dataTimeout(){
    testing=false;
    StatusWindow.setWindowVisible(testing);
    // Unlike `receiveData`, the listener is dropped before the dialog opens.
    MeterConfigs.pc.removeDataListener();
    JOptionPane.showMessageDialog(null,"Please check physical Meter Type or check for Meter ID or Communication Port");
  }
    public void specialTimeout(){
       // A special timeout is reported exactly like an ordinary one.
       dataTimeout();
    }

}
