/*
 * Edits the GSM settings of the serial port named by commName: a polling interval kept in the
 * "portsettings" table under that port's entry, and a table of the feeders on that port whose GSM
 * numbers can be edited. init reads the interval once at construction, and apply writes it back.
 * apply also returns whether a GSM number was edited, which MyModel records in the shared
 * isRestartREquired flag. Each GSM number edit saves the feeder configuration at once, moving its
 * feeder entry and data folder if the save assigns a new number. refreshGSMNos needs no panel and
 * rebuilds each port's GSM-number-to-meter index from all feeders.
 */
package com.iss.ketan.gui.sets;

import com.iss.ketan.gui.AbstractCustPanel;
import com.iss.ketan.gui.HHMMTxt;
import com.iss.ketan.util.IO;
import com.iss.ketan.util.KetanUtilities;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.io.File;
import java.util.Arrays;
import java.util.Enumeration;
import java.util.Hashtable;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.border.Border;
import javax.swing.border.TitledBorder;
import javax.swing.table.AbstractTableModel;

public class GSMSettings extends AbstractCustPanel {
    private GridBagLayout gridBagLayout1 = new GridBagLayout();
    private JLabel jLabel1 = new JLabel();
    private HHMMTxt hHMMTxt1 = new HHMMTxt(0, 86400);
    private JPanel jPanel1 = new JPanel();
    private JScrollPane jScrollPane1 = new JScrollPane();
    private Border border1;
    private TitledBorder titledBorder1;
    private JTable table = new JTable(3,3);
    private GridBagLayout gridBagLayout2 = new GridBagLayout();
    /**
     * Port name used as the key into "portsettings" and compared with each feeder's getPort().
     */
    private final String commName;
    private final int type;
    /** Creates a new instance of GSMSettings */
    public GSMSettings(String commName,int type) {
        this.commName=commName;
        this.type=type;
        // The model is installed before jbInit, so the feeder rows are read in MyModel's
        // constructor before the table is laid out.
        table.setModel(new MyModel(this));
        try {
            jbInit();
            init();
        } catch(Exception e) {
            e.printStackTrace() ;
        }
    }
    
