/*
 * Writes the model as one or more HTML tables of at most 250 columns each, placed one after
 * another and separated by line breaks. writeHeader walks the tables, and for each one startExport
 * writes the header row and then the data rows through writeData(int, ExportModel). Columns can be
 * repeated in every table: leading model columns from startPoint (in tables after the first),
 * trailing model columns from endPoint, and extra header and data vectors placed before and after
 * each table's own columns. CSV is handed to Export2ExcelSimple and is not split into tables.
 */
package com.iss.ketan.export;

import com.iss.ketan.export.model.DefaultExportModel;
import com.iss.ketan.export.model.ExportModel;
import com.iss.ketan.util.MyPoint;

import java.awt.Component;
import java.io.File;
import java.util.Vector;

/**
 * It writes the data supplied to it into a file.
 * Writing of data is carried out in a thread.
 * User gets back control immediately, after call to write.
 */
public final class Export2Excel extends AbstractExport2Excel {
    /**
     * Column cap per table; it is also the step between the first columns of consecutive tables.
     */
    private final int totNoColPerTable=250;
    private Vector startHeaderV, endHeaderV, startDataV, endDataV;
    private boolean headerContainsHtml, dataContainsHtml;
    /**
     * x is the first model column of a repeated range and y is one past its last.
     */
    private MyPoint startPoint, endPoint;
    private boolean startHeaderHTML, startDataHTML, endHeaderHTML, endDataHTML;

    public Export2Excel(final File f, final ProgressInterface pm) {
        super(f, pm);
    }

    public Export2Excel(final File f, final Component c) {
        super(f, c);
    }

    /**
     * setModel shows the options dialog first; the HTML flags are stored even if the dialog is
     * cancelled.
     */
    public void setData(final Vector header,
                        final Vector data,
                        final boolean headerContainsHtml,
                        final boolean dataContainsHtml) {
        setModel(new DefaultExportModel(header, data));
        this.headerContainsHtml = headerContainsHtml;
        this.dataContainsHtml = dataContainsHtml;

    }

    public void setHTML(final boolean headerContainsHtml, final boolean dataContainsHtml){
        this.headerContainsHtml = headerContainsHtml;
        this.dataContainsHtml = dataContainsHtml;
    }

    /**
     * Model column ranges copied into the tables: startPoint columns lead every table except the
     * first, and endPoint columns follow each table's own columns.
     */
    public void setRepeatingCols(final MyPoint startPoint,
                                 final MyPoint endPoint) {
        this.startPoint = startPoint;
        this.endPoint = endPoint;
    }

    /**
     * Extra columns that come from outside the model. Each data vector needs one inner Vector per
     * model row, indexed by row. A header and data pair is used only when both are non-null.
     */
    public void setRepeatingCols(final Vector startHeaderV,
                                 final Vector startDataV,
                                 final Vector endHeaderV,
                                 final Vector endDataV,
                                 final boolean startHeaderHTML,
                                 final boolean startDataHTML,
                                 final boolean endHeaderHTML,
                                 final boolean endDataHTML	) {
        this.startHeaderV = startHeaderV;
        this.startDataV = startDataV;
        this.endHeaderV = endHeaderV;
        this.endDataV = endDataV;
        this.startHeaderHTML = startHeaderHTML;
        this.startDataHTML = startDataHTML;
        this.endHeaderHTML = endHeaderHTML;
        this.endDataHTML = endDataHTML;
    }

    public boolean writeHeader(final com.iss.ketan.export.model.ExportModel em) {
        final int totCols = em.getNumColumns();
        // Ceiling division: 600 columns give 2 + 1 = 3 tables, starting at columns 0, 250 and 500.
        final int len = (totCols/totNoColPerTable) + (totCols%totNoColPerTable>0 ? 1 : 0);
        for (int i=0; i< len; i++) {
            startExport(i *totNoColPerTable, em);
        }
        // Cancellation is checked only after all tables have been written.
        if (pm.isCanceled()) {
            return false;
        }
        return true;
    }

    /**
     * For HTML always true, because startExport already writes each table's rows together with its
     * header. CSV skips writeHeader, so its rows are written here as Export2ExcelSimple writes them.
     */
    public boolean writeData(final com.iss.ketan.export.model.ExportModel em) {
        if (formatOption == 2) {
            Export2ExcelSimple simple = new Export2ExcelSimple(outputFile, pm);
            simple.formatOption = 2;
            return simple.writeData(em);
        }
        return true;
    }

