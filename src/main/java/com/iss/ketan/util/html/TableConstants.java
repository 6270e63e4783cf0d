/*
 * Row and cell tag strings and a blank-cell filler for building HTML tables.
 */
package com.iss.ketan.util.html;

public interface TableConstants
{
	String TR = "<TR>";

	String TR_END = "</TR>";

	String TD = "<TD>";

	String TD_END = "</TD>";

	String BLANK_DATA = "&nbsp;";
}
