/*
 * Scheduled four-sheet report job for shift-wise and day-wise totals that keeps its own history in
 * a Hashtable data file. For sheets 0 and 1, getFileOutput stores the formatter's current values
 * under a date key and a feeder number, using the current shift key or the key day. For sheets 2
 * and 3 it reads that file back to rebuild the ShiftWise and DayWise grids for each day of the
 * base date's month, up to that day. The baseDate, dateStr and loadFormatter fields carry state
 * between calls, so getDuration, getFormatter and getFileName must run before getFileOutput stores
 * data.
 */
package com.iss.ketan.gui.report.adautoexcelreport.jobs;

import com.iss.common.SuperCurrentBean;
import com.iss.kam.util.scheduler.Task;
import com.iss.ketan.gui.report.adautoexcelreport.LoadFormatter;
import com.iss.ketan.util.IO;
import com.iss.ketan.util.KetanUtilities;
import com.iss.ketan.util.MutableSwap2PlainConvertor;
import com.iss.ketan.util.Swap2PlainConvertor;
import com.iss.ketan.util.basicdatap.format.Formatter;

import java.io.File;
import java.util.Calendar;
import java.util.Hashtable;

import jxl.format.Border;
import jxl.format.BorderLineStyle;
import jxl.write.WritableCellFormat;

public class NHEPL5230014 extends TimeHelper
{
    /**
     * Set by getDuration and read by getFileName, getDataFileName and the sheet builders, so
     * getDuration must come first.
     */
    private Calendar baseDate;
    /**
     * Date and time strings of the latest range computed with shouldAlterDate true: the start goes
     * in heading1 and heading2, the end in heading3 and heading4.
     */
    private String heading1,  heading2,  heading3,  heading4;
    /**
     * Created by getFormatter; generateHashtable reads the values collected in this instance.
     */
    private LoadFormatter loadFormatter;
    /**
     * Outer key of the data file. getFileName sets it to the shift-day start of baseDate, and the
     * update methods for sheets 2 and 3 overwrite it with each day they read, so afterwards it
     * holds the last day processed.
     */
    private String dateStr;

    @Override
    public Calendar[] getDuration(Calendar baseDate, int sheetIndex)
    {
        this.baseDate = baseDate;
        // Passing true also refreshes the heading fields.
        return getDates(baseDate, sheetIndex, true);
    }

    @Override
    public String getSheetName(int sheetIndex)
    {
        // Sheets 0 and 1 get the placeholder name temp; only sheets 2 and 3 hold the visible
        // grids.
        if (sheetIndex == 2)
        {
            return "ShiftWise";
        }
        else if (sheetIndex == 3)
        {
            return "DayWise";
        }
        return "temp";
    }

    @Override
    public int getTotalNoSheets()
    {
        return 4;
    }

    @Override
    public File getFileName()
    {
        // Uses the sheet 1 range without touching the headings. Besides building the path, this
        // sets the dateStr field that generateHashtable uses as its outer key; the local dateStr
        // below shadows the field only for the path.
        Calendar[] c = getDates(baseDate, 1, false);
        dateStr = KetanUtilities.getDateStr(c[0]);
        // The spereports directory is relative to the working directory, and the path below uses a
        // backslash separator.
        new File("spereports").mkdirs();
        String dateStr = new StringBuffer().append("spereports\\").append(this.dateStr).append(".xls").toString();
        return new File(dateStr);
    }

    /**
     * This will be the filename for data storage only
     */
    private File getDataFileName()
    {
        Calendar[] c = getDates(baseDate, 1, false);
        // Drops the first three characters of the date string, so every date that shares the rest
        // of the string maps to one .dat file. The sheet builders call this with the unchanged
        // baseDate, so every day they read comes from the same file.
        String dateStr = KetanUtilities.getDateStr(c[0]).substring(3);
        new File("spereports").mkdirs();
        String dateStr1 = new StringBuffer().append("spereports\\").append(dateStr).append(".dat").toString();
        return new File(dateStr1);
    }

