/*
 * Swing panel for adding users, changing passwords and removing users through a Pass instance. A
 * combo box is filled from Pass.userNames(), and one shared form (name, password, re-entry and an
 * action button) serves both adding and changing. The action button's text, "Add" or "Change",
 * records the mode, and addd_actionPerformed branches on it. Every selection in the combo routes
 * through usergroup_actionPerformed to change_actionPerformed, so selecting a user puts the form
 * in change mode for that user. Sessions whose name is not "administrator" get the combo locked to
 * their own name and cannot add or remove.
 */
package com.iss.ketan.gui.pass;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JTextField;

public class SimpleUserManagement extends JPanel{
	/**
	 * Shared Pass used to list, add and change users; removal builds its own Pass instead.
	 */
	private final Pass p=new Pass();
	private GridBagLayout gridBagLayout1 = new GridBagLayout();
	private JLabel title = new JLabel();
	private JComboBox usergroup = new JComboBox();
	private JButton adduser = new JButton();
	private JButton change = new JButton();
	private JButton remove = new JButton();
	private JPanel jPanel1 = new JPanel();
	private JLabel name = new JLabel();
	private GridBagLayout gridBagLayout2 = new GridBagLayout();
	private JLabel pass = new JLabel();
	private JLabel retype = new JLabel();
	private JTextField nametxt = new JTextField();
	private JPasswordField passtxt = new JPasswordField();
	private JPasswordField repasstxt = new JPasswordField();
	private JButton addd = new JButton();
	/**
	 * Name of the session user, compared exactly with "administrator" in jbInit and
	 * usergroup_actionPerformed to decide which controls stay enabled.
	 */
	private String userName;
	
