/*
 * Dialog panel that gathers a kWh report request: a date range and interval from
 * SelectShiftDurationPanel, one energy parameter from a combo box, and, unless built for audit,
 * one or more feeders from a list. jbInit fills the combo with only those energy parameters that
 * the shared ReportPanel.current reports as applicable. peindex records each added parameter's
 * index in the same order, so getSelectedEnergy can map a combo position back to it. apply checks
 * the selection, and the getters pass it on to the caller.
 */
package com.iss.ketan.gui.report.kwhreport;

import com.iss.common.SuperCurrentBean;
import com.iss.ketan.gui.AbstractCustPanel;
import com.iss.ketan.gui.report.SelectShiftDurationPanel;
import com.iss.ketan.gui.sets.feeder.CurrentIfc;
import com.iss.ketan.util.BapExceptionGUI;
import com.iss.ketan.util.CurrentUtilStable;
import com.iss.ketan.util.KetanUtilities;
import com.iss.ketan.util.MyPoint;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.io.File;
import java.util.Calendar;

import javax.swing.BorderFactory;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.border.TitledBorder;

/**
   for enabling select date,interval,entire/selected feeders.
*/

public final class NewReportPanel extends AbstractCustPanel{
  CurrentUtilStable current;
  /**
   * Shift settings are read from "shift.sets", resolved against the working directory.
   */
  private final SelectShiftDurationPanel selectShiftDurationPanel1=new SelectShiftDurationPanel(new File("shift.sets"));
  private final GridBagLayout gridBagLayout1 = new GridBagLayout();
  private final JPanel jPanel1 = new JPanel();
  private TitledBorder titledBorder1;
  private final GridBagLayout gridBagLayout2 = new GridBagLayout();
  private final JScrollPane jScrollPane1 = new JScrollPane();
  /**
   * Selected indices from this list are positions in SuperCurrentBean.feedernames.
   */
  private final JList feederList = new JList(SuperCurrentBean.feedernames);
  private final boolean isForAudit;
  private final JPanel jPanel2 = new JPanel();
  private final JLabel jLabel1 = new JLabel();
  private final JComboBox energyComb=new JComboBox();
  /**
   * Kept parallel to the combo items: entry k is the energy index shown as combo item k.
   */
  private int[] peindex=new int[0];
  /**
     isForAudit : to hide feeder list incase of audit report
  */
  public NewReportPanel(boolean isForAudit){
    super();
    this.isForAudit=isForAudit;
    // ReportPanel.current must already be set, because jbInit queries it for applicable indexes.
    current=ReportPanel.current;
    try{
      selectShiftDurationPanel1.setOptions(false,false,false,true);
      jbInit();
    }
    catch(Exception e){
      // Construction errors are shown in a dialog instead of being thrown, so the panel may be
      // left partly built.
      new BapExceptionGUI(this,e);
    }
  }
  /*================jbInit()===========================================*/
  private void jbInit() throws Exception{
    int len=CurrentIfc.energy_parameters.length;
    int[] appArr=null;
    try{
      // If this call fails, appArr stays null and the loop below skips every parameter, leaving
      // the combo empty so apply always refuses.
      appArr=current.getAllApplicableIndexes();
    }
    catch(Exception e){
      new BapExceptionGUI(this,e);
    }
    System.out.println("NewReportPanel.jbInit() "+appArr);
    for(int i=0;i<len;i++){
      try{
        int energyIndex=CurrentIfc.energy_parameters[i];
        System.out.println("NewReportPanel.jbInit()"+energyIndex);
        System.out.println("NewReportPanel.jbInit()"+KetanUtilities.search(appArr,energyIndex));
        // Only applicable parameters are offered: with energy_parameters {a, b} and appArr holding
        // only b, the combo shows pnames[b] and peindex becomes {b}.
        if(appArr==null||KetanUtilities.search(appArr,energyIndex)==-1)
          continue;
        energyComb.addItem(SuperCurrentBean.pnames[energyIndex]);
        // Updated right after addItem so peindex stays in step with the combo positions.
        peindex=KetanUtilities.addElementToInt(peindex,energyIndex);
      }
      catch(Exception e){
        // A failure on one parameter is logged and skipped, and the remaining parameters are still
        // tried.
        System.out.println("NRP  i "+i +" "+CurrentIfc.energy_parameters[i]);
        e.printStackTrace();
      }
    }
    energyComb.setMaximumRowCount(3);
    setLayout(gridBagLayout1);
    jLabel1.setText("Select Energy Parameter:");
    add(selectShiftDurationPanel1,new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
                                                         ,GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
    jPanel2.add(jLabel1,null);
    jPanel2.add(energyComb,null);
    jScrollPane1.getViewport().add(feederList, null);
    add(jPanel2,         new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0
                                                ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 5, 0, 0), 0, 0));
    // In audit mode the feeder list is never added to the layout, which is why getSelectedFeeders
    // and getPSize treat audit separately.
    if(!isForAudit){
      titledBorder1 = new TitledBorder(BorderFactory.createEtchedBorder(Color.white,new Color(142, 142, 142)),"Select Feeders");
      jPanel1.setBorder(titledBorder1);
      jPanel1.setLayout(gridBagLayout2);
      jScrollPane1.setMinimumSize(new Dimension(200, 75));
      add(jPanel1,              new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0
                                                       ,GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));
      jPanel1.add(jScrollPane1,               new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0
                                                                     ,GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(10, 10, 10, 10), 0, 0));
    }
  }
  /*===========================================================*/
  public boolean isTODRequired(){
    return selectShiftDurationPanel1.isTODRequired();
  }
  public Calendar getStartDate(){
    return selectShiftDurationPanel1.getStartDate();
  }
  public Calendar getEndDate(){
    return selectShiftDurationPanel1.getEndDate();
  }
  public int getInterval(){
    return selectShiftDurationPanel1.getInterval();
  }
  /*==========================================================*/
  public Object[] apply(){
    // An energy parameter must be selected, and outside audit mode at least one feeder must be
    // chosen. Otherwise the user is warned and null is returned. Any accepted input gives a non-null array.
    if(energyComb.getSelectedIndex()==-1){
      JOptionPane.showMessageDialog(this,"Please Select Energy Parameter.");
      return null;
    }
    if(feederList.isSelectionEmpty()&&!isForAudit){
      JOptionPane.showMessageDialog(this,"Please Select Feeder.");
      return null;
    }
    // The one-element array only signals that the input was accepted; its content carries no data.
    return new Object[]{""};
  }

  public MyPoint getPSize(){
    if(isForAudit){
      // Shorter in audit mode because the feeder list is not shown.
      return new MyPoint(370,240);
    }
    return new MyPoint(370,400);
  }
  /*==========================================================*/
  public int getSelectedEnergy(){
    // The combo position indexes peindex, so a selection is required here; apply checks for one
    // first.
    return peindex[energyComb.getSelectedIndex()];
  }
  /*===========================================================*/
  public String getTitle(){
    return "New Report";
  }
  /*====================getSelectedFeeders();==========================*/
  public int[] getSelectedFeeders(){
    if(isForAudit){
      // Audit mode reports a single feeder at position 0, because the array is zero-filled.
      return new int[1];
    }
    return feederList.getSelectedIndices();
  }

}
