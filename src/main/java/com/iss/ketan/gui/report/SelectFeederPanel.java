/*
 * Panel with a feeder list and an optional parameter list, each a check-box MyCustomList in its
 * own scroll pane. Callers fill the lists through the setData, setFeederData and setParameterData
 * overloads and read selections back as index arrays. They call valid to confirm that the required
 * lists have a selection. The shouldIncludeParameterList flag, fixed at construction, decides both
 * whether the parameter list is laid out and whether valid demands a parameter selection.
 */
package com.iss.ketan.gui.report;

import com.iss.ketan.gui.mylist.ListProvider;
import com.iss.ketan.gui.mylist.MyCustomList;

import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.ArrayList;

import javax.swing.BorderFactory;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ListModel;
import javax.swing.border.Border;
import javax.swing.border.TitledBorder;

public class SelectFeederPanel extends JPanel{
    
    private final GridBagLayout gridBagLayout1 = new GridBagLayout();
    private Border border1;
    private TitledBorder titledBorder1;
    private final  JScrollPane jScrollPane2 = new JScrollPane();
    private final JScrollPane jScrollPane1 = new JScrollPane();
    /**
     * Both lists start empty; the setters later replace their data, model or list interface.
     */
    private final MyCustomList feederList =   ListProvider.getDefaultListCheckBoxInstance(new String[]{});
    private final MyCustomList parameterList =   ListProvider.getDefaultListCheckBoxInstance(new String[]{});
    private final String title;
    private final boolean shouldIncludeParameterList;
    
    
    public SelectFeederPanel() {
        this("Select Feeder(s) & Parameter(s)",true);
    }
    
    
    /**
     * Any exception from building the layout is discarded, leaving the panel partly built.
     */
    public SelectFeederPanel(String title,boolean shouldIncludeParameterList) {
        this.title = title;
        this.shouldIncludeParameterList = shouldIncludeParameterList;
        try {
            jbInit();
        } catch(Exception e) {
        }
    }
    
    public void setFeederData(Object[] obj){
        feederList.setListData(obj);
    }
    
    /**
     * Hides or shows the scroll panes rather than the lists. Hiding the feeder pane makes
     * feederList stop showing, which makes valid skip the feeder check.
     */
    public void setVisible1(boolean showFeederList,boolean showParameterList){
        this.jScrollPane2.setVisible(showParameterList);
        this.jScrollPane1.setVisible(showFeederList);
    }
    
    public void setSelectionMode1(int feederListMode,int parameterListMode){
        this.feederList.setSelectionMode(feederListMode);
        this.parameterList.setSelectionMode(parameterListMode);
        
    }
    
    public void setParameterData(Object[] obj){
        parameterList.setListData(obj);
    }
    
    public void setParameterData(ListModel lm){
        parameterList.setModel(lm);
    }
    
    public void setFeederData(ListModel lm){
        feederList.setModel(lm);
    }
    
    public void setData(Object[] feederData,Object[] paramterData){
        this.feederList.setListData(feederData);
        this.parameterList.setListData(paramterData);
    }
    
    /* setData which uses ListCheckInterface
     */
    public void setData( String[] feederData,String[] paramterData){
        this.feederList.setListInterface(ListProvider.getDefaultListCheckListInstance(feederData,null,null,null));
        this.parameterList.setListInterface(ListProvider.getDefaultListCheckListInstance(paramterData,null,null,null));
    }
    
    /**
     * Both lists are first built without options. Each is rebuilt with options only when its
     * ArrayList holds exactly three entries, read as an int[] at 0 and boolean[] at 1 and 2. An
     * options list that is null or has two entries leaves the option-less list in place.
     */
    public void setData(String[] feederData,ArrayList options,String[] paramterData,ArrayList options1){
        this.feederList.setListInterface(ListProvider.getDefaultListCheckListInstance(feederData,null,null,null));
        this.parameterList.setListInterface(ListProvider.getDefaultListCheckListInstance(paramterData,null,null,null));
        if(options!=null && options.size() == 3){
            this.feederList.setListInterface(ListProvider.getDefaultListCheckListInstance(feederData,(int[])options.get(0),(boolean[])options.get(1),(boolean[])options.get(2)));
        }
        if(options1 !=null && options1.size() ==3){
            this.parameterList.setListInterface(ListProvider.getDefaultListCheckListInstance(paramterData,(int[])options1.get(0),(boolean[])options1.get(1),(boolean[])options1.get(2)));
        }
        
    }
    
    public int[] getSelectedFeeders(){
        
        // An empty selection yields null, not an empty array, so callers must check for null.
        return this.feederList.isSelectionEmpty() ? null : feederList.getSelectedIndices();
        
    }
    
    public int[] getSelectedParameters(){
        return this.parameterList.isSelectionEmpty() ? null:parameterList.getSelectedIndices();
        
    }
    
    /**
     * Slot 0 holds the feeder indices and slot 1 the parameter indices, each null when nothing is
     * selected.
     */
    public Object[] getSelectedFeedersParameters(){
        final Object[] obj = new Object[2];
        obj[0] = this.feederList.isSelectionEmpty() ? null : feederList.getSelectedIndices();
        obj[1] = this.parameterList.isSelectionEmpty() ? null : parameterList.getSelectedIndices();
        return obj;
        
    }
    
    
    private void jbInit() throws Exception {
        this.setBorder(titledBorder1);
        border1 = BorderFactory.createEtchedBorder(Color.white,new Color(149, 142, 130));
        titledBorder1 = new TitledBorder(border1,title);
        this.setLayout(gridBagLayout1);
        this.setBorder(titledBorder1);
        this.add(jScrollPane1,
                new GridBagConstraints(0, 0, 1, 1, 0.6, 0.6
                ,GridBagConstraints.CENTER
                ,GridBagConstraints.BOTH
                , new Insets(10, 10, 5, 10), 0, 0));
        // Without the flag the parameter scroll pane is never added, though parameterList is still
        // placed inside it below. Its setters keep working on a list that is not on screen.
        if(shouldIncludeParameterList){
            this.add(jScrollPane2,
                    new GridBagConstraints(1, 0, 1, 1, 0.4, 0.4
                    ,GridBagConstraints.CENTER
                    ,GridBagConstraints.BOTH
                    , new Insets(10, 5, 10, 10), 0, 0));
        }
        jScrollPane2.getViewport().add(parameterList, null);
        jScrollPane1.getViewport().add(feederList, null);
    }
    
    
     /**
      * The feeder check comes first, so at most one message appears. For example, with the feeder
      * pane hidden and the parameter list included but empty, only the parameter message is shown
      * and false is returned.
      */
     public boolean valid(){
       final boolean feederListEmpty =  this.feederList.isSelectionEmpty();
       final  boolean parameterListEmpty = this.parameterList.isSelectionEmpty();
       if(feederListEmpty && this.feederList.isShowing()){
           JOptionPane.showMessageDialog(this,"Please Select Feeder(s).");
           return false;
       }else if(parameterListEmpty && this.shouldIncludeParameterList){
           JOptionPane.showMessageDialog(this,"Please Select Parameter(s).");
           return false;
       }else
           return true;
          
   }
    
}
