/*
 * Adapts a Vector of row Vectors, plus a header Vector, to ExportModel by indexing straight into
 * them by row and column.
 */
package com.iss.ketan.export.model;

import java.util.Vector;

public class DefaultExportModel implements ExportModel
{

    private final int totRows;

    private final int totCols;

    private final Vector data;

    private final Vector header;

    public DefaultExportModel(Vector header, Vector data)
    {
        this.data = data;
        this.header = header;
        this.totRows = data.size();
        // The column count comes from the first row, so empty data throws here, and every row must
        // be at least that long.
        this.totCols = ((Vector) data.elementAt(0)).size();
    }

    public int getNumRows()
    {
        return totRows;
    }

    public int getNumColumns()
    {
        return totCols;
    }

    public Object getDataValue(int row, int col)
    {
        return ((Vector) data.elementAt(row)).elementAt(col);
    }

    public Object getHeaderValue(int col)
    {
        return header.elementAt(col);
    }

}
