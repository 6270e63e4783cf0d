package com.iss.ketan.gui;

import com.iss.ketan.util.IO;
import com.iss.ketan.util.KetanUtilities;
import com.iss.ketan.util.MyCalendar;

import java.io.File;
import java.io.Serializable;
import java.util.Calendar;
import java.util.Vector;

/**
 * When a java application is run on a production
 * operation, the information comes in the form of
 * shift. So once all the information is collected
 * for that day by all the shifts, one go at overall
 * performance on that day.
 * This class mainly contain all the necessary methods required to
 * manage shift
 */
public final class ShiftHolder implements Serializable {
    /**
     * Name of the shift eg: Shift 1
     * Default is Noname.
     */
    private String name = "Noname";

    /**
     * Start time of the shift in seconds. <code>0 - 86400</code>
     * starting from 00:00 hrs.
     * Default is 0
     */
    private int startTime = 0;

    /**
     * End time of the shift in seconds. <code>0 - 86400</code> starting
     * from 00:00 hrs. Default is 0
     */
    private int endTime = 0;

    /**
     * must to be within 0 - 86400
     */
    private int firstShiftStartTime = 0;


    /**
     * Fixed so that Vectors of shifts already written to shift.sets still deserialize after
     * recompiling.
     */
    private static final long serialVersionUID = 1421746759511286392L;


    /**
     * Default shift: "Noname", start 0 and end 0. Since start >= end, isThisShiftCrossOver()
     * reports true for it.
     */
    public ShiftHolder() {
    }

    /**
     * Constructor preset the values.
     * @param name  name of the shift.
     * @param startTime -- start time of the shift in seconds
     * @param endTime -- end time in seconds
     */
    public ShiftHolder(final String name, final int startTime, final int endTime) {
        // Goes through the setters, so the upper-bound checks apply here too.
        this.setName(name);
        this.setStartTime(startTime);
        this.setEndTime(endTime);
    }

    /**
     * Name of shift default is <code>Noname</code>
     * @return
     * String name of shift
     */
    public String getName() {
        return name;
    }

    /**
     * Set shift Name
     * @param newName
     */
    public void setName(final String newName) {
        this.name = newName;
    }

    /**
     * Start time of shift in seconds
     * Default is <code>0</code>
     * @return
     * time in seconds
     */
    public int getStartTime() {
        return startTime;
    }

    /**
     * Set the start time of shift
     * @param newStartTime
     * value in seconds
     */
    public void setStartTime(final int newStartTime) {
        // Only the upper bound is checked. Negative values are stored as given.
        if (newStartTime > 86400)
            throw new IllegalArgumentException(" start seconds ( 0 - 86400) " + newStartTime);
        this.startTime = newStartTime;
    }

    /**
     * get the end time of shift
     * @return
     * time in seconds
     */
    public int getEndTime() {
        return endTime;
    }

    /**
     * Set the end time of shift
     * @param newEndTime
     * in seconds
     */
    public void setEndTime(final int newEndTime) {
        if (newEndTime > 86400)
            throw new IllegalArgumentException(" End seconds ( 0 - 86400) " + newEndTime);
        this.endTime = newEndTime;
    }

    /**
     * get Duration calculated as endTime - startTime
     * @return
     * in second
     */
    public int getDuration() {
        final int duration = endTime - startTime;

        // Wraps past midnight. Start 79200 (22:00) and end 21600 (06:00) give 86400 - 79200 +
        // 21600 = 28800. Equal start and end give 0.
        if (duration < 0) {
            return 86400 - startTime + endTime;
        }

        return duration;
    }

    /**
     * sets the duration
     * @param newDuration
     */
    public final void setDuration(final int newDuration) {
        // Start stays fixed and only the end moves. Start 79200, end 86400, new duration 36000
        // gives end 115200. Values above 86400 are not folded back, and isThisShiftCrossOver()
        // treats them as crossing midnight.
        if (newDuration < 0)
            throw new IllegalArgumentException(" Duration cannot be negative " + newDuration);
        final int oldDuration = getDuration();
        final int diff = newDuration - oldDuration;

        endTime += diff;

        if (endTime < 0) {
            endTime += 86400;
        }

    }

    /**
     * Get the StartTime of first shift for that day
     */
    public int getFirstShiftStartTime() {
        return firstShiftStartTime;
    }

