/*
 * Checkbox list model built on ListTrimmer. Its selected and allowed flags are read by visible row
 * position. Unless returnOriginalSelection is set, the selection queries report the checked rows
 * instead of the JList highlight. The renderer MyListRen draws each row from the same arrays. The
 * getters hand out those arrays, which MyCheckList flips directly before repainting.
 */
package com.iss.ketan.gui.mylist.impl;

import com.iss.ketan.gui.mylist.ListInterface;
import com.iss.ketan.gui.mylist.MyListCellRendererCheckBox;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.geom.Rectangle2D;

import javax.swing.JList;
import javax.swing.ListCellRenderer;
import javax.swing.ListModel;

public final class ListCheckBox extends ListTrimmer implements ListInterface{
	private final boolean[] selected;
	private final boolean[] allowed;
	private boolean returnOriginalSelection=false;
	
	/**
	 * all items will be selectable
	 */
	public ListCheckBox(String[] originalData){
		this(originalData,null,null,null);
	}
	
	/** 
	 * all items will be selectable
	 */
	public ListCheckBox(String[] originalData,boolean[] selected){
		this(originalData,null,selected,null);
	}
	
	/** 
	 * all items will be selectable
	 */
	public ListCheckBox(String[] originalData,int[] index,boolean[] selected){
		this(originalData,index,selected,null);
	}
	
	/**
	 * @param allowed true indicates corresponding item is available for selection of false indicates not available for selection. at initial time
	 */
	public ListCheckBox(String[] originalData,int[] index,boolean[] selected,boolean[] allowed){
		super(index,originalData);
		if(selected==null){
			// A null selected array becomes all unchecked, sized to the full data rather than to
			// the index.
			selected=new boolean[originalData.length];
		}
		this.selected=selected;
		if(allowed==null){
			// A null allowed array becomes all true, with the same length as selected.
			int len=selected.length;
			boolean[] allwd=new boolean[len];
			for(int i=0;i<len;i++){
				allwd[i]=true;
			}
			this.allowed=allwd;
		}else{
			this.allowed=allowed;
		}
	}
	
	/**
	 * @see com.iss.ketan.gui.mylist.ListInterface#getCellRenderer()
	 */
	public ListCellRenderer getCellRenderer() {
		// Each renderer shares this model's selected array, so toggles show on the next repaint.
		return new MyListRen(this,selected);
	}
	
	/**
	 * @see com.iss.ketan.gui.mylist.ListInterface#getModel()
	 */
	public ListModel getModel(){
		return this;
	}
	
	/**
	 * @see com.iss.ketan.gui.mylist.ListInterface#getSelectedIndex(int)
	 */
	public int getSelectedIndex(int selectedIndex){
		if(returnOriginalSelection){
			// With the flag set, the JList position is returned unchanged, without mapping through
			// the index.
			return selectedIndex;
		}
		// This finds the first checked row and maps it to an original position. For example, index
		// {4,7,9} with selected {false,true,true} gives row 1, which maps to 7.
		int len=selected.length;
		for(int i=0;i<len;i++){
			if(selected[i]){
				return super.getSelectedIndex(i);
			}
		}
		return -1;
	}
	
	/**
	 * @see com.iss.ketan.gui.mylist.ListInterface#getSelectedIndices(int[])
	 */
	public int[] getSelectedIndices(int[] index){
		if(returnOriginalSelection){
			return index;
		}
		// One pass counts the checked rows and a second fills the array. With the example above,
		// the result is {7,9}.
		int counter=0;
		int len=selected.length;
		for(int i=0;i<len;i++){
			if(selected[i]){
				counter++;
			}
		}
		final int[] arr=new int[counter];
		int j=0;
		for(int i=0;i<len;i++){
			if(selected[i]){
				arr[j]=super.getSelectedIndex(i);
				j++;
			}
		}
		return arr;
	}	
	/**
	 * @see com.iss.ketan.gui.mylist.ListInterface#getSelectedValues(int[])
	 */
	public Object[] getSelectedValues(int[] arr){
		try{
			// Values come from the checked rows; the passed array is used only for the original selection.
			if(!returnOriginalSelection){
				arr=checkedRows();
			}
			int len=arr.length;
			Object[] obj=new Object[len];
			for(int i=0;i<len;i++){
				// getElementAt takes row positions, which checkedRows supplies. Rows {1,2} give
				// data[7] and data[9], and any exception yields an empty array.
				obj[i]=this.getElementAt(arr[i]);
			}
			return obj;
		}catch(Exception e){e.printStackTrace();}
		return new Object[0];
	}
	
	/**
	 * @see com.iss.ketan.gui.mylist.ListInterface#getSelectedValue(int)
	 */
	public Object getSelectedValue(int selectedIndex){
		int s=selectedIndex;
		if(!returnOriginalSelection){
			int[] rows=checkedRows();
			// The first checked row is used, or -1, which yields null, when nothing is checked.
			s=rows.length>0?rows[0]:-1;
		}
		if(s<0){
			return null;
		}
		return this.getElementAt(s);
	}

	/**
	 * This returns the row positions whose flag is set, in ascending order, without mapping them
	 * through the index.
	 */
	private int[] checkedRows(){
		int counter=0;
		int len=selected.length;
		for(int i=0;i<len;i++){
			if(selected[i]){
				counter++;
			}
		}
		int[] rows=new int[counter];
		int j=0;
		for(int i=0;i<len;i++){
			if(selected[i]){
				rows[j++]=i;
			}
		}
		return rows;
	}

	private static class MyListRen extends MyListCellRendererCheckBox{
		private final boolean[] selected;
		private final Rectangle2D.Double r2d;
		private final Dimension d;
		private final int leftInsets;
		final ListCheckBox owner;		
		public MyListRen(ListCheckBox box,boolean[] selected){
			super();
			owner=box;
			r2d=new java.awt.geom.Rectangle2D.Double();
			d=new Dimension();
			leftInsets=5;
			this.selected=selected;
		}
		
		public void paint(Graphics graphics){			
			// The left strip, leftInsets wide, is filled with the background. Drawing then shifts
			// right by the same 5 pixels, so the superclass paints inset.
			Graphics2D g=(Graphics2D)graphics;
			this.getSize(d);
			r2d.x=0;
			r2d.y=0;
			r2d.width=leftInsets;
			r2d.height=d.height;
			g.setColor(getBackground());
			g.fill(r2d);
			g.translate(5,0);
			super.paint(g);
		}
		
		public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected, boolean cellHasFocus) {
			// The checkbox state comes from selected, and rows that are not allowed are drawn
			// disabled. The selection highlight is applied only to allowed rows, so a disallowed
			// row keeps the list background.
			setSelected(selected[index]);
			setEnabled(owner.allowed[index]);
			setFont(list.getFont());
			setForeground(list.getForeground());
			setBackground(list.getBackground());
			if (isSelected) {
				if(owner.allowed[index])
				setBackground(list.getSelectionBackground());
			}
			return super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);
		}	
	}

	/**
	 * @return Returns the allowed.
	 */
	public boolean[] getAllowedIndexes() {
		// This returns the live array, so writes to it change which rows are selectable.
		return allowed;
	}
	
	/**
	 * @return Returns the selected.
	 */
	public boolean[] getSelectionRawIndexes() {
		return selected;
	}
	
	public void setOriginalSelection(boolean b){
		returnOriginalSelection=b;
	}
	
	/**
	 * This returns the flag set by the boolean overload above.
	 */
	public boolean setOriginalSelection(){
		return returnOriginalSelection;
	}	
}
