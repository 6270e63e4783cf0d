/*
 * Builds a one-sheet kWh consumption report covering the 30 minutes before a base time.
 * getDuration must run first, because it shifts the base date, stores it and sets the From/To
 * headings. getFileName and getFileOutput then read that stored date and those headings.
 * getFormatter must run before getFileOutput, since the consumption values come from the
 * DataFormatter it creates. getFileOutput lays out titles, feeder names and one consumption column
 * in the first converter.
 */
package com.iss.ketan.gui.report.adautoexcelreport.jobs;

import com.iss.common.SuperCurrentBean;
import com.iss.kam.util.scheduler.Task;
import com.iss.ketan.gui.report.kwhreport.DataFormatter;
import com.iss.ketan.util.KetanUtilities;
import com.iss.ketan.util.MutableSwap2PlainConvertor;
import com.iss.ketan.util.Swap2PlainConvertor;
import com.iss.ketan.util.basicdatap.format.Formatter;

import java.io.File;
import java.util.Calendar;

public class kWhReportExporter extends TimeHelper {
	private Calendar baseDate;
	private String heading1, heading2, heading3, heading4; 
	private DataFormatter formatter;
	private String dateStr;
	public kWhReportExporter() {
		this.dataInterval = 15;
	}

	@Override
	public Calendar[] getDuration(Calendar baseDate, int sheetIndex) {
		// The field holds the same object that is changed below, so later getFileName calls see
		// the shifted, whole-minute time.
		this.baseDate = baseDate;
		// Moving forward two minutes and then zeroing the seconds turns a base time of 10:00:45
		// into 10:02:00.
		baseDate.add(Calendar.SECOND,60*2);
		baseDate.set(Calendar.SECOND,0);
		return getDates(baseDate, sheetIndex,true);
	}

	public String getSheetName(int sheetIndex) {
		return  "kWh Report";
	}

	public int getTotalNoSheets() {
		return 1;
	}
	public File getFileName() {
		// Passing false keeps the headings set by getDuration. This call needs getDuration to have
		// stored baseDate first.
		Calendar c[] = getDates(baseDate,1,false);
		dateStr = KetanUtilities.getDateStr(c[1]);
		String dateTimeStr = KetanUtilities.getDateTimeStr(c[1]);
		new File("spereports").mkdirs()	;
		String filePath = "spereports\\DEMO_"+dateTimeStr+".xls";
		// Colons and spaces from the date-time text become underscores so the text can serve as a
		// file name.
		filePath = filePath.replace(':','_').replace(' ','_');
		return new File(filePath);
	}
	public int[] getFeeders(int sheetIndex) {
		return SuperCurrentBean.feederlist;
	}

	public int[] getItems(int sheetIndex) {
		return new int[]{35};
	}

	public String[] getFeedersNames(int sheetIndex) {
		return SuperCurrentBean.feedernames;
	}

	public String[] getItemsNames(int sheetIndex) {
		return new String[]{"Tot kWh-Imp"};
	}

	public Task[] getFrequency() {
		return getDayDurationTaks(1800);
	}

	public Swap2PlainConvertor[] getFileOutput(MutableSwap2PlainConvertor[] mspc,int sheetIndex) {
		mspc[0].printDataToConsole();
		MutableSwap2PlainConvertor m = mspc[0];
		// The third argument of setDataAt is the column and the second is the row. Feeder names go
		// in column 1 starting at row 6, below "Date" at row 4 and "Time" at row 5.
		int row = 4;
		m = transpose(0,0,-1,-1,row,2,true,m,null);
		mspc[0] = m;
		m.setDataAt("Consumption Report In wh",0,1);
		m.setDataAt("From",1,1);
		m.setDataAt(heading1+heading2,1,2);
		m.setDataAt("To",1,3);
		m.setDataAt(heading3+heading4,1,4);
		
		m.setDataAt("Date",row,1);
		row++;
		m.setDataAt("Time",row,1);
		row++;
		String fnames[] = getFeedersNames(0);
		for (int i = 0; i < fnames.length; i++) {
			m.setDataAt(fnames[i],row++,1);
		}
		
		// Row starts at 3, so "Consumption" lands on row 3 and row becomes 4, then 5. The
		// pre-increment in the loop below puts the first value on row 6, level with the first
		// feeder name.
		row = 3;
		int col = m.getMaxWidthHeight().x;
		System.out.println(" col "+col);
		m.setDataAt("Consumption",row++,col);
		row++;

		// Output actual consumption 
		double data[][] = formatter.getData();
		for (int i = 0; i < fnames.length; i++) {
			double d = data[i][0];
			// Double.MAX_VALUE marks a missing reading and is written as "0".
			if (d != Double.MAX_VALUE) {
				m.setDataAt(Double.toString(d),++row,col);	
			} else {
				m.setDataAt("0",++row,col);
			}
		}
		return mspc;
	}

	public int getReportType() {
		return 0;	
	}

	public Formatter getFormatter() {
		formatter = new DataFormatter(SuperCurrentBean.feederlist, -1.0);
		return formatter;
	}
	
	
	public Calendar[] getDates(Calendar baseDate, int sheetIndex, boolean shouldAlterDate) {
		// start is 30 minutes before the base date
		Calendar c = (Calendar)baseDate.clone();
		Calendar d = (Calendar)baseDate.clone();
		// Setting SECOND rather than adding moves back 1800 seconds from the start of the current
		// minute. A 10:02:00 base gives a 09:32:00 start and a 10:02:00 end.
		c.set(Calendar.SECOND,-1*(1800));
		
		Calendar[] ansC = {c,d};
		
		if (shouldAlterDate) {
			heading1 = KetanUtilities.getDateStr(ansC[0]);
			heading2 = KetanUtilities.getTimeStr(ansC[0]);
			heading3 = KetanUtilities.getDateStr(ansC[1]);
			heading4 = KetanUtilities.getTimeStr(ansC[1]);
			System.out.println(" sheetIndex "+sheetIndex);
			System.out.println("BaseDate  "+ KetanUtilities.getDateTimeStr(baseDate));
			System.out.println("StartDAte  "+ KetanUtilities.getDateTimeStr(ansC[0]));
			System.out.println("End DAte  "+ KetanUtilities.getDateTimeStr(ansC[1]));
			System.out.println(" -----------------------");	
		}
		return ansC;
	}
}
