/*
 * Converts times between forms: DTInLong and DTInIntArray pack six date-time fields into one long
 * and unpack them, and DTInCalendar and DTInString rebuild a Calendar or text from that long. The
 * static methods render epoch milliseconds through Calendar in the default time zone.
 * getFormattedTime fills a text template by locating tokens with ArrayFunctions.indexOf and
 * substituting them with ArrayFunctions.replace. The only instance state is sb, which DTInString
 * clears and reuses on each call.
 */
package com.iss.kam.util;

import java.util.Calendar;
import java.util.Date;

public final class Converter {
	
	private StringBuffer sb = new StringBuffer();
	
	/**
	 * Masks for one 12-bit and one 8-bit field of the packed long.
	 */
	private final long twelve_ones = 4095L;
	private final long eight_ones = 255L;
	
	/**
	 * Packs temp[2], temp[1], temp[0] as 12-bit groups (temp[2] highest) and then temp[3],
	 * temp[4], temp[5] as bytes, 60 bits in all; each value must fit its width, 0..4095 or 0..255,
	 * since a larger one is ORed into neighbouring fields.
	 */
	public long DTInLong(int[] temp) {
		
		long l = 0;
		
		for(int i = 2;i >= 0;i--) {
			l = l << 12;
			l = l | temp[i];
		}
		
		for(int i = 3;i < 6;i++) {
			l = l << 8;
			l = l | temp[i];
		}
		
		return l;
	}
	
	/**
	 * Reads the unpacked fields as year, 0-based month, day of month, hour of day, minute and
	 * second, following the argument order of Calendar.set.
	 */
	public final Calendar DTInCalendar(long l) {
			int[] temp = DTInIntArray(l);
			Calendar c = Calendar.getInstance();
			c.set(temp[0],temp[1],temp[2],temp[3],temp[4],temp[5]);
			return c;
	}
	
	/**
	 * Writes fields 3..5 joined by ':', then '@', then fields 0..2 joined by '-', padding each
	 * value below 10 to two digits; 9, 30 and 5 in the first group give "09:30:05".
	 */
	public final String DTInString(long l) {
		
		int[] temp = DTInIntArray(l);
		sb.setLength(0); //len invoked below on sb.length will be ok
		
		for(int i = 3;i < 6;i++) {
			if(temp[i] < 10) sb.append('0');
			sb.append(temp[i]);
			sb.append(':');
		}
		
		sb.setLength(sb.length()-1); //removing last ":"
		sb.append('@');
		
		for(int i = 0;i < 3;i++) {
			if(temp[i] < 10) sb.append('0');
			sb.append(temp[i]);
			sb.append('-');
		}
		
		sb.setLength(sb.length()-1); //removing last "-"
		
		return new String(sb);
	}
	
	/**
	 * Unpacks from the low end. The lowest three bytes go to temp[5], temp[4] and temp[3], then
	 * three 12-bit groups go to temp[0], temp[1] and temp[2], as DTInLong packed them.
	 */
	public final int[] DTInIntArray(long l) {
		
		int[] temp = new int[6];
		
		for(int i = 5;i > 2;i--) {
			long h = l & eight_ones;
			l = l >>> 8;
			temp[i] = (int)h;
		}
		
		for(int i = 0;i <= 2;i++) {
			long h = l & twelve_ones;
			l = l >>> 12;
			temp[i] = (int)h;
		}
		
		return temp;	
	}
	
	/**
	 * Unpadded day-month-year hour:minute:second; Calendar.MONTH is 0-based, hence the +1.
	 */
	public static final String DTString(long time) {
		
		final Calendar c = Calendar.getInstance();
		c.setTime(new Date(time));
		
		StringBuffer sb = new StringBuffer();
		
		sb.append(c.get(Calendar.DATE));
		sb.append("-");
		sb.append(c.get(Calendar.MONTH)+1);
		sb.append("-");
		sb.append(c.get(Calendar.YEAR));
		sb.append(" ");
		sb.append(c.get(Calendar.HOUR_OF_DAY));
		sb.append(":");
		sb.append(c.get(Calendar.MINUTE));
		sb.append(":");
		sb.append(c.get(Calendar.SECOND));
		
		return sb.toString();
		
	}
	
