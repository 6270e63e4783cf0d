/*
 * Reads the import spreadsheet through ExcelUtil into the Swap2PlainConvertor rows that
 * FeederImportExportManager hands to the validator and writer.
 */
package com.iss.ketan.gui.sets.feeder;

import com.iss.ketan.util.ExcelUtil;
import com.iss.ketan.util.Swap2PlainConvertor;

import java.io.File;

public class FeederImportExportReader implements FeederImportExportReaderIfc
{

	public Swap2PlainConvertor readFile(File excelFile) throws Exception
	{
		return ExcelUtil.convertExcelToMutable(excelFile, 0);
	}

}//~~
