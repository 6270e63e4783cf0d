/*
 * Table model over a two-dimensional array and an array of column names, both set from outside.
 * Null arrays give zero rows or columns, and one flag makes every cell editable or none.
 */
package com.iss.kam.ui.table;

import javax.swing.table.AbstractTableModel;

public class MyDefaultTableModel extends AbstractTableModel{
    private Object[][] data=null;
    private String[] colName=null;
    private boolean cellEditable=false;
    public void setColumnData(String[] colName){
      this.colName=colName;
    }
    public void setData(Object[][] data){
      this.data=data;
      // Both events are fired so listeners redraw the full table; a null array throws at
      // `data.length`.
      this.fireTableRowsUpdated(0,data.length);
      this.fireTableDataChanged();
    }
    public void setCellEditable(boolean cellEditable){
      this.cellEditable=cellEditable;
    }
    public int getRowCount() {
      if (data!=null)return data.length;
      return 0;
    }
    public int getColumnCount() {
      if (colName!=null)return colName.length;
      return 0;
    }
    public Object getValueAt(int rowIndex, int columnIndex) {
      // Each row array must be at least as long as the column-name array.
      if (data!=null) return data[rowIndex][columnIndex];
      return null;
    }
    public String getColumnName(int columnIndex){
      if (colName!=null) return colName[columnIndex];
      // Only reached by direct calls, because `getColumnCount` returns 0 when no names are set.
      return Integer.toString(columnIndex);
    }
    public boolean isCellEditable(int rowIndex, int columnIndex)
    {
        return cellEditable;
    }

}