    @Override
    public int[] getFeeders(int sheetIndex)
    {
        // The argument is ignored; internal callers pass -1.
        return SuperCurrentBean.feederlist;
    }

    @Override
    public int[] getItems(int sheetIndex)
    {
        // A single item, which is why generateHashtable reads item index 0 only; it pairs with the
        // one name in getItemsNames.
        return new int[]
        { 35 };
    }

    @Override
    public String[] getFeedersNames(int sheetIndex)
    {
        return SuperCurrentBean.feedernames;
    }

    @Override
    public String[] getItemsNames(int sheetIndex)
    {
        return new String[]
        { "Tot kWh-Imp" };
    }

    @Override
    public Task[] getFrequency()
    {
        return getShiftTaks();
    }

    @Override
    public Swap2PlainConvertor[] getFileOutput(MutableSwap2PlainConvertor[] mspc, int sheetIndex)
    {
        // Sheets 0 and 1 only store data and return mspc unchanged. Shift values are keyed as
        // shift followed by getCurrentShiftNo(baseDate), for example shift1, and day values as
        // day. A failure while storing is printed, and the input is still returned.
        if (sheetIndex == 0)
        {
            try
            {
                generateHashtable(new StringBuffer().append("shift").append(getCurrentShiftNo(baseDate)).toString());
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
        }
        else if (sheetIndex == 1)
        {
            try
            {
                generateHashtable("day");
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
        }
        else if (sheetIndex == 2)
        {
            // Both grids are built only from the data file; mspc is not used.
            return formattedOutput(sheetIndex);
        }
        else if (sheetIndex == 3)
        {
            return formattedOutput(sheetIndex);
        }

        return mspc;
    }

    @Override
    public int getReportType()
    {
        return 1;
    }

    @Override
    public Formatter getFormatter()
    {
        // Builds a new formatter on each call, sized by current.fdrlen with one item. The kept
        // reference must be the instance that received the data, because generateHashtable reads
        // from it.
        loadFormatter = new LoadFormatter(current.fdrlen, 1);
        return loadFormatter;
    }

    public Calendar[] getDates(Calendar baseDate, int sheetIndex, boolean shouldAlterDate)
    {
        Calendar ansC[] = null;
        if (sheetIndex == 0)
        {
            ansC = getShiftDates(baseDate);
        }
        else if (sheetIndex == 1)
        {
            ansC = getShiftDayDates(baseDate);
        }
        else
        {
            // Sheets 2 and 3 use a zero-length range whose two ends are separate copies of
            // baseDate, so the caller's Calendar is not modified.
            Calendar c = (Calendar) baseDate.clone();
            Calendar d = (Calendar) baseDate.clone();

            ansC = new Calendar[]
            { c, d };

        }

        if (shouldAlterDate)
        {
            heading1 = KetanUtilities.getDateStr(ansC[0]);
            heading2 = KetanUtilities.getTimeStr(ansC[0]);
            heading3 = KetanUtilities.getDateStr(ansC[1]);
            heading4 = KetanUtilities.getTimeStr(ansC[1]);
        }

        return ansC;
    }

    /**
     * Stores the current value of every feeder under the given key (shift or day) in the data file.
     */
    private void generateHashtable(String shiftNoOrDate) throws Exception
    {
        System.out.println(new StringBuffer().append("generating data ").append(shiftNoOrDate).append(" dateStr ").append(dateStr).toString());

        double[][][] data = loadFormatter.getAllData(); // feeders * items * data (usually only [0]=data)

        int[] feederList = getFeeders(-1);

        File f = getDataFileName();
        // When readHashtable returns null a fresh table is started; the whole table is written
        // back at the end.
        Hashtable ht = IO.readHashtable(f);
        if (ht == null)
        {
            ht = new Hashtable();
        }
        // Layout: date string, then feeder number as text, then the key (shiftN or day), then the
        // value as text. Existing keys are overwritten, so storing the same shift again replaces
        // the earlier value.
        Hashtable innerHt = (Hashtable) ht.get(dateStr);
        if (innerHt == null)
        {
            innerHt = new Hashtable();
        }

        int len = feederList.length;
        for (int i = 0; i < len; i++)
        {
            String tempStr = Integer.toString(feederList[i]);
            Hashtable dataHt = (Hashtable) innerHt.get(tempStr);
            if (dataHt == null)
            {
                dataHt = new Hashtable();
            }

            // Feeder i, the single item, first value. Double.MAX_VALUE is stored as text and
            // turned into 0 when read back.
            String str = Double.toString(data[i][0][0]);
            dataHt.put(shiftNoOrDate, str);
            innerHt.put(tempStr, dataHt);
        }

        ht.put(dateStr, innerHt);

        IO.writeHashtable(ht, f);
    }

    private Swap2PlainConvertor[] formattedOutput(int index)
    {
        if (index == 2)
        {
            return formatForShift(); // Shift wise...
        }
        return formatForDay(); // day wise.
    }

    /**
     * Builds the DayWise grid: column 0 holds row labels and column d holds day d, from 1 up to
     * baseDate's day of month. With 26 feeders the rows are: Feeder at row 0, feeders 0 to 21 at
     * rows 1 to 22, Total Feeder at 23, feeders 22 to 25 at 24 to 27, then Total, Difference, MSEB
     * Comsumption and Difference at 28 to 31. These match the rows that updateMs2pcForDay writes.
     */
    private Swap2PlainConvertor[] formatForDay()
    {
        MutableSwap2PlainConvertor[] ms2pc1 = new MutableSwap2PlainConvertor[1];

        String[] feederNames = getFeedersNames(-1);
        MutableSwap2PlainConvertor ms2pc = new MutableSwap2PlainConvertor();
        ms2pc1[0] = ms2pc;
        int row = 0;
        int col = 0;

        ms2pc.setDataAt(getExcelCell("Feeder", 1, row, col), row, col);

        int len1 = feederNames.length;
        int len2 = feederNames.length;
        // Only the first 22 feeders are listed above Total Feeder; the next four are listed below
        // it only when there are exactly 26.
        if (len1 > 22)
            len1 = 22;

        for (int i = 0; i < len1; i++)
        {
            row++;
            ms2pc.setDataAt(getExcelCell(feederNames[i], 1, row, col), row, col);
        }

        row++;
        ms2pc.setDataAt(getExcelCell("Total Feeder", 1, row, col), row, col);

        if (len2 == 26)
        {
            for (int i = 22; i < 26; i++)
            {
                row++;
                ms2pc.setDataAt(getExcelCell(feederNames[i], 1, row, col), row, col);
            }
        }

        row++;
        ms2pc.setDataAt(getExcelCell("Total", 1, row, col), row, col);
        row++;
        ms2pc.setDataAt(getExcelCell("Difference", 1, row, col), row, col);
        row++;
        ms2pc.setDataAt(getExcelCell("MSEB Comsumption", 1, row, col), row, col);
        row++;
        ms2pc.setDataAt(getExcelCell("Difference", 1, row, col), row, col);

        // For a base date on the 5th, the loop fills columns 1 to 5 with days 1 to 5.
        int len = baseDate.get(Calendar.DAY_OF_MONTH) + 1;
        int feederLen = feederNames.length;
        for (int i = 1; i < len; i++)
        {
            updateMs2pcForDay(ms2pc, i);
        }

        ms2pc.close();

        return ms2pc1;
    }

    /**
     * Builds the ShiftWise grid: row 0 holds Date and at most the first 22 feeders from column 1
     * on. Each day takes a block of four rows below: three shifts and a total.
     */
    private Swap2PlainConvertor[] formatForShift()
    {
        MutableSwap2PlainConvertor[] ms2pc1 = new MutableSwap2PlainConvertor[1];

        int[] feeders = getFeeders(-1);
        String[] feederNames = getFeedersNames(-1);
        MutableSwap2PlainConvertor ms2pc = new MutableSwap2PlainConvertor();
        ms2pc1[0] = ms2pc;
        int row = 0;
        int col = 0;

        ms2pc.setDataAt(getExcelCell("Date", 1, row, col), row, col);

        int len1 = feeders.length;
        if (len1 > 22)
            len1 = 22;

        for (int i = 0; i < len1; i++)
        {
            col++;
            ms2pc.setDataAt(getExcelCell(feederNames[i], 1, row, col), row, col);
        }

        int len = baseDate.get(Calendar.DAY_OF_MONTH) + 1;
        int feederLen = feederNames.length;
        if (feederLen > 22)
        {
            feederLen = 22;
        }

        // Each call fills one feeder column within one day's block.
        for (int i = 1; i < len; i++)
        {
            for (int j = 0; j < feederLen; j++)
            {
                updateMs2pcForShift(ms2pc, i, Integer.toString(feeders[j]), j);
            }
        }

        ms2pc.close();

        return ms2pc1;
    }

    private void updateMs2pcForShift(MutableSwap2PlainConvertor ms2pc, int date, String feederStr, int newCol)
    {
        int totalShifts = 3;
        int col = 0;
        // Day 3, for example, starts at row 1 + 2 * 4 = 9. Column 0 gets the date at row 9, blanks
        // at 10 and 11 and Total at 12. The feeder's three shift values go into rows 9 to 11 of
        // column 1 + newCol, and their sum into row 12.
        int row = 1 + (date - 1) * (totalShifts + 1);

        // read the stored values for this date from the data file
        Calendar c = (Calendar) baseDate.clone();
        // The key is taken from the start of that day's shift-day range, derived the same way as
        // in getFileName, so it matches what generateHashtable stored.
        c.set(Calendar.DATE, date); // 1 based date
        File f = getDataFileName();
        Hashtable ht = IO.readHashtable(f);
        if (ht == null)
        {
            ht = new Hashtable();
        }

        Calendar[] c1 = getDates(c, 1, false);
        dateStr = KetanUtilities.getDateStr(c1[0]);

        ms2pc.setDataAt(getExcelCell(dateStr, 1, row, col), row, col);

        row++;
        ms2pc.setDataAt(getExcelCell(" ", 1, row, col), row, col);
        row++;
        ms2pc.setDataAt(getExcelCell(" ", 1, row, col), row, col);
        row++;
        ms2pc.setDataAt(getExcelCell("Total", 1, row, col), row, col);

        // Returns to the block's first row so the shift values line up with the date row.
        row -= totalShifts;

        col++;

        Hashtable innerHt = (Hashtable) ht.get(dateStr);
        if (innerHt == null)
        {
            innerHt = new Hashtable();
        }

        Hashtable dataHt = (Hashtable) innerHt.get(feederStr);
        if (dataHt == null)
        {
            dataHt = new Hashtable();
        }

        double total = 0;
        col = 1 + newCol;

        for (int i = 0; i < totalShifts; i++)
        {
            try
            {
                // Reads only the keys shift0 to shift2, so only shift numbers 0 to 2 appear. A
                // missing key makes parseDouble throw, and that cell gets the text 0 and adds
                // nothing to the total. A stored MAX_VALUE is shown and counted as 0.
                double d = Double.parseDouble((String) dataHt.get(new StringBuffer().append("shift").append(i).toString()));
                if (d == Double.MAX_VALUE)
                    d = 0;
                total += d;
                ms2pc.setDataAt(getExcelCell(new Double(d), 0, row, col), row, col);
                row++;
            }
            catch (Exception e)
            {
                ms2pc.setDataAt(getExcelCell("0", 0, row, col), row, col);
                row++;
            }
        }

        ms2pc.setDataAt(getExcelCell(new Double(total), 0, row, col), row, col);

    }

    private void updateMs2pcForDay(MutableSwap2PlainConvertor ms2pc, int date)
    {
        int totalShifts = 3;
        // Day d fills column d, with its date in row 0.
        int col = date;
        int row = 0;

        int[] feeders = getFeeders(-1);

        // read the stored values for this date from the data file
        Calendar c = (Calendar) baseDate.clone();
        c.set(Calendar.DATE, date); // 1 based date
        File f = getDataFileName();
        Hashtable ht = IO.readHashtable(f);
        if (ht == null)
        {
            ht = new Hashtable();
        }

        Calendar[] c1 = getDates(c, 1, false);
        dateStr = KetanUtilities.getDateStr(c1[0]);

        ms2pc.setDataAt(getExcelCell(dateStr, 1, row, col), row, col);
        row++;

        Hashtable innerHt = (Hashtable) ht.get(dateStr);
        if (innerHt == null)
        {
            innerHt = new Hashtable();
        }

        double feeTotal = 0;
        double dgTotal = 0;
        int len = feeders.length;
        for (int i = 0; i < len; i++)
        {
            Hashtable dataHt = (Hashtable) innerHt.get(Integer.toString(feeders[i]));
            if (dataHt == null)
            {
                dataHt = new Hashtable();
            }

            double d = 0;

            try
            {
                d = Double.parseDouble((String) dataHt.get("day"));
            }
            catch (Exception e)
            {
                // missing or unparsable value counts as 0
            }
            // MAX_VALUE means no data available
            if (d == Double.MAX_VALUE)
                d = 0;

            // The first 22 feeders add to feeTotal and any later ones to dgTotal.
            if (i < 22)
            {
                feeTotal += d;
            }
            else
            {
                dgTotal += d;
            }

            ms2pc.setDataAt(getExcelCell(new Double(d), 0, row, col), row, col);
            row++;
            // After feeder 21, the feeder total takes the next row, which lines up with the Total
            // Feeder label.
            if (i == 21)
            {
                ms2pc.setDataAt(getExcelCell(new Double(feeTotal), 0, row, col), row, col);
                row++;
            }

            // Reached only with at least 26 feeders. dgTotal goes to row 28 and dgTotal minus
            // feeTotal to row 29. Row 30, labelled MSEB Comsumption, is skipped, and the formula
            // goes to row 31.
            if (i == 25)
            {
                ms2pc.setDataAt(getExcelCell(new Double(dgTotal), 0, row, col), row, col);
                row++;
                ms2pc.setDataAt(getExcelCell(new Double(dgTotal - feeTotal), 0, row, col), row, col);
                row++;
                row++;
                // With 26 feeders, row index 30 is spreadsheet row 31 and dgTotal sits at row 29,
                // so the formula gives row 31 minus "Total". columnName gives the column letters,
                // for example col 1 gives B and col 26 gives AA.
                String str = new StringBuffer().append("SUM(").append(columnName(col)).append("31-").append(columnName(col)).append("29)").toString();

                ms2pc.setDataAt(getExcelCell(str, 3, row, col), row, col);
                row++;
            }

        }
        // with fewer than 22 feeders only the feeder total is written
        if (len < 22)
        {
            ms2pc.setDataAt(getExcelCell(new Double(feeTotal), 0, row, col), row, col);
        }
    }

    /**
     * Maps a zero-based column to spreadsheet letters. For example, col 52 gives 52 / 26 = 2,
     * which is B, and 52 % 26 = 0, which is A, so BA; two letters go up to col 701, which is ZZ.
     */
    private static String columnName(int col)
    {
        if (col < 26)
            return String.valueOf((char) (col + 65));
        return new StringBuffer().append((char) (col / 26 + 64)).append((char) (col % 26 + 65)).toString();
    }

    @Override
    public Object getAnything(Object obj)
    {
        try
        {
            if (!(obj instanceof Integer))
                return null;
            int a = ((Integer) obj).intValue();
            if (a == 1)// border
            {
                WritableCellFormat wcf = new WritableCellFormat();
                wcf.setBorder(Border.ALL, BorderLineStyle.THIN);
                return wcf;
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        return null;
    }
}
