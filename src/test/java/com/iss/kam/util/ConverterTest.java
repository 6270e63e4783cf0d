/*
 * Checks Converter's packing of date-time fields into one long and back, and how getFormattedTime
 * renders seconds, milliseconds, three-letter month names and a 12-hour clock.
 */
package com.iss.kam.util;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.Calendar;
import java.util.GregorianCalendar;

import org.junit.jupiter.api.Test;

class ConverterTest
{
  @Test
  void packedDateTimeUnpacksToTheSameFields()
  {
    Converter c = new Converter();
    int[] fields = {2026, 11, 18, 10, 7, 30};
    // Packing the six fields into one long and unpacking it must give back the same array in the
    // same order.
    assertArrayEquals(fields, c.DTInIntArray(c.DTInLong(fields)));
  }

  @Test
  void formattedTimeShowsSecondsAndMilliseconds()
  {
    Calendar cal = new GregorianCalendar(2026, Calendar.DECEMBER, 18, 10, 7, 30);
    cal.set(Calendar.MILLISECOND, 45);
    // Calendar.DECEMBER is 11, but MM prints 12, so months come out one-based; MSS pads the 45
    // milliseconds to 045.
    assertEquals("18-12 10:07:30.045", Converter.getFormattedTime(cal.getTimeInMillis(), "DD-MM HH:mm:SS.MSS"));
  }

  @Test
  void formattedTimeKeepsTheAOfAprilAndAugustOutOfTheClock()
  {
    long t = new GregorianCalendar(2026, Calendar.APRIL, 18, 15, 7, 30).getTimeInMillis();
    assertEquals("18-Apr 15:07", Converter.getFormattedTime(t, "DD-MMM HH:mm"));
    // A trailing A switches to a 12-hour clock with a marker, so 15:07 becomes 03:07 PM, while the
    // A inside the month text Apr is left alone.
    assertEquals("18-Apr 03:07 PM", Converter.getFormattedTime(t, "DD-MMM HH:mm A"));
  }
}
