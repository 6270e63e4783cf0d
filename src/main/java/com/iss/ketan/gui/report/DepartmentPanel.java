/*
 * Lets the user pick a department and move that department's feeders between an available list and
 * an added list, beside a list of parameter names. The constructor reads department definitions as
 * FormulaHolder entries from inputFile, jbInit lays out the components and wires the buttons and
 * combo, and init fills the combo. Selecting a department, adding and removing all recompute the
 * available list from the chosen department's items and the shared addedFeederIndex array. The add
 * and remove handlers also rebuild the added list from that array, and both lists show entries of
 * feederNames through ListTrimmer index arrays.
 */
package com.iss.ketan.gui.report;

import com.iss.ketan.gui.AbstractCustPanel;
import com.iss.ketan.gui.mylist.ListProvider;
import com.iss.ketan.gui.mylist.MyCustomList;
import com.iss.ketan.gui.mylist.impl.ListTrimmer;
import com.iss.ketan.util.BapExceptionGUI;
import com.iss.ketan.util.FormulaHolder;
import com.iss.ketan.util.IO;
import com.iss.ketan.util.KetanUtilities;

import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.border.Border;
import javax.swing.border.TitledBorder;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

public final class DepartmentPanel extends AbstractCustPanel {
    
    private final GridBagLayout gridBagLayout1 = new GridBagLayout();
    private final GridBagLayout gridBagLayout2 = new GridBagLayout();
    private final GridBagLayout gridBagLayout4 = new GridBagLayout();
    private final GridBagLayout gridBagLayout3 = new GridBagLayout();
    private final GridBagLayout gridBagLayout5 = new GridBagLayout();
    private final JPanel jPanel1 = new JPanel();
    private final JPanel jPanel2 = new JPanel();
    private final JPanel jPanel4 = new JPanel();
    private final JPanel jPanel3 = new JPanel();
    private final JPanel jPanel5 = new JPanel();
    private final JLabel jLabel1 = new JLabel();
    private final JLabel jLabel3 = new JLabel();
    private final JLabel jLabel2 = new JLabel();
    private final JComboBox departmentComb = new JComboBox();
    private final JScrollPane jScrollPane3 = new JScrollPane();
    private final JScrollPane jScrollPane1 = new JScrollPane();
    private final JScrollPane jScrollPane2 = new JScrollPane();
    private final MyCustomList departmentFeederList = new MyCustomList();
    /**
     * Starts with an empty index array, so nothing is listed as added until the add button runs.
     */
    private final MyCustomList feederList = new MyCustomList(new ListTrimmer(new int[]{},new String[]{}));
    private final JList parameterList = new JList();
    private final JCheckBox selectAllChk = new JCheckBox();
    private final JCheckBox selectAllChk1 = new JCheckBox();
    private final JButton removefeederBtn = new JButton();
    private final JButton addFeederBtn = new JButton();
    private Border border1;
    private TitledBorder titledBorder1;
    /**
     * Display names looked up by the index arrays handed to ListTrimmer.
     */
    private final String[] feederNames;
    /**
     * Feeder values searched for each item of a department, so a department's items are turned
     * into positions in this array.
     */
    private final int[] feeerList;
    private final File inputFile;
    /**
     * One FormulaHolder per department, in the same order as the combo entries, so the combo's
     * selected index is used directly as an index into this vector.
     */
    private final Vector vector;
    
    /**
     * Shared by the handlers: it is applied as a filter to the available list and is the index
     * array shown in feederList.
     */
    private int[] addedFeederIndex = new int[0];
    
    /**
     * The file is read before jbInit, and init runs after it, so the combo's action listener is
     * already attached when departments are added. A jbInit failure is reported through
     * BapExceptionGUI and init still runs.
     */
    public DepartmentPanel(String[] feederNames,int[] feeerList,String[] pnames,File inputFile){
        this.feederNames = feederNames;
        this.feeerList = feeerList;
        this.inputFile = inputFile;
        this.parameterList.setListData(pnames);
        vector = getVector(inputFile);
        
        try {
            this.jbInit();
        } catch (Exception e) {
           new BapExceptionGUI(this,e);
        }
        this.init();
    }
    
