/*
 * Runs a task on one day of the month, at a fixed time, in chosen months. setData fills a
 * twelve-slot month mask, the time of day in milliseconds and the day number from a Vector.
 * getNextDelay then works out the milliseconds until the next matching day. Waits too long for an
 * int are clamped through returnLong.
 */
package com.iss.ketan.gui.schedular.impl;

import com.iss.ketan.gui.schedular.AbstractTimer;
import com.iss.ketan.util.ConstHolder;
import com.iss.ketan.util.KetanUtilities;
import com.iss.ketan.util.MyCalendar;

import java.io.Serializable;
import java.util.Calendar;
import java.util.Vector;

public class MonthImpl extends AbstractTimer implements ConstHolder,Serializable{


    /**
     * Day of the month to run on; it stays -1 until setData or setDateOfRun supplies one.
     */
    private int dateOfRun=-1;
    /**
     * Indexed by Calendar.MONTH, so slot 0 is January.
     */
    private final boolean[] months=new boolean[12];
    private int timeInMillies=0;
    private static final long serialVersionUID = 1421746759511286312L;
    public MonthImpl() {
    }

    public void init(){
        start();
    }

    public int getNextDelay() {
        Calendar c=Calendar.getInstance();
        int month=c.get(Calendar.MONTH);
        int dayOfMonth=c.get(Calendar.DATE);
        int secMillis=MyCalendar.getSecondsForDay(c)*1000;
        long delay=0;
        int maxDays=c.getActualMaximum(Calendar.DAY_OF_MONTH);
        // A run can only fall in the current month when that month is chosen. Each branch below
        // returns only if the run is still ahead this month.
        if(months[month]){
            if(dayOfMonth==dateOfRun){
                if(secMillis<timeInMillies){
                    return timeInMillies-secMillis;
                }
            }else if(dayOfMonth<dateOfRun && dateOfRun<=maxDays){
                // Example: the run is on the 15th at 9:00 and it is now the 10th at 10:00. The
                // wait is four full days plus 86400000-36000000+32400000 ms, covering the rest of
                // today and the morning of the 15th.
                long fullDays=(dateOfRun-dayOfMonth-1)*86400000L;
                long partOfDay=86400000L-secMillis+timeInMillies;
                return returnLong(fullDays+partOfDay);
            }else if(dateOfRun>maxDays && (dayOfMonth<maxDays || secMillis<timeInMillies)){ //e.g. date is 31 and maxDays is 28
                long fullDays=(maxDays-dayOfMonth-1)*86400000L;
                long partOfDay=86400000L-secMillis+timeInMillies;
                return returnLong(fullDays+partOfDay);
            }
        }
        // Otherwise the rest of this month is waited out. Later months are then walked up to
        // December, adding the length of each unchosen month and, at the first chosen one, the
        // days and time up to the run.
        delay+=(maxDays-dayOfMonth)*86400000L;
        delay+=86400000L-secMillis;
        month++;
        for(int i=month;i<12;i++){
            c.set(Calendar.DATE,1);
            c.set(Calendar.MONTH,i);
            maxDays=c.getActualMaximum(Calendar.DAY_OF_MONTH);
            if(months[i]){
                delay+=(dateOfRun-1)*86400000L;
                delay+=(long)timeInMillies;
                return returnLong(delay);

            }else{
                delay+=maxDays*86400000L;
            }
        }

        // No chosen month remains this year, so the largest wait is reported.
        return returnLong(Long.MAX_VALUE);


    }
    /**
     * Clamps a wait to int range; a longer wait returns Integer.MAX_VALUE and calls
     * hasMoreWait(true).
     */
    private int returnLong(long delay){
        if(delay>Integer.MAX_VALUE){
            hasMoreWait(true);
            return Integer.MAX_VALUE;
        }
        return (int)delay;

    }


    public void reset(){

     }
    public void setDateOfRun(int dateOfRun){
        this.dateOfRun=dateOfRun;

    }
    public int getDateOfRun(){
        return dateOfRun;
    }
    public void setTime(int timeInMillies){
        this.timeInMillies=timeInMillies;
    }
    public int getTime(){
        return timeInMillies;
    }
      public void setMonths(int[]months){
        KetanUtilities.setBooleanArray(this.months,months);
    }
    public boolean[] getMonths(){
        return months;
    }

    /**
     * Expects a Vector holding, in this order, the chosen month indexes, a Calendar whose time of
     * day is the run time, and an Integer day of the month.
     */
    public void setData(Object data){
      Vector v= (Vector) data;
      setMonths((int[] )v.elementAt(0));
      Calendar c=(Calendar)v.elementAt(1);
      setTime(MyCalendar.getSecondsForDay(c)*1000);
      setDateOfRun(((Integer)v.elementAt(2)).intValue());
    }

}
