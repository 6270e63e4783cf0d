/*
 * Contract for turning the import file into row data; failures surface as exceptions.
 */
package com.iss.ketan.gui.sets.feeder;

import com.iss.ketan.util.Swap2PlainConvertor;

import java.io.File;

public interface FeederImportExportReaderIfc
{
	public Swap2PlainConvertor readFile(File excelFile) throws Exception;

}
