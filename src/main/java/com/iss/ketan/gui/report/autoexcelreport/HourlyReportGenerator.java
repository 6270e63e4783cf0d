/*
 * Produces the report for the last whole hour before a given time. The constructor computes the
 * start and end calendars and the per-day file name in `getDates`. It reads the data into a
 * `LoadFormatter` via `updateReadings`, then passes that formatter and itself to `ExcelWriter`.
 * The writer calls back `getSheetName`, `getFileName`, `getStartCal` and `getEndCal`. The item
 * list is static and cached, so it is shared between this class and `ExcelWriter`.
 */
package com.iss.ketan.gui.report.autoexcelreport;

import com.iss.common.SuperCurrentBean;
import com.iss.ketan.util.CurrentUtilStable;
import com.iss.ketan.util.KetanUtilities;
import com.iss.ketan.util.basicdatap.DataSwapProvider;

import java.util.Calendar;

/**
 *
 * <p>Title:Hourly Report Generation </p>
 *
 * <p>
 * This class generates the excel report for the past hour.
 * <br>It starts the read using DataSwapProvider
 * </p>
 *
 *
 */
public class HourlyReportGenerator  {

    private final Calendar sdate, edate;// start and end date
    static CurrentUtilStable current = AutoExcelReportManager.current;

    private static int[] items;

    private String fileName;

    /**
     * All the work happens in the constructor; creating an instance writes the file.
     */
    public HourlyReportGenerator(Calendar c) {
        Calendar[] c1 = getDates(c);
        this.sdate = c1[0];
        this.edate = c1[1];

        new ExcelWriter(updateReadings(), this);
    }




    /**
     * Truncates the time to the hour and makes the start one hour earlier. For 14:37:12, the start
     * is 13:00:00 and the end is 14:00:00. The file name is day-month-year of the start, with
     * month plus one because `Calendar` months start at zero, so the report for 23:00 to 00:00
     * goes into the previous day's file.
     */
    private Calendar[] getDates(Calendar cal) {
    	Calendar[] c = new Calendar[2];
        try {

        	Calendar tempS = (Calendar) cal.clone();
        	Calendar tempD = (Calendar) cal.clone();
            //set the time format with zero
        	tempS.set(Calendar.SECOND, 0);
        	tempS.set(Calendar.MINUTE, 0);
        	tempD.set(Calendar.SECOND, 0);
        	tempD.set(Calendar.MINUTE, 0);

            //start one hour before the end
            tempS.add(Calendar.HOUR_OF_DAY, -1);
            fileName = new StringBuffer(String.valueOf(tempS.get(Calendar.DATE)))
            .append("-")
            .append((tempS.get(Calendar.MONTH) + 1))
            .append("-")
            .append((tempS.get(Calendar.YEAR))).toString();
            System.out.println(new StringBuffer("fileName ").append(fileName).toString());
            c[0] = tempS;
            c[1] = tempD;
        } catch (Exception ey) {

            // On failure both array slots stay null.
            KetanUtilities.writeLog(new StringBuffer("Report Generation Time")
            .append(edate).append("Error code:0 ")
            .append(ey).toString(), "cusreport.txt");
            ey.printStackTrace();
        }
        return c;
    }

    /**
     * Uses meter indexes 0 to n-1, one per feeder in `SuperCurrentBean.feederlist`. The formatter
     * is sized feeders by items, and `DataSwapProvider` fills it with readings between the start
     * and end calendars.
     */
    private LoadFormatter updateReadings() {
    	int len = SuperCurrentBean.feederlist.length;
        int[] meterIndexes = new int[len];
        for (int i = 0; i < len; i++) {
            meterIndexes[i] = i;
        }
        final DataSwapProvider dsp = new DataSwapProvider(true);
        final int[] items = getItems();
        boolean[] energyArr = current.generateEnergyArray(items);
        LoadFormatter minMaxformatter = new LoadFormatter(meterIndexes.length, items.length, energyArr);
        dsp.setFormatter(minMaxformatter);
        dsp.data(sdate, edate,
                1, SuperCurrentBean.feederlist,items);
        return minMaxformatter;
    }

    /**
     * Computed once from `current.getAllApplicableIndexes()` and then reused, so every call
     * returns the same array.
     */
    protected final static int[] getItems() {
            if (items == null) {
                items = KetanUtilities.filterIntArray(current.getAllApplicableIndexes(), -1);
            }
        System.out.println(new StringBuffer(" items ").append(items).toString());
        return items;
    }

    /**
     * Builds a sheet name of two-digit start and end hours, such as "09-10" or "23-00".
     */
    protected final String getSheetName() {
    	final StringBuffer name = new StringBuffer(10);
    	final int startTime=sdate.get(Calendar.HOUR_OF_DAY);
    	final int endTime=edate.get(Calendar.HOUR_OF_DAY);
        name.append((startTime<10)?new StringBuffer("0").append(startTime).toString():Integer.toString(startTime));
        name.append('-');
        name.append((endTime<10)?new StringBuffer("0").append(endTime).toString():Integer.toString(endTime));
        return name.toString();
    }

    protected final String getFileName() {
        return fileName;
    }

    protected final Calendar getStartCal() {
        return sdate;
    }

    protected final Calendar getEndCal() {
        return edate;
    }

}//end of class
