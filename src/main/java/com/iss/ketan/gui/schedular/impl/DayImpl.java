/*
 * Runs a task once a day at a fixed time of day, held as milliseconds after midnight. setData
 * reads that time from the first Calendar of a Vector. getNextDelay measures the wait from the
 * current clock to the next occurrence of that time.
 */
package com.iss.ketan.gui.schedular.impl;

import com.iss.ketan.gui.schedular.AbstractTimer;
import com.iss.ketan.util.ConstHolder;
import com.iss.ketan.util.MyCalendar;

import java.io.Serializable;
import java.util.Calendar;
import java.util.Vector;

public class DayImpl extends AbstractTimer implements ConstHolder,Serializable{
    //time in millies from midnight
    private int  startTimeInMillies=1000;
    private static final long serialVersionUID = 1421742759511286392L;
    public DayImpl() {
    }
    public void init(){

        start();
    }

    public int getNextDelay(){
        int sec=MyCalendar.getSecondsForDay(Calendar.getInstance())*1000;
        // If the time has not come yet today, the wait ends today; otherwise it wraps to tomorrow.
        // For example, with a start of 9:00 and a current time of 10:00, the wait is
        // 86400000-36000000+32400000 = 82800000 ms, which is 23 hours.
        if(sec<startTimeInMillies)
            return startTimeInMillies-sec;
        else
            return (int)(86400000L-sec+startTimeInMillies);
    }

    public void reset(){
    }

    public void setStartTime(int startTimeInMillies) {
            this.startTimeInMillies = startTimeInMillies;
        }

    public int getStartTime() {
            return startTimeInMillies;
        }
    public void setData(Object data){
       Calendar c= (Calendar) ((Vector) data).elementAt(0);
        setStartTime(MyCalendar.getSecondsForDay(c)*1000);
    }
}