    /**
     * Set the startTime for the first Shift of the day.
     * @param newStartTime
     */
    public void setFirstShiftStartTime(final int newStartTime) {
        if (newStartTime > 86400)
            throw new IllegalArgumentException(" start seconds ( 0 - 86400) " + newStartTime);
        this.firstShiftStartTime = newStartTime;
    }

    /**
     * load all the shift object saved earlier
     * in the file <code>shift.sets</code>
     */
    public static ShiftHolder[] loadShiftSettings() {
        return loadShiftSettings(new File("shift.sets"));
    }


    public static ShiftHolder[] loadShiftSettings(final File f) {

        final Object v = IO.readObject(f);
        ShiftHolder[] sh = new ShiftHolder[0];

        // When nothing is read, a single default "Shift 1" covering 0–28800 (8 h) is returned.
        // Nothing is written to disk.
        if (v == null) { return new ShiftHolder[] { new ShiftHolder("Shift 1", 0, 28800) }; }

        try {
            // If the content is not a Vector of ShiftHolder, the result is an empty array. Callers
            // that index [0] or [len - 1] then throw.
            sh = (ShiftHolder[]) ((Vector) v).toArray(sh);
        } catch (final Exception ey) {
            // unreadable content: fall back to the empty array
        }

        return sh;

    }




    public static boolean removeShift(final ShiftHolder sh, final File f) {

        try {
            final Vector v = (Vector) IO.readObject(f);
            // Matches through equals(): name, start, end and duration. Only the first match is
            // removed. The result is true even when nothing matched.
            v.remove(sh);
            IO.writeObject(v, f);
            return true;
        } catch (final Exception e) {
            e.printStackTrace();
            return false;
        }

    }

    public static boolean removeShift(final int index, final File f) {

        // An unreadable file or an out-of-range index ends in the catch and returns false.
        try {
            final Vector v = (Vector) IO.readObject(f);
            v.remove(index);
            IO.writeObject(v, f);
            return true;
        } catch (final Exception e) {
            e.printStackTrace();
            return false;
        }

    }

    /**
     * append the ShiftHolder Object to the vector saved
     * on the disk in the given file
     */
    public static boolean appendShift(final ShiftHolder sh, final File f) {
        return replaceShift(sh,-1,f);
    }


    /**
     * replace the ShiftHolder Object at the given index of the vector
     * saved on the disk in the given file, or append it when index is -1
     */
    public static boolean replaceShift(final ShiftHolder sh, final int index, final File f) {

        try {
            Vector v = (Vector) IO.readObject(f);
            if(v == null) v = new Vector();
            // An index of -1, or one at or beyond the size, appends. Otherwise the element is swapped
            // in place, keeping its position. The result is whether the write succeeded.
            if((index==-1) || (index >= v.size()) ) {
                v.add(sh);
            } else {
                v.remove(index);
                v.insertElementAt(sh,index);
            }
            return IO.writeObject(v, f);
        } catch (final Exception e) {
            e.printStackTrace();
            return false;
        }
    }


    public static ShiftHolder getCurrentShift() {
        return getShift(MyCalendar.getSecondsForDay(Calendar.getInstance()));
    }

    /**
     * Given the <code>Calendar</code> find out its related shift
     * based on which of the shift, the time reside
     */
    public static ShiftHolder getShift(final Calendar c) {
        return getShift(MyCalendar.getSecondsForDay(c));

    }

    /**
     * Given the sec for day, returns the shift in which the sec
     * resides
     */
    public static ShiftHolder getShift(final int seconds) {
        return getShift(seconds,false);
    }

    public static int getShiftNo(final Calendar c) {
        final ShiftHolder sh = getShift(c);
        // -1 is returned only when loading or searching throws.
        try {
        final ShiftHolder[] shArr = loadShiftSettings();
        return KetanUtilities.search(shArr, sh);
        }catch(final Exception e) {
            e.printStackTrace();
            return -1;
        }



    }


