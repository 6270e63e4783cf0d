/*
 * Steps a start calendar through a range in fixed millisecond increments and mutates the caller's
 * sdate. The constructor moves sdate back one increment, so the first roll restores it. Example
 * with hourly increments from 00:00 to 02:00: the rolls return true at 00:00, 01:00 and 02:00,
 * then false, and sdate still advances on that last call.
 */
package com.iss.ketan.util.basicdatap;

import com.iss.ketan.util.MyCalendar;

import java.util.Calendar;

public class DateRoller {

    /**
     * One day in milliseconds, which fits in an int.
     */
    public static final int INCREMENT_BY_DAY = 24*60*60*1000;
    private final Calendar sdate, edate;
    private final int increment;    
    private final long endPoint;
    private long startPoint;
    private boolean shouldUpdateStartCal = true;
    
    public DateRoller(Calendar sdate, Calendar edate, int increment) {
        this.sdate = sdate;
        this.edate = edate;
        this.increment = increment;
        endPoint = MyCalendar.getLongTime(edate);
        startPoint = MyCalendar.getLongTime(sdate) - increment;
        if (shouldUpdateStartCal) {
            sdate.add(Calendar.MILLISECOND, -increment);
        }
    }    
    
    /**
     * Only affects roll, because the constructor has already shifted sdate by the time this can be
     * called.
     */
    public void setUdateStartCal(boolean on) {
        shouldUpdateStartCal = on;
    }
    
    public boolean getUdateStartCal() {
        return shouldUpdateStartCal;
    }
    
    public boolean roll() {
        
        if (shouldUpdateStartCal) {
            sdate.add(Calendar.MILLISECOND, increment);
        }
        
        startPoint += increment;
        
        if (startPoint <= endPoint) {               
            return true;
        }
        
        return false;
    }

    /**
     * Counts from sdate's current value, so the result changes after rolls. The loop body runs at
     * least once, so the result is never below 1.
     */
    public int countIterations() {
        
        int counter = 0;
        long time = MyCalendar.getLongTime(sdate);
        long endPoint = MyCalendar.getLongTime(edate);        
        
        boolean more = true;
        
        time += increment;
        while (more) {
                        
            time += increment;
            more = time < endPoint;
            counter++;
        }
        return counter;        
    }
    
}
