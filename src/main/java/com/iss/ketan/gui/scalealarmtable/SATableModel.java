/*
 * Table model that keeps one text column of row headings next to a grid of numbers. Column 0
 * yields the heading, and every other column yields the row's whole double array, which the
 * renderer and editor in Table index at column minus 1. Setting text parses it into the grid and
 * refreshes the table.
 */
package com.iss.ketan.gui.scalealarmtable;

import javax.swing.table.AbstractTableModel;

public final class SATableModel extends AbstractTableModel {

  private final int rows, cols;
  private final double[][] rawData;
  private final String[] rowHeading, colNames;
  /**
   * Resolved once at class load; a missing class becomes NoClassDefFoundError.
   */
  private static final transient Class objClass, intClass;
  static Class objClassCache, intClassCache;

  static {
    try {
      objClass = (objClassCache != null) ? objClassCache :
        (objClassCache = Class.forName("java.lang.Object"));
      intClass = (intClassCache != null) ? intClassCache :
        (intClassCache = Class.forName("java.lang.Integer"));
    } catch(ClassNotFoundException cfe) {
      throw new NoClassDefFoundError(cfe.getMessage());
    }
  }

  public SATableModel(String[] firstColNames, String[] colNames) {
    this.cols = colNames.length;
    // Row count comes from the headings and column count from the column names. The grid gets one
    // fewer column because column 0 is text, so three names and two headings give a 2 by 2 grid.
    this.rows = firstColNames.length;
    this.colNames = colNames;
    this.rowHeading = firstColNames;
    this.rawData = new double[rows][cols - 1]; // Double.MAX_VALUE marks an unset value
    for(int i = 0; i < rows; i++) {
      for(int j = 0; j < cols - 1; j++) {
        this.rawData[i][j] = Double.MAX_VALUE;
      }
    }
  }

  public int getRowCount() {
    return this.rows;
  }

  public int getColumnCount() {
    return this.cols;
  }

  public String getColumnName(int col) {
    return this.colNames[col];
  }

  public Class getColumnClass(int col) {
    // Reporting Integer for data columns is what makes Table's Integer renderer and editor apply
    // to them.
    return (col == 0) ? objClass : intClass;
  }

  public Object getValueAt(int row, int col) {
    try {
      return (col == 0) ? this.rowHeading[row] : this.rawData[row];
    } catch(Exception e) {
      System.out.println(" row " + row);
      System.out.println(" e " + e);
      return "Error";
    }
  }

  public void setValueAt(Object value, int row, int col) {
    if(value instanceof double[]) {
      if(col == 0) {
        return;
      }
      // A whole array replaces the row at once, and no change event is fired on this path.
      rawData[row] = (double[])value;
    } else {
      if(col == 0) {
        rowHeading[row] = (String)value;
      }
      try {
        String valueStr = value.toString();
        // Any text containing an upper-case N, such as Not Set, clears the cell instead of being
        // parsed.
        if(valueStr.indexOf('N') > -1) {
          rawData[row][col - 1] = Double.MAX_VALUE;
          return;
        }
        rawData[row][col - 1] = Double.parseDouble(valueStr);
      } catch(Exception e) {
        System.out.println(" e " + e);
        rawData[row][col - 1] = Double.MAX_VALUE;
      }
      fireTableDataChanged();
    }
  }
}
