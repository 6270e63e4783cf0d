package com.iss.ketan.gui.report.adautoexcelreport.jobs.neptunecvsreport5250057;

import com.iss.ketan.util.ExcelUtil;
import com.iss.ketan.util.KetanUtilities;
import com.iss.ketan.util.MyCalendar;
import com.iss.ketan.util.Swap2PlainConvertor;
import com.iss.ketan.util.SystemManager;
import com.iss.ketan.util.commandprocess.AbstractCommandUI;
import com.iss.ketan.util.commandprocess.AbstractProcess;
import com.iss.ketan.util.commandprocess.CommandIfc;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;

import org.apache.log4j.Logger;

/**
 * Exports data to the File
 */
public class NeptuneCSVReportExporterProcess extends AbstractProcess {
	private final static Logger logger = Logger.getLogger(NeptuneCSVReportExporterProcess.class);
	
	public boolean processTask() {
		//Setup Target Files
		this.setProgressText("Exporting Started",0);
		ArrayList commandData = (ArrayList)this.getComand().getCommandData();
		File f = this.getTargetFile();
		// Index 1 holds the table filled by the data process.
		Swap2PlainConvertor data2export = (Swap2PlainConvertor) commandData.get(1);
		try {
			// A write failure is logged and passed on to the outer handler. The data is then not
			// cleared and the task does not report success.
			try{
				ExcelUtil.writeExcelSheet(
					new Swap2PlainConvertor[]{data2export },
					f, 
					new String[]{"month"}
					);
			}catch (Exception e) {
				logger.fatal("Error writting",e);
				throw e;
			}
			logger.info("Writting Completed Task Over");		
			// Clearing drops both the dates and the table from the shared list.
			commandData.clear();
			this.close();
			return true;
		} catch (Exception e) {
			logger.fatal("Error while exporting data",e);
		}		
		this.close();
		return super.processTask();
	}

	/**
	 * Makes an attmpt to close ui if command is of type AbstractCommandUI
	 */
	private void close() {
		CommandIfc comand = this.getComand();
		if(comand instanceof AbstractCommandUI){
			AbstractCommandUI acui = (AbstractCommandUI) comand;
			System.out.println("NippenCSVReportExporterProcess.close()Closing dialog");
			acui.close();
		}		
	}

	private File getTargetFile() {
		ArrayList commandData = (ArrayList)this.getComand().getCommandData();
		long[] dates = (long[])commandData.get(0);
		//try creating the name of file;
		String path = 
			SystemManager
				.getInstance()
					.getUtilityManager().readProperty("application"+SystemManager.getInstance().getCurrent().getProductID(), "CSVReport", "path", "report");
		// The template is expected as template.xls under the configured path, which defaults to
		// "report".
		File template = new File(path+File.separator+"template.xls");
		MyCalendar lastdate = new MyCalendar(dates[dates.length-1]);
		// The last boundary is 00:00 on the first day of the next month. Going back one hour gives
		// the last day, so the name covers only this month.
		lastdate.add(Calendar.HOUR, -1);
		
		File targetFile = new File(
				path+File.separator+
					KetanUtilities.getDateStr(new MyCalendar(dates[0])).replace(':','~')+
					" To "+KetanUtilities.getDateStr(lastdate).replace(':','~')+
					".xls"
				);
		logger.info("Target File name:"+targetFile.getAbsolutePath()+" File.exist()->"+targetFile.exists());
		
		// An existing file is reused. Otherwise the template is copied, and if no file results, an
		// empty one is created.
		if(!targetFile.exists()){
			logger.info("Copying template file as target file does not exists");
			KetanUtilities.copyFile(template, targetFile);
		}
		
		if(!targetFile.exists()){
			logger.info("Creating new file");
			try {
				targetFile.createNewFile();
			} catch (Exception e) {
				logger.warn(e);
			}
		}
		
		return targetFile;
	}

	/**
	 * sets the text to command UI if command is of AbstractCommandUI
	 * @param major
	 * @param dummy
	 */
	private void setProgressText(String major , int dummy){
		CommandIfc comand = this.getComand();
		if(comand instanceof AbstractCommandUI){
			AbstractCommandUI acui = (AbstractCommandUI) comand;
			acui.setMajorText(major);
		}
	}	
}
