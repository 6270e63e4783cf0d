/*
 * Supplies fixed settings for a one-sheet spreadsheet report: one sheet named "Shift 1" saved as
 * 1.xls, three feeders with one item, a set formatter and a period covering the last month; no
 * method keeps state.
 */
package com.iss.ketan.gui.report.adautoexcelreport;

import com.iss.kam.util.scheduler.Task;
import com.iss.ketan.util.CurrentUtilStable;
import com.iss.ketan.util.MutableSwap2PlainConvertor;
import com.iss.ketan.util.Swap2PlainConvertor;
import com.iss.ketan.util.basicdatap.format.Formatter;

import java.io.File;
import java.util.Calendar;

public class SangolaJob implements CustReport {

    public SangolaJob() {
        super();
    }

    /**
     * Both arguments are ignored; the range runs from one month before now to now, so a call on 15
     * March gives 15 February to 15 March.
     */
    public Calendar[] getDuration(Calendar baseDate, int indexOfSheet) {
        Calendar[] cal = new Calendar[2];
        cal[0] = Calendar.getInstance();
        cal[1] = Calendar.getInstance();
        cal[0].add(Calendar.MONTH, -1);
        return cal;
    }

    public String getSheetName(int index) {
        return "Shift 1";
    }

    public int getTotalNoSheets() {
        return 1;
    }

    public File getFileName() {
        return new File("1.xls");
    }

    /**
     * Ids match getFeedersNames by position, so feeder 1 is "Fee 1"; sheetNo is ignored.
     */
    public int[] getFeeders(int sheetNo) {
        return new int[] { 0, 1, 2 };
    }

    public int[] getItems(int sheetNo) {
        return new int[] { 35 };
    }

    public String[] getFeedersNames(int sheetNo) {
        return new String[] { "Fee 0", "Fee 1", "Fee 2" };
    }

    public String[] getItemsNames(int sheetNo) {
        return new String[] { "kwh" };
    }

    /**
     * Returns null rather than an empty array, so callers must check before iterating.
     */
    public Task[] getFrequency() {
        return null;
    }

    /**
     * Hands back the same array, since each MutableSwap2PlainConvertor is a Swap2PlainConvertor.
     */
    public Swap2PlainConvertor[] getFileOutput(MutableSwap2PlainConvertor[] data, int sheetNo) {
        return data;
    }

    /**
     * @see com.iss.ketan.gui.report.adautoexcelreport.CustReport#getReportType()
     */
    public int getReportType() {
        return 1;
    }

    public Formatter getFormatter() {
        return new LoadFormatter(3, 1);
    }

    /**
     * Returns null whatever infoObj holds.
     */
    public Object getAnything(Object infoObj) {
        return null;
    }

    public void getCurrent(CurrentUtilStable curr) {
    }
}
