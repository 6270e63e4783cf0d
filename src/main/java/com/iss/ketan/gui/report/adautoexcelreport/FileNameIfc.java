/*
 * Supplies ExcelWriter with the target file, the sheet name for each sheet index, and the rows to
 * write for that sheet.
 */
package com.iss.ketan.gui.report.adautoexcelreport;

import com.iss.ketan.util.MutableSwap2PlainConvertor;
import com.iss.ketan.util.Swap2PlainConvertor;

import java.io.File;

public interface FileNameIfc
{
	public File getFileName();
	public String getSheetName(int sheetIndex);
	public Swap2PlainConvertor[] 	getFileOutput(MutableSwap2PlainConvertor[] m2ptc,int sheetIndex);
	
}//FileNameIfc ends
