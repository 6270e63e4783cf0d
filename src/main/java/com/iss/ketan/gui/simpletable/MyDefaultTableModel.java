/*
 * Backs a JTable with in-memory data: a Vector of row Vectors plus a Vector of column titles. Row
 * and column counts come from the sizes of those two vectors. setData swaps both in and fires a
 * structure change so the table rebuilds its columns.
 */
package com.iss.ketan.gui.simpletable;

import java.util.Vector;

import javax.swing.table.AbstractTableModel;

public  class MyDefaultTableModel extends AbstractTableModel implements MyTableModel {
	private Vector heading ;
	private Vector data;

	public MyDefaultTableModel(){
		heading = new Vector();
		data = new Vector();
	}
	public String getColumnName(int col){return (String)heading.elementAt(col);}
	public int getColumnCount(){return heading.size();}
	public int getRowCount(){return data.size();}
	
	/**
	 * Keeps the caller's vectors themselves, so edits made through either side are shared; totRows
	 * and totCols are not read here.
	 */
	public void setData(Vector data, Vector heading,int totRows,int totCols){
		this.data=data;
		this.heading = heading;
		fireTableStructureChanged();
	}
	
	public Object getValueAt(int row, int column){
		Vector rowVector = (Vector)data.elementAt(row);
		return rowVector.elementAt(column);
	}

	public void setValueAt(Object aValue, int row, int column){
		 Vector rowVector = (Vector)data.elementAt(row);
		 rowVector.setElementAt(aValue, column);
		 fireTableCellUpdated(row, column);
	}

	/**
	 * Empties the vector last given to setData before starting a fresh one. Headings stay, so the
	 * columns remain with zero rows, and any exception is dropped.
	 */
	public void clearData(){
		try{
			data.clear();
			data = null;
			data = new Vector();
			fireTableStructureChanged();
		}catch(Exception e){
			e=null;
		}
	}
}
