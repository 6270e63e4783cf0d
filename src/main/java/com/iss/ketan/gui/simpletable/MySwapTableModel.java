/*
 * Table model whose cells are read through a Swap2PlainConvertor instead of being held in memory:
 * getValueAt asks the convertor for each cell, while the row and column counts live in this model.
 * The convertor field is an anonymous subclass that reports this model's row count as its size.
 * Each setData path updates the counts and headings, hands the convertor its new source, and fires
 * a structure change. An error report zeroes both counts so the table shows empty.
 */
package com.iss.ketan.gui.simpletable;

import com.iss.ketan.gui.event.ErrorListener;
import com.iss.ketan.util.Swap2PlainConvertor;

import java.util.Vector;

import javax.swing.table.AbstractTableModel;

public class MySwapTableModel extends AbstractTableModel implements MyTableModel, ErrorListener {

	private Vector heading ;
	
	private int totRows=0;
	private int totCols=0;
	
	private Swap2PlainConvertor s2pc = new Swap2PlainConvertor(){
		public int getSize(){
			return MySwapTableModel.this.totRows;
		}
	};
	
	public MySwapTableModel(Vector heading){
		setData(s2pc,heading);
	}
	
	public MySwapTableModel(Vector heading,Swap2PlainConvertor s2pc){
		setData(s2pc,heading);
	}
	public void setSwapSize(int s){
		s2pc.setSwapSize(s);
	}

	public int getColumnCount(){
		return totCols;
	}
	public int getRowCount(){
		return totRows;
	}

	public Object getValueAt(int row, int col){
		return s2pc.getDataAt(row,col);
	}

	/**
	 * Here the first vector is passed to the convertor as its file list, and the counts are taken
	 * as given.
	 */
	public void setData(Vector fileNames, Vector heading,int totRows,int totCols){
		this.totRows = totRows;
		this.totCols = totCols;
		this.heading = heading;
		s2pc.setData(fileNames);
		fireTableStructureChanged();
	}

	public void clearData(){
	}
	
	public String getColumnName(int col){
		return (String)heading.elementAt(col);
	}

	public void errorOccured(String msg, int errorCode){
		totRows = totCols = 0;
		fireTableStructureChanged();
	}

	public Swap2PlainConvertor getConvertor(){
		return s2pc;
	}
	public void setData(Swap2PlainConvertor newData, Vector heading){
		setData(newData,heading,true);
	}
	/**
	 * The row count comes from newData.getSize(), and newData's swap files are loaded into this
	 * model's own convertor, so a separate convertor only supplies the source. heading must be
	 * non-null because its size sets the column count.
	 */
	public void setData(Swap2PlainConvertor newData, Vector heading,boolean shouldDeleteOldData){

		this.heading = heading;
		totRows = newData.getSize();
		totCols = heading.size();
		s2pc.setData(newData.getSwapFiles(),shouldDeleteOldData);
		fireTableStructureChanged();
	}
}
