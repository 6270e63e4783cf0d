/*
 * Serializable formula made of a name plus parallel arrays: meter numbers and the sign for each.
 * addItem and removeItem each change both arrays at the same position, which keeps the arrays the
 * same length. Items keep the order they were added in, and getEquation in FormulaEditor reads
 * them in that order.
 */
package com.iss.ketan.gui.report.ebreport;

import com.iss.ketan.util.KetanUtilities;

import java.io.Serializable;

public final class FormulaHolder implements Serializable {
	private static final long serialVersionUID = 1L;
	private int [] items;;
	/** sign applied to the item at the same index */
	private char [] task;
	private String formulaName;
	
	public FormulaHolder() {
		items = new int[0];
		task = new char[0];
		formulaName = "Noname";
	}
	
	/** adds a meter number together with its sign */
	public void addItem(int newItem, char newTask) {
		items = KetanUtilities.addElementToInt( items, newItem );
		task = KetanUtilities.addElementToChar(task, newTask );
	}
	
	public void setName(String fname) {
		formulaName = fname;
	}
	
	public String getName() {
		return formulaName;
	}
	
	/**
	 * An absent meter number returns early and leaves both arrays unchanged.
	 */
	public void removeItem(int item) {
		int indexToRemove = indexOf(item);
		if(indexToRemove == -1)
			return;
		items = (int[])KetanUtilities.removeElementFromArray(items, indexToRemove);
		task = (char [])KetanUtilities.removeElementFromArray(task, indexToRemove);
	}
	
	public int getItemAt(int index) {
		return items[index];
	}
	
	/**
	 * The meter number must be present: an absent one gives index -1 and an
	 * ArrayIndexOutOfBoundsException.
	 */
	public char getSignOf(int meterNo) {
		return task[ indexOf(meterNo)];
	}
	
	public char[] getSigns() {
	return task;
	}
	
	public char getSignAt(int index) {
		return task[ index ];
	}
	
	public int size() {
		return items.length;
	}
	
	private int indexOf(int meterNo) {
		return KetanUtilities.search(items, meterNo);
	}
	
	public boolean contains(int meterNo) {
		return indexOf(meterNo) != -1;
	}
	
	public Object getItems() {
		return KetanUtilities.cloneArray(items);
	}
	
}
