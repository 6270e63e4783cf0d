/*
 * Shared SQL keywords and separators, space-padded so they join into query text unchanged.
 */
package com.iss.ketan.util;

public interface SQLConstants {
	public final static  String SQL_WHERE=" where ",SQL_AND=" and ",SQL_UPDATE="update ";
	public final static char SQL_CHAR_EQUAL_TO='=';
	public final static String SQL_COMMA=" , ";	
}
