/*
 * Base for exporters that turn a table model into HTML (used for both the Excel and HTML choices)
 * or space-separated CSV, appending output to a file in chunks. setModel shows the options dialog,
 * keeps the chosen format, file and open-after flag, and empties the chosen file. export() then
 * runs the subclass's writeHeader, writeStyle and writeData on a background thread, deletes the
 * file if any step returns false, and calls close() on success. Optional alarm settings turn cells
 * marked with 'a' or 'b' into high or low CSS-classed cells, formatted by the current formatter.
 * Every write goes through writeToFile, which appends and reports errors in a dialog.
 */
package com.iss.ketan.export;

import com.iss.ketan.export.model.ExportModel;
import com.iss.ketan.gui.CustDialogAll;
import com.iss.ketan.util.BapExceptionGUI;
import com.iss.ketan.util.KetanUtilities;
import com.iss.ketan.util.basicdatap.format.Formatter;
import com.iss.ketan.util.basicdatap.format.FormatterPFAndResolutions;
import com.iss.ketan.util.basicdatap.format.NoFormatter;

import java.awt.Color;
import java.awt.Component;
import java.io.File;
import java.io.FileOutputStream;

public abstract class AbstractExport2Excel {
    /**
     * Tag fragments that subclasses use to build rows; td_for_high and td_for_low carry the CSS
     * classes that writeStyle defines.
     */
    public static final transient String tr = "<tr>";
    public static final transient String tr_ = "</tr>";
    public static final transient String td = "<td>";
    public static final transient String td_ = "</td>";
    public static final transient String th = "<th>";
    public static final transient String th_ = "</th>";
    public static final transient String fontColor = "<font color=";
    public static final transient String font_ = "</font>";
    public static final transient String td_for_high = "<td class=high>";
    public static final transient String td_for_low = "<td class=low>";

    /**
     * Progress and cancel monitor shared by every write step; close() closes it.
     */
    public final ProgressInterface pm;
    /**
     * Target file, replaced by the dialog's choice in setModel. Each writeToFile call reopens it
     * by path in append mode.
     */
    File outputFile;
    private boolean isCustomHeaderWritten = false;
    private boolean isCustomFooterWritten = false;
    /**
     * getFormattedOutput looks for the 'a'/'b' markers only when this is true.
     */
    private boolean isAlarm = false;
    /**
     * CSS color strings read by writeStyle; a null one leaves its property out of the rule.
     */
    private String highFGColor, lowFGColor, highBGColor, lowBGColor;
    ExportModel em;
    /**
     * Buffer length above which subclasses flush their StringBuffer to the file during writeData.
     */
    private int maxStringBufferSize = 50000;
    /**
     * Applied only to alarm-marked cells; setExportForAlarm with resolution and pf arrays replaces
     * it.
     */
    private Formatter formatter = new NoFormatter();
    /**
     * Set together with isCustomFooterWritten; close() writes it in place of the closing tags, and
     * it is written for CSV too.
     */
    private String customFooter;
    /**
     * Read by close(); true by default, then set from the dialog's open-file checkbox.
     */
    private boolean shouldInvokeExcel = true;

    /**
     * Parent for the options dialog; only the Component constructor sets it.
     */
    Component c;
    /**
     * 0 Excel, 1 HTML, 2 CSV, as chosen in the dialog. Only the value 2 is tested anywhere here,
     * so the Excel and HTML choices produce the same HTML.
     */
    protected int formatOption=0;


    public AbstractExport2Excel(final File f,
                                final ProgressInterface pm) {
       this.pm = pm;
       this.outputFile = f;
    }

    public AbstractExport2Excel(final File f,
                                final Component c) {
        // Builds a progress monitor on c with range 0 to 100, which matches the setProgress values
        // used during export.
        this(f, new DefaultProgressMonitor(c, "Exporting . . .", "Initialising", 0, 100));
        this.c = c;
        this.outputFile = f;
    }



    public void setMaxStringBufferSize(final int newSize) {
        this.maxStringBufferSize = newSize;
    }

    public int getMaxStringBufferSize() {
        return this.maxStringBufferSize;
    }

    /**
     * Sets the alarm flag and the foreground colors, and wraps the resolution and pf arrays in a
     * FormatterPFAndResolutions. The background colors keep whatever values they already had.
     */
    public void setExportForAlarm(final boolean isAlarm,
                                  final String[] resolutionArr,
                                  final boolean[] pfArr,
                                  final String highColor,
                                  final String lowColor) {
        this.isAlarm = isAlarm;
        this.lowFGColor = lowColor;
        highFGColor = highColor;
        formatter = new FormatterPFAndResolutions(pfArr, resolutionArr);
    }

