/*
 * Writes the table from the data step to a CSV file. It reads the criteria at index 0 and the
 * table at index 1 of the command's data list. On success the list is cleared and true is
 * returned. On an I/O error it prints the stack trace and returns the base class's processTask
 * result.
 */
package com.iss.ketan.gui.report.adautoexcelreport.jobs.nheplcvsreport;

import com.iss.ketan.util.KetanUtilities;
import com.iss.ketan.util.SearchCriteriaIfc;
import com.iss.ketan.util.Swap2PlainConvertor;
import com.iss.ketan.util.SystemManager;
import com.iss.ketan.util.commandprocess.AbstractProcess;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Vector;

public class NHEPLCSVReportExporterProcess extends AbstractProcess {

	public NHEPLCSVReportExporterProcess()
	{
		
	}
	@SuppressWarnings("unchecked")
	public boolean processTask() {
		ArrayList<Object> dataList =  (ArrayList<Object>)getComand().getCommandData();
		File csvFile  = getTargetFile();
		Swap2PlainConvertor data = (Swap2PlainConvertor)dataList.get(1);
		try {
			csvFile.createNewFile();
			try (FileOutputStream fileOutputStream = new FileOutputStream(csvFile)) {
			int dataSize = data.getSize();
			for (int i = 0; i < dataSize; i++) 
			{
				Vector<String> singleRow = data.getRow(i);
				int colSize = singleRow.size();
				StringBuffer row = new StringBuffer(100);
				for (int j = 0; j < colSize; j++) {
					row.append(singleRow.get(j));
					// Every cell is followed by a comma, so each line also ends with one before
					// the newline.
					row.append(',');
				}
				row.append('\n');
				// getBytes() encodes with the platform default charset.
				fileOutputStream.write(row.toString().getBytes());
			}	
			
			}
			dataList.clear();
			return true;
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		
		return super.processTask();
	}
	
	/**
	 * Builds the name as the configured path, a space, the end time with ':' replaced by '~' (not
	 * allowed in Windows file names), and ".csv". If that file exists, the current milliseconds
	 * are inserted before ".csv" so the old file is not overwritten.
	 */
	private File getTargetFile()
	{
		ArrayList<Object> dataList =  (ArrayList<Object>)getComand().getCommandData();
		SearchCriteriaIfc searchCriteria = (SearchCriteriaIfc)dataList.get(0);
		String path = SystemManager.getInstance().getUtilityManager().readProperty("application"+
				SystemManager.getInstance().getCurrent().getProductID(),"CSVReport","path","");
		File csvFile = new File(path+" "+KetanUtilities.getDateTimeStr(searchCriteria.getEndDate()).replace(':', '~')+".csv");
		if(csvFile.exists())
		{
			csvFile = new File(path+" "+KetanUtilities.getDateTimeStr(searchCriteria.getEndDate()).replace(':', '~') 
					+System.currentTimeMillis()+".csv");			
		}
		
		return csvFile;
	}

}
