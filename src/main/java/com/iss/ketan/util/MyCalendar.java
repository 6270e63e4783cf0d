package com.iss.ketan.util;

import java.util.Calendar;
import java.util.GregorianCalendar;

/**
 * GregorianCalendar with static helpers; the static helpers that use the shared instance are
 * synchronized on the class.
 */
public final class MyCalendar extends GregorianCalendar implements Cloneable{
	/**
	 * Shared scratch calendar for getLongTime; only synchronized static methods touch it, so calls
	 * never interleave.
	 */
	private static final MyCalendar mc=new MyCalendar();
	/**
	 * 
	 * * Constructor for MyCalendar.
	 */
	public MyCalendar() {
		super();
	}
	/**
	 * 
	 * Constructor for MyCalendar.
	 * @param c
	 */
	public MyCalendar(Calendar c) {
		super();
		// Copies only c's wall-clock fields, millisecond through year, reread in this calendar's
		// own time zone.
		setTimeInMillis(getLongTime(c));	
	}
	/**
	 * 
	 * Constructor for MyCalendar.
	 * @param longTime
	 */
	public MyCalendar(long longTime) {
		super();
		setTimeInMillis(longTime);
	}
	/**
	 * 	 
	 * @param c
	 * @return
	 */
	public synchronized static long getLongTime(Calendar c){
		// Fields are reapplied in mc's time zone, so the result equals c's instant only when both
		// use the same zone.
		mc.set(Calendar.MILLISECOND,c.get(Calendar.MILLISECOND));
		mc.set(Calendar.SECOND,c.get(Calendar.SECOND));
		mc.set(Calendar.MINUTE,c.get(Calendar.MINUTE));
		mc.set(Calendar.HOUR_OF_DAY,c.get(Calendar.HOUR_OF_DAY));
		mc.set(Calendar.DAY_OF_MONTH,c.get(Calendar.DAY_OF_MONTH));
		mc.set(Calendar.MONTH,c.get(Calendar.MONTH));
		mc.set(Calendar.YEAR,c.get(Calendar.YEAR));
		return mc.getTimeInMillis();
	}
	/**
	 * @param c
	 * @return
	 */
	public synchronized static long[] getLongTime(Calendar[] c){
		// A null array throws NullPointerException; an empty one yields an empty result. The
		// nested call re-enters the same class lock.
		int len=c.length;
		long[] l=new long[len];
		for(int i=0;i<len;i++)l[i]=getLongTime(c[i]);
		return l;
	}
	public long getTimeInMillis() { 
		return super.getTimeInMillis();
	}
	/**
	 * newTime is a string that has long value in it.
	 * @param newTime
	 * @return
	 */
	public synchronized static MyCalendar setLongTime(String newTime){
		long l=0;
		try{
			// Falls back to a double parse, truncating: "1200.9" becomes 1200. If both parses
			// fail, l stays 0 and the epoch is returned.
			l=Long.parseLong(newTime);
		}
		catch(Exception e){
			try{ l=(long) Double.parseDouble(newTime); }
			catch(Exception e1){ e1.printStackTrace();
			}
		}
		return setLongTime(l,new MyCalendar());
	}
	/**
	 * 	 
	 * @param newTime
	 * @return
	 */
	public synchronized static MyCalendar setLongTime(long newTime){
		return setLongTime(newTime,new MyCalendar());
	}
	public final void setTimeInMillis(long time){
		super.setTimeInMillis(time);
	}
	/**
	 * 	 
	 * @param newTime
	 * @param m
	 * @return
	 */
	public synchronized static MyCalendar setLongTime(long newTime ,MyCalendar m){
		// m is changed in place and returned, so the caller's object and the result are the same
		// one.
		m.setTimeInMillis(newTime);		
		return m;
	}
	private final static String[] months = new String[] { "JANUARY",  "FEBRUARY", "MARCH", "APRIL", "MAY", "JUNE", "JULY", "AUGUST", "SEPTEMBER", "OCTOBER",  "NOVEMBER", "DECEMBER"};

	/**
	 * gives you the full upper case name of the month. e.g JANUARY.
	 * @param c
	 * @return
	 */
	public static String getMonthStr(Calendar c) {
		// MONTH is 0-based (JANUARY is 0), matching this array; a month value of 12 would throw
		// ArrayIndexOutOfBoundsException.
		return months[c.get(Calendar.MONTH)];	
	}
	/**
	 * gives how many seconds have passed for that day 
	 * @param c
	 * @return
	 */
	public static int getSecondsForDay(Calendar c) {
		// Milliseconds are dropped; range is 0 to 86399. Example: 13:05:30 gives 13*3600+5*60+30 =
		// 47130.
		return c.get(Calendar.HOUR_OF_DAY)*60*60+c.get(Calendar.MINUTE)*60+c.get(Calendar.SECOND);
		}

	public static int getSecondsForDay() {
		return getSecondsForDay(Calendar.getInstance());
	}
	/**
	 * Sets the passed seconds To today's Calendar
	 * @param secsForDay
	 * @return
	 */
	public static Calendar setSecondsForDay(int secsForDay) {
	return setSecondsForDay(Calendar.getInstance(),secsForDay);
	}

	public static Calendar setSecondsForDay(Calendar c,int secs) {
		KetanUtilities.resetTimeTo0(c);
		// Adding instead of setting lets secs of 86400 or more, or below 0, roll into adjacent
		// days.
		c.add(Calendar.SECOND,secs);
		return c; 
	}
	/**
	 * * @see java.lang.Object#toString()
	 */
	public String toString() {	
		return KetanUtilities.getDateTimeStr(this);
	}

	public Object clone()  {
		try{
			return super.clone();
		}
		catch(Exception e){
			// Only the instant survives this fallback, not the time zone or other settings.
			return new MyCalendar(this.getTimeInMillis());
		}

	}
	public synchronized Calendar getCalendar(){
		// A new calendar in the default zone; its instant matches this one only when both zones
		// agree.
		Calendar c=Calendar.getInstance();	
		c.set(Calendar.MILLISECOND,get(Calendar.MILLISECOND));
		c.set(Calendar.SECOND,get(Calendar.SECOND));
		c.set(Calendar.MINUTE,get(Calendar.MINUTE));
		c.set(Calendar.HOUR_OF_DAY,get(Calendar.HOUR_OF_DAY));
		c.set(Calendar.DAY_OF_MONTH,get(Calendar.DAY_OF_MONTH));
		c.set(Calendar.MONTH,get(Calendar.MONTH));
		c.set(Calendar.YEAR,get(Calendar.YEAR));
		return c;
	}
}
