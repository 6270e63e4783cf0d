/*
 * JList subclass that hands selection queries to a ListInterface, which translates JList row
 * positions into original positions or values. While a ListInterface is installed, nocontext is
 * true and setListData and setModel show an error dialog instead of changing the data.
 * setListInterface clears the flag briefly so that its own setModel call can pass.
 */
package com.iss.ketan.gui.mylist;

import java.util.Vector;

import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.ListCellRenderer;
import javax.swing.ListModel;

public class MyCustomList extends JList {
	private boolean nocontext=false;
	private ListInterface li;

	public MyCustomList() {
		super();
		// To show user that It is an warning.
		String[] data = { "Error" };
		this.setListData(data);
		nocontext = false;
	}

	public MyCustomList(ListInterface li) {
		super();
		this.li = li;
		ListCellRenderer renderer = li.getCellRenderer();
		ListModel model = li.getModel();
		if (renderer != null) {
			setCellRenderer(renderer);
		}
		if (model != null) {
			// nocontext is still false here, so this setModel passes the guard; it is locked only
			// afterwards.
			setModel(model);
		}
		nocontext = true;
	}

	public void setListInterface(ListInterface li) {
		this.li = li;
		// The lock is cleared first, or the overridden setModel below would refuse the new model.
		nocontext = false;
		ListCellRenderer renderer = li.getCellRenderer();
		ListModel model = li.getModel();
		if (renderer != null) {
			setCellRenderer(renderer);
		}
		if (model != null) {
			setModel(model);
		}		
		nocontext = true;		
	}

	public ListInterface getListInterface() {
		return li;
	}

	/**
	 * @see javax.swing.JList#getSelectedIndex()
	 */
	public int getSelectedIndex() {
		// This case applies when no ListInterface has been installed, so plain JList behaviour is
		// used.
		if (li == null) {
			return super.getSelectedIndex();
		}
		return li.getSelectedIndex(super.getSelectedIndex());
	}

	/**
	 * @see javax.swing.JList#getSelectedIndices()
	 */
	public int[] getSelectedIndices() {
		if (li == null) {
			return super.getSelectedIndices();
		}
		return li.getSelectedIndices(super.getSelectedIndices());
	}

	/**
	 * @see javax.swing.JList#getSelectedValues()
	 */
	public Object[] getSelectedValues() {
		if (li == null) {
			return super.getSelectedValues();
		}
		// The raw JList indices are passed on, and the ListInterface resolves them to values.
		return li.getSelectedValues(super.getSelectedIndices());
	}

	/**
	 * @see javax.swing.JList#getSelectedValue()
	 */
	public Object getSelectedValue() {
		if (li == null) {
			return super.getSelectedValue();
		}
		return li.getSelectedValue(super.getSelectedIndex());
	}

	public void setListData(Object[] data) {
		// An installed ListInterface owns the data, so replacing it here is refused with a dialog.
		if (nocontext) {
			JOptionPane.showMessageDialog(this,
					"Error, You can not set Data in this Context.");
			return;
		}
		super.setListData(data);
	}

	public void setListData(Vector data) {
		if (nocontext) {
			JOptionPane.showMessageDialog(this,
					"Error, You can not set Data in this Context.");
			return;
		}
		super.setListData(data);
	}

	public void setModel(ListModel model) {
		if (nocontext) {
			JOptionPane.showMessageDialog(this,
					"Error, You can not set Data in this Context.");
			return;
		}
		super.setModel(model);
	}

	public boolean isSelectionEmpty() {
		// This goes through the overridden getSelectedIndex. For a ListCheckBox model, it
		// therefore reports whether any box is checked, not whether a row is highlighted.
		if(getSelectedIndex()==-1){
			return true;
		}
		return false;
	}
}
