/*
 * Chooses a lock type and its options for a product and keeps them as a nested productLock table
 * in the per-product hashtable file. Pressing Enter in the product ID field stores PID and selects
 * the saved lock type; setSelectedIndex fires the combo's action listener, which rebuilds one
 * labelled field per option in msgPane2 and fills them from the file. Apply writes lockType and
 * each field's text back under productLock. The file name is built from PID, which only the Enter
 * handler sets, so before Enter it ends in "null".
 */
package com.iss.ketan.gui.register;

import com.iss.ketan.util.IO;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.util.Hashtable;

import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.JTextPane;

public class ProductLock extends JPanel {

  private static final long serialVersionUID = 1L;
  private GridBagLayout gridBagLayout1 = new GridBagLayout();
  private JLabel jLabel1 = new JLabel();
  /**
   * The order fixes the stored lockType and the switch cases: Dongle Lock is 0 and Date Lock is 5.
   */
  private JComboBox lockOptionComb = new JComboBox(new String[] { "Dongle Lock",
      "Web Lock", "Normal Demo", "HDD Lock", "Special Demo", "Date Lock" });
  private JTextPane msgPane = new JTextPane();
  private JButton applyBtn = new JButton();
  private JScrollPane jScrollPane2 = new JScrollPane();
  private JTextPane msgPane2 = new JTextPane();
  private JPanel msgPane1 = new JPanel();
  /**
   * Set only by updateDisplayFromFile; Apply and msgPane2 build the file name from it.
   */
  private String PID;
  private JTextField productIDtxt;

  public ProductLock(JTextField productIDtxt) {
    this.productIDtxt = productIDtxt;
    try {
      jbInit();
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * Wires the listeners and lays out a grid: label and combo in row 0, the option scroll pane
   * across both columns in row 1, Apply in row 2.
   */
  private void jbInit() throws Exception {
    productIDtxt.addKeyListener(new KeyListener() {

      public void keyReleased(KeyEvent ke) {
        if (ke.getKeyCode() == KeyEvent.VK_ENTER)
          updateDisplayFromFile();

      }

      public void keyPressed(KeyEvent ke) {}

      public void keyTyped(KeyEvent ke) {}

    });

    this.jLabel1.setText("Select Lock Type:");
    this.setLayout(gridBagLayout1);
    msgPane.setText("Information");
    lockOptionComb.addActionListener(new ActionListener() {

      public void actionPerformed(ActionEvent e) {
        lockOptionComb_actionPerformed(e);
      }
    });
    applyBtn.setText("Apply");
    applyBtn.addActionListener(new ActionListener() {

      public void actionPerformed(ActionEvent e) {
        applyBtn_actionPerformed(e);
      }
    });
    jScrollPane2.setPreferredSize(new Dimension(350, 200));
    this.add(jLabel1, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0,
        GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(5, 15, 5, 0), 0, 0));
    this.add(lockOptionComb, new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0,
        GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(5, 5, 5, 0),
        0, 0));
    this.add(applyBtn, new GridBagConstraints(0, 2, 2, 1, 0.0, 0.0,
        GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(5, 5, 5, 5),
        0, 0));
    this.add(jScrollPane2, new GridBagConstraints(0, 1, 2, 1, 0.0, 0.0,
        GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(5, 5, 0, 15),
        0, 0));
    // msgPane2 is the scroll pane's view; the option fields are placed into it later by
    // msgPane2(String[]).
    jScrollPane2.getViewport().add(msgPane2, null);
  }

  /**
   * Each index gets its own option labels, for example Date Lock (5) gives three fields; any other
   * index leaves the pane as it is.
   */
  void lockOptionComb_actionPerformed(ActionEvent e) {
    int index = lockOptionComb.getSelectedIndex();
    String str = "Type Coma delimited option as below:\n";
    switch (index) {
    case 0:
      msgPane2(new String[] {"lockCheckInterval", "demoTimeout"});
      break;
    case 1:
      msgPane2(new String[] {"demoTimeout"});
      break;
    case 2:
      msgPane2(new String[] {"demoTimeout", "finalExpiry"});
      break;
    case 3:
      msgPane2(new String[] {"demoTimeout", "Encryption"});
      break;
    case 4:
      msgPane2(new String[] {"maxFreePeriod", "lockDuration"});
      break;
    case 5:
      msgPane2(new String[] {"demoTimeout", "finalExpiry", "Boots Allowed"});
      break;
    default:

    } // switch
  }

