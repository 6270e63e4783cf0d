/*
 * Shows a modal dialog for editing time settings of several configurations, each a Hashtable
 * stored in data under a key such as con0. The entries come either from a count passed in, which
 * creates empty tables, or from the sheets of a spreadsheet whose names start with con. One set of
 * start, end and interval panels is shared by every configuration: changing the combo box saves
 * the panels into the current key's table and loads the new key's table. OK saves the shown
 * configuration, writes all of them back to the file and hides the dialog; because the dialog is
 * modal, the constructor returns only after it is hidden.
 */
package com.iss.kam.ui.freereport;

import com.iss.kam.util.XLReadWrite;
import com.iss.ketan.export.InvokeExcel;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.util.Hashtable;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class ConfigTimeUI extends JDialog  {
    private final Hashtable data;
    private File fxl;
    private String sheetName;
    private int sheets;
    /**
     * Key whose table the panels are showing; starts at con0.
     */
    private String currentkey;
    private boolean invokeExcel=false;
    
    /**
     * sheets1 of -1 means read configurations from fxl1; any other value creates that many empty
     * ones named con0 upward.
     */
    public ConfigTimeUI(Hashtable jdata,JDialog jd,File fxl1,String title,int sheets1,boolean invokeExcel) {
        super(jd,title,true);
        this.invokeExcel=invokeExcel;
        sheets=sheets1;
        fxl=fxl1;
        
        if(jdata==null){
            jdata=new Hashtable();
        }
        this.data=jdata;
        JComboBox jcb=new JComboBox();
        currentkey="con0";
        
        if(sheets!=-1){
            for(int i=0;i<sheets;i++){
                String str=new StringBuffer("con").append(i).toString();
                jcb.addItem(str);
                jdata.put(str,new Hashtable());
            }
        }
        else{
            
            XLReadWrite xl=null;
            try{
                System.out.println(new StringBuffer(" filename").append(fxl.getPath()).toString());
                xl=new XLReadWrite(fxl,true);
                String [] sheetnames=xl.getSheetNames();
                System.out.println(new StringBuffer("sheets ()()())()()").append(sheets).toString());
                // From here sheets counts the configurations actually loaded, the bound
                // writeDataInXL loops over.
                sheets1=sheetnames.length;
                sheets=0;
                // only sheets named "con..." are read, at most 9 of them
                for(int i=0;i<sheets1;i++){
                    System.out.println(new StringBuffer("loading sheet >>>").append(sheetnames[i]).toString());
                    xl.loadSheet(sheetnames[i]);
                    if(!sheetnames[i].startsWith("con"))continue;
                    if(sheets<9){
                        jcb.addItem(sheetnames[i]);
                        Hashtable ht=new Hashtable();
                        xl.loadSheet(sheetnames[i]);
                        // Start report type and time come from cells (3,1) and (3,2), end from
                        // (4,1) and (4,2), interval from (5,1); writeDataInXL writes the same
                        // cells.
                        ht.put("ReportTypeStart",xl.get(3,1));
                        ht.put("StartTime",xl.get(3,2));
                        ht.put("ReportTypeEnd",xl.get(4,1));
                        ht.put("EndTime",xl.get(4,2));
                        ht.put("Interval",xl.get(5,1));
                        jdata.put(sheetnames[i],ht);
                        sheets++;
                    }
                }
                System.out.println(new StringBuffer("going to close after reading++++++").append(sheets).toString());
                xl.close();
            }
            catch(Exception rt){
                rt.printStackTrace();
                Exception rt1=null;
                if(xl!=null){
                    try{ xl.close(); }catch(Exception ce){ ce.printStackTrace(); }
                }
                for(int j=0;j<jcb.getItemCount();j++){
                    jdata.remove(jcb.getItemAt(j));
                }
                jcb.removeAllItems();
                jcb.addItem("con0");
                jdata.put("con0",new Hashtable());
                sheets=1;
            }
        }
        
        // All three panels start on con0's table.
        final ConfigStartTimeUI cstu=new ConfigStartTimeUI((Hashtable)jdata.get("con0"));
        final ConfigEndTimeUI cetu=new ConfigEndTimeUI((Hashtable)jdata.get("con0"));
        final ConfigTimeIntUI ctiu=new ConfigTimeIntUI((Hashtable)jdata.get("con0"),ConfigTimeIntUI.X_AXIS);
        
        JPanel jp1=new JPanel();
        jp1.setLayout(new GridBagLayout());

        javax.swing.JLabel name=new JLabel("Configuration File:");

        // On a selection change, first stores the panels' values in the table of the key being
        // left, then switches currentkey and loads the new table only if it has ReportTypeStart,
        // so an empty configuration keeps showing the values last shown.
        jcb.addActionListener(new ActionListener(){ 
            public void actionPerformed(ActionEvent e){ 
                e=null;
                Hashtable ht=(Hashtable)(data.get(currentkey));
                System.out.println(new StringBuffer("ht=== ").append(ht).toString());
                cstu.setHashtable(ht);
                cetu.setHashtable(ht);
                ctiu.setHashtable(ht);
                // setHashtable then getData writes each panel's current values into ht; for
                // ConfigTimeIntUI that is the Interval entry.
                cstu.getData();
                cetu.getData();
                ctiu.getData();
                data.put(currentkey,ht);
                currentkey=(String)jcb.getSelectedItem();
                ht=(Hashtable)(data.get(currentkey));
                if(ht.get("ReportTypeStart")!=null){
                    cstu.setData(ht);
                    cetu.setData(ht);
                    ctiu.setData(ht);
                }
                // Title shows the selected key.
                setTitle(currentkey);
            }
        });
        jcb.setSelectedIndex(0);
        
        // Top row holds the label and combo, with the end-time panel across both columns below;
        // the start-time panel fills the center.
        jp1.add(name,new GridBagConstraints(0,0,1,1,1.0,1.0
            ,GridBagConstraints.CENTER,GridBagConstraints.NONE,new Insets(5,15,5,15),0,0));
        jp1.add(jcb,new GridBagConstraints(1,0,1,1,1.0,1.0
            ,GridBagConstraints.CENTER,GridBagConstraints.NONE,new Insets(5,15,5,15),0,0));
        jp1.add(cetu,new GridBagConstraints(0,1,2,1,1.0,1.0
            ,GridBagConstraints.CENTER,GridBagConstraints.BOTH,new Insets(5,5,5,5),0,0));
        this.getContentPane().add(jp1,BorderLayout.NORTH);
        this.getContentPane().add(cstu,BorderLayout.CENTER);

            
        JButton okBtn=new JButton("OK");
        // Saves the shown configuration the same way as the combo listener before writing every
        // configuration to the file.
        okBtn.addActionListener(new java.awt.event.ActionListener() {
        public void actionPerformed(java.awt.event.ActionEvent e) {
            e=null;
                Hashtable ht=(Hashtable)(data.get(currentkey));
                cstu.setHashtable(ht);
                cetu.setHashtable(ht);
                ctiu.setHashtable(ht);
                cstu.getData();
                cetu.getData();
                ctiu.getData();
                data.put(currentkey,ht);
                System.out.println(new StringBuffer("before writing ").append(data).toString());
                writeDataInXL();
                ConfigTimeUI.this.setVisible(false);

            }
        });

        
        JButton cancelBtn=new JButton("Cancel");
        // Hides without writing; data still holds whatever switching configurations already
        // stored.
        cancelBtn.addActionListener(new java.awt.event.ActionListener() {
        public void actionPerformed(java.awt.event.ActionEvent e) {
            e=null;
                ConfigTimeUI.this.setVisible(false);
            }
        });
        // Both buttons are fixed at 100 by 25.
        Dimension d = new Dimension(100,25);
                
        okBtn.setMaximumSize(d);
        cancelBtn.setMaximumSize(d);
        okBtn.setMinimumSize(d);
        cancelBtn.setMinimumSize(d);
        okBtn.setPreferredSize(d);
        cancelBtn.setPreferredSize(d);
        
        okBtn.setMnemonic('o');
        cancelBtn.setMnemonic('c');
        
        JPanel jp=new JPanel();
        jp.setLayout(new GridBagLayout());
        // Bottom area: interval panel across both columns, then OK on the left and Cancel on the
        // right.
        jp.add(ctiu,new GridBagConstraints(0,0,2,1,1.0,1.0
            ,GridBagConstraints.CENTER,GridBagConstraints.BOTH,new Insets(5,5,5,5),0,0));
        
        jp.add(cancelBtn,new GridBagConstraints(1,1,1,1,1.0,1.0
            ,GridBagConstraints.CENTER,GridBagConstraints.NONE,new Insets(5,15,5,15),0,0));
        
        jp.add(okBtn,new GridBagConstraints(0,1,1,1,1.0,1.0
            ,GridBagConstraints.CENTER,GridBagConstraints.NONE,new Insets(5,15,5,15),0,0));
        this.getContentPane().add(jp,BorderLayout.SOUTH);

        this.pack();
        this.setResizable(false);

        this.setLocationRelativeTo(jd);
        // Modal, so this call blocks until OK or Cancel hides the dialog.
        this.setVisible(true);
    }
    
    /**
     * Returns the table passed in, or the one created for null, with the edits stored by switching
     * and by OK.
     */
    public Hashtable getData() {    
        return data;
    }
    
    /**
     * Writes each configuration con0 to con(sheets-1) into the sheet of that name, then constructs
     * InvokeExcel on the file's path only when close reports success and invokeExcel is set;
     * returns false if anything throws.
     */
    public boolean writeDataInXL(){
        try{
            XLReadWrite xl=new XLReadWrite(new File(fxl.getPath()),true);
            
            System.out.println(new StringBuffer("sheets ").append(sheets).toString());
            for(int i=0;i<sheets;i++){
                String sheetname=new StringBuffer("con").append(i).toString();
                xl.loadSheet(sheetname);
                System.out.println(new StringBuffer("data sss").append(data).toString());
                xl.set(((Hashtable)(data.get(sheetname))).get("ReportTypeStart"),3,1);
                System.out.println(new StringBuffer("ddddd     -----  ").append(((Hashtable)(data.get(sheetname))).get("StartTime")).toString());
                xl.set(((Hashtable)(data.get(sheetname))).get("StartTime"),3,2);
                xl.set(((Hashtable)(data.get(sheetname))).get("ReportTypeEnd"),4,1);
                xl.set(((Hashtable)(data.get(sheetname))).get("EndTime"),4,2);
                xl.set(((Hashtable)(data.get(sheetname))).get("Interval"),5,1);
            }
            if(xl.close() && invokeExcel){
               new InvokeExcel(fxl.getAbsolutePath());
            }
            return true;
        }
        catch(Exception tt){
            tt.printStackTrace();
            Exception t=null;
        }
        return false;
    }
}
