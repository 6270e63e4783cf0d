/*
 * Renders cells as wrapping text in a TextBox and sizes table rows to fit. setTablesRowHeight
 * reads each column's current width, getTablesRowHeight measures every cell's text at that width,
 * and each row takes the height of its tallest cell.
 */
package com.iss.ketan.gui.simpletable.renderer;

import com.iss.ketan.gui.TextBox;

import java.awt.Component;

import javax.swing.JTable;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;
import javax.swing.table.TableModel;

public class RenTableWordWrapper extends TextBox implements TableCellRenderer
{

	public Component getTableCellRendererComponent(JTable table, Object value,
			boolean isSelected, boolean hasFocus, int row, int column)
	{
		// value must be non-null, since toString is called on it.
		setText(value.toString());
		return this;
	}

	public static void setTablesRowHeight(JTable table)
	{
		TableColumnModel tcm = table.getColumnModel();
		int len = tcm.getColumnCount();
		int rowLen = table.getRowCount();
		int[ ] w = new int[len];
		for (int i = 0; i < len; i++)
		{
			TableColumn tcol = tcm.getColumn(i);
			w[i] = tcol.getWidth();
		}
		int[ ] rowHeight = getTablesRowHeight(table.getModel(),null,w);
		// setRowHeight accepts only positive heights, so the table needs at least one column; with
		// none, every computed height is 0.
		for (int i = 0; i < rowLen; i++)
		{
			table.setRowHeight(i,rowHeight[i]);
		}
	}
	
	/**
	 * tcr may be passed to reuse one text box; its text and max width are left at the last cell
	 * measured. Cells are read from the model by row and column index.
	 */
	public static int[ ] getTablesRowHeight(TableModel tm, RenTableWordWrapper tcr, int[ ] colWidth)
	{
		final RenTableWordWrapper tc;
		if(tcr == null) tc = new RenTableWordWrapper();
		else tc = tcr;
		
		int len = colWidth.length;
		int rowLen = tm.getRowCount();
		
		int[ ] rowHeight = new int[rowLen];

		for (int i=0; i<rowLen; i++)
		{
			int rh = 0;
			for (int j=0; j<len; j++)
			{
				String str = tm.getValueAt(i,j).toString();
				System.out.println(" str "+str);
				tc.setText(str);
				tc.setMaxWidth(colWidth[j]);
				// The preferred height is read after both the text and the max width are set to
				// this cell's, and the row keeps the largest.
				int newH = tc.getPreferredSize().height;
				System.out.println("colWidth[j] "+colWidth[j]+" newH "+newH);
				if( rh < newH )
				{
					rh = newH;
				}
			}
			rowHeight[i] = rh;
		}
		return rowHeight;
	}
}
