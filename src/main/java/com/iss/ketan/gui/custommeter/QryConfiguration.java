/*
 * Builds a layout-only panel: a "Select Meter:" label and a combo box above an add/remove panel
 * whose actions do nothing and whose list is always empty. Nothing fills the combo, and no
 * listeners are attached.
 */
package com.iss.ketan.gui.custommeter;

import com.iss.ketan.gui.AddRemoveConfigPnl;

import java.awt.BorderLayout;
import java.util.Vector;

import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class QryConfiguration extends JPanel
{ private static final long serialVersionUID=1L;
  private JPanel      jPanel1 = new JPanel();
  private BorderLayout  borderLayout1 = new BorderLayout();
  /**
   * Every action is a no-op and getListData returns a fresh empty Vector, so the list stays blank.
   */
  private AddRemoveConfigPnl arcp= new AddRemoveConfigPnl()
  {
      public void ConfigureBtn_actionPerformed(Object e) {}
      public void addBtn_actionPerformed(Object e) {}     
      public Vector getListData()
      {
        return new Vector();
      }
      public void removeBtn_actionPerformed(Object e) {}
    };
  private JLabel    jLabel1 = new JLabel();
  private JComboBox meterNameCombo = new JComboBox();
  public QryConfiguration()
  {
    // As with the other panels, a build error is only printed.
    try
    {
      jbInit();
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
  }
  private void jbInit() throws Exception
  {
    this.setLayout(borderLayout1);
    borderLayout1.setHgap(10);
    borderLayout1.setVgap(10);
    jLabel1.setText("Select Meter:");
    this.add(jPanel1, BorderLayout.NORTH);
    jPanel1.add(jLabel1, null);
    jPanel1.add(meterNameCombo, null);
    this.add(arcp, BorderLayout.CENTER);
    
  }
}
