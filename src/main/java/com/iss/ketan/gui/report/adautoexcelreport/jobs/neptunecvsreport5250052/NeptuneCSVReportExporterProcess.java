/*
 * Writes the report matrix as a sheet named "month" into a workbook for the report start date. It
 * reads the search criteria at index 0 and the matrix at index 2 of the command data. On success
 * it clears that list, closes the command's dialog and returns true. On failure it logs, closes
 * the dialog and returns the base class result.
 */
package com.iss.ketan.gui.report.adautoexcelreport.jobs.neptunecvsreport5250052;

import com.iss.ketan.util.ExcelUtil;
import com.iss.ketan.util.KetanUtilities;
import com.iss.ketan.util.SearchCriteriaIfc;
import com.iss.ketan.util.Swap2PlainConvertor;
import com.iss.ketan.util.SystemManager;
import com.iss.ketan.util.commandprocess.AbstractCommandUI;
import com.iss.ketan.util.commandprocess.AbstractProcess;
import com.iss.ketan.util.commandprocess.CommandIfc;

import java.io.File;
import java.util.ArrayList;

import org.apache.log4j.Logger;

/*
 * Writes the report data to a workbook named after the report start date in
 * the configured CSV report path, copying the template when it does not exist.
 */
public class NeptuneCSVReportExporterProcess extends AbstractProcess {
	private static final Logger logger = Logger.getLogger(NeptuneCSVReportExporterProcess.class);

	public boolean processTask() {
		ArrayList arrayList = (ArrayList) getComand().getCommandData();
		File targetFile = getTargetFile();
		// The matrix is expected at index 2, where the data process appended it.
		Swap2PlainConvertor m = (Swap2PlainConvertor) arrayList.get(2);
		try {
			try {
				// A write failure is logged and passed on to the outer handler. The data is then
				// not cleared and the task does not report success.
				ExcelUtil.writeExcelSheet(new Swap2PlainConvertor[]{m},targetFile, new String[]{"month"});
			} catch (Exception e) {
				logger.fatal("Error writting",e);
				throw e;
			}			
			logger.info("Writting Completed Task Over");
			// Clearing empties the list shared with the data process once the sheet is written.
			arrayList.clear();
			close();
			return true;
		} catch (Exception e) {
			logger.fatal("Error while exporting data",e);
			close();
		}
		return super.processTask();
	}

	private void close() {
		CommandIfc comand2 = getComand();
		if (comand2 instanceof AbstractCommandUI) {
			AbstractCommandUI t = (AbstractCommandUI) comand2;
			System.out.println("NippenCSVReportExporterProcess.close()Closing dialog");
			t.close();
		} 
	}

	private File getTargetFile() {
		ArrayList arrayList = (ArrayList) getComand().getCommandData();
		SearchCriteriaIfc object = (SearchCriteriaIfc) arrayList.get(0);
		
		// The property section name is built from the product id, so id 5 reads section
		// "application5", key "path" under "CSVReport".
		String readProperty = SystemManager.getInstance().getUtilityManager().
			readProperty("application"+SystemManager.getInstance().getCurrent().getProductID() , "CSVReport", "path", "");
		
		File f = new File(readProperty+File.separator+"template.xls");
		// Colons in the date text become '~' so the text can serve as a file name.
		File targetFile = new File(readProperty+File.separator+KetanUtilities.getDateStr(object.getStartDate()).replace(':','~')+".xls");
		logger.info("Target File name:"+targetFile.getAbsolutePath()+" File.exist()->"+targetFile.exists());
		// An existing workbook for the date is reused; the template is copied only when none
		// exists.
		if (!targetFile.exists()) {
			logger.info("Copying template file as target file does not exists");
			KetanUtilities.copyFile(f,targetFile);
		}
		return targetFile;
	}

	
	private void setProgressText(String text, int type) {
		CommandIfc comand2 = getComand();
		if (comand2 instanceof AbstractCommandUI) {
			AbstractCommandUI t = (AbstractCommandUI) comand2;
			t.setMajorText(text);
		}
	}

}
