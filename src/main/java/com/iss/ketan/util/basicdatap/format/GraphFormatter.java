/*
 * Passes values through unformatted and turns dates into numeric time text. getDateStr stores
 * midnight of the given date and returns a fixed text, and getTimeStr adds the seconds to that
 * stored value, so getTimeStr must follow getDateStr.
 */
package com.iss.ketan.util.basicdatap.format;

import com.iss.ketan.util.MyCalendar;

import java.util.Calendar;

public final class GraphFormatter extends FormatAdapter {

    private final String s = "Error";

    private long dateLong;

    public String getDateStr(int day, int month, int year) {
        int time = 0;
        Calendar c = Calendar.getInstance();
        c.set(Calendar.MILLISECOND, time);
        c.set(Calendar.SECOND, time);
        c.set(Calendar.MINUTE, time);
        c.set(Calendar.HOUR, time);
        c.set(Calendar.HOUR_OF_DAY, time);
        c.set(Calendar.DAY_OF_MONTH, day);
        // Calendar counts months from 0, so a month of 0 here means January.
        c.set(Calendar.MONTH, month);
        c.set(Calendar.YEAR, year);

        dateLong = MyCalendar.getLongTime(c);
        return s;
    }

    public String getTimeStr(String time, int seconds) {
        // For example, 90 seconds adds 90000 to the stored value.
        return Long.toString(dateLong + (seconds * 1000));
    }

    public String format(String toFormat, int itemIndex, int meterIndex) {
        return toFormat;

    }

    public String format(double toFormat, int itemIndex, int meterIndex, int constraints) {
        return Double.toString(toFormat);

    }
}
