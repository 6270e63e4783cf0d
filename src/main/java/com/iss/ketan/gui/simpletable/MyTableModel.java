/*
 * Extends Swing's TableModel with methods that load a table's contents from vectors and clear
 * them.
 */
package com.iss.ketan.gui.simpletable;

import java.util.Vector;

import javax.swing.table.TableModel;

public interface MyTableModel extends TableModel {
  public void setData(Vector swaps,Vector vHead,int row, int col);
  public void clearData();
}
