/*
 * Read-only user table: every cell refuses editing; it also holds its owning panel.
 */
package com.iss.ketan.gui.pass;

import javax.swing.JTable;

class UserListTable extends JTable{
	final UserPnl owner;
	UserListTable(UserPnl pnl){
		super();
		owner=pnl;
	}
	public boolean isCellEditable(int r,int c){
		return false;
	}
}
