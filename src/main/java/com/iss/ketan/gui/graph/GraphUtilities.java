package com.iss.ketan.gui.graph;

import com.iss.ketan.util.MyCalendar;

import java.util.Calendar;

public final class GraphUtilities {
  private static final transient char zero = '0';
  private static final transient char colon = ':';
  private static final transient char dash = '-';
  private static final transient MyCalendar m = new MyCalendar();
  /**
   * The buffer and calendar are shared by all callers, so every method that uses them must stay
   * synchronized on the class.
   */
  private static final transient StringBuffer sb = new StringBuffer(10);

  /**
   *
   * @param start Calendar
   * @param end Calendar
   * @param anArray long[]
   * @return long[]
   */
  public static long[] fillArray(Calendar start, Calendar end, long[] anArray) {
    return fillArray(MyCalendar.getLongTime(start),
                     MyCalendar.getLongTime(end), anArray);
  }

  /**
   *
   * @param start Calendar
   * @param end Calendar
   * @param arrlength int
   * @return long[]
   */
  public static long[] fillArray(Calendar start, Calendar end, int arrlength) {
    return fillArray(MyCalendar.getLongTime(start),
                     MyCalendar.getLongTime(end), new long[arrlength]);
  }

  /**
   * Returns the difference between the end and the start calendar in
   * milliseconds.
   * @param start Calendar
   * @param end Calendar
   * @return long
   */
  public synchronized static long getLongTimeDiff(Calendar start,
                                                  Calendar end) {
    return MyCalendar.getLongTime(end) - MyCalendar.getLongTime(start);
  }

  /**
   * Fills the array with milliseconds between the start and the end time.
   * First element contains the start time and last element contains the end
   * time, rest elements are intermediate.
   * @param start long
   * @param end long
   * @param anArray long[]
   * @return long[]
   */
  public static long[] fillArray(long start, long end, long[] anArray) {
    // Works in whole seconds. The millisecond part of both ends is dropped.
    start /= 1000;
    end /= 1000;
    // Number of intermediate slots. Element 0 holds start and the last element holds end, so the
    // array needs at least two elements.
    float len = anArray.length - 2;
//Get the difference in seconds.
    long diff = end - start - 1;
    // end must be at least one whole second after start, else this throws.
    if (diff < 0) {
      throw new IllegalArgumentException("Difference is minus=>" + diff +
                                         " [start:" + start + " end:" + end +
                                         "]");
    }
//Case when each intermediate element is exactly one second apart.
    if (diff + 1 == len) {
      for (int i = 1; i < len - 1; i++) {
        anArray[i] = (start + i) * 1000;
      }
    }
//Frame the array.
    if (diff == 0) {
      int aa = anArray.length;
      for (int i = 0; i < aa; i++) {
        anArray[i] = start * 1000;
      }
      return anArray;
    }
    anArray[0] = start;
    anArray[ (int)len + 1] = end;
//Decide calculation according to the difference.
    if (diff > len) {
      return calArrLT(start, end, anArray);
    }
    else {
      return calArrMT(start, end, anArray);
    }
  }

  /**
   * Calculate array when the difference is more than the number of
   * intermediate elements.
   * @param start long
   * @param end long
   * @param anArray long[]
   * @return long[]
   */
  private static final long[] calArrLT(long start, long end, long[] anArray) {
    // For example, diff 10 and len 4 give jump 2, since the division is done in integers before
    // becoming a float, with extras 2 and extraJump 5.0. Each slot advances start by jump, plus
    // one more second when x reaches round(ej). When extras is 0, extraJump is infinite and round
    // gives Integer.MAX_VALUE, so no extra seconds are added.
    long diff = (end - start - 1);
    long len = anArray.length - 2;
    float percentage = diff / len;
    int jump = (percentage > 0) ? (int)percentage : 1;
    int extractedPercentage = (int) ( (percentage - (int)percentage) * 100);
    long extras = diff % len;
    float extraJump = (float) diff / extras;
    System.out.println(" jump " + jump + " extras " + extras);
//Calculate jump and extraJump to be added.
    int temp = (int) len + 1;
    float ej = extraJump;
    for (int copyIntBk, i = 1; i < temp; i++) {
      copyIntBk = Math.round(ej);
      for (int j = 0, x = i; j < jump; j++, x++) {
        start++;
        if (x == copyIntBk) {
          start++;
          ej += extraJump;
          copyIntBk = Math.round(ej);
        }
        else {
	  if(copyIntBk < i) {
            ej += extraJump;
            copyIntBk = Math.round(ej);
	  }
        }
      }
      anArray[i] = start;
    }
//Make milliseconds out of second.
    int len11 = anArray.length;
    for (int i = 0; i < len11; i++) {
      // Values are converted back to milliseconds only after all slots are placed.
      anArray[i] *= 1000;
    }
//Return calculated array.
    return anArray;
  }