    private void init(){
       try{
            // Any failure, such as an entry that is not a FormulaHolder, stops filling the combo
            // at that entry and is only printed.
            int len = vector.size();
            for(int i=0;i<len;i++){
                FormulaHolder fh = (FormulaHolder)vector.elementAt(i);
                fh.shouldAllowDuplicates(false);
                String s = fh.getName();
                this.departmentComb.addItem(s);
            }
       }catch(Exception e){
        System.out.println(" e "+e);}
        
    }
    
    private void jbInit() throws Exception {
        border1 = BorderFactory.createEtchedBorder(Color.white, new Color(142, 142, 142));
        titledBorder1 = new TitledBorder(border1,
                               "Select Parameter(s)");
        this.setLayout(gridBagLayout1);
        jLabel1.setText("Select Department:");
        jPanel2.setLayout(gridBagLayout2);
        this.selectAllChk.setText("Select All");
        selectAllChk.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent e) {
                e = null;
                selectAllChk_actionPerformed();
            }
        });
        jLabel2.setText("Avaliable Feeders:");
        jPanel3.setLayout(gridBagLayout3);
        removefeederBtn.setText("<");
        removefeederBtn.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                e = null;
                removefeederBtn_actionPerformed();
            }
        });
        this.addFeederBtn.setText(">");
        addFeederBtn.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                e = null;
                addFeederBtn_actionPerformed();
            }
        });
        jPanel4.setLayout(gridBagLayout4);
        jLabel3.setText("Added Feeders:");
        selectAllChk1.setText("Select All");
        selectAllChk1.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                e = null;
                selectAllChk1_actionPerformed();
            }
        });
        jPanel5.setBorder(titledBorder1);
        jPanel5.setLayout(gridBagLayout5);
        this.departmentComb.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                e = null;
                departmentComb_actionPerformed();
            }
        });
        // The add button is enabled only while the available list has a selection;
        // setSelectedIndex(0) in the combo handler drives this listener.
        departmentFeederList.addListSelectionListener(new ListSelectionListener() {
          
            public void valueChanged(ListSelectionEvent lsl) {
                boolean b = !departmentFeederList.isSelectionEmpty();
                addFeederBtn.setEnabled(b);
            }
        });
       
        // Both move buttons start disabled until a selection listener enables them.
        this.addFeederBtn.setEnabled(false);
        this.removefeederBtn.setEnabled(false);
        feederList.addListSelectionListener(new ListSelectionListener() {
            public void valueChanged(ListSelectionEvent lsl) {
                boolean b = !feederList.isSelectionEmpty();
                removefeederBtn.setEnabled(b);
                
            }
        });
        // Row 0 holds the department selector across the full width. Row 1 places available
        // feeders, the move buttons and added feeders in columns 0 to 2, with x weights 0.3, 0.1
        // and 0.3. Row 2 holds the parameter list across two columns.
        this.add(jPanel1,
                 new GridBagConstraints(0, 0, 4, 1, 0.0, 0.0
                                        , GridBagConstraints.WEST,
                                        GridBagConstraints.NONE,
                                        new Insets(0, 5, 0, 0), 0, 0));
        jPanel1.add(jLabel1, null);
        jPanel1.add(departmentComb, null);
        this.add(jPanel2,
                 new GridBagConstraints(0, 1, 1, 1, 0.3, 0.5
                                        , GridBagConstraints.WEST,
                                        GridBagConstraints.BOTH,
                                        new Insets(5, 5, 0, 0), 0, 0));
        jPanel2.add(jScrollPane1,
                    new GridBagConstraints(0, 1, 1, 1, 1.0, 1.0
                                           , GridBagConstraints.CENTER,
                                           GridBagConstraints.BOTH,
                                           new Insets(0, 5, 5, 5), 0, 0));
        jPanel2.add(selectAllChk,
                    new GridBagConstraints(0, 2, 2, 1, 0.0, 0.0
                                           , GridBagConstraints.CENTER,
                                           GridBagConstraints.BOTH,
                                           new Insets(0, 5, 0, 0), 0, 0));
        jPanel2.add(jLabel2,
                    new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
                                           , GridBagConstraints.WEST,
                                           GridBagConstraints.BOTH,
                                           new Insets(0, 5, 5, 0), 0, 0));
        this.add(jPanel3,
                 new GridBagConstraints(1, 1, 1, 1, 0.1, 0.0
                                        , GridBagConstraints.WEST,
                                        GridBagConstraints.BOTH,
                                        new Insets(5, 0, 0, 0), 0, 0));
        jPanel3.add(addFeederBtn,
                    new GridBagConstraints(0, 0, 1, 1, 0.0, 0.5
                                           , GridBagConstraints.CENTER,
                                           GridBagConstraints.NONE,
                                           new Insets(0, 0, 0, 0), 0, 0));
        jPanel3.add(removefeederBtn,
                    new GridBagConstraints(0, 2, 1, 1, 0.0, 0.5
                                           , GridBagConstraints.CENTER,
                                           GridBagConstraints.NONE,
                                           new Insets(0, 0, 0, 0), 0, 0));
        this.add(jPanel4,
                 new GridBagConstraints(2, 1, 1, 1, 0.3, 0.0
                                        , GridBagConstraints.CENTER,
                                        GridBagConstraints.BOTH,
                                        new Insets(5, 0, 0, 0), 0, 0));
        jPanel4.add(jScrollPane2,
                    new GridBagConstraints(0, 1, 1, 1, 1.0, 1.0
                                           , GridBagConstraints.CENTER,
                                           GridBagConstraints.BOTH,
                                           new Insets(0, 5, 5, 5), 0, 0));
        jPanel4.add(selectAllChk1,
                    new GridBagConstraints(0, 2, 2, 1, 0.0, 0.0
                                           , GridBagConstraints.CENTER,
                                           GridBagConstraints.BOTH,
                                           new Insets(0, 5, 0, 0), 0, 0));
        jPanel4.add(jLabel3,
                    new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
                                           , GridBagConstraints.WEST,
                                           GridBagConstraints.BOTH,
                                           new Insets(0, 5, 5, 0), 0, 0));
        this.add(jPanel5,
                 new GridBagConstraints(0, 2, 2, 1, 0.3, 0.5
                                        , GridBagConstraints.WEST,
                                        GridBagConstraints.BOTH,
                                        new Insets(5, 5, 5, 0), 0, 0));
        jPanel5.add(jScrollPane3,
                    new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0
                                           , GridBagConstraints.CENTER,
                                           GridBagConstraints.BOTH,
                                           new Insets(0, 5, 5, 5), 0, 0));
        jScrollPane3.getViewport().add(parameterList, null);
        jScrollPane2.getViewport().add(feederList, null);
        jScrollPane1.getViewport().add(departmentFeederList, null);
    }

    /**
     * Each item of the selected department is searched in feeerList and the results are collected
     * in temp. ListProvider.filterArray is then applied with every addedFeederIndex value and with
     * -1, and the resulting array becomes the index list behind departmentFeederList. With no
     * combo selection the index is -1, elementAt throws, and the exception is only printed,
     * leaving the list as it was.
     */
    private final void departmentComb_actionPerformed() {
        try{
            int index = this.departmentComb.getSelectedIndex();
            FormulaHolder fh = (FormulaHolder)vector.elementAt(index);
            int[] departList = (int[])fh.getItems();
            int len = departList.length;
            int[] temp = new int[0];
            for(int i=0;i<len;i++){
                // find the index of each department feeder in the feeder list
                temp = KetanUtilities.addElementToInt(temp,KetanUtilities.search(feeerList,departList[i]));
            }
            
            int len1 = addedFeederIndex.length;
            
            for(int i = 0;i<len1;i++){
                temp = ListProvider.filterArray(temp, addedFeederIndex[i]);
            }
            
            temp = ListProvider.filterArray(temp, -1);
            this.departmentFeederList.setListInterface(new ListTrimmer(temp,this.feederNames));
            // Selecting the first row fires the list's selection listener, so the add button is
            // enabled whenever the rebuilt list is non-empty.
            this.departmentFeederList.setSelectedIndex(0);
            
        }catch(Exception e){System.out.println(" e "+e);}
        
    }
    
    /**
     * addedFeederIndex is updated before the available list is recomputed, so the recompute
     * filters against the new set. The added list is rebuilt last from the same array.
     */
    private final void addFeederBtn_actionPerformed() {
       // getSelectedIndices gives row positions within departmentFeederList. These are appended to
       // addedFeederIndex and the result is passed through removeDuplicatesFromIntArray.
       int[] indexesToadd = departmentFeederList.getSelectedIndices();
       addedFeederIndex = (int[])KetanUtilities.addArrayToArray(addedFeederIndex, indexesToadd);
       addedFeederIndex = KetanUtilities.removeDuplicatesFromIntArray(addedFeederIndex);
       this.departmentComb_actionPerformed();
       feederList.setListInterface(new ListTrimmer(addedFeederIndex,this.feederNames));
       
       
    }
    
    /**
     * Each selected row position of feederList is filtered out of addedFeederIndex, then both
     * lists are recomputed in the same order as in the add handler.
     */
    private final void removefeederBtn_actionPerformed() {
       int[] indexesToRemove = feederList.getSelectedIndices();
       int len = indexesToRemove.length;
       for(int i= 0;i<len;i++){
           addedFeederIndex = ListProvider.filterArray(addedFeederIndex, indexesToRemove[i]);
       }
       this.departmentComb_actionPerformed();
       feederList.setListInterface(new ListTrimmer(addedFeederIndex,this.feederNames));
    }
    
    
    private final void selectAllChk_actionPerformed() {
        
    }
    
    
    private final void selectAllChk1_actionPerformed() {
        
    }
    
    public Object[] apply() {
        return null;
    }
    
    public String getTitle() {
        return "New Report";
    }
    
    // GET VECTOR FROM FILE
    private final Vector getVector(File f){
        // Reads the serialized department Vector. A null read becomes an empty Vector whose
        // elementAt(0) then throws, so an empty, unreadable or wrongly typed file ends in a fresh
        // empty Vector from the catch. Only the first element is tested to choose between the
        // array form and the FormulaHolder form.
        try{
        Vector v = (Vector)IO.readObject(f);
        if(v==null)
            v = new Vector();
        Object obj = v.elementAt(0);
        if(obj instanceof Object[]){
            // old format: convert the arrays to FormulaHolder entries
            return convertVector(v);
        }else{
            // new format: use as is
            return v;
        }
        }catch(Exception e){
            return new Vector();
        }
    }
    
    /////////////////////////
    // the data stored in the file may be held as arrays
    // (name, feeder indexes); these are replaced
    // in place by FormulaHolder entries
    /////////////////////////
    private final Vector convertVector(Vector v){
        // Each element must be an Object[] whose slot 0 gives the name through toString and whose
        // slot 1 is an int[]; any other element makes a cast throw, which getVector turns into an
        // empty Vector. Example: ["North", {3, 4}] at index 0 is removed, and a FormulaHolder
        // named North holding 3 and 4 is inserted back at index 0, so size and order stay the
        // same.
        int len = v.size();
        for(int i=0;i<len;i++){
            Object[] obj = (Object[])v.remove(i);
            FormulaHolder fh = new FormulaHolder();
            String deptName = obj[0].toString();
            int[] feeders = (int[])obj[1];
            fh.setName(deptName);
            fh.addAll(feeders);
            v.insertElementAt(fh, i);
        }
        return v;
    }

    

    
}
