/*
 * List model that shows the entries of an array, or of a Vector converted to an array, picked by
 * an index array. A null index means identity. The selection methods translate JList row positions
 * into original positions or values. It supplies no renderer, so MyCustomList keeps the JList
 * default.
 */
package com.iss.ketan.gui.mylist.impl;

import com.iss.ketan.gui.mylist.ListInterface;

import java.util.Vector;

import javax.swing.AbstractListModel;
import javax.swing.ListCellRenderer;
import javax.swing.ListModel;

/**
 * List model that shows the entries of the original data picked by the index array.
 */
public class ListTrimmer extends AbstractListModel implements ListInterface {
	private final int[] index;
	private final String[] data;
	private final int size;

	public ListTrimmer(int[] index, Vector originalData) {
		// toArray throws ArrayStoreException if an element of the Vector is not a String.
		this(index, (String[]) originalData.toArray(new String[0]));
	}

	public ListTrimmer(int[] index, String[] originalData) {
		// A null index becomes the identity, for example {0,1,2} for three entries, so every entry
		// is shown.
		if (index == null) {
			int len = originalData.length;
			index = new int[len];
			for (int i = 0; i < len; i++) {
				index[i] = i;
			}
		}
		this.index = index;
		this.data = originalData;
		size = index.length;
	}

	/**
	 * @see com.iss.ketan.gui.mylist.ListInterface#getCellRenderer()
	 */
	public ListCellRenderer getCellRenderer() {
		// MyCustomList installs a renderer only when one is non-null, so the JList default stays
		// in place.
		return null;
	}

	/**
	 * @see com.iss.ketan.gui.mylist.ListInterface#getModel()
	 */
	public ListModel getModel() {
		return this;
	}

	/**
	 * @see javax.swing.ListModel#getSize()
	 */
	public int getSize() {
		return size;
	}

	/**
	 * @see javax.swing.ListModel#getElementAt(int)
	 */
	public Object getElementAt(int position) {
		return data[index[position]];
	}

	/**
	 * @see com.iss.ketan.gui.mylist.ListInterface#getSelectedIndex(int)
	 */
	public int getSelectedIndex(int selectedIndex) {
		try{
			if(selectedIndex<0){
				return selectedIndex;
			}
			return index[selectedIndex];
		}catch(Exception e){
			System.out.println("index "+index.length+" "+selectedIndex);
			e.printStackTrace();
		}
		return -1;
	}
	
	/**
	 * @see com.iss.ketan.gui.mylist.ListInterface#getSelectedIndices(int[])
	 */
	public int[] getSelectedIndices(int[] arr) {
		// The caller's array is rewritten in place: with index {2,0}, the input {1} becomes {0}.
		int len = arr.length;
		for (int i = 0; i < len; i++) {
			arr[i] = index[arr[i]];
		}
		return arr;
	}

	/**
	 * @see com.iss.ketan.gui.mylist.ListInterface#getSelectedValues(int[])
	 */
	public Object[] getSelectedValues(int[] arr) {
		try {
			int len = arr.length;
			String[] obj = new String[len];
			for (int i = 0; i < len; i++) {
				obj[i] = data[index[arr[i]]];
			}
			return obj;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return new Object[0];
	}

	/**
	 * @see com.iss.ketan.gui.mylist.ListInterface#getSelectedValue(int)
	 */
	public Object getSelectedValue(int selectedIndex) {
		if (selectedIndex < 0) {
			return null;
		}
		return data[index[selectedIndex]];
	}

	/**
	 * returns filtered indexes used in filters...
	 */
	public int[] getFilteredIndexes() {
		return index;
	}
}
