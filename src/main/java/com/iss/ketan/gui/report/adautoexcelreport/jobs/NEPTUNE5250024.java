/*
 * Produces a one-sheet summary workbook of per-feeder kWh import, maximum W and average PF, laid
 * out as a table with HSD, SFC, totals and an extra consumption column. getDates returns a current
 * range followed by a second range whose start is one day earlier; it also stores the heading
 * strings used in the title row. getFileOutput reshapes every incoming convertor with the private
 * overload. It then moves column B of the second convertor into column G of the first and returns
 * only the first. getFormatter hides power factors that are out of range, and getAnything supplies
 * a bordered cell format for request code 1.
 */
package com.iss.ketan.gui.report.adautoexcelreport.jobs;

import com.iss.common.SuperCurrentBean;
import com.iss.kam.util.scheduler.Task;
import com.iss.ketan.gui.report.adautoexcelreport.LoadFormatter;
import com.iss.ketan.util.KetanUtilities;
import com.iss.ketan.util.MutableSwap2PlainConvertor;
import com.iss.ketan.util.Swap2PlainConvertor;
import com.iss.ketan.util.basicdatap.format.Formatter;

import java.io.File;
import java.util.Calendar;
import java.util.Vector;

import jxl.format.Border;
import jxl.format.BorderLineStyle;
import jxl.write.WritableCellFormat;

public class NEPTUNE5250024 extends TimeHelper {

    /**
     * Set by getDuration and read by getFileName, so getDuration must run first.
     */
    private Calendar baseDate;
    private String heading1;
    private String heading2;
    private String heading3;
    private String heading4;

    private LoadFormatter loadFormatter;
    private String dateStr;

    public Calendar[] getDuration(Calendar baseDate, int sheetIndex) {
        this.baseDate = baseDate;
        return getDates(baseDate, sheetIndex, true);
    }

    public String getSheetName(int sheetIndex) {
        if (sheetIndex == 0) {
            return "Monthly Summary";
        } else {
            return "Last Day Summary";
        }
    }

    public int getTotalNoSheets() {
        return 1;
    }

    public File getFileName() {
        // Names the file after the end of the current range. Passing false leaves the headings
        // unchanged.
        Calendar[] c = getDates(baseDate, 1, false);
        dateStr = KetanUtilities.getDateStr(c[1]);

        new File("spereports").mkdirs();
        String dateStr1 =
                new StringBuffer("spereports\\5250024_").append(dateStr).append(
                        ".xls").toString();
        return new File(dateStr1);
    }

    public int[] getFeeders(int sheetIndex) {
        return SuperCurrentBean.feederlist;
    }

    public int[] getItems(int sheetIndex) {
        // Item codes pair by index with getItemsNames. Index 2 (code 15, "AVG PF") is the item
        // that getFormatter range-checks.
        return new int[]{35, 23, 15};
    }

    public String[] getFeedersNames(int sheetIndex) {
        return SuperCurrentBean.feedernames;
    }

    public String[] getItemsNames(int sheetIndex) {
        return new String[]{"Tot kWh-Imp", "MAX W", "AVG PF"};
    }

    public Task[] getFrequency() {
        return getDayTaks();
    }

    public Swap2PlainConvertor[] getFileOutput(
            MutableSwap2PlainConvertor[] mspc, int sheetIndex) {

        // Every incoming convertor is reshaped first. The code below then reads mspc[1], so at
        // least two convertors are required.
        for (int i = 0; i < mspc.length; i++) {
            mspc[i] = getFileOutput(mspc[i]);
        }

        int colNo = 6;
        // Each MyExcelCell in column B of the second convertor gets its vector position as its row
        // and 6 as its column. This lets the cells drop into column G of the first table with
        // their rows aligned.
        Vector col = mspc[1].getCol(1);
        for (int i = 0; i < col.size(); i++) {
            Object elementAt = col.elementAt(i);
            if (elementAt instanceof MyExcelCell) {
                MyExcelCell elementAt2 = (MyExcelCell) elementAt;
                elementAt2.setRowCol(i, 6);
            }
        }

        MyExcelCell myExcelCell =
                (MyExcelCell) col.elementAt(col.size() - 1);
        // The last cell is expected to be the total-row formula SUM(B6:Bn). Replacing B with G
        // makes it sum its new column, so SUM(B6:B9) becomes SUM(G6:G9).
        String data = ((String) myExcelCell.getData()).replace('B', 'G');
        myExcelCell.setData(data);
        // Index 4 is the header row, so the moved column gets its own label.
        myExcelCell = (MyExcelCell) col.elementAt(4);
        myExcelCell.setData("Previous Day Consumption");
        mspc[0].setCol(col, 6);
        // Only the first convertor is returned, so the sheet holds a single table.
        return new MutableSwap2PlainConvertor[]{mspc[0]};
    }