  /**
   * Calculate array when the difference is not more than the number of
   * intermediate elements.
   * @param start long
   * @param end long
   * @param anArray long[]
   * @return long[]
   */
  private static final long[] calArrMT(long start, long end, long[] anArray) {
//Calculate repeatation and extraRepeatation to be added.
    long diff = (end - start - 1);
    long len = anArray.length - 2;
    // For example, len 10 and diff 4 give repeat 2, extras 2 and extraRepeat 2.0. Each second
    // fills consecutive slots, with one more slot where i reaches round(eR). When extras is 0, eR
    // is infinite and never matches.
    float percentage = len / diff;
    int repeat = (percentage > 0) ? (int)percentage : 1;
    int extractedPercentage = (int) ( (percentage - (int)percentage) * 100);
    long extras = len % diff;
    float extraRepeat = (float) diff / extras;
    int temp = (int) len + 1;
    float eR = extraRepeat;
    int i = 1;
    while (i < temp) {
      int copyIntBk = Math.round(eR);
      anArray[i] = start;
      start++;
      for (int j = 0; j < repeat; j++) {
        i++;
        // Stops before the last slot, which already holds end.
        if (i >= temp - 1) {
          break;
        }
        if (i == copyIntBk) {
          anArray[i] = start;
          eR += extraRepeat;
          copyIntBk = Math.round(eR);
          i++;
        }
        else {
	  if(copyIntBk < i) {
            eR += extraRepeat;
            copyIntBk = Math.round(eR);
	  }
        }
        anArray[i] = start;
      }
    }
//Make milliseconds out of second.
    int len11 = anArray.length;
    for (int i1 = 0; i1 < len11; i1++) {
      anArray[i1] *= 1000;
    }
//Return calculated array.
    return anArray;
  }


  /**
   * Take the long argument, transform into time and return in
   * dd-mm-yyyy format and HH:MM:SS format.
   * @param time long
   * @return String[]
   */
  public synchronized static String[] getDateTime(long time) {
    // Counts whole seconds forward from epoch 0 in the calendar's zone. Seconds beyond the int
    // range wrap. Output is dd-MM-yyyy and HH:mm:ss, zero-padded.
    String[] str = new String[2];
    sb.setLength(0);
    m.setTimeInMillis(0);
    m.add(Calendar.SECOND, (int)(time/1000));
    int dd = m.get(Calendar.DATE);
    int month = m.get(Calendar.MONTH) + 1;
    int year = m.get(Calendar.YEAR);
    if (dd < 10) {
      sb.append(zero);
    }
    sb.append(dd);
    sb.append(dash);
    if (month < 10) {
      sb.append(zero);
    }
    sb.append(month);
    sb.append(dash);
    sb.append(year);
    str[0] = sb.toString();
    sb.setLength(0);
    int hh = m.get(Calendar.HOUR_OF_DAY);
    int mm = m.get(Calendar.MINUTE);
    int ss = m.get(Calendar.SECOND);
    if (hh < 10) {
      sb.append(zero);
    }
    sb.append(hh);
    sb.append(colon);
    if (mm < 10) {
      sb.append(zero);
    }
    sb.append(mm);
    sb.append(colon);
    if (ss < 10) {
      sb.append(zero);
    }
    sb.append(ss);
    str[1] = sb.toString();
    return str;
  }

  /**
   * For each member of long[] get data and time and put it in the String
   * array respectively.
   * @param l long[]
   * @param date String[]
   * @param time String[]
   * @return boolean
   */
  public static boolean getDateTime(long[] l, String[] date, String[] time) {
    // date and time must be at least as long as l. The method always returns true.
    String[] s;
    for (int len = l.length, i = 0; i < len; i++) {
      s = getDateTime(l[i]);
      date[i] = s[0];
      time[i] = s[1];
    }
    return true;
  }

  /**
   * To get index of specfied date/time from the array.
   * if value is greater than the maximum value in the array then Integer.MAX_VALUE is
   * returned.
   * if value is less than minimum value in the array then returns Integer.MIN_VALUE.
   * @param anArray long[]
   * @param toSearch long
   * @return int
   */
  public static int getIndex(final long[] anArray, final long toSearch) {
    // Assumes ascending values. Returns the first i with anArray[i-1] <= toSearch <= anArray[i],
    // so a value on a shared boundary matches the earlier pair. -1 comes back for an in-range
    // value no pair brackets, such as a one-element array equal to toSearch. An empty array
    // throws.
    int len = anArray.length;
    for (int i = 1; i < len; i++) {
      if (toSearch >= anArray[i - 1] && toSearch <= anArray[i]) {
        return i;
      }
    }
    if (toSearch > anArray[len - 1]) {
      return Integer.MAX_VALUE;
    }
    if (toSearch < anArray[0]) {
      return Integer.MIN_VALUE;
    }
    else {
      return -1;
    }
  }
}
