/*
 * Presents the chart's values as a 3 × 25 grid: one row per phase L1–L3, a label column, and 24
 * value columns whose headings match the chart's x-axis. Each cell is read from BarView.getData
 * and formatted as a whole number.
 */
package com.iss.ketan.gui.harmonics;

import com.iss.ketan.util.FormatData;

import javax.swing.table.AbstractTableModel;

public class TableDataModel extends AbstractTableModel
{
    private final BarView bv;

    public TableDataModel(BarView bv)
    {
        this.bv = bv;
    }

    public int getRowCount()
    {
        return 3;
    }

    public int getColumnCount()
    {
        return 25;
    }

    public Object getValueAt(int row, int column)
    {
        if(column == 0)
        {
            if(row == 0) return "L1";
            if(row == 1) return "L2";
            if(row == 2) return "L3";
        }
        return getValue(row,column);
    }

    public String getColumnName(int column)
    {
        // Columns 1–21 are headed with harmonic numbers 2–22. Column 22 is the group without data,
        // and columns 23 and 24 are THD and RHD.
        if(column == 0)return "";
        else if(column >= 1 && column < 22)
            return Integer.toString(column + 1);
        else if(column == 22) return "";
        else if(column == 23) return "THD";
        else if(column == 24) return "RHD";
        else return "ERROR";
    }

    private final String getValue(int row,int col)
    {
        // Column c, row r reads chart slot (c-1)*3+r; for example, column 23, row 1 gives slot 67,
        // the THD entry for L2.
        int index = (col - 1) *3  + row;
        double d = bv.getData(index);
       // A slot with no data becomes a single space instead of a number.
       if(d == Double.MAX_VALUE) return " ";
       return FormatData.formatValue(d,"#");
    }
}
