/*
 * Runs a task a single time at an absolute moment, kept as milliseconds since 1970. setData joins
 * the date of one Calendar with the time of day of another. getNextDelay returns how long remains
 * until that moment.
 */
package com.iss.ketan.gui.schedular.impl;

import com.iss.ketan.gui.schedular.AbstractTimer;
import com.iss.ketan.util.KetanUtilities;
import com.iss.ketan.util.MyCalendar;

import java.io.Serializable;
import java.util.Calendar;
import java.util.Vector;

public class OnceImpl extends AbstractTimer implements Serializable {

    private long timeInMilliesFrom1970 = 1000;
    private static final long serialVersionUID = 1421746759511286232L;

    public OnceImpl() {
    }

    public void init() {

        start();
    }

    public int getNextDelay() {
        // Once the moment has passed, the wait is negative; it is held at Integer.MIN_VALUE at
        // worst instead of wrapping when cast to int.
        long wait = timeInMilliesFrom1970 - System.currentTimeMillis();
        // A wait beyond int range is taken in steps, as MonthImpl does.
        if (wait > Integer.MAX_VALUE) {
            hasMoreWait(true);
            return Integer.MAX_VALUE;
        }
        int delay = (int) Math.max(wait, Integer.MIN_VALUE);
        System.out.println(" once " + delay);
        return delay;
    }

    public void reset() {

    }

    public void setStartTime(long timeInMilliesFrom1970) {
        this.timeInMilliesFrom1970 = timeInMilliesFrom1970;
    }

    public long getStartTime() {
        return timeInMilliesFrom1970;
    }

    public void setData(Object data) {
        Calendar dateC = (Calendar) ((Vector) data).elementAt(0);
        // The date Calendar's own time of day is cleared, so only the second Calendar sets the
        // hour and minute.
        KetanUtilities.resetTimeTo0(dateC);
        Calendar timeC = (Calendar) ((Vector) data).elementAt(1);
        setStartTime(MyCalendar.getLongTime(dateC) + MyCalendar.getSecondsForDay(timeC) * 1000);
    }
}