    private MutableSwap2PlainConvertor getFileOutput(
            MutableSwap2PlainConvertor data) {
        //delete second part

        this.deleteRows(data, new int[]{5, 6, 7, 8, 10, 12, 14, 15, 16, 17, 19,
                    20, 21, 23});
        data.
                setDataAt(data.getDataAt(3, 1), 4, 1);
        data.
                setDataAt(data.getDataAt(5, 1), 6, 1);
        data.setDataAt(data.getDataAt(7, 1), 8, 1);
        this.deleteRows(data, new int[]{4, 6, 8});

        MutableSwap2PlainConvertor m = new MutableSwap2PlainConvertor();
        m.setDefaultErrorObject("");
        this.transpose(1, 3, -1, -1, 6, 0, true, data, m);
        this.deleteRows(m, new int[]{1, 2, 3, 4});

        m.cutPasteCol(2, 1);
        m.cutPasteCol(4, 5);
        m.cutPasteCol(3, 4);
        m.cutPasteRow(3, 4);

        int len = getFeeders(0).length;
        // Row 4 is the column-header row, and feeder data starts at row 5.
        m.setDataAt("HSD", 4, 2);
        m.setDataAt("SFC", 4, 3);

        m.setDataAt("MIS Summary Report", 0, 0);
        String tempStr =
                new StringBuffer("From: ").append(heading1).append(" To ").append(
                        heading3).toString();
        m.setDataAt(tempStr, 2, 0);
        m = updateContainsWithExcelCells(m, -1);
        //SFC formula for each feeder
        int row = 5;
        int col = 3;
        for (int i = 0; i < len; i++) {
            String s =
                    new StringBuffer("+B").append(i + 6).append("/C").append(
                            i + 6).toString();
            m.setDataAt(getExcelCell(s, 3,
                    row, col), row, col);
            row++;
        }
        //blank separator row

        col = 0;
        // After the feeder loop, row is 5 + len, the first row below the feeders. Columns 0 to 5
        // of that row get a " " text cell as a separator.
        for (int i = 0; i < 6; i++) {
            m.setDataAt(getExcelCell(" ", 1,
                    row, col), row, col);
            col++;
        }
        col = 0;
        // Totals go on row 6 + len. With 3 feeders this is sheet row 9, and each SUM covers B6:B9:
        // the feeder rows (Excel 6 to 8) plus the separator row (Excel 9), whose text SUM ignores.
        row++;
        m.setDataAt(getExcelCell("Total/AVG", 1,
                row, col), row, col);
        col = 1;
        m.setDataAt(getExcelCell(
                new StringBuffer("SUM(B6:B").append(6 + len).append(")").toString(), 3,
                row, col), row, col);
        col = 2;
        m.setDataAt(getExcelCell(
                new StringBuffer("SUM(C6:C").append((6 + len)).append(")").toString(), 3,
                row, col), row, col);
        col = 3;
        m.setDataAt(getExcelCell(
                new StringBuffer("SUM(D6:D").append((6 + len)).append(")").toString(), 3,
                row, col), row, col);
        col++;
        m.setDataAt(getExcelCell(" ", 1,
                row, col), row, col);
        col++;
        m.setDataAt(getExcelCell(" ", 1,
                row, col), row, col);

        // remove cell format ref from the header rows
        for (int i = 0; i < 4; i++) {
            Vector v = m.getRow(i);
            int len2 = v.size();
            for (int j = 0; j < len2; j++) {
                try {
                    Object obj = v.elementAt(j);
                    if (obj instanceof MyExcelCell) {
                        MyExcelCell m1 = (MyExcelCell) obj;
                        // A value of -2 makes MyExcelCell.getExcelCell ignore any format passed to
                        // it, so the title rows 0 to 3 are written without one. Any exception from
                        // reading a row is silently skipped.
                        m1.setCellFormatRef(-2);
                    }
                } catch (Exception e) {
                }
            }
        }
        return m;
    }