    public static int getClashingShift(final ShiftHolder shToCOmpare,final File toUse, final int indextoignore) {
        final int stTime = shToCOmpare.getStartTime();
        final int edTime = shToCOmpare.getEndTime();
        final ShiftHolder[] sh = loadShiftSettings(toUse);
        final int len = sh.length;
        for (int i = 0; i < len; i++) {

            final ShiftHolder sh1 = sh[i];
            System.out.println( sh1.equals(shToCOmpare));
            // Entries equal to the candidate, and the one at indextoignore, are skipped so an
            // edited shift is not reported against its own saved entry.
            boolean a = (!sh1.equals(shToCOmpare)) && (i != indextoignore);
            if(a) {
                // Only the candidate's start and end points are tested. The first shift that
                // strictly contains either point wins.
                if(checkTimings(sh1,stTime)) {
                return i;
                }
                if(checkTimings(sh1,edTime)) {
                    return i;
                }
                }

        }

        return -1;
    }


    private static boolean checkTimings(final ShiftHolder sh, final int time) {
        final int startTime = sh.getStartTime();
        final int endTime = sh.getEndTime();
        boolean crosss  = sh.isThisShiftCrossOver();
        // Plain shift: time strictly inside start..end. Midnight-crossing shift (e.g.
        // 79200–21600): both 82800 and 3600 fall inside.
        if(!crosss) {
            if( time > startTime && endTime > startTime && time < endTime ) return true;
        } else {
            if( time > startTime ) return true;
            if( time < endTime ) return true;
        }
        return false;
    }


    public static ShiftHolder getShift(final int seconds,final boolean canReturnNull) {
        //current time  seconds are checked
        //and compared
        final ShiftHolder[] sh = loadShiftSettings();
        final int len = sh.length;
        for (int i = 0; i < len; i++) {
            final int startTime = sh[i].getStartTime();
            final int endTime = sh[i].getEndTime();
            // Bounds are strict, so a second equal to a start or end matches nothing here. For a
            // shift ending past midnight, the parts before and after midnight both match.
            if (seconds > startTime && seconds < endTime)
                return sh[i];

            // weeding out the exceptional case
            // when the ends extends to next
            // next day.
            if (endTime < startTime && (seconds < endTime || seconds > startTime))
                return sh[i];
        }
        // The fallback is the last shift in the list. With an empty list and canReturnNull false,
        // sh[len - 1] throws.
        if(canReturnNull) return null;
        return sh[len - 1];

    }


    public String toString() {
        return "com.iss.ketan.gui.ShiftHolder [Name=" + this.getName() + " Start Time=" + this.getStartTime() + ", End Time= " + this.getEndTime()
               + ", Duration=" + this.getDuration() + "]";
    }

    public boolean equals(final Object obj) {
        if (obj instanceof ShiftHolder) {
            final ShiftHolder sh = (ShiftHolder) obj;
            final boolean a1 = sh.getStartTime() == this.getStartTime();
            final boolean a2 = sh.getEndTime() == this.getEndTime();
            final boolean a3 = sh.getDuration() == this.getDuration();
            // A null name throws NullPointerException here.
            final boolean a4 = sh.getName().equals(this.getName());
            return a1 && a2 && a3 && a4;
        }

        return false;
    }

    /**
     * returns true if end time is not after start time
     * or end time exceeds a day
     * @return
     */
    public boolean isThisShiftCrossOver() {
        final int endTime = this.getEndTime();
        final int startTime = this.getStartTime();
        if(endTime > 86400) return true;
        // Equal start and end count as crossing. For example, 0–0 is a full-day span whose
        // getDuration() is 0.
        return    startTime >= endTime;
    }


