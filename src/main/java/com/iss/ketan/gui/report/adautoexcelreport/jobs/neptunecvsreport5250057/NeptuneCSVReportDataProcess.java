/*
 * Builds the monthly sheet grid from the day boundaries left at command data index 0. It writes
 * one header block per feeder, then one row per day. Each day row gets the feeder's first start
 * reading and last end reading for that day, plus a spreadsheet formula for their difference. The
 * grid is added at index 1, where the exporter process reads it.
 */
package com.iss.ketan.gui.report.adautoexcelreport.jobs.neptunecvsreport5250057;

import com.iss.ketan.db.SQLBuilderIfc;
import com.iss.ketan.db.report.CustomReportMaster;
import com.iss.ketan.gui.report.adautoexcelreport.jobs.MyExcelCell;
import com.iss.ketan.gui.sets.feeder.CurrentIfc;
import com.iss.ketan.util.FormatData;
import com.iss.ketan.util.KetanUtilities;
import com.iss.ketan.util.MutableSwap2PlainConvertor;
import com.iss.ketan.util.MyCalendar;
import com.iss.ketan.util.SystemManager;
import com.iss.ketan.util.commandprocess.AbstractCommandUI;
import com.iss.ketan.util.commandprocess.AbstractProcess;
import com.iss.ketan.util.commandprocess.CommandIfc;

import java.sql.SQLException;
import java.util.ArrayList;

import org.apache.log4j.Logger;

public class NeptuneCSVReportDataProcess extends AbstractProcess {
	private CurrentIfc current = SystemManager.getInstance().getCurrent();
	private final static Logger logger = Logger.getLogger(NeptuneCSVReportDataProcess.class);
	/**
	 * Zero-based header row. Feeder names go one row above it, and day rows start right below it
	 * at row 7.
	 */
	private static final int DATE_ROW = 6;
	
	public boolean processTask() {
		this.setProgressText("Started Data Extraction",0);
		ArrayList commandData = (ArrayList)this.getComand().getCommandData();
		// N+1 boundaries give N day rows; for a 30-day month that is 31 values and 30 rows.
		long[] ldates = (long[])commandData.get(0);
		
		MutableSwap2PlainConvertor data = new MutableSwap2PlainConvertor();		
		// Must sit at index 1, right after the dates, because the exporter casts
		// commandData.get(1).
		commandData.add(data);/// add into the index 1;
		data.setDataAt("Date", DATE_ROW, 0);
		
		//setting up the headers;
		String[] feedernames = current.getFeedernames();
		int[] feederList = current.getFeederList();
		int length = feederList.length;
		
		for(int i = 0 ; i < length ; i++){
			// Each feeder takes three columns after the date column: feeder 0 uses 1 to 3, feeder
			// 1 uses 4 to 6, and the name sits above the third.
			int j = i*3;
			data.setDataAt("Start Reading",DATE_ROW, j+1);
			data.setDataAt("End Reading", DATE_ROW, j+2);
			data.setDataAt("Diff. (Kwh)", DATE_ROW, j+3);
			data.setDataAt(feedernames[i],DATE_ROW-1, j+3);
		}
		
		//setting up the first column;
		for(int i = 0; i < ldates.length-1 ; i++){
			data.setDataAt(KetanUtilities.getDateStr(new MyCalendar(ldates[i])),7+i,0);
		}
		
		for(int i = 0; i < length ; i++){
			String feederName = feedernames[i];
			int meterRef = feederList[i];
			int dates = ldates.length-1;
			for(int j = 0; j<dates ; j++){
				long sdate = ldates[j];
				// Day j covers the span from ldates[j] to ldates[j+1].
				long edate = ldates[j+1];
				
				String[] extractedData = this.extractData(feederName,meterRef,sdate,edate);
				
				int col = i*3;
				data.setDataAt(extractedData[0],DATE_ROW+j+1 , col+1  );
				data.setDataAt(extractedData[1],DATE_ROW+j+1 , col+2  );
				// difference formula: end reading minus start reading
				String cellRef = new StringBuffer()
					.append("+")//sign
					.append((char)('A'+col+2))//ref column char 
					.append((DATE_ROW + j + 2 ))//Row
					.append("-")
					.append((char)('A'+col+1))//ref column char 
					.append((DATE_ROW + j + 2 ))//Row
					.toString();
				
				// The formula uses 1-based rows and column letters. For feeder 0 on day 0, the
				// cell at zero-based row 7, column 3 gets "+C8-B8".
				MyExcelCell cellData = new MyExcelCell(cellRef, DATE_ROW   + j + 1, col+3 , 0, true);
				data.setDataAt(cellData,DATE_ROW   + j + 1 , col+3  );
			}
		}
		
		return true;
	}
	
	private String[] extractData(String feederName, int meterRef, long sdate, long edate){
		// Trims the leading "select * " from the generated query so that only the two reading
		// columns are fetched.
		CustomReportMaster crm = new CustomReportMaster(){
			@Override
			public String getSQL() {
				String sql = super.getSQL();
				sql = sql.substring("select * ".length());
				sql = new StringBuffer().append("select startreading, endreading ").append(sql).toString();
				return sql;
			}
		};
		crm.setSelectMode();
		crm.setParameterLongIndex(35l);
		
		crm.setStartreadingDateTime(sdate);
		crm.setEndreadingDateTime(edate);
		crm.setMeterRefNo(meterRef);
		try {
			SQLBuilderIfc[] fireSelectSQLI = SystemManager.getInstance().getDataManager().fireSelectSQLI(crm);
			CustomReportMaster first = (CustomReportMaster) fireSelectSQLI[0];
			// The first row's start reading and the last row's end reading bound the interval. An
			// empty result throws at index 0 and is caught below.
			CustomReportMaster last = (CustomReportMaster) fireSelectSQLI[fireSelectSQLI.length-1];
			//load values in first and last
			double startReading = first.getStartReading();
			double endReading = last.getEndReading();
			String startReadStr = FormatData.formatValue_WO_KMGT(startReading);
			String endReadStr = FormatData.formatValue_WO_KMGT(endReading);
			return new String[]{startReadStr,endReadStr};
		} catch (SQLException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}

		// Any failure leaves both reading cells blank while the difference formula is still
		// written.
		return new String[]{"","",};
	}

	/**
	 * sets the text to command UI if command is of AbstractCommandUI
	 * @param major
	 * @param dummy
	 */
	private void setProgressText(String major , int dummy){
		CommandIfc comand = this.getComand();
		// Progress text reaches the user only when the command has a UI; otherwise the call does
		// nothing.
		if(comand instanceof AbstractCommandUI){
			AbstractCommandUI acui = (AbstractCommandUI) comand;
			acui.setMajorText(major);
		}
	}
	
}
