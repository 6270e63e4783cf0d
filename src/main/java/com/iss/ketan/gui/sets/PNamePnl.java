/*
 * Lets the user rename parameter names: the names array and applicable indexes come from the
 * CurrentUtilInt through getAnyThing, and ListProvider builds the displayed list from them.
 * Selecting a name copies it into the text field. Save writes the trimmed text into the names
 * array at the selected list index, repaints the list and rewrites change_pname.dat with each name
 * on an index=name line.
 */
package com.iss.ketan.gui.sets;

import com.iss.ketan.gui.mylist.ListProvider;
import com.iss.ketan.gui.sets.feeder.CurrentUtilInt;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.FileOutputStream;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

public class PNamePnl extends JPanel {
    private final GridBagLayout gridBagLayout1 = new GridBagLayout();
    private final JLabel jLabel1 = new JLabel();
    private final JScrollPane jScrollPane1 = new JScrollPane();
    private final JList pnamesList;
    private final JLabel jLabel2 = new JLabel();
    private final JTextField newNameTxt = new JTextField();
    private final JButton saveBtn = new JButton();
    private final CurrentUtilInt mcu;
    /**
     * Changed in place by Save and written out in full on each save.
     */
    private final String[] pnames;
    
    public PNamePnl(CurrentUtilInt mcu) {
        this.mcu=mcu;
        int[] appIndex = (int[])mcu.getAnyThing("getApplicableIndexes");
         pnames = (String[])mcu.getAnyThing("pnames");
        pnamesList =ListProvider.getInstance(appIndex,pnames);
        try {
            jbInit();
        }
        catch(Exception e) {
            e.printStackTrace();
        }
    }
    
    private void jbInit() throws Exception
    {
        jLabel1.setText("Select Parameter:");
        setLayout(gridBagLayout1);
        jLabel2.setText("Enter New Name:");
        saveBtn.setText("Save");
        saveBtn.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                saveBtn_actionPerformed(e);
            }
        });
        jScrollPane1.setPreferredSize(new Dimension(150, 200));
        this.add(jLabel1, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
                ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 0, 2, 0), 0, 0));
        this.add(jScrollPane1, new GridBagConstraints(0, 1, 1, 3, 0.0, 0.0
                ,GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
        this.add(jLabel2, new GridBagConstraints(1, 1, 1, 1, 0.0, 0.0
                ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 5, 0, 0), 0, 0));
        this.add(newNameTxt, new GridBagConstraints(1, 2, 1, 1, 0.0, 0.0
                ,GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(0, 5, 0, 0), 0, 0));
        this.add(saveBtn, new GridBagConstraints(1, 3, 1, 1, 0.0, 0.0
                ,GridBagConstraints.NORTH, GridBagConstraints.NONE, new Insets(5, 0, 0, 0), 0, 0));
        jScrollPane1.getViewport().add(pnamesList, null);
        pnamesList.addListSelectionListener(new ListSelectionListener(){
            public void valueChanged(ListSelectionEvent lsl){
                // Clearing the selection also fires this listener; returning early avoids calling
                // toString on a null selected value.
                if (pnamesList.isSelectionEmpty())
                    return;
                newNameTxt.setText(pnamesList.getSelectedValue().toString());
            }
        });
    }
    
    void saveBtn_actionPerformed(ActionEvent e)
    {
        String newName = newNameTxt.getText().trim();
        // Blank or whitespace-only input is rejected before anything changes.
        if(newName.length()==0){
            JOptionPane.showMessageDialog(this,"Name Can not be Blank.");
            return;
        }
        // With no selection nothing is saved and no message is shown.
        if(pnamesList.isSelectionEmpty())
            return;
        int index = pnamesList.getSelectedIndex();
        pnames[index] = newName;
        // Repaints so the list shows the changed name.
        pnamesList.repaint();
        try{
            int len = pnames.length;
            File f = new File("change_pname.dat");
            // The file is deleted and created again so it holds only the current names.
            f.delete();
            f.createNewFile();
            StringBuffer sb = new StringBuffer();
            // Every name is written, not only the changed one; for names {"Volt","Amp"} after
            // renaming index 1 to "Current" the content is "0=Volt\n1=Current\n".
            for(int i=0;i<len;i++){
                sb.append(i);
                sb.append('=');
                sb.append(pnames[i]);
                sb.append('\n');
            }
            FileOutputStream fout = new FileOutputStream(f);
            try {
                // getBytes encodes with the platform default charset.
                fout.write(sb.toString().getBytes());
            } finally {
                fout.close();
            }
        }catch(Exception ex){
            ex.printStackTrace();
            JOptionPane.showMessageDialog(this,"Could not save names: "+ex.getMessage());
        }
    }
}