	/**
	 * Returns 1 - val for val >= 0 and -(1 - |val|) for negatives, so 0.8 gives 0.2 and -0.8 gives
	 * -0.2.
	 */
	public static final double convertForPF(double val) {
		
		if(val < 0) {
			val = Math.abs(val);
			val = 1 - val;
			val = -1 * val;
		} else
			val = 1 - val;
		
		return val;
	}
	
	/**
	 * Splits intval into base-256 digits, most significant first: 4660 gives f = 18.203125, t = 18
	 * and remainder 52, then 18 is appended, and the reversed result is {18, 52}. Values up to
	 * 255, negatives included, come back as a one-element array.
	 */
	public static final int[] convertInttoHexInts(int intval)
	{
		
		int remainder = 0;
		int[] result = new int[0];
		
		while (intval > 0xFF){
			
			double f = intval / 256.0;
			int t = (int) f;
			
			// An exact division means a zero low digit; 512 gives {0} then {0, 2}, reversed to {2,
			// 0}.
			if (t == f) {
				result = ArrayFunctions.appendIntArray(result, 0);
				intval = t;
				continue;
			}
			
			remainder = (int) ((f - t) * 256);
			result = ArrayFunctions.appendIntArray(result,remainder);
			intval = t;
		}
		
		result = ArrayFunctions.appendIntArray(result,intval);
		
		return (int[]) ArrayFunctions.reverseContents(result);
	
	}
	
	/**
	 * Unpadded day:month:year @ hour:minute:second:millisecond, with the month made 1-based.
	 */
	public final static String getTimeInDDMMYYYHHMMSSFormat(long l) {
		
		Calendar c = Calendar.getInstance();
		c.setTime(new java.util.Date(l));
		
		int dd = c.get(Calendar.DAY_OF_MONTH);
		int mon = c.get(Calendar.MONTH) + 1;
		int yyyy = c.get(Calendar.YEAR);
		int hh = c.get(Calendar.HOUR_OF_DAY);
		int min = c.get(Calendar.MINUTE);
		int sec = c.get(Calendar.SECOND);
		
		return (new StringBuffer(String.valueOf(dd)).append(":").
				append(mon).append(":").
				append(yyyy).append(" @ ").
				append(hh).append(":").
				append(min).append(":").
				append(sec).append(":"). 
				append(c.get(Calendar.MILLISECOND)).toString());
		
	}
	
	/**
	 * Left-pads the decimal form of a with '0' up to len characters; insert(0,0) inserts the digit
	 * zero. 7 with len 2 gives "07", while 123 with len 2 stays "123".
	 */
	public final static char[] convertToCharArray(int a, int len)
	{
		StringBuffer sb = new StringBuffer();
		sb.append(a);
		
		final int sblen = sb.length();
		
		if(sblen < len)
			for(int i = 0;i < len - sblen;i++)
				sb.insert(0,0);
		
		return sb.toString().toCharArray();
	}
	
