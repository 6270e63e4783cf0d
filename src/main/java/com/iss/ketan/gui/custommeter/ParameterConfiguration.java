/*
 * Lets the user pick a meter and then one of that meter's queries, and shows the parameters for
 * that pair in an add/remove list panel. stateChanged reloads the meter combo, and that cascades
 * down: meter change refills the query combo, and query change refreshes the list, which calls
 * getListData to read both current selections. Add and Configure open a CustomDialogAll holding an
 * AddConfigParamterPnl for the selected meter and query. Remove deletes through CustomerMeterUtil.
 * All lookups go through the shared CustomerMeterUtil instance.
 */
package com.iss.ketan.gui.custommeter;

import com.iss.ketan.gui.AddRemoveConfigPnl;
import com.iss.ketan.gui.CustDialogAll;
import com.iss.ketan.gui.custommeter.query.AddConfigParamterPnl;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.Vector;

import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

public class ParameterConfiguration extends JPanel implements ChangeListener
{
  private static final long serialVersionUID = 1L;
  private JPanel jPanel1 = new JPanel();
  private JLabel jLabel1 = new JLabel();
  private BorderLayout borderLayout1 = new BorderLayout();
  JComboBox meterComb = new JComboBox();
  private GridBagLayout gridBagLayout2 = new GridBagLayout();
  private JLabel jLabel2 = new JLabel();
  JComboBox qrycomb = new JComboBox();
  /**
   * The list panel's contents depend on both combo selections, so every handler below reads
   * meterComb and qrycomb at the moment it runs.
   */
  private AddRemoveConfigPnl arcp = new AddRemoveConfigPnl()
  {

    public void ConfigureBtn_actionPerformed(Object e)
    {
      // Configure checks the query selection before the meter, so with both empty the user is told
      // about the query first; add checks them in the opposite order.
      if (qrycomb.getSelectedIndex() == -1)
      {
        JOptionPane.showMessageDialog(ParameterConfiguration.this,
            "Please select query name.");
        return;
      }
      if (meterComb.getSelectedIndex() == -1)
      {
        JOptionPane.showMessageDialog(ParameterConfiguration.this,
            "Please select meter name.");
        return;
      }
      // The action's argument e is handed on as a third constructor argument, so the dialog panel
      // works on that item as well as on the selected meter and query.
      CustDialogAll.getInstance(
          ParameterConfiguration.this,
          new AddConfigParamterPnl(meterComb.getSelectedItem(),qrycomb
              .getSelectedItem(),e)).init();
    }

    public void addBtn_actionPerformed(Object e)
    {
      if (meterComb.getSelectedIndex() == -1)
      {
        JOptionPane.showMessageDialog(ParameterConfiguration.this,
            "Please select meter name.");
        return;
      }
      if (qrycomb.getSelectedIndex() == -1)
      {
        JOptionPane.showMessageDialog(ParameterConfiguration.this,
            "Please select query name.");
        return;
      }
      CustDialogAll
          .getInstance(
              ParameterConfiguration.this,
              new AddConfigParamterPnl(meterComb.getSelectedItem(),qrycomb.getSelectedItem()))
          .init();
      // Reloads the list after init returns, so a parameter added in the dialog shows up if init
      // waited for the dialog to close.
      refreshUI();

    }

    public Vector getListData()
    {
      // When a combo is empty its selected item is null, so null is passed on for that name.
      return CustomerMeterUtil.getInstance().getListOfParameters((String)meterComb.getSelectedItem(),(String)qrycomb.getSelectedItem());
    }

    public void removeBtn_actionPerformed(Object e)
    {
      // e.toString() is called without a null check, so the remove action must always supply a
      // value.
      CustomerMeterUtil.getInstance().deleteMeter(e.toString(), 2);
      refreshUI();
    }

  };

  public ParameterConfiguration()
  {
    try
    {
      // A failure while building the panel is only printed, and the panel may then be left partly
      // laid out.
      jbInit();
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
  }

  private void jbInit() throws Exception
  {
    jLabel1.setText("Meter Type:");
    this.setLayout(borderLayout1);
    borderLayout1.setHgap(10);
    borderLayout1.setVgap(10);
    jPanel1.setLayout(gridBagLayout2);
    jLabel2.setText("Query Name:");
    // The listeners forward to package methods so that stateChanged can run the same reload path
    // directly, passing a null event.
    meterComb.addItemListener(new ItemListener()
    {

      public void itemStateChanged(ItemEvent e)
      {
        meterComb_itemStateChanged(e);
      }

    });
    qrycomb.addItemListener(new ItemListener()
    {

      public void itemStateChanged(ItemEvent e)
      {
        qrycomb_itemStateChanged(e);
      }

    });
    this.add(jPanel1, BorderLayout.NORTH);
    this.add(arcp, BorderLayout.CENTER);
    meterComb.setPreferredSize(new Dimension(125, 24));
    qrycomb.setPreferredSize(new Dimension(125, 24));
    meterComb.setMinimumSize(new Dimension(125, 25));
    qrycomb.setMinimumSize(new Dimension(125, 25));
    // Labels sit in grid column 0 and combos in column 1, with the meter on row 0 and the query on
    // row 1. Only the combos stretch horizontally.
    jPanel1.add(jLabel1, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0,
        GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(3, 15,
            3, 0), 0, 0));
    jPanel1.add(meterComb, new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0,
        GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(
            3, 3, 3, 15), 0, 0));
    jPanel1.add(jLabel2, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0,
        GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(3, 15,
            3, 0), 0, 0));
    jPanel1.add(qrycomb, new GridBagConstraints(1, 1, 1, 1, 0.0, 0.0,
        GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(
            3, 3, 3, 15), 0, 0));

  }

  /**
   * Clearing and refilling meterComb also fires its item listener, so the query list can be
   * rebuilt more than once here. The explicit call at the end makes sure queries and parameters
   * are reloaded even when there are no meters and no event fires.
   */
  public void stateChanged(ChangeEvent e)
  {
    arcp.refreshUI();
    meterComb.removeAllItems();
    Vector listOfMeters = CustomerMeterUtil.getInstance().getListOfMeters();
    int size=listOfMeters.size();
    for (int i = 0; i < size; i++)
    {
      meterComb.addItem(listOfMeters.get(i));
    }
    
    meterComb_itemStateChanged(null);
  }

  /**
   * The event is ignored, so selection and deselection events both trigger a full reload. That is
   * why null is an acceptable argument.
   */
  void meterComb_itemStateChanged(ItemEvent e)
  {
    qrycomb.removeAllItems();
    Vector listOfQry = CustomerMeterUtil.getInstance().getListOfQRY((String)meterComb.getSelectedItem());
    int size=listOfQry.size();
    for (int i = 0; i < size; i++)
    {
      qrycomb.addItem(listOfQry.get(i));
    }    
    qrycomb_itemStateChanged(null);
  }

  /**
   * The list panel's refresh reads back through getListData, so it must run after qrycomb holds
   * its new items.
   */
  void qrycomb_itemStateChanged(ItemEvent e)
  {
    arcp.refreshUI();
  }
}