	/**
	 * Failures during jbInit are printed and swallowed, so the panel may come up only partly
	 * built.
	 */
	public SimpleUserManagement(String userName) {
		this.userName = userName;
		try {
			jbInit();
		}
		catch(Exception e) {
			e.printStackTrace();
		}
	}
	/**
	 * Contributes no values; add, change and remove go to Pass when their buttons are pressed.
	 */
	public Object[] apply(){
		return new Object[0];
	}
	public String getTitle() {return "User Management";}
	
	
		public SimpleUserManagement() {
			try {
				jbInit();
			}
			catch(Exception e) {
				e.printStackTrace();
			}
		}
		/**Component initialization*/
		private void jbInit() throws Exception  {
			title.setText("Select User:");
			this.setLayout(gridBagLayout1);
			adduser.setText("Add User");
			adduser.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					adduser_actionPerformed(e);
				}
			});
			change.setText("Change Password");
			change.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					change_actionPerformed(e);
				}
			});
			remove.setText("Remove User");
			remove.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					remove_actionPerformed(e);
				}
			});
			name.setText("User Name:");
			jPanel1.setLayout(gridBagLayout2);
			pass.setText("Enter New Passwrod:");
			retype.setText("Re-Enter New Password:");
			addd.setText("Add");
			addd.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					addd_actionPerformed(e);
				}
			});
			// The combo is filled before any listener is attached below, so this first fill does
			// not run change_actionPerformed; the explicit call at the end of jbInit does that
			// instead.
			Vector users = p.userNames();
			usergroup.removeAllItems();
			for(int i=0;i<users.size();i++) usergroup.addItem((String) users.elementAt(i));
			nametxt.setPreferredSize(new Dimension(80, 21));
			passtxt.setPreferredSize(new Dimension(80, 21));
			repasstxt.setPreferredSize(new Dimension(80, 21));
			usergroup.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					usergroup_actionPerformed(e);
				}
			});
			usergroup.addItemListener(new ItemListener() {
				public void itemStateChanged(ItemEvent e) {
					usergroup_itemStateChanged(e);
				}
			});

			this.add(title,   new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
					,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(15, 0, 5, 0), 0, 0));
			this.add(usergroup,  new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0
					,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(15, 5, 5, 0), 0, 0));
			this.add(adduser,  new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0
					,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 0, 5, 0), 0, 0));
			this.add(change,  new GridBagConstraints(1, 1, 1, 1, 0.0, 0.0
					,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 5, 5, 0), 0, 0));
			this.add(remove,  new GridBagConstraints(0, 2, 2, 1, 0.0, 0.0
					,GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(5, 0, 5, 0), 0, 0));
			this.add(jPanel1,  new GridBagConstraints(0, 3, 2, 1, 0.0, 0.0
					,GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0, 0, 15, 0), 0, 0));
			
			jPanel1.add(name,  new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
					,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 10, 5, 0), 0, 0));
			jPanel1.add(pass,  new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0
					,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 10, 5, 0), 0, 0));
			jPanel1.add(retype,  new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0
					,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 10, 5, 0), 0, 0));
			jPanel1.add(nametxt,  new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0
					,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 3, 5, 10), 0, 0));
			jPanel1.add(passtxt,  new GridBagConstraints(1, 1, 1, 1, 0.0, 0.0
					,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 3, 5, 10), 0, 0));
			jPanel1.add(repasstxt,  new GridBagConstraints(1, 2, 1, 1, 0.0, 0.0
					,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 3, 5, 10), 0, 0));
			jPanel1.add(addd,  new GridBagConstraints(0, 3, 2, 1, 0.0, 0.0
					,GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(5, 0, 5, 0), 0, 0));			
			// Non-administrator sessions: the combo is set to the session user's name and then
			// disabled, so the form can only change that user's password.
			if(!userName.equals("administrator")) {
				title.setEnabled(false); 
				usergroup.setEditable(false);
				adduser.setEnabled(false);
				remove.setEnabled(false);
				usergroup.setSelectedItem(userName);
				usergroup.setEnabled(false);
			}
			// Starts in change mode for whichever name is selected, which for an administrator is
			// the first name added to the combo.
			change_actionPerformed(null);
		}
				/**
				 * Switches the form to add mode. Refilling the combo can fire its action and item
				 * listeners, which run change_actionPerformed and set "Change" mode. For that
				 * reason the form is shown, the name field made editable and the "Add" text set
				 * only after the refill; moving those steps above it would leave the form in
				 * change mode.
				 */
				void adduser_actionPerformed(ActionEvent e) {
					pass.setText("Enter Password :");
					retype.setText("Reeneter Password :");
					Vector users = p.userNames();
					usergroup.removeAllItems();
					for(int i=0;i<users.size();i++) usergroup.addItem((String) users.elementAt(i));
							addUserfn(true);
							nametxt.setEditable(true);
							nametxt.requestFocus();
							addd.setText("Add");
				}
				/**
				 * Dispatches on the action button's text. In Add mode the name must be non-blank
				 * after trimming, and the password must be non-blank and equal to the re-entry,
				 * both trimmed for those checks.
				 */
				void addd_actionPerformed(ActionEvent e) {
					if(addd.getText().equals("Add")) {
						String strpassword=new String(passtxt.getPassword());
						strpassword = strpassword.trim();
						String strrepassword=new String(repasstxt.getPassword());
						strrepassword = strrepassword.trim();
						
						if(nametxt.getText().trim().length()<=0) {
							JOptionPane.showMessageDialog(this,"Name Cannot be Blank");
							nametxt.requestFocus();
							return ;
						}
						
						if(strpassword.length()<=0) {
							JOptionPane.showMessageDialog(this,"Password Cannot be Blank");
							passtxt.requestFocus();
							return ;
						}
						if(!strpassword.equals(strrepassword)) {
							JOptionPane.showMessageDialog(this,"Password Mismatch be Blank \n Please Reenter");
							passtxt.setText("");
							repasstxt.setText("");
							passtxt.requestFocus();
							return ;
						}
						String username=nametxt.getText();
						char[] pas=passtxt.getPassword();
						String pass=new String(pas);	
						// The untrimmed password is what reaches Pass.addUser, so " abc" typed
						// twice passes the checks as "abc" and is sent as " abc". A result of 1
						// hides the form, 0 means the name exists and clears the fields, and any
						// other value shows nothing.
						int ans = p.addUser(username,pass);
						if(ans==1) {
							JOptionPane.showMessageDialog(this,"User Successfully Added");
							addUserfn(false);}
						if(ans==0) {
							JOptionPane.showMessageDialog(this,"User already Present");
							nametxt.setText("");
							passtxt.setText("");
							repasstxt.setText("");
							nametxt.requestFocus();						
						}
					}
					if(addd.getText().equals("Change")) {
						
						String uname = nametxt.getText();
						char[] pas = passtxt.getPassword();
						String newpassword = new String(pas);
						// The trim() results on these two lines are discarded: the blank check
						// trims again on its own, but the equality test and the value sent to
						// Pass.chgPassword use the text as typed.
						newpassword.trim();
						String renewpassword = new String(repasstxt.getPassword());
						renewpassword.trim();
						if(newpassword.trim().length()<=0) {
							JOptionPane.showMessageDialog(this,"Password Cannot be Blank");
							passtxt.requestFocus();
							return ;
						}
						if(! newpassword.equals(renewpassword)) {
							JOptionPane.showMessageDialog(this,"Password Mismatch be Blank \n Please Reenter");
							passtxt.setText("");
							repasstxt.setText("");
							passtxt.requestFocus();
							return ;
						}
						// Both 1 (changed) and 0 (user missing) hide the form and return, so the
						// combo refill below runs only after the Add branch or for any other
						// result.
						int ans =	p.chgPassword(uname,newpassword);
						if(ans==1) {
							JOptionPane.showMessageDialog(this,"Password successfully changed");
							addUserfn(false);
							return ;
						}
						if(ans==0) {
							JOptionPane.showMessageDialog(this,"User not present please retry");
							addUserfn(false);
							return ;
						}
					}
					// Refilling the combo can fire its listeners, which put the form into change
					// mode for the newly selected entry.
					Vector users = p.userNames();
					usergroup.removeAllItems();
					for(int i=0;i<users.size();i++) usergroup.addItem((String) users.elementAt(i));
				}
				
				/**
				 * The "administrator" entry can never be removed from here. Deletion goes through
				 * a fresh Pass; 1 reports success and 0 an error. In every case that passes the
				 * administrator check, the combo is rebuilt from the shared Pass.
				 */
				void remove_actionPerformed(ActionEvent e) {
					
					if((usergroup.getSelectedItem().toString()).equals("administrator")) {
						JOptionPane.showMessageDialog(this,"Can not remove Administrator");
						return ;
					}
					int ans = new Pass().deleteUser(usergroup.getSelectedItem().toString());
					if(ans==1) {
						JOptionPane.showMessageDialog(this,"User Removed");
						}
					if(ans==0) { 
						JOptionPane.showMessageDialog(this,"There is some internal error \n \n please retry\n\n");
					}
					Vector users = p.userNames();
					usergroup.removeAllItems();
					for(int i=0;i<users.size();i++) usergroup.addItem((String) users.elementAt(i));
				}
				
				/**
				 * Change mode for the selected name. addUserfn(true) clears all three fields
				 * first, so the name must be written after it or it would be blanked. The name
				 * field is locked, and the button text "Change" tells addd_actionPerformed which
				 * branch to take.
				 */
				void change_actionPerformed(ActionEvent e) {
					addUserfn(true);
					pass.setText("Enter new Password :");
					retype.setText("Reenter new Password :");
					nametxt.setText((usergroup.getSelectedItem().toString()));
				
				
					nametxt.setEditable(false);
					passtxt.requestFocus();
					addd.setText("Change");
					
				}
				
				void usergroup_actionPerformed(ActionEvent e) {
					if(usergroup.getSelectedItem()==null) return;
					try {
						// Remove is enabled only in an administrator session with a
						// non-administrator user selected. With no selection the method returns
						// above and leaves the form as it is.
						if((usergroup.getSelectedItem().toString()).equals("administrator")) 	remove.setEnabled(false);
						else if(userName.equals("administrator")) remove.setEnabled(true);
					}catch(Exception ee) {}
					// Any selection change resets the form to change mode for the new entry,
					// discarding whatever was typed.
					change_actionPerformed(null);
				}
				
				/**
				 * Shows or hides the form's labels, fields and action button together. Showing
				 * also clears the name and both passwords; hiding keeps their text.
				 */
				private void addUserfn(boolean bn)
				{
					name.setVisible(bn);
					nametxt.setVisible(bn);
					pass.setVisible(bn);
					retype.setVisible(bn);
					repasstxt.setVisible(bn);
					addd.setVisible(bn);
					passtxt.setVisible(bn);
					if(bn) {
						nametxt.requestFocus();
						nametxt.setText("");
						passtxt.setText("");
						repasstxt.setText("");
					}
				}
			/**
			 * Item events, for both the deselected and the newly selected entry, go to the same
			 * handler as action events, so one selection change can run it several times.
			 */
			void usergroup_itemStateChanged(ItemEvent e) {
				usergroup_actionPerformed(null);
			}
			
}
