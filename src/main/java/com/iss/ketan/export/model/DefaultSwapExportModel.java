/*
 * Adapts a Swap2PlainConvertor to ExportModel: cell lookups go to the convertor and header lookups
 * go to a Vector.
 */
package com.iss.ketan.export.model;

import com.iss.ketan.util.MyPoint;
import com.iss.ketan.util.Swap2PlainConvertor;

import java.util.Vector;

public class DefaultSwapExportModel implements ExportModel
{

    private final int totRows;

    private final int totCols;

    private final Swap2PlainConvertor s2pc;

    private final MyPoint mp;

    private final Vector header;

    public DefaultSwapExportModel(Swap2PlainConvertor s2pc, Vector header)
    {
        this.s2pc = s2pc;
        this.header = header;
        // In this point, x is the column count and y the row count; both count getters below read
        // it.
        mp = s2pc.getWidthHeight();
        this.totRows = mp.y;
        this.totCols = mp.x;
    }

    public int getNumRows()
    {
        return mp.y;
    }

    public int getNumColumns()
    {
        return mp.x;
    }

    /**
     * Row comes before column here and in getDataAt.
     */
    public Object getDataValue(int row, int col)
    {
        return s2pc.getDataAt(row, col);
    }

    public Object getHeaderValue(int col)
    {
        return header.elementAt(col);
    }

}
