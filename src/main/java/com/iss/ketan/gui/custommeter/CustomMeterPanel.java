/*
 * Lists custom meter names from CustomerMeterUtil inside the shared add/remove/configure panel.
 * Add opens AddNewMeterType in a dialog with an empty form, configure opens it for the selected
 * entry, and remove deletes by the selected entry's name. As a tab change listener it reloads the
 * list whenever the tab changes, and an extra Import button loads meters from a spreadsheet file
 * before refreshing.
 */
package com.iss.ketan.gui.custommeter;

import com.iss.ketan.gui.AddRemoveConfigPnl;
import com.iss.ketan.gui.CustDialogAll;
import com.iss.ketan.gui.custommeter.importexport.ImportEportManager;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JOptionPane;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

public class CustomMeterPanel extends AddRemoveConfigPnl implements
        ChangeListener {

	private static final long serialVersionUID = 1L;

	public CustomMeterPanel() {
		super();
		JButton importButton = new JButton("Import");
		importButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				importCustomMeterFromFile();
			}
		});
		addCustomButton(importButton);
    }

    public void ConfigureBtn_actionPerformed(Object e) {
        CustDialogAll.getInstance(this, new AddNewMeterType(e)).init();
    }

    public void addBtn_actionPerformed(Object e) {
        CustDialogAll.getInstance(this, new AddNewMeterType()).init();
    }

    public void removeBtn_actionPerformed(Object e) {
        CustomerMeterUtil.getInstance().deleteMeter(e.toString(), 0);
    }

    public Vector getListData() {
        return CustomerMeterUtil.getInstance().getListOfMeters();
    }

    public void stateChanged(ChangeEvent e) {
        refreshUI();
    }

    // imports custom meters from custommeter.xls in the working directory
    private void importCustomMeterFromFile(){
    	// The relative path resolves against the process working directory, and its absolute form
    	// is shown to the user before the import starts.
    	File f = new File("custommeter.xls");
    	JOptionPane.showMessageDialog(this, new StringBuffer("This is going to import file ").append(f.getAbsolutePath()).toString());
    	ImportEportManager.getInstance().ImportFromFile(f);
    	refreshUI();
    }
}
