/*
 * Runs a task on chosen weekdays at a fixed time of day, in milliseconds after midnight. setData
 * fills a seven-slot day mask and the time from a Vector. getNextDelay adds one full day for each
 * day skipped, then adds the difference between the run time and now.
 */
package com.iss.ketan.gui.schedular.impl;

import com.iss.ketan.gui.schedular.AbstractTimer;
import com.iss.ketan.util.KetanUtilities;
import com.iss.ketan.util.MyCalendar;

import java.io.Serializable;
import java.util.Calendar;
import java.util.Vector;

public class WeekImpl extends AbstractTimer implements Serializable{

    //time in millies from midnight
    private int  startTimeInMillies=1000;
    /**
     * Index 0 is Sunday, because Calendar.DAY_OF_WEEK runs from 1 to 7 starting on Sunday.
     */
    private final boolean[] days=new boolean[7];
    private static final long serialVersionUID = 1421333759511286392L;
    public WeekImpl() {
    }
    public void init(){

        start();
    }
    public int getNextDelay() {
        Calendar c=Calendar.getInstance();
        int day= c.get(Calendar.DAY_OF_WEEK)-1;
        int sec=MyCalendar.getSecondsForDay(c)*1000;
        long delay=0;
        // If today is chosen and the run time is still ahead, that wait is returned. Otherwise
        // today is skipped and one full day is added.
        if(days[day]){
            if(sec<startTimeInMillies)
                return  startTimeInMillies-sec;
            else
                day++;
               delay+=86400000L;
            }

        for(int i=day;i<days.length;i++){
            if(days[i]){
               // The time difference may be negative; the whole days already added offset it.
               // Example: Tuesday is chosen, the run is at 9:00 and it is Monday 10:00, giving
               // 86400000 + (32400000-36000000) = 82800000 ms.
               delay+= (long)(startTimeInMillies-sec);
               return (int)delay;
            }else
                delay+=86400000L;
        }
           // Days earlier in the week, up to today, fall in the following week.
           for(int i=0;i<day;i++){

               if(days[i]){
                   delay+=(startTimeInMillies - sec);
                   return (int)delay;
               }else
                   delay+=86400000L;

               System.out.println(" i "+i+" delay "+delay);
         }
      return (int)delay;
    }

   public void reset(){
   }
   public void setStartTime(int startTimeInMillies){
       this.startTimeInMillies=startTimeInMillies;
   }
    public void setDays(int[] days){
        KetanUtilities.setBooleanArray(this.days,days);
    }
    public boolean[] getDays(){
        return days;
    }
    public int getStartTime(){
       return startTimeInMillies;
   }
    /**
     * Expects a Vector holding the chosen weekday indexes followed by a Calendar whose time of day
     * is the run time.
     */
    public void setData(Object data){
        Vector v= (Vector) data;
        setDays((int[] )v.elementAt(0));
        Calendar c=(Calendar)v.elementAt(1);
         setStartTime(MyCalendar.getSecondsForDay(c)*1000);
    }
}
