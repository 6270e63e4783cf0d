/*
 * Declares the formatting contract: date and time strings built from int clock parts or a time
 * string plus offset, string or double formatting, and row-added notification.
 */
package com.iss.ketan.util.basicdatap.format;

import java.util.Vector;

public interface Formatter {
	public String getDateStr(int currentHours, int currentMin, int currentSec);
	public String getTimeStr(final String cTime, final int diffTime);
	public String format(final String str,final int x,final int y);
	public String format(final double str,final int x,final int y,final int dataType);
	public void rowAdded(int index,Vector al);
}
