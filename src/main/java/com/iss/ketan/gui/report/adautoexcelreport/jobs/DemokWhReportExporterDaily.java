/*
 * Builds a one-sheet daily kWh workbook with one "Tot kWh-Imp" reading per feeder for each of 24
 * hour columns. getDuration shifts the base time, and getDates splits the day into 24 start/end
 * hour pairs and stores the heading strings. Each call to getFormatter saves the previous
 * formatter's data in datas, and getFileOutput saves the current formatter's data too.
 * getFileOutput then reads the first 24 saved arrays as the hour columns. getFileName reads the
 * stored baseDate, so getDuration must run before it.
 */
package com.iss.ketan.gui.report.adautoexcelreport.jobs;

import com.iss.common.SuperCurrentBean;
import com.iss.kam.util.scheduler.Task;
import com.iss.ketan.gui.report.kwhreport.DataFormatter;
import com.iss.ketan.util.KetanUtilities;
import com.iss.ketan.util.MutableSwap2PlainConvertor;
import com.iss.ketan.util.Swap2PlainConvertor;
import com.iss.ketan.util.basicdatap.format.Formatter;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;

public class DemokWhReportExporterDaily extends TimeHelper {

    /**
     * This is the same Calendar object that was passed to getDuration, so the two-minute shift
     * made there also shows here.
     */
    private Calendar baseDate;
    private String heading1;
    private String heading2;
    private String heading3;
    private String heading4;

    private DataFormatter formatter;
    private String dateStr;

    /**
     * Holds one double[][] per saved formatter, read as data[feeder][0]. getFileOutput treats
     * entry i as hour i, so at least 24 entries must exist before it runs.
     */
    private ArrayList datas = new ArrayList(25);

    public DemokWhReportExporterDaily() {
        this.dataInterval = 1;
    }

    public Calendar[] getDuration(Calendar baseDate, int sheetIndex) {
        this.baseDate = baseDate;
        // Adding 120 seconds and then zeroing the seconds carries a time just before midnight into
        // the next day. For example, 23:58:30 becomes 00:00:30 and then 00:00:00 of the following
        // date.
        baseDate.add(Calendar.SECOND, 120);
        baseDate.set(Calendar.SECOND, 0);
        return getDates(baseDate, sheetIndex, true);
    }

    public String getSheetName(int sheetIndex) {
        return "kWh Report";
    }

    public int getTotalNoSheets() {
        return 1;
    }

    public File getFileName() {
        // The date comes from slot 1, the end of the first hour. Passing false leaves the headings
        // unchanged.
        Calendar[] c = getDates(baseDate, 1, false);
        dateStr = KetanUtilities.getDateStr(c[1]);

        String dateStr = KetanUtilities.getDateStr(c[1]);


        // The folder is created relative to the working directory.
        new File("spereports").mkdirs();
        String dateStr1 =
                new StringBuffer("spereports\\DEMO_Daily").append(dateStr).append(
                        ".xls").toString();
        // Colons and spaces in the date become underscores, because ':' is not allowed in Windows
        // file names.
        dateStr1 = dateStr1.replace(':', '_').replace(' ', '_');
        return new File(dateStr1);
    }

    public int[] getFeeders(int sheetIndex) {
        return SuperCurrentBean.feederlist;
    }

    public int[] getItems(int sheetIndex) {
        return new int[]{35};
    }

    public String[] getFeedersNames(int sheetIndex) {
        return SuperCurrentBean.feedernames;
    }

    public String[] getItemsNames(int sheetIndex) {
        return new String[]{"Tot kWh-Imp"};
    }

    public Task[] getFrequency() {
        return getDayDurationTaks(30 * 60);
    }

