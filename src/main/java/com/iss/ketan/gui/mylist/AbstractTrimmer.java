/*
 * Abstract list model that shows only some entries of a string array, picked by an index array:
 * visible row i shows data[index[i]]. The selection helpers take row positions as a JList reports
 * them and turn them into positions or values of the original array. Subclasses supply the model
 * and renderer that ListInterface asks for.
 */
package com.iss.ketan.gui.mylist;

import javax.swing.AbstractListModel;
import javax.swing.ListCellRenderer;
import javax.swing.ListModel;

public abstract class AbstractTrimmer extends AbstractListModel implements ListInterface{
	protected final int[] index;
	protected final String[] data;
	protected final int size;
	
	public AbstractTrimmer(int[] index,String[] originalData){
		this.index=index;
		this.data=originalData;
		// The size is fixed from the index array at construction. For example, index {2,0} over
		// data {"a","b","c"} gives two rows, "c" then "a".
		size=index.length;
	}
	
	public int getSize() {
		return size;
	}

	public Object getElementAt(int index) {
		return data[this.index[index]];
	}
	
	public int getSelectedIndex(int selectedIndex){
		// A negative position, as JList reports with no selection, passes through unchanged.
		if(selectedIndex<0){
			return selectedIndex;
		}
		return index[selectedIndex];
	}
	
	/**
	 * This overwrites the caller's array in place. With index {2,0}, the input {1} becomes {0}.
	 */
	public int[] getSelectedIndices(int[] arr){
		int len=arr.length;
		for(int i=0;i<len;i++){
			arr[i]=index[arr[i]];
		}
		return arr;
	}
	
	public Object[] getSelectedValues(int[] arr){
		int len=arr.length;
		String[] obj=new String[len];
		for(int i=0;i<len;i++){
			obj[i]=data[index[arr[i]]];
		}
		return obj;
	}
	
	public Object getSelectedValue(int selectedIndex){
		try{
			if(selectedIndex<0){
				return null;
			}
			return data[index[selectedIndex]];
		}catch(Exception e){
			System.out.println(" e "+e);
		}
		return data[index[0]];
	}
	
	public abstract ListModel getModel();
	public abstract ListCellRenderer getCellRenderer();
}
