/*
 * Names the SETTINGS table and its columns (six keys plus class name, object type and value) and
 * gives integer codes for a stored value's type; the SQLConstants members are inherited.
 */
package com.iss.ketan.util;

public interface DBConstants extends SQLConstants {
	String SETTINGS_TABLE = "SETTINGS";
	String KEY_1 = "KEY_1";
	String KEY_2 = "KEY_2";
	String KEY_3 = "KEY_3";
	String KEY_4 = "KEY_4";
	String KEY_5 = "KEY_5";
	String KEY_6 = "KEY_6";

	String CLASS_NAME = "CLASS_NAME";
	String OBJECT_TYPE = "OBJECT_TYPE";
	String VALUE_OF = "VALUE_OF";

	int TYPE_UNKONWN = 0;
	int TYPE_STRING = 1;
	int TYPE_INTEGER = 2;
	int TYPE_CALENDAR = 3;
	int TYPE_DOUBLE = 4;
	int TYPE_HASHTABLE = 5;
}