	/**
	 * Each token is checked with indexOf first and replaced only when present, because
	 * ArrayFunctions.replace throws if its start index is not below the array length. Tokens: DD
	 * day, HH hour, A AM/PM marker, MMM short month name, MM month number, YYYY year, YY last two
	 * year digits, mm minute, MSS milliseconds in three digits, SS seconds; "DD/MM/YYYY HH:mm:SS"
	 * is filled with two-digit fields, a four-digit year and a 24-hour clock.
	 */
	public final static String getFormattedTime(long l,String format) {
		
		Calendar c = Calendar.getInstance();
		char[] ch = format.toCharArray();
		c.setTime(new Date(l));
		
		
		int index = -1;
		
		char[] types = "DD".toCharArray();
		
		index = ArrayFunctions.indexOf(ch,types,0);
		
		if(index >= 0) {
			
			final int dd = c.get(Calendar.DAY_OF_MONTH);
			final char[] ch1 = convertToCharArray(dd,2);
			ch = ArrayFunctions.replace(ch,ch1,types,0);
		}
		
		// HH and its "A" marker come before MMM, so the "A" of the month names Apr and Aug is not
		// taken for the marker.
		types = "HH".toCharArray(); //12 hours if an "A" marker is present, else 24 hours
		
		index = ArrayFunctions.indexOf(ch,types,0);
		
		if(index >= 0) {
			
			final char[] types1 = "A".toCharArray();
			
			index = ArrayFunctions.indexOf(ch,types1,0);
			
			// The A marker is looked up anywhere in the template; when present it becomes AM or PM
			// and HH takes Calendar.HOUR, 0 to 11.
			if(index >= 0) {
			
				final int a = c.get(Calendar.AM_PM);
				
				if(a == Calendar.AM)
					ch = ArrayFunctions.replace(ch,"AM".toCharArray(),types1,0);
				else
					ch = ArrayFunctions.replace(ch,"PM".toCharArray(),types1,0);
				
				
				final int dd = c.get(Calendar.HOUR);
				final char[] ch1 = convertToCharArray(dd,2);
				
				ch = ArrayFunctions.replace(ch,ch1,types,0);	
				
			} else {
				final int dd = c.get(Calendar.HOUR_OF_DAY);
				final char[] ch1 = convertToCharArray(dd,2);
				ch = ArrayFunctions.replace(ch,ch1,types,0);
				
			}
			
		}
		
		// MMM must be handled before MM, or MM would consume part of it; YYYY comes before YY and
		// MSS before SS for the same reason.
		types = "MMM".toCharArray();
		
		index = ArrayFunctions.indexOf(ch,types,0);
		
		if(index >= 0) {
			final int dd = c.get(Calendar.MONTH);
			// monthNamesShort is indexed by the 0-based Calendar.MONTH.
			final char[] ch1 = SubCalendar.monthNamesShort[dd].toCharArray();
			ch = ArrayFunctions.replace(ch,ch1,types,0);
		}
		
		types = "MM".toCharArray();
		
		index = ArrayFunctions.indexOf(ch,types,0);
		
		if(index >= 0) {
			final int dd = c.get(Calendar.MONTH) + 1;
			final char[] ch1 = convertToCharArray(dd,2);
			ch = ArrayFunctions.replace(ch,ch1,types,0);
		}
		
		types = "YYYY".toCharArray();
		
		index = ArrayFunctions.indexOf(ch,types,0);
		
		if(index >= 0) {
			
			final int dd = c.get(Calendar.YEAR);
			final char[] ch1 = convertToCharArray(dd,4);
			ch = ArrayFunctions.replace(ch,ch1,types,0);
		}
		
		types = "YY".toCharArray();
		
		index = ArrayFunctions.indexOf(ch,types,0);
		
		if(index >= 0) {
			final int dd = c.get(Calendar.YEAR);
			// substring(2) drops the first two characters of the year string, and the rest
			// replaces YY.
			char[] ch1 = Integer.toString(dd).substring(2).toCharArray();
			ch  = ArrayFunctions.replace(ch,ch1,types,0);
			
		}
		
		types = "mm".toCharArray();
		
		index = ArrayFunctions.indexOf(ch,types,0);
		
		if(index >= 0) {
			
			final int dd = c.get(Calendar.MINUTE);
			final char[] ch1 = convertToCharArray(dd,2);
			ch = ArrayFunctions.replace(ch,ch1,types,0);	
		
		}
		
		types = "MSS".toCharArray();
		index = ArrayFunctions.indexOf(ch,types,0);
		
		if(index >= 0) {
			
			final int dd = c.get(Calendar.MILLISECOND);
			final char[] ch1 = convertToCharArray(dd,3);
			ch = ArrayFunctions.replace(ch,ch1,types,0);	
		}
		
		types = "SS".toCharArray();
		
		index = ArrayFunctions.indexOf(ch,types,0);
		
	
		if(index >= 0) {
			
			final int dd = c.get(Calendar.SECOND);
			final char[] ch1 = convertToCharArray(dd,2);
			ch = ArrayFunctions.replace(ch,ch1,types,0);	
		}
		
		return new String(ch);
		
	}
}
