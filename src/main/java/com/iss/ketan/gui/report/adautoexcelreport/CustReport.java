package com.iss.ketan.gui.report.adautoexcelreport;

import com.iss.kam.util.scheduler.Task;
import com.iss.ketan.util.CurrentUtilStable;
import com.iss.ketan.util.basicdatap.format.Formatter;

import java.io.Serializable;
import java.util.Calendar;

/**
 * Describes one automatic report. As a FileNameIfc it also names the file and the sheets it is
 * written to.
 */
public  interface CustReport extends Serializable,FileNameIfc
{
	
	/**
	 * 	Retuns the Duration of time of the report , any library 
	 * can be used to calculate the Duration
	 * @return array of Calendar values... 
	 * where 1st value is start calendar to 2nd calendar  then again 3rd to 4th ... and so on
	 */
	Calendar[]  getDuration(Calendar baseDate,int sheetIndex );

	
	/**
	 *  Returns the number of Sheets to create in the Excel Document
	 *(different functionality with different sheets )
	 */
	int getTotalNoSheets();
	/**
	 * Returns the feeders of the given sheet
	 * @param sheetIndex
	 */
	int[] getFeeders(int sheetIndex);
	int[] getItems(int sheetIndex);
	
	String[] getFeedersNames(int sheetIndex);
	String[]  getItemsNames(int sheetIndex);
	
	Task[] getFrequency();
	
	
	/**
	 * 0 copies the read rows unchanged. Any other value, with an AbstractkwhFormatter, gives the
	 * min/max grid layout.
	 */
	int getReportType();
	
	Formatter getFormatter() ;
	
	
	/**
	 * Key 1 gives the WritableCellFormat and key 2 an Integer interval, as ReportGenerator reads
	 * them.
	 */
	Object getAnything(Object key);
	
	void getCurrent(CurrentUtilStable current);
	
} //CustReport Ends