    private void jbInit() throws Exception
    {
        border1 = BorderFactory.createEtchedBorder(Color.white,new Color(142, 142, 142));
        titledBorder1 = new TitledBorder(border1,"Set Feeder GSM No.");
        hHMMTxt1.setOptions(true,true,true);
        jLabel1.setText("Enter GSM Polling Interval:");
        this.setLayout(gridBagLayout1);
        hHMMTxt1.setPreferredSize(new Dimension(100, 40));
        jPanel1.setBorder(titledBorder1);
        jPanel1.setLayout(gridBagLayout2);
        jScrollPane1.setPreferredSize(new Dimension(250, 200));
        this.add(hHMMTxt1, new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0
                ,GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(10, 0, 0, 10), 0, 0));
        this.add(jLabel1, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
                ,GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(24, 10, 0, 0), 0, 0));
        this.add(jPanel1, new GridBagConstraints(0, 1, 2, 1, 0.0, 0.0
                ,GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(5, 10, 10, 10), 0, 0));
        jPanel1.add(jScrollPane1, new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0
                ,GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));
        jScrollPane1.getViewport().add(table, null);
    }
    
    private void init()
    {
        try {
            Hashtable ht = IO.readHashtable("portsettings");
            if(ht==null) ht = new Hashtable();
            Hashtable comHt = (Hashtable) ht.get(commName);
            if(comHt==null) comHt = new Hashtable();
            
            // The stored string is divided by 1000, so "300000" shows as 300 in the field; if the
            // port entry or key is missing, the exception is printed and the field keeps its
            // initial value.
            long l = Long.parseLong(comHt.get("pollinginterval").toString())/1000;
            
            hHMMTxt1.setDuration((int) l);
            
        } catch(Exception e) {
            e.printStackTrace();
        }
    }
    
    public Object[] apply(){
        try {
            // Reverses init's scaling, so a duration of 300 is stored as "300000"; the whole table
            // is read again before the put so other ports and other keys of this port survive the
            // write.
            long duration = hHMMTxt1.getDuration()*1000;
            Hashtable ht = IO.readHashtable("portsettings");
            if(ht==null) ht = new Hashtable();
            Hashtable comHt = (Hashtable) ht.get(commName);
            if(comHt==null)comHt = new Hashtable();
            comHt.put("pollinginterval",Long.toString(duration));
            ht.put(commName, comHt);
            IO.writeHashtable(ht, "portsettings");
        } catch(Exception e){
            e.printStackTrace();
        }
        // Element 0 tells the caller whether a GSM number was edited through this panel's table.
        return new Object[]{new Boolean(isRestartREquired)};
    }
    
    public String getTitle()
    {
        return "GSM Settings";
    }
    
    public int getDialogType()
    {
        return OK_ONLY;
    }
    boolean isRestartREquired = false;
    /**
     * Each row holds meter ID, the feeder table's value for that feeder, GSM number and feeder
     * key; getColumnCount exposes only the first three, so the key at index 3 stays hidden but
     * still lets setValueAt find the feeder.
     */
    public static class MyModel extends AbstractTableModel
    {
        Object[][] data;
        final GSMSettings gsmSettings;
        public MyModel(GSMSettings settings)
        {
            gsmSettings = settings;
            try {
                // Starts empty so that a failure while reading still leaves a valid model, keeping
                // any rows added before the failure.
                data = new Object[0][0];
                Hashtable ht = IO.readHashtable("feeder");
                Enumeration en = ht.keys();
                while(en.hasMoreElements()){
                    
                    String str = en.nextElement().toString();
                    FeederConfiguration_1_1 fc = (FeederConfiguration_1_1) FeederConfiguration_1_1.getFeederConfiguration(Integer.parseInt(str));
                    // Only feeders configured on this panel's port become rows.
                    if(!fc.getPort().equals(settings.commName))
                        continue;
                    Object[] data1 = new Object[4];
                    data1[0] = Integer.toString(fc.getMeterID());
                    data1[1] = ht.get(str);
                    data1[2] = fc.getGSMNumber();
                    data1[3] = str;
                    data = (Object[][]) KetanUtilities.addElementToArray(data,data1);
                }
            } catch(Exception e) {
                e.printStackTrace() ;
            }
        }
        
        public int getRowCount()
        {
            return data.length;
        }
        public int getColumnCount()
        {
            return 3;
        }
        public Object getValueAt(int row, int column)
        {
            return data[row][column];
        }
        
        public boolean isCellEditable(int rowIndex, int columnIndex)
        {
            
            // Only the GSM number column can be edited.
            if(columnIndex==2)
                return true;
            return false;
        }
        public void setValueAt(Object aValue, int rowIndex, int columnIndex)
        {
            try {
                // only numeric phone numbers are accepted
                Long.parseLong((String) aValue);
                // The cell changes only after parsing succeeds; input such as "98x" throws
                // NumberFormatException, which shows the dialog below and leaves the cell as it
                // was.
                data[rowIndex][columnIndex] = aValue;
                int feederNo = Integer.parseInt(data[rowIndex][3].toString());
                System.out.println(" a "+feederNo);
                FeederConfiguration fc = FeederConfiguration_1_1.getFeederConfiguration(feederNo);
                fc.setGSMNumber((String) aValue);
                // save can return a feeder number other than the one passed; then the feeder table
                // entry, the hidden key column and the data folder move to it, e.g. feeder 5 saved
                // as 7 moves entry "5" to "7" and data\5 to data\7.
                int newFeederNo = fc.save(feederNo);
                if(feederNo!=newFeederNo) {
                    try{
                        Hashtable ht = IO.readHashtable("feeder");
                        Object obj = ht.get(Integer.toString(feederNo));
                        ht.remove(Integer.toString(feederNo));
                        ht.put(Integer.toString(newFeederNo), obj);
                        IO.writeHashtable(ht,"feeder");
                        data[rowIndex][3] = Integer.toString(newFeederNo);
                        try {
                            File oldFile = new File("data\\"+feederNo);
                            File newFile = new File("data\\"+newFeederNo);
                            if(oldFile.exists()){
                                // If the rename fails, the folder is copied to the new name
                                // instead.
                                if(!oldFile.renameTo(newFile)){
                                    KetanUtilities.copyFileOrFolder(oldFile,newFile);
                                }
                            }
                        }catch(Exception e) { e.printStackTrace(); }                        
                    } catch(Exception e) {
                        e.printStackTrace() ;
                    }
                }
            } catch(NumberFormatException e){
                JOptionPane.showMessageDialog(gsmSettings,"Please Enter a valid Phone No.");
                e.printStackTrace() ;
            } catch(Exception e){
                e.printStackTrace();
            }
            // apply reads this flag and returns it to its caller.
            gsmSettings.isRestartREquired=true;
            System.out.println(" isRestartREquired "+gsmSettings.isRestartREquired);
        }
    }
    
    
    /**
     * The "mobilenos" index is rebuilt from scratch: existing indexes are removed, then each
     * feeder adds its meter reference under its GSM number in its port's entry; the table is
     * written back even if reading the feeders failed part way.
     */
    public static void refreshGSMNos(){
        Hashtable portHt = IO.readHashtable("portsettings");
        try {
            if(portHt==null) portHt = new Hashtable();
            try{
                clearAllNos(portHt);
            }catch(Exception ey) {  }
            Hashtable ht = IO.readHashtable("feeder");
            Enumeration en = ht.keys();
            while(en.hasMoreElements()){
                String str = (String) en.nextElement();                
                FeederConfiguration fc = FeederConfiguration_1_1.getFeederConfiguration(str);
                // Each feeder has its own try so one bad configuration does not stop the rest.
                try{
                    updateNos(fc,portHt);
                }catch(Exception e) {e.printStackTrace();}
            }
        } catch(Exception e) {
            e.printStackTrace() ;
        }
        IO.writeHashtable(portHt, "portsettings");
    }
    
    /**
     * Removes the "mobilenos" key at any depth of nested Hashtables, recursing into each Hashtable
     * value.
     */
    private static void clearAllNos(Hashtable ht)throws Exception{
        Enumeration en = ht.keys();
        while(en.hasMoreElements()){
            Object obj = en.nextElement() ;
            // The value is fetched before any removal, so a removed "mobilenos" table is still
            // recursed into.
            Object obj1 = ht.get(obj);
            if(obj instanceof String){
                String str = (String) obj;
                if(str.equals("mobilenos")){
                    ht.remove(obj);
                }
            }
            if(obj1 instanceof Hashtable){
                try{
                    clearAllNos((Hashtable)obj1);
                }catch(Exception e){
                    e.printStackTrace();
                }
            }
        }
    }
    
    private final static void updateNos(FeederConfiguration fc,Hashtable portHt) throws Exception {
        if(portHt==null) portHt = new Hashtable();
        String portStr = fc.getPort();
        String GSMNO = fc.getGSMNumber();
        // Feeders whose GSM number is "-1" are left out of the index.
        if(GSMNO.equals("-1"))
            return;
        Hashtable ht = (Hashtable) portHt.get(portStr);
        if(ht==null) ht = new Hashtable();
        Hashtable innerHt = (Hashtable) ht.get("mobilenos");
        if(innerHt==null) innerHt = new Hashtable();
        // innerHt maps a GSM number to the sorted meter references of the feeders on this port
        // that share it; e.g. refs [3,9] plus meter 5 become [3,5,9] after the sort.
        int[] meterRefs = (int[]) innerHt.get(GSMNO);
        int meterRef = ((FeederConfiguration_1_1)fc).getMeterRef();
        if(meterRefs==null) meterRefs = new int[0];
        
        if(meterRefs instanceof int[]){
            meterRefs = KetanUtilities.addElementToInt(meterRefs,meterRef);
        }else{
            meterRefs = new int[] {meterRef};
        }
        Arrays.sort(meterRefs);
        innerHt.put(GSMNO,meterRefs);
        ht.put("mobilenos",innerHt);
        // Each nested table is put back at its level because it may have been newly created above.
        portHt.put(portStr,ht);
    }
}
