/*
 * Declares how callers get a list's selection, its cell renderer and its model, so differing list
 * implementations can be handled alike.
 */
package com.iss.ketan.gui.mylist;

import javax.swing.ListCellRenderer;
import javax.swing.ListModel;

public interface ListInterface {
	public int 			getSelectedIndex(int index);
	public int[] 		getSelectedIndices(int[] index);
	public Object[]		getSelectedValues(int[] index);
	public Object		getSelectedValue(int index);
	public ListCellRenderer getCellRenderer();
	public ListModel 	getModel();
}
