/*
 * Runs one scheduled Excel report. doJob takes the CustReport from the scheduler settings, and
 * startJob creates one ExcelWriter per sheet. updateReadings fetches data for each start/end pair
 * of that sheet's durations. formatMutableSwap2PlainConvertor either passes the fetched rows
 * through or, for kWh formatters, lays the formatter's totals out in a fixed grid. doJob sets
 * baseDate and startJob sets cr, and later steps read both, so the steps must run in that order.
 */
package com.iss.ketan.gui.report.adautoexcelreport;

import com.iss.ketan.util.CurrentUtilStable;
import com.iss.ketan.util.KamSchedularHelper;
import com.iss.ketan.util.KetanUtilities;
import com.iss.ketan.util.MutableSwap2PlainConvertor;
import com.iss.ketan.util.MyCalendar;
import com.iss.ketan.util.Swap2PlainConvertor;
import com.iss.ketan.util.basicdatap.DataSwapProvider;
import com.iss.ketan.util.basicdatap.format.AbstractkwhFormatter;
import com.iss.ketan.util.basicdatap.format.Formatter;

import java.util.Calendar;
import java.util.Hashtable;

import jxl.write.WritableCellFormat;

public class ReportGenerator extends KamSchedularHelper
{
    
    private Calendar baseDate;
            
    private   CustReport cr;
    
    
    /**
     * Read once, at class initialization, from the manager's static field.
     */
    static CurrentUtilStable current =  AutoExcelReportManager.current;
    

   
	/**
	 *  Runs the scheduled report for the report set in the settings.
	 */
	public Object doJob(Hashtable appSettings,long current_time)
	{
	 	// The base date is 120000 ms (two minutes) before the scheduled time.
	 	current_time-=120000;          
	    baseDate = MyCalendar.setLongTime(current_time);
	 	CustReport cr = (CustReport)appSettings.get("interface");
	 	cr.getCurrent(current);
	 	startJob(cr);
	 	return "E";
	}
	
	
	public void startJob(CustReport cr)
	{
	 this.cr=cr;
	 int noOfSheets = cr.getTotalNoSheets();
	 	// Key 1 of getAnything must give the WritableCellFormat shared by every sheet; key 2 gives
	 	// the interval.
	 	WritableCellFormat wcf = (WritableCellFormat) cr.getAnything(new Integer(1));
	 	for (int i = 0; i < noOfSheets; i++) {
			new ExcelWriter(cr,i,updateReadings(i),wcf); 
		}
	}
	
	
	private int getInterval()
	{
	int interval = 1;
	
	try {
		interval = ((Integer)cr.getAnything(new Integer(2))).intValue(); 
	} catch (Exception e) {
		e.printStackTrace();
		interval=1;
	}	
	return interval;
	}
	
	
	/**
	 * Reads the data of each duration of the sheet and returns one
	 * MutableSwap2PlainConvertor per duration,
	 * also calls Format Mutable Swap2PlainConvertor
	 */
	private MutableSwap2PlainConvertor[] updateReadings(int sheetIndex)
	{
			/**
			 * Getting feeders based on sheetIndex
			 */
			int[] feederlist = cr.getFeeders(sheetIndex);
			/**
			 * Getting items based on sheet index
			 */
			int[] items = cr.getItems(sheetIndex);
			
			
			Calendar [] cals = cr.getDuration(baseDate,sheetIndex);
			
			int interval = getInterval();
			
			System.out.println("StartDAte  "+KetanUtilities.getDateTimeStr(cals[0]));
			System.out.println("End DAte  "+KetanUtilities.getDateTimeStr(cals[1]));
			// Calendars come in start/end pairs, so 5 entries give 2 durations, cals[0] to cals[1]
			// and cals[2] to cals[3], and the fifth is ignored.
			int noOfDurations = cals.length/2; 
			MutableSwap2PlainConvertor[]  ms2pc = new MutableSwap2PlainConvertor[noOfDurations];
			
			int len = feederlist.length;
			for (int i = 0; i < noOfDurations; i++) {
				
				DataSwapProvider dsp = new DataSwapProvider(true);
				 

					Formatter formatter = cr.getFormatter();
					dsp.setFormatter(formatter);
					
				KetanUtilities.printArray(cals);	
				int temp = (i*2);
				Swap2PlainConvertor s = dsp.dataS2PC(cals[temp],cals[temp+1],interval,feederlist,items);
				ms2pc[i] =formatMutableSwap2PlainConvertor(s,len,formatter,sheetIndex);
			}
			
		return ms2pc;	
	}
	
	
	/**
	 * function which formats the MutableSwap2PlainConvertor byt he sheetIndex
	 * @param sheetIndex
	 */
	private MutableSwap2PlainConvertor formatMutableSwap2PlainConvertor(Swap2PlainConvertor s,int len,Formatter f,int sheetIndex)
	{
		
		/*
		 * very Imp logic for XL formating... 
		 */
		int reportType = cr.getReportType(); 
		MutableSwap2PlainConvertor m;
		// Report type 0, or a formatter that is not an AbstractkwhFormatter, keeps the fetched
		// rows unchanged.
		if(reportType==0)
		{
		m = new MutableSwap2PlainConvertor(s);
		return m;
		}
		if(f instanceof AbstractkwhFormatter==false)
		{
			return new MutableSwap2PlainConvertor(s);	
		}
			
	m = new MutableSwap2PlainConvertor();
	
	/*
	 * Feeder names as column headers, item names every 7 rows, then the values		 
	 */
	int col = 3;
	int row = 1;
	String[] feederNames = cr.getFeedersNames(sheetIndex);
	String[] itemNames = cr.getItemsNames(sheetIndex);
	
	
	int len2 = feederNames.length;
	for (int i = 0; i < len2; i++) {
		m.setDataAt(feederNames[i],row,col);
		col++;
	}
				
	// Item names go down column 1 every 7 rows from row 3, matching the six value rows plus one
	// blank row written per item below.
	row = 3;
	col = 1 ;
	int len1 = itemNames.length;
	for (int i = 0; i < len1; i++) {
		m.setDataAt(itemNames[i],row,col);
	 	row+=7;
	}		
	AbstractkwhFormatter kwhFormatter = (AbstractkwhFormatter)f;
	
	 // Values are read from the formatter's accumulated data, indexed by feeder, item and value
	 // kind.
	 double[][][] d = kwhFormatter.getAllData();
	 
	 

	 col = 3; row = 2;
	 String temp;
	 // Each feeder fills one column starting at 3; item j uses rows 3+7j to 3+7j+5, so item 1 uses
	 // rows 10 to 15 and row 16 stays blank.
	 for (int i = 0; i < len ; i++) { // len = no of feeders 
	 row = 3;
		
		for (int j = 0; j < len1; j++) { //len1= no of Items
			
			temp = Double.toString(d[i][j][3]);
			m.setDataAt(temp,row,col);
			row++;
			
			temp = "Min DATE Time Pending Job";
			m.setDataAt(temp,row,col);
			row++;
			
			temp = Double.toString(d[i][j][4]);
			m.setDataAt(temp,row,col);
			row++;

			temp = "Max DATE Time Pending Job";
			m.setDataAt(temp,row,col);
			row++;
			
			

			temp = Double.toString(d[i][j][5]);
			m.setDataAt(temp,row,col);
			row++;
			
			
			temp = Double.toString(d[i][j][0]);
			m.setDataAt(temp,row,col);
			row++;
			row++;

		}
		
	
	col++;
	}
	
	return m;
	}
	
	
}//ReportGenerator ends
