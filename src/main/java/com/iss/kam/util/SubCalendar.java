package com.iss.kam.util;

import java.text.DateFormatSymbols;
import java.util.Locale;

/**
 * Month names for formatted times.
 */
public class SubCalendar {
    /** "Jan" to "Dec", indexed by Calendar.MONTH. */
    public static final String[] monthNamesShort = DateFormatSymbols.getInstance(Locale.ENGLISH).getShortMonths();
}