    public Swap2PlainConvertor[] getFileOutput(
            MutableSwap2PlainConvertor[] mspc, int sheetIndex) {
        // The array passed in is replaced by a new one-element array that holds the single sheet.
        mspc = new MutableSwap2PlainConvertor[1];
        mspc[0] = new MutableSwap2PlainConvertor();
        // Saves the current formatter's data, so the latest readings sit after those already saved
        // by getFormatter.
        datas.add(formatter.getData());

        MutableSwap2PlainConvertor m = mspc[0];
        int row = 4;
        int col = 0;
        mspc[0] = m;
        m.setDataAt("Date: ", row, col);
        m.setDataAt(heading1, row, ++col);
        row++;
        col = 0;
        m.setDataAt("Tag No. ", row, col);
        col++;
        m.setDataAt("Description ", row, col);
        col++;
        m.setDataAt("Unit ", row, col);
        // The hour headers fill columns 3 to 26. For example, i = 0 gives "0 1" and i = 23 gives
        // "23 24".
        for (int i = 0; i < 24; i++) {
            m.setDataAt(
                    new StringBuffer(String.valueOf(i)).append(" ").append(i + 1).
                            toString(), row, ++col);
        }
        row++;
        col = 1;
        String fnames[] = getFeedersNames(0);
        int len = fnames.length;
        for (int i = 0; i < len; i++) {
            m.setDataAt(fnames[i], row++, col);
        }
        //write all the numbers
        int temp = row - len;
        col = 3;
        for (int i = 0; i < 24; i++) {
            // Column 3 + i is filled from datas entry i, and feeder j's value is data[j][0], the
            // single requested item.
            double[][] data = (double[][]) datas.get(i);
            row = temp;
            for (int j = 0; j < len; j++) {
                double d = data[j][0];
                // Double.MAX_VALUE is written as "0" instead of as a number.
                if (d != Double.MAX_VALUE) {
                    m.setDataAt(Double.toString(d), row, col);
                } else {
                    m.setDataAt("0", row, col);
                }
                row++;
            }
            col++;
        }

        return mspc;
    }

    public int getReportType() {
        return 0;
    }

    public Formatter getFormatter() {
        // The outgoing formatter's data is saved before the formatter is replaced, so each round's
        // readings are kept. The first call has nothing to save.
        if (formatter != null) {
            datas.add(formatter.getData());
        }
        formatter = new DataFormatter(SuperCurrentBean.feederlist, -1.0);
        return formatter;
    }

    public Calendar[] getDates(Calendar baseDate, int sheetIndex,
            boolean shouldAlterDate) {
        baseDate = KetanUtilities.resetTimeTo0(baseDate);
        // Even slots hold hour starts and odd slots hold hour ends: ansC[2i] is base plus i hours
        // and ansC[2i+1] is base plus i+1 hours. For example, ansC[6] and ansC[7] bracket 03:00 to
        // 04:00.
        Calendar[] ansC = new Calendar[48];
        for (int i = 0; i < 24; i++) {
            Calendar c = (Calendar) baseDate.clone();
            Calendar d = (Calendar) baseDate.clone();

            c.add(Calendar.MINUTE, 60 * i);
            d.add(Calendar.MINUTE, 60 * (i + 1));
            int temp = i * 2;
            ansC[temp] = c;
            ansC[temp + 1] = d;
        }
        // The headings come from the first hour only. heading1 is the date written in row 4 of the
        // sheet.
        if (shouldAlterDate) {
            heading1 = KetanUtilities.getDateStr(ansC[0]);
            heading2 = KetanUtilities.getTimeStr(ansC[0]);
            heading3 = KetanUtilities.getDateStr(ansC[1]);
            heading4 = KetanUtilities.getTimeStr(ansC[1]);
            System.out.println(
                    new StringBuffer(" sheetIndex ").append(sheetIndex).toString());
            System.out.println(
                    new StringBuffer("BaseDate  ").append(
                            KetanUtilities.getDateTimeStr(baseDate)).toString());
            System.out.println(
                    new StringBuffer("StartDAte  ").append(
                            KetanUtilities.getDateTimeStr(ansC[0])).toString());
            System.out.println(
                    new StringBuffer("End DAte  ").append(
                            KetanUtilities.getDateTimeStr(ansC[1])).toString());
            System.out.println(" -----------------------");
        }
        return ansC;
    }
}
