/*
 * Administration panel that lists users in a read-only two-column table (name and access level)
 * and offers add, delete and properties buttons. The session user's access level is read once from
 * Pass in the constructor. Administrators see every user and may act on any row; others see only
 * their own row and may open only its properties. Adding and editing open AddConUser through
 * CustDialogAll, and setUserList rebuilds the table from Pass after each dialog's init() returns
 * and after each delete.
 */
package com.iss.ketan.gui.pass;

import com.iss.ketan.gui.AbstractCustPanel;
import com.iss.ketan.gui.CustDialogAll;
import com.iss.ketan.util.KetanUtilities;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Arrays;

import javax.swing.JButton;
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.DefaultTableModel;

public class UserPnl extends AbstractCustPanel {
	private GridBagLayout gridBagLayout1 = new GridBagLayout();
	private JScrollPane jScrollPane1 = new JScrollPane();
	private JTable userList=new UserListTable(this);
	private JButton addUserBtn = new JButton();
	private JButton delUserBtn = new JButton();
	private JButton conUserBtn = new JButton();
	private final Pass pass=new Pass();
	private final int accessLevel;
	private final String userName;
	
	public UserPnl(String userName) {
		// Read before jbInit, which uses it to enable the add button and inside the selection
		// listener.
		accessLevel = Pass.getAccessLevel(userName);
		System.out.println("accessLevel " + accessLevel);
		this.userName = userName;
		try {
			jbInit();
			// Runs after jbInit so the selection listener is already installed when setUserList
			// selects the session user's row, which enables the matching buttons.
			setUserList();
			userList.setShowGrid(false);
			userList.setShowVerticalLines(true);	
		}
		catch(Exception e) {
			e.printStackTrace();
		}
	}
	
	private void jbInit() throws Exception {
		this.setLayout(gridBagLayout1);
		addUserBtn.setToolTipText("Creates New User");
		addUserBtn.setMargin(new Insets(2, 5, 2, 5));
		addUserBtn.setMnemonic('A');
		addUserBtn.setText("Add User");
		addUserBtn.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				addUserBtn_actionPerformed(e);
			}
		});
		delUserBtn.setToolTipText("Deletes Selected User");
		delUserBtn.setMargin(new Insets(2, 5, 2, 5));
		delUserBtn.setMnemonic('D');
		delUserBtn.setText("Delete User");
		delUserBtn.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				delUserBtn_actionPerformed(e);
			}
		});
		conUserBtn.setMargin(new Insets(2, 5, 2, 5));
		conUserBtn.setMnemonic('P');
		conUserBtn.setText("Properties");
		conUserBtn.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				conUserBtn_actionPerformed(e);
			}
		});
		jScrollPane1.setPreferredSize(new Dimension(200, 131));
		this.add(jScrollPane1,   new GridBagConstraints(0, 0, 1, 3, 0.0, 0.0
				,GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0, 10, 0, 0), 0, 0));
		this.add(addUserBtn,     new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0
				,GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(10, 10, 10, 10), 0, 0));
		this.add(delUserBtn,     new GridBagConstraints(1, 1, 1, 1, 0.0, 0.0
				,GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(10, 10, 10, 10), 0, 0));
		this.add(conUserBtn,     new GridBagConstraints(1, 2, 1, 1, 0.0, 0.0
				,GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(10, 10, 10, 10), 0, 0));
		jScrollPane1.getViewport().add(userList, null);
		userList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		delUserBtn.setEnabled(false);
		conUserBtn.setEnabled(false);
		addUserBtn.setEnabled(accessLevel == Pass.ADMINISTRATOR);
		// Each selection change first disables both buttons, then re-enables them by role; a
		// non-administrator gets Properties only while their own name is selected.
		userList.getSelectionModel().addListSelectionListener(new ListSelectionListener(){
			public void valueChanged(ListSelectionEvent lsl){
				delUserBtn.setEnabled(false);
				conUserBtn.setEnabled(false);
				boolean b = userList.getSelectedRow() != -1;
				if(accessLevel == Pass.ADMINISTRATOR){ // administrators may delete and configure any selected user
					delUserBtn.setEnabled(b);				
					conUserBtn.setEnabled(b);				
				}
				if(b){
					String name=userList.getValueAt(userList.getSelectedRow(),0).toString();
					if(userName.equals(name)){
						conUserBtn.setEnabled(b);				
					}
				}
			}
		});
	}
	void addUserBtn_actionPerformed(ActionEvent e) {
		CustDialogAll.getInstance(this, new AddConUser()).init();
		setUserList();
	}
	/**
	 * Only the OK answer of the confirmation deletes, and "administrator" is always refused. Any
	 * exception is printed, and the table is rebuilt in every case except that refusal.
	 */
	void delUserBtn_actionPerformed(ActionEvent e) {
		try{
			String name=userList.getValueAt(userList.getSelectedRow(),0).toString();
			if(name.equals("administrator")){
				JOptionPane.showMessageDialog(this, "User Administrator can not be removed.");
				return;
			}
			
			int ans = JOptionPane
				.showConfirmDialog(this, "You are about to delete the user " + name + ".\n Are you sure");
			if(ans == JOptionPane.OK_OPTION) pass.deleteUser(name);
		}catch(Exception egt){egt.printStackTrace();}
		setUserList();
	}
	/**
	 * Opens the property dialog for the selected user, passing the session user's access level
	 * rather than the selected user's.
	 */
	void conUserBtn_actionPerformed(ActionEvent e) {
		String name=userList.getValueAt(userList.getSelectedRow(),0).toString();
		CustDialogAll.getInstance(this, new AddConUser(name, accessLevel)).init();
		setUserList();
	}
	
	
	/**
	 * Users are saved as they are added, changed or deleted; OK only closes the panel.
	 */
	public Object[] apply(){return new Object[]{};}
	public String getTitle(){return "User Management";}
	
	/**
	 * Administrators get every name from Pass sorted in String order, so uppercase sorts first
	 * ("Zed" before "alice"); others get only their own name. Each row's second column is the
	 * label in AddConUser.levels at the position where KetanUtilities.search finds that user's
	 * level in AddConUser.accessInts. If that lookup throws, the cell stays null.
	 */
	private void setUserList() {
		Object[] names = null;
		if(accessLevel == Pass.ADMINISTRATOR){
			names = pass.userNames().toArray();
			Arrays.sort(names);
		}else{
			names = new Object[]{userName};
		}
		int len = names.length;
		String[][] tableData = new String[len][2];
		for(int i = 0; i < len; i++){
			tableData[i][0] = names[i].toString();
			int level=Pass.getAccessLevel(tableData[i][0]);
			int index=KetanUtilities.search(AddConUser.accessInts,level);
			try{
				tableData[i][1]=AddConUser.levels[index];
			}catch(Exception ey){ey=null;}
		}
		userList.setModel(new DefaultTableModel(tableData, new String[]{"Name", "Access Level"}));
		// Selects the session user's row, which fires the selection listener; any exception from
		// the lookup or the selection is ignored and leaves no row selected.
		try{
			int index=KetanUtilities.search(names,userName);
			userList.changeSelection(index,1,false,false);
		}catch(Exception e){}
	}
}