    public void setExportForAlarm(final boolean isAlarm,
                                  final String[] resolutionArr,
                                  final boolean[] pfArr,
                                  final Color highColor,
                                  final Color lowColor) {
        // Converts both colors to HTML color strings through KetanUtilities and delegates.
        final String hc = KetanUtilities.getHtmlColor(highColor);
        final String lc = KetanUtilities.getHtmlColor(lowColor);
        setExportForAlarm(isAlarm, resolutionArr, pfArr, hc, lc);
    }

    /**
     * Turns alarm marking on with no background colors, so writeStyle emits color-only rules; the
     * formatter is left as it is.
     */
    public void setExportForAlarm(final String newhighFGColor,
                                  final String newlowFGColor) {
        setExportForAlarm(newhighFGColor, newlowFGColor, null, null);
    }

    public void setExportForAlarm(final String newhighFGColor,
                                  final String newlowFGColor,
                                  final String highBGColor,
                                  final String lowBGColor) {
        isAlarm = true;
        highFGColor = newhighFGColor;
        lowFGColor = newlowFGColor;
        this.highBGColor = highBGColor;
        this.lowBGColor = lowBGColor;
    }

    public void setExportForAlarm(final Color newhighFGColor,
                                  final Color newlowFGColor) {
        setExportForAlarm(newhighFGColor, newlowFGColor, null, null);
    }

    /**
     * Array order is high background, high foreground, low background, low foreground; the array
     * needs at least four elements.
     */
    public void setExportForAlarm(final Color[] color) {
        setExportForAlarm(color[1], color[3], color[0], color[2]);
    }

    public void setExportForAlarm(final Color newhighFGColor,
                                  final Color newlowFGColor,
                                  final Color newHighBGColor,
                                  final Color newLowBGColor) {
        final String hc = KetanUtilities.getHtmlColor(newhighFGColor);
        final String lc = KetanUtilities.getHtmlColor(newlowFGColor);
        final String hBc = KetanUtilities.getHtmlColor(newHighBGColor);
        final String lBc = KetanUtilities.getHtmlColor(newLowBGColor);
        setExportForAlarm(hc, lc, hBc, lBc);
    }

    public void setFormatter(final Formatter newFormatter) {
        formatter = newFormatter;
    }

    /**
     * Shows the options dialog and keeps its result. Slot 0 is the format index (0 Excel, 1 HTML,
     * 2 CSV), slot 1 the output File and slot 2 whether to open the file afterwards. When the
     * dialog is cancelled the model stays unset, and nothing is written or exported.
     */
    public void setModel(final ExportModel em) {
        final CustDialogAll cda = CustDialogAll.getInstance(c, new ExportOptionsUI(outputFile));
        Object[] obj = cda.init();
        if (obj == null) return;
        this.em = em;
        formatOption = ((Integer) obj[0]).intValue();
        File fileName = (File) obj[1];
        boolean shouldOpenFile = ((Boolean) obj[2]).booleanValue();
        // setOutputFile empties the chosen file, so anything written to it before this call is
        // lost.
        setInvokeExcel(shouldOpenFile);
        setOutputFile(fileName);
    }

    /**
     * Deletes and recreates f so that the appending writes start from an empty file. Failures are
     * shown in an error dialog and not rethrown, so the export still goes ahead.
     */
    private void setOutputFile(File f) {
        this.outputFile = f;
        try{
            pm.setNote("Creating Output File.");
            pm.setProgress(1);
            this.outputFile.delete();
            this.outputFile.createNewFile();
            pm.setNote("Output File Created.");
            pm.setProgress(2);
        }catch(Exception e){
            new BapExceptionGUI(null, e, true);
        }
    }

    public abstract boolean writeHeader(ExportModel em);
    public abstract boolean writeData(ExportModel em);

    /**
     * Writes the header at once, so call it after setModel (which recreates the file) and before
     * export(); not for CSV. The flag stops subclasses from writing their own opening
     * "<html><body>".
     */
    public void writeCustomHeader(final String data) {
        if (em == null || formatOption == 2) return;
        pm.setNote("Writting Header.");
        pm.setProgress(2);
        writeToFile(data.getBytes());
        pm.setProgress(3);
        isCustomHeaderWritten = true;
    }

    public void writeCustomFooter(final String data) {
        customFooter = data;
        isCustomFooterWritten = true;
    }

    public void setInvokeExcel(final boolean on) {
        shouldInvokeExcel = on;
    }