    /**
     * Checks from the base to the last shift to find out weather
     * this shift is the cross shift or not
     * @return
     */
    public boolean isCrossOver() {
        if(isThisShiftCrossOver()) return true;
        final ShiftHolder[] sh = ShiftHolder.loadShiftSettings();
        // Walks the saved shifts in order until reaching this one. It is true if any earlier shift
        // already crossed midnight.
        for(int i =0,len=sh.length; i < len;i++  ) {
            if(sh[i].equals(this)) return false;
            if(sh[i].isThisShiftCrossOver()) return true;
        }
        return false;
    }
    /**
     * Calculates the start and end Calendar of this shift
     * for the day of the given Calendar
     * @param c1
     * base date
     * @return start and end of shift
     */
    public Calendar[] getCal(final Calendar c1) {
        try {

            // Clones are used so the caller's calendar is not changed.
            final Calendar c = (Calendar) c1.clone();
            final Calendar d = (Calendar) c1.clone();
            KetanUtilities.resetTimeTo0(c);
            KetanUtilities.resetTimeTo0(d);
            c.add(Calendar.SECOND, this.getStartTime());
            d.add(Calendar.SECOND, this.getEndTime());
            System.out.println("From shift holder c  " + KetanUtilities.getDateTimeStr(c));
            System.out.println("From shift holder d " + KetanUtilities.getDateTimeStr(d));

            if (this.isThisShiftCrossOver()) {
                 final long base = MyCalendar.getLongTime(c1);
                final long end = MyCalendar.getLongTime(d);
                // Shift 79200–21600 with base 03:00: the end is 06:00 today and base < end, so the
                // start moves to 22:00 yesterday. With base 23:00, the end moves to 06:00
                // tomorrow.
                if (base < end) {
                    c.add(Calendar.DAY_OF_MONTH, -1);
                } else {
                    d.add(Calendar.DAY_OF_MONTH, 1);
                }
            }
            return new Calendar[] { c, d };
        } catch (final Exception e) {
            e.printStackTrace();
            // On any failure both bounds are the current time.
            return new Calendar[] { Calendar.getInstance(), Calendar.getInstance() };

        }

    }

    /**
     * returns the first calender of the shift of that day
     */
    public static Calendar getFirstShiftCal(final Calendar c) {
        try {
            // getFirstLastCal changes c in place. The calendar returned here is the caller's own
            // object.
            final Calendar[] cA = getFirstLastCal(c);
            return cA[0];

        } catch (final Exception e) {
            e.printStackTrace();
            return c;

        }

    }

    /**
     * returns the last calender of the shift of that day
     */
    public static Calendar getLASTShiftCal(final Calendar c) {
        try {
            final Calendar[] cA = getFirstLastCal(c);
            return cA[1];

        } catch (final Exception e) {
            e.printStackTrace();
            return c;

        }

    }

    /**
     * returns the first and last calender of the shifts of that day
     */
    public static final Calendar[] getFirstLastCal(Calendar c) {

        Calendar d = null;
        try {
            final ShiftHolder[] sh = ShiftHolder.loadShiftSettings();
            // Only the first saved shift's firstShiftStartTime is used. The day length is the sum
            // of all durations, e.g. three 8 h shifts give 86400.
            final int startSec = sh[0].getFirstShiftStartTime();
            int daysLastSec = 0;
            final int len = sh.length;

            for (int i = 0; i < len; i++) {
                daysLastSec += sh[i].getDuration();
            }

            final int secs = MyCalendar.getSecondsForDay(c);
            int secondsToUse = secs;

            // With startSec 21600 (06:00) and 86400 total: at 10:00 the day starts at 06:00 today,
            // and at 03:00 it starts at 06:00 yesterday. The lenient Calendar normalises the
            // negative seconds into the previous day.
            if (secs > startSec) {
                secondsToUse = startSec;
            } else if (secs < daysLastSec) {
                secondsToUse = -86400 + startSec;
            }

            KetanUtilities.resetTimeTo0(c);
            c.set(Calendar.SECOND, secondsToUse);

            d = (Calendar) c.clone();
            d.add(Calendar.SECOND, daysLastSec);
        } catch (final Exception e) {
            // On failure d stays null and is returned as the second element.
            e.printStackTrace();
        }

        return new Calendar[] { c, d };

    }

    public static Calendar[] getAllShiftCals(Calendar baseDate) {
        // This resets and reuses the caller's calendar. The result holds one start/end pair per
        // shift, so its length is 2 × shift count.
        baseDate = getFirstShiftCal(baseDate);
        try {
            final ShiftHolder[] sh = ShiftHolder.loadShiftSettings();
            final int len = sh.length;
            final Calendar[] c = new Calendar[len * 2];
            int j = 0;
            for (int i = 0; i < len; i++) {

                final Calendar[] d = sh[i].getCal(baseDate);
                c[j] = d[0];
                j++;
                c[j] = d[1];
                j++;

            }

            return c;
        } catch (final Exception e) {
            e.printStackTrace();
            return new Calendar[] {};

        }

    }


}
// End of ShiftHolder.java
