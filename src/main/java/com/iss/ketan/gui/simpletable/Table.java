/*
 * JTable that shows a MyTableModel read-only and paints every cell with one shared renderer
 * whatever the column type. It passes data loading and clearing on to that model.
 */
package com.iss.ketan.gui.simpletable;

import java.util.Vector;

import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableCellRenderer;

public final class Table extends JTable{
	
	private final MyTableModel mtm;
	private TableCellRenderer myRen = new DefaultTableCellRenderer();
	
	public Table(MyTableModel tm){
		super(tm);
		mtm = tm;
	}
	
	public void setData(Vector data, Vector heading,int totRows,int totCols){
		mtm.setData(data,heading,totRows,totCols);
	}
	
	public boolean isCellEditable(int row, int column){
		return false;
	}
	
	public TableCellRenderer getCellRenderer(){
		return myRen;
	}
	
	/**
	 * A null renderer falls back to a new DefaultTableCellRenderer, so getCellRenderer never
	 * returns null.
	 */
	public void setCellRenderer(TableCellRenderer t){
		if(t==null) t= new DefaultTableCellRenderer();
		myRen = t;
	}
	
	public TableCellRenderer getCellRenderer(int row, int column){
		return myRen;
	}
	
	public MyTableModel getMyTableModel(){
		return mtm;
	}

	public void clearData(){
		try{
			mtm.clearData();
		}catch(Exception e){
			e=null;
		}
	}
}
