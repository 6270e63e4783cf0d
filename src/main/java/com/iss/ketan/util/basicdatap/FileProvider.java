/*
 * Contract for getting a File from four int arguments, or an Object from any Object.
 */
package com.iss.ketan.util.basicdatap;

import java.io.File;

public interface FileProvider {
	public File getFile(int meterMap,int dd,int mm,int yyyy);
	/**
	 * Callers must cast the result, since nothing here fixes its type.
	 */
	public Object getFile(Object s);
}