    public boolean isInvokeExcel() {
        return shouldInvokeExcel;
    }

    /**
     * export() calls this after a successful writeData; the footer has to come last because every
     * write appends.
     */
    public void close() {
        if(isCustomFooterWritten){
            writeToFile(customFooter.getBytes());
        }else if(formatOption!=2){
            writeToFile("</body></html>".getBytes());
        }
        pm.close();
        // Starts InvokeExcel on the absolute path when the dialog's open-file box was checked.
        if(shouldInvokeExcel){
            new InvokeExcel(outputFile.getAbsolutePath());
        }
    }

    /**
     * Appends one cell for column i to sb. CSV gets the raw value followed by a space. With alarm
     * on, an 'a' anywhere selects the high class and a 'b' the low class, and 'a' wins when both
     * appear. Each such marker is replaced by a space and the result is passed to the formatter.
     * Example: "12.5a" becomes <td class=high> followed by format("12.5 ", i, 0). Other values are
     * copied unformatted.
     */
    public boolean getFormattedOutput(String val, final StringBuffer sb, int i) {
       if(formatOption==2) {//CSV: plain values separated by a space
           sb.append(val);
           sb.append(' ');
           return true;
       }if (isAlarm) {
            if (val.indexOf((int) 'a') > -1) {
                sb.append(td_for_high);
                sb.append(formatter.format(val.replace('a', ' '), i, 0));
            } else if (val.indexOf((int) 'b') > -1) {
                sb.append(td_for_low);
                sb.append(formatter.format(val.replace('b', ' '), i, 0));
            } else {
                sb.append(td);
                sb.append(val);
            }
        } else {
            sb.append(td);
            sb.append(val);
        }
        sb.append(td_);
        return true;
    }
    /**
     * Opens the file in append mode on every call and closes it in finally, so output accumulates
     * across calls. On failure an error dialog is shown and false is returned, and the caller
     * decides whether to keep its buffer.
     */
    public boolean writeToFile(final byte[] b) {
        try {
            final FileOutputStream fout = new FileOutputStream(this.outputFile.getAbsolutePath(), true);
            try {
                fout.write(b);
            } finally {
                fout.close();
            }
        } catch (Exception e) {
            new BapExceptionGUI(null, e, true);
            return false;
        }
        return true;
    }

    public boolean isCustomHeaderWritten() {
        return isCustomHeaderWritten;
    }
    /**
     * Returns at once; the work runs on a minimum-priority thread. For HTML the order is header,
     * style block, then data, while CSV goes straight to writeData. A false from any step deletes
     * the output file, and close() runs only after writeData succeeds.
     */
    public void export(){
        if (em == null) return;
        final Thread th = new Thread(){
            public void run(){
                if(formatOption!=2){// It is not a CSV file
                    if(!writeHeader(em)){
                        outputFile.delete();
                        return;//User has cancelled operation
                    }
                    if(!writeStyle()){
                        outputFile.delete();
                        return;
                    }
                }
                  if(writeData(em)){
                      pm.setProgress(100);
                      close();
                  }else{
                      outputFile.delete();
                  }
            }
        };
        th.setPriority(Thread.MIN_PRIORITY);
        th.start();
    }
    /**
     * Builds CSS rules for the high and low classes from whichever colors are set. Example: high
     * foreground #ff0000 with high background #00ff00 gives .high
     * {color:#ff0000;background-color:#00ff00}; without a background the rule closes right after
     * the color. With no colors set, the style element is empty.
     */
    final boolean writeStyle(){
        final StringBuffer sb = new StringBuffer(500);
        sb.append("<style type=\"text/css\">");
        if(highFGColor!=null){
            sb.append(new StringBuffer(".high {color:").append(highFGColor).append(";").toString());
            if(highBGColor==null){
                sb.append('}');
            }
        }
        if(highBGColor!=null){
            // Opens the rule here only when no foreground color already opened it.
            if(highFGColor==null){
                sb.append(".high {");
            }
            sb.append(new StringBuffer("background-color:").append(highBGColor).append("}").toString());
        }
        if(lowFGColor!=null){
            sb.append(new StringBuffer(".low {color:").append(lowFGColor).append(";").toString());
            if(lowBGColor==null){
                sb.append('}');
            }
        }

        if(lowBGColor!=null){
            if(lowFGColor==null){
                sb.append(".low {");
            }
            sb.append(new StringBuffer("background-color:").append(lowBGColor).append(";}").toString());
        }
        sb.append("</style>");
        return writeToFile(sb.toString().getBytes());
    }

}