    /**
     * Writes one table's header row for the columns starting at startIndex, then its data through
     * writeData(int, ExportModel), using the unchanged start saved in copyForData.
     */
    private int startExport(int startIndex, final com.iss.ketan.export.model.ExportModel em) {

        final int copyForData = startIndex;
        pm.setNote("Writting Header . . .");
        final StringBuffer sb = new StringBuffer();
        // Only the first table opens the html and body tags, unless a custom header has already
        // done so.
        if(startIndex==0) {
            if(!isCustomHeaderWritten()) sb.append("<html><body>");
        } else {
            sb.append("<br>");
        }
        sb.append("<table border=1>");
        sb.append(tr);
        int len = em.getNumColumns();
        int len1;
        if (startPoint != null && startIndex != 0) {
            for (int i=startPoint.x; i<startPoint.y; i++) {
                sb.append(th);
                String temp  = (String) em.getHeaderValue(i);
                // With an HTML flag set, each value loses its first 12 and last 14 characters
                // before it goes into the cell; a value shorter than 26 characters throws
                // StringIndexOutOfBoundsException.
                if(headerContainsHtml) temp = temp.substring(12,temp.length()-14);
                sb.append(temp);
                sb.append(th_);
            }
        }
        if (startHeaderV != null && startDataV != null) {
            len1 = startHeaderV.size();
            for (int i=0; i<len1; i++) {
                sb.append(th);
                String temp  = (String) startHeaderV.elementAt(i);
                if(startHeaderHTML) temp = temp.substring(12,temp.length()-14);
                sb.append(temp);
                sb.append(th_);
            }
        }
        // Writes up to 250 header cells. On reaching the cap, startIndex is advanced by the number
        // of cells written, and the trailing endPoint check below reads the advanced value.
        for (int i=0; i< len-startIndex; i++) {
            if (i>=totNoColPerTable) {
                startIndex += i;
                break;
            }
            sb.append(th);
            String temp  = (String) em.getHeaderValue(i+startIndex);
            if(headerContainsHtml) temp = temp.substring(12,temp.length()-14);
            sb.append(temp);
            sb.append(th_);
        }
        // Copying of trailing repeating columns
        if (endPoint != null && startIndex != em.getNumColumns()) {
            for (int i=endPoint.x; i<endPoint.y; i++) {
                sb.append(th);
                String temp = (String) em.getHeaderValue(i);
                if(headerContainsHtml) temp = temp.substring(12,temp.length()-14);
                sb.append(temp);
                sb.append(th_);
            }
        }
        if (endHeaderV != null && endDataV != null) {
            len1 = endHeaderV.size();
            for (int i=0; i<len1; i++) {
                sb.append(th);
                String temp  = (String) endHeaderV.elementAt(i);
                if(endHeaderHTML) temp = temp.substring(12,temp.length()-14);
                sb.append(temp);
                sb.append(th_);
            }
        }
        sb.append(tr_);
        writeToFile(new String(sb).getBytes());
        return writeData(copyForData, em);
    }

    /**
     * Writes every model row for the table that starts at startIndex. Each row holds the leading
     * repeats, up to 250 of the table's own cells, and then the trailing repeats, and the table is
     * closed at the end. Returns startIndex unchanged.
     */
    public int writeData(int startIndex, final com.iss.ketan.export.model.ExportModel em) {
        StringBuffer sb = new StringBuffer(getMaxStringBufferSize());
        pm.setNote("Writting Data . . .");
        String temp;
        int noOfCols = em.getNumColumns();
        int noOfRows = em.getNumRows();
        int totolNoOfCells = noOfCols*noOfRows;
        for (int p=0; p < noOfRows; p++) {
            int a = 0;
            sb.append(tr);
            if (startPoint != null && startIndex != 0) {
                for (int i=startPoint.x; i<startPoint.y; i++) {
                    temp = (String) em.getDataValue(p, i);
                    if(dataContainsHtml) temp = temp.substring(12,temp.length()-14);
                    getFormattedOutput(temp, sb, i);
                }
            }
            if (startHeaderV != null && startDataV != null) {
                // Row p of the extra leading data; these cells are written as header cells and are
                // not formatted.
                Vector inner = (Vector) startDataV.elementAt(p);
                int len1 = inner.size();
                for (int i=0; i<len1; i++) {
                    sb.append(th);
                    temp = (String) inner.elementAt(i);
                    if(startDataHTML) temp = temp.substring(12,temp.length()-14);
                    sb.append(temp);
                    sb.append(th_);
                }
            }
            for (int x=0; x<noOfCols-startIndex&&x<totNoColPerTable;x++) {
                // Progress up to 90, taken from the cell's position among all cells. Example: 600
                // columns, 10 rows, second table (start 250), row 0, cell 0 gives 250*10*90/6000 =
                // 37.
                a = (startIndex*noOfRows+p*Math.min(noOfCols-startIndex, totNoColPerTable)+x)*90/totolNoOfCells;
                pm.setProgress(a);
                temp = (String) em.getDataValue(p, x + startIndex);
                if(dataContainsHtml) temp = temp.substring(12,temp.length()-14);
                if(!getFormattedOutput(temp, sb, x + startIndex)) System.out.println(" error ");
                // Flushes once the buffer passes the limit. If the write fails the buffer is kept,
                // and its content goes out with the next flush.
                if (sb.length() > getMaxStringBufferSize()) {
                    if (writeToFile(new String(sb).getBytes())) {
                        sb = new StringBuffer(getMaxStringBufferSize());
                    }
                }
            }
            //Copying rest of the repeating cols
            if (endPoint != null && startIndex != em.getNumColumns()) {
                for (int i=endPoint.x; i<endPoint.y; i++) {
                    temp = (String) em.getDataValue(p, i);
                    if(dataContainsHtml) temp = temp.substring(12,temp.length()-14);
                    getFormattedOutput(temp, sb, i);
                }
            }
            if (endHeaderV != null && endDataV != null) {
                Vector inner = (Vector) endDataV.elementAt(p);
                int len3 = inner.size();
                for (int i=0; i<len3; i++) {
                    temp = (String) inner.elementAt(i);
                    if(endDataHTML) temp = temp.substring(12,temp.length()-14);
                    // Passes the position within the extra vector as the column index, and only
                    // the alarm formatter path uses it.
                    getFormattedOutput(temp, sb, i);
                }
            }

        }
        sb.append("</tr></table>");
        writeToFile(new String(sb).getBytes());
        return startIndex;
    }
}
