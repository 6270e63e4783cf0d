/*
 * Formats a double with exactly two decimals through a shared DecimalFormat: 3.14159 gives "3.14"
 * and 2 gives "2.00".
 */
package com.iss.kam.util;

import java.text.DecimalFormat;

public class Formater {
	private static final DecimalFormat dc = new DecimalFormat("0.00") ;
	public static String formatValue(double value){
		return dc.format(value) ;
	}
}