    public int getReportType() {
        return 1;
    }

    public Formatter getFormatter() {
        loadFormatter =
                new LoadFormatter(current.fdrlen, getItems(0).length) {

                    public String format(String toFormat, int itemIndex,
                            int meterIndex) {
                        // Item index 2 is AVG PF. A parsed value outside -1 to 1, such as 1.3,
                        // becomes "No Data" before base formatting, while text that does not parse
                        // passes through unchanged.
                        if (itemIndex == 2) {
                            //pf > 1 or <-1
                            try {
                                double d = Double.parseDouble(toFormat);
                                if (d > 1 || d < -1) {
                                    toFormat = "No Data";
                                }
                            } catch (Exception e) {
                            }
                        }
                        return super.format(toFormat, itemIndex, meterIndex);
                    }
                };
        loadFormatter.shouldGivekWh = true;
        loadFormatter.shouldGivekWh_ForConsumptionOnly = true;
        return loadFormatter;
    }

    public Calendar[] getDates(Calendar baseDate, int sheetIndex,
            boolean shouldAlterDate) {

        Calendar ansC[] = TimeHelper.getDayDates(baseDate);
        Calendar ansC1[] = TimeHelper.getDayDates(baseDate);
        if (sheetIndex == 0) {//monthly report, truncate day of month for this Calendar date
            ansC[0].set(Calendar.DATE, 1);
        }
        ansC1[0].add(Calendar.DATE, -1); //previous day starttime

        if (shouldAlterDate) {
            heading1 = KetanUtilities.getDateStr(ansC[0]);
            heading2 = KetanUtilities.getTimeStr(ansC[0]);
            heading3 = KetanUtilities.getDateStr(ansC[1]);
            heading4 = KetanUtilities.getTimeStr(ansC[1]);
            // Sheet 1 headings also include the times. The title in row 2 reads "From: heading1 To
            // heading3".
            if (sheetIndex == 1) {
                this.heading1 += new StringBuffer(" ").append(heading2).
                        toString();
                this.heading3 += new StringBuffer(" ").append(heading4).
                        toString();
            }
            System.out.println(
                    new StringBuffer(" sheetIndex ").append(sheetIndex).toString());
            System.out.println(
                    "BaseDate  " + KetanUtilities.getDateTimeStr(baseDate));
            System.out.println(
                    "StartDAte  " + KetanUtilities.getDateTimeStr(ansC[0]));
            System.out.println(
                    "End DAte  " + KetanUtilities.getDateTimeStr(ansC[1]));
            System.out.println(" -----------------------");

        }
        // Indexes 0 and 1 hold the current range, and 2 and 3 hold the second range. ansC1[1] is
        // never shifted, so the second range starts a day before getDayDates' start and ends at
        // getDayDates' end.
        return new Calendar[]{ansC[0], ansC[1], ansC1[0], ansC1[1]};
    }

    public Object getAnything(Object obj) {
        try {
            if (!(obj instanceof Integer)) {
                return null;
            }
            // Request code 1 returns a new format with thin borders on all sides. Any other
            // Integer, or any object that is not an Integer, yields null.
            int what = ( (Integer) obj).intValue();
            if (what == 1) { // get format to be overrided
                WritableCellFormat wcf = new WritableCellFormat();
                wcf.setBorder(Border.ALL, BorderLineStyle.THIN);
                return wcf;
            }
        } catch (Exception e) {
            e.printStackTrace();
            Exception e1 = null;
            return null;
        }
        return null;
    }
}