  /**
   * A fresh inner table replaces the whole productLock entry, so options saved for another lock
   * type are dropped.
   */
  void applyBtn_actionPerformed(ActionEvent e) {
    @SuppressWarnings("unchecked")
    Hashtable<Object, Object> inner;
    String fileName = new StringBuffer("D:\\iss\\src\\cls\\signaturebk\\").append(PID).toString();
    Hashtable ht = IO.readHashtable(fileName);
    if (ht == null)
      ht = new Hashtable();
    inner = new Hashtable();
    // Stored as the index text, e.g. HDD Lock gives "3", which updateDisplayFromFile parses back.
    inner.put("lockType", Integer.toString(this.lockOptionComb.getSelectedIndex()));
    updateHT(msgPane2, inner, true);
    ht.put("productLock", inner);

    IO.writeHashtable(ht, fileName);
  }

  @SuppressWarnings("unchecked")
  private void updateDisplayFromFile() {
    PID = productIDtxt.getText();
    String fileName = new StringBuffer("D:\\iss\\src\\cls\\signaturebk\\").append(PID).toString();
    Hashtable<Object, Object> ht = IO.readHashtable(fileName);

    if (ht == null)
      ht = new Hashtable<Object, Object>();

    // When there is no productLock entry, the empty table yields a null lockType whose toString
    // throws; the catch prints it and the combo keeps its selection.
    ht = (Hashtable<Object, Object>) ht.get("productLock");
    if (ht == null)
      ht = new Hashtable<Object, Object>();

    try {
      lockOptionComb.setSelectedIndex(Integer.parseInt(ht.get("lockType").toString()));
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * Shows labels in a left column and fields in a right one, tagging each field with its label
   * under filedNameISS, then fills the fields from the stored productLock table.
   */
  private void msgPane2(String[] labels) {
    // Clears the fields of the previous lock type before new ones are added.
    this.msgPane2.removeAll();
    int len = labels.length;
    this.msgPane2.setLayout(new GridLayout(1, 2));
    JPanel left = new JPanel();
    JPanel right = new JPanel();
    // One fixed 100 by 25 size for labels and fields keeps each label level with its field.
    Dimension d = new Dimension(100, 25);
    BoxLayout box = new BoxLayout(left, BoxLayout.Y_AXIS);
    BoxLayout box1 = new BoxLayout(right, BoxLayout.Y_AXIS);
    left.setLayout(box);
    right.setLayout(box1);
    for (int i = 0; i < len; i++) {
      JLabel la = new JLabel(labels[i], JLabel.RIGHT);
      JTextField tx = new JTextField();
      la.setMinimumSize(d);
      la.setMaximumSize(d);
      la.setPreferredSize(d);
      tx.setPreferredSize(d);
      tx.setMinimumSize(d);
      tx.setMaximumSize(d);
      // This tag is the hashtable key updateHT uses in both directions.
      tx.putClientProperty("filedNameISS", labels[i]);
      left.add(la);
      right.add(tx);
    }
    this.msgPane2.add(left);
    this.msgPane2.add(right);
    // The pane's children changed, so it is laid out and painted again.
    this.msgPane2.revalidate();
    this.msgPane2.validate();
    this.msgPane2.repaint();
    String fileName = new StringBuffer("D:\\iss\\src\\cls\\signaturebk\\").append(PID).toString();
    Hashtable ht = IO.readHashtable(fileName);
    if (ht == null)
      ht = new Hashtable();
    ht = (Hashtable) ht.get("productLock");
    if (ht == null)
      ht = new Hashtable();
    System.out.println(new StringBuffer(" ht ").append(ht).toString());
    // A key not in the stored table gives null, so that field's toString throws, is printed, and
    // the field stays empty.
    this.updateHT(msgPane2, ht, false);
  }

  @SuppressWarnings("unchecked")
  private Hashtable updateHT(Container container, Hashtable ht, boolean shouldUpdateHT) {
    Component[] c = container.getComponents();
    int len = c.length;
    for (int i = 0; i < len; i++) {
      if (c[i] instanceof Container)
        this.updateHT((Container) c[i], ht, shouldUpdateHT);
      if (c[i] instanceof JTextField) {
        JTextField jt = (JTextField) c[i];
        if (shouldUpdateHT) {
          Object key = jt.getClientProperty("filedNameISS");
          ht.put(key, jt.getText());
        } else {
          try {
            Object key = jt.getClientProperty("filedNameISS");
            jt.setText(ht.get(key).toString());
          } catch (Exception e) {
            e.printStackTrace();
          }
        }
      }
    }
    return ht;
  }
}
