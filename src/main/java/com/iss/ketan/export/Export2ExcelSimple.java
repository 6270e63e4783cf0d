/*
 * Writes the whole model as a single table. writeHeader emits the opening tags and a header row,
 * or for CSV a CRLF-ended line of header names. writeData emits one line per row, sending each
 * cell through getFormattedOutput. Rows are buffered and flushed to the file once the buffer
 * passes the size limit. Export2Excel also uses this class to write its CSV rows.
 */
package com.iss.ketan.export;

import com.iss.ketan.export.model.ExportModel;

import java.awt.Component;
import java.io.File;

public class Export2ExcelSimple extends AbstractExport2Excel{

    public Export2ExcelSimple(final File f, final ProgressInterface pm) {
        super(f, pm);
    }

    public Export2ExcelSimple(final File f, final Component c) {
        super(f, c);
    }

/**
 * Writes the rows of the model to the output file.
 *
 * @param em model holding the data to export
 * @return false if cancelled or writing failed
 */
    public boolean writeData(final com.iss.ketan.export.model.ExportModel em) {
        // The extra 1000 of capacity leaves room past the flush threshold before the buffer has to
        // grow.
        StringBuffer sb = new StringBuffer(getMaxStringBufferSize()+1000);
        int len = em.getNumRows();
        int len1 = em.getNumColumns();
        int completed = 0;
        // Cancellation is checked before the first row and before each row; a false return makes
        // export() delete the file.
        if (pm.isCanceled()) {
            return false;
        }
        for (int p=0; p < len; p++) {
            if (pm.isCanceled()) {
                return false;
            }
            // Progress runs from 5 to just under 100: with 200 rows, row 100 gives 5 + 100*95/200
            // = 52. An empty model skips the loop, so len is never used as a zero divisor.
            pm.setProgress( 5 + completed*95/len );
            pm.setNote( new StringBuffer("Writting (").append(completed).append(" out of ").append(len).append(" )").toString() );
            completed++;
            if(formatOption!=2){
                sb.append(tr);
            }
            for (int i=0; i < len1; i++) {
                String val = (String)em.getDataValue(p, i);
                // The column index passed on is offset by two, so column 0 reaches the formatter
                // as -2.
                if(!getFormattedOutput(val, sb, i-2)) return false;
                if (sb.length() > getMaxStringBufferSize()) {
                    if (writeToFile(new String(sb).getBytes())) {
                        sb = new StringBuffer(getMaxStringBufferSize());
                    }
                }
            }
        if(formatOption!=2){
         sb.append(tr_).append("\r\n");
        }else{
            sb.append("\r\n");
        }
        }
        // Writes whatever is left after the last flush, and its result becomes the method's
        // result.
        return writeToFile(new String(sb).getBytes());
    }


/**
 * Writes the column headers of the model to the output file.
 *
 * @param em model holding the column headers
 */

    public boolean writeHeader(final com.iss.ketan.export.model.ExportModel em) {
        pm.setNote("Writting Header.");
        pm.setProgress(4);
        StringBuffer sb = new StringBuffer(200);
        if (!isCustomHeaderWritten()) {
            if(formatOption!=2)
                sb.append("<html><body>");
        }
        if(formatOption!=2)
            sb.append("<table border=1>");
        if(formatOption!=2)
            sb.append(tr);
        int len = em.getNumColumns();
        for (int i=0; i< len; i++) {
            if(formatOption!=2){
                sb.append(th);
            }
            sb.append(em.getHeaderValue(i));
            // Header progress spans 4 to 8: with 10 columns, the last step gives 4 + 9*5/10 = 8.
            pm.setProgress(4 + (i*5/len));
            if(formatOption!=2){
                sb.append(th_);
            }
        }
         if(formatOption!=2){
                sb.append(tr_);
        }else{
            sb.append("\r\n");
        }
        return writeToFile(new String(sb).getBytes());
    }

}
