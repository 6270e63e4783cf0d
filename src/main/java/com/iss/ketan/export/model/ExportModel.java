/*
 * Tabular data read by row and column index, with one header per column.
 */
package com.iss.ketan.export.model;

public interface ExportModel
{
	public int getNumRows();
	
	public int getNumColumns();
	
	public Object getDataValue(int row,int col);
	
	
	public Object getHeaderValue(int col);
	
}
