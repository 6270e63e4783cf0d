/*
 * Builds an energy consumption matrix for the meters, parameters and period in the search
 * criteria, which it reads from index 0 of the command data. End readings from the previous run,
 * saved in readjallastreading.ser, are loaded as first readings unless they are more than 12 hours
 * old. The data provider then fetches data through the inner Formatter, which works out
 * consumption per meter and parameter. Each run's end readings overwrite the file for the next
 * run. The finished matrix holds feeder names in column 0 and one column per parameter, and is
 * appended to the command data.
 */
package com.iss.ketan.gui.report.adautoexcelreport.jobs.neptunecvsreport5250052;

import com.iss.ketan.gui.event.DataListener;
import com.iss.ketan.gui.sets.feeder.CurrentIfc;
import com.iss.ketan.util.FormatData;
import com.iss.ketan.util.IO;
import com.iss.ketan.util.KetanUtilities;
import com.iss.ketan.util.MutableSwap2PlainConvertor;
import com.iss.ketan.util.SearchCriteriaIfc;
import com.iss.ketan.util.Swap2PlainConvertor;
import com.iss.ketan.util.SystemManager;
import com.iss.ketan.util.basicdatap.DataSwapProvider;
import com.iss.ketan.util.basicdatap.format.AbstractkwhFormatter;
import com.iss.ketan.util.commandprocess.AbstractCommandUI;
import com.iss.ketan.util.commandprocess.AbstractProcess;
import com.iss.ketan.util.commandprocess.CommandIfc;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Vector;

import org.apache.log4j.Logger;

/**
 * Builds the energy consumption matrix for the search criteria held in the
 * command data and adds it to the command data.
 */
public class NeptuneCSVReportDataProcess extends AbstractProcess {

	/**
	 * Supplies the feeder and parameter names used by generateFeederHeading.
	 */
	private CurrentIfc current = SystemManager.getInstance().getCurrent();;

	private static final Logger logger = Logger.getLogger(NeptuneCSVReportDataProcess.class);

	public boolean processTask() {
		DataSwapProvider dataProvider = getDataProvider();
		ArrayList arrayList = (ArrayList) getComand().getCommandData();
		SearchCriteriaIfc search = (SearchCriteriaIfc) arrayList.get(0);
		Formatter formatData = getFormatData(search);		
		// This call fills isEnergy, which format indexes, so it must run before the provider
		// formats any data.
		formatData.setItemArray(search.getParamterList()) ;
		
		formatData.setOutputInK(true);

		// Getiing last reading for correct calculation
		double[][] lastReading = getLastReading();
		// A null result means the saved readings were too old, and no first reading is set. If the
		// file could not be read, an all-zero matrix comes back instead.
		if (lastReading != null) {
			formatData.setFirstReading(lastReading);
		}
		dataProvider.setFormatter(formatData);
		int[] paramterList = search.getParamterList();
		Swap2PlainConvertor dataS2PC = dataProvider.dataS2PC(
				search.getStartDate(), search.getEndDate(), search
				.getInterval(), search.getMeterList(),
				paramterList);
		dataProvider.addDataListener(new DataListener() {

			public void noOfRowsChanged(int totRows) {
			}

		});

		MutableSwap2PlainConvertor m = new MutableSwap2PlainConvertor();

		dataS2PC.getSize();
		dataS2PC.printDataToConsole();
		// Each entry is indexed as [meter][parameter]. Element 0 is the consumption, 1 the start
		// reading and 2 the end reading.
		double[][][] allData = formatData.getAllData();
		
		// Saving right after the fetch makes this run's end readings the next run's first
		// readings.
		updateLastReadings(allData);
		formatData.getDateTimeStrs();
		Vector[] generateHeading = generateFeederHeading(new Vector(),
				search.getMeterList(), paramterList);

		// Each parameter column starts with three blank cells, so values begin at row 3. That puts
		// them below the title on row 0 and the item names on row 2, and level with the feeder
		// names that follow three blanks in column 0.
		Vector cols[] = new Vector[allData[0].length ];
		for (int i = 0; i < cols.length; i++) {
			cols[i] = new Vector();
			cols[i].add("");
			cols[i].add("");
			cols[i].add("");
		}
		
		for (int i = 0; i < allData.length; i++) {
			for (int j = 0; j < allData[i].length;j ++) {
				// Only energy parameters get values. Each meter adds one cell to column j, in
				// meter order, so cells line up with the feeder names.
				if (KetanUtilities.search(CurrentIfc.energy_parameters,paramterList[j]) != -1) {
					// is energy paramter
					double consumption = allData[i][j][0];
					double startReading = allData[i][j][1];
					double endReading = allData[i][j][2];
					if (consumption != Double.MAX_VALUE) {
						cols[j].add(FormatData.formatValue_WO_KMGT(consumption));	
					} else {
						cols[j].add("");
					}
					
				}
			}
		}
		System.out.println("NeptuneCSVReportDataProcess.processTask()"+generateHeading[1]);
		// Parameter columns start at 1 because column 0 holds the feeder names.
		int colNo = 1;
		for (int i = 0; i < cols.length; i++) {
			m.setCol(cols[i],colNo++);
		}
		m.setDataAt("Report For the period:" + KetanUtilities.getDateTimeStr(search.getStartDate()) + " To " +KetanUtilities.getDateTimeStr(search.getEndDate()), 0, 1);
		// The item-name vector starts with a blank, so its names fall in columns 1 onward over
		// their parameter columns.
		m.addRow(generateHeading[1],2);
		m.setCol(generateHeading[0],0);
		// The exporter process reads its matrix from index 2 of this same list, so the list is
		// expected to hold two entries before this append.
		arrayList.add(m);
		// A failure while dumping the matrix for the log is printed and does not fail the task.
		try {
			logger.info(m.getWholeDataDump());	
		} catch (Throwable e) {
			e.printStackTrace();
		}
		System.out.println("NippenCSVReportDataProcess.processTask() end");
		return true;
	}

	private double[][] getLastReading() {
		ArrayList arrayList = (ArrayList) getComand().getCommandData();
		SearchCriteriaIfc search = (SearchCriteriaIfc) arrayList.get(0);
		int[] meterList = search.getMeterList();
		int[] paramterList = search.getParamterList();
		double ans[][] = new double[meterList.length][paramterList.length];
		Hashtable lastReading;
		try {
			lastReading = IO.readHashtable("readjallastreading.ser");
		} catch (Exception ee) {
			ee.printStackTrace();
			return ans;
		}

		// Readings saved more than 12 hours ago are discarded
		try {
			System.out.println("NippenCSVReportDataProcess.getLastReading()"+lastReading);
			// If the timestamp is missing or malformed, the error is printed and the readings are
			// used without an age check.
			long lasTime = Long.parseLong(lastReading.get("lastupdatetime").toString());
			long diff = System.currentTimeMillis()-lasTime;
			System.out.println("NippenCSVReportDataProcess.getLastReading()"+diff);
			// 12 hours is 43,200,000 ms.
			long maxDiff = (12*60*60*1000); //12 Hours
			if (diff > maxDiff) {
				System.out.println("NippenCSVReportDataProcess.getLastReading()clearing");
				lastReading.clear();
				return null;
			}
		} catch (Exception ee) {
			ee.printStackTrace();
		}
		// Through the array extract values
		for (int i = 0; i < meterList.length; i++) 
		for (int j = 0; j < paramterList.length; j++) {
			try {
				// Keys take the form meter-parameter, so meter 7 with parameter 35 gives "7-35",
				// matching updateLastReadings.
				String key = meterList[i] + "-" + paramterList[j] ;
				Object object = lastReading.get(key);
				if (object != null) {
					// Saved values are scaled by 1000 on load, so a stored "12.5" becomes 12500.
					ans[i][j] = Double.parseDouble((String)object) * 1000;
				} else {
					// A missing key gets Double.MAX_VALUE, the same no-value marker used for
					// consumption.
					ans[i][j] = Double.MAX_VALUE;
				}
				logger.debug("Last Reading from file>" + key +" "+FormatData.formatValue_WO_KMGT(ans[i][j]));
			} catch (Exception e) {
				// A value that cannot be parsed leaves that cell at 0.
				e.printStackTrace();
			}
		}
		return ans;
	}
	
	/**
	 * The file is rebuilt from a new table each time, so keys for meters or parameters not in this
	 * search are dropped.
	 */
	private final void updateLastReadings(double data[][][]) {
		ArrayList arrayList = (ArrayList) getComand().getCommandData();
		SearchCriteriaIfc search = (SearchCriteriaIfc) arrayList.get(0);
		int[] meterList = search.getMeterList();
		int[] paramterList = search.getParamterList();
		
		try {
			// Remove old values and set new values
			Hashtable lastReading = new Hashtable();
			for (int i = 0; i < meterList.length; i++) 
				for (int j = 0; j < paramterList.length; j++) {
				try {
					String key = meterList[i] + "-" + paramterList[j] ;
					String string = Double.toString(data[i][j][2]);
					lastReading.put(key, string);
					logger.debug("putting Last Reading to file>" + key +" "+FormatData.formatValue_WO_KMGT(data[i][j][2]) +" "+string);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
				
			// getLastReading checks this timestamp for the 12-hour limit.
			lastReading.put("lastupdatetime", Long.toString(System.currentTimeMillis()));
			// Write readings
			IO.writeHashtable(lastReading,"readjallastreading.ser");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private DataSwapProvider getDataProvider() {
		return new DataSwapProvider(false);
	}
	// Here the conversion to as per the system is done.
	static class Formatter extends AbstractkwhFormatter {
		int[] paramterList;
		boolean[] isEnergy;
		final NeptuneCSVReportDataProcess dataProcess;
		public Formatter(NeptuneCSVReportDataProcess process, int feederLen, int itemLen) {
			super(feederLen, itemLen);
			dataProcess = process;
		}

		/**
		 * The inherited consumption calculation runs on every value first. Energy values are then
		 * divided by 1000 and shown to three decimals, so "12345" becomes "12.345". Text that does
		 * not parse is returned unchanged.
		 */
		public String format(String toFormat, int itemIndex, int meterIndex) {
			try {
				calulateComsumption(toFormat, meterIndex, itemIndex);
				double data = Double.parseDouble(toFormat);
				if (isEnergy[itemIndex]) {
					data /= 1000D;
				}
				return FormatData.formatValue_WO_KMGT(data,"0.000");
			} catch (Exception e) {
				e = null;
				return toFormat;
			}
		}

		public void setItemArray(int[] paramterList) {
			this.paramterList = paramterList;
			isEnergy = new boolean[paramterList.length];
			for (int i = 0; i < paramterList.length; i++) {
				isEnergy[i] = false;
			}
			for (int i = 0; i < paramterList.length; i++) {
				// A parameter counts as energy when the search finds it in
				// CurrentIfc.energy_parameters, which means the result is not -1.
				isEnergy[i] = KetanUtilities.search(CurrentIfc.energy_parameters,paramterList[i]) != -1;
			}
		}
	}

	private Formatter getFormatData(SearchCriteriaIfc search) {
		
		// The formatter is sized meters by parameters, matching the [meter][parameter] layout of
		// getAllData.
		return new Formatter(this, search.getMeterList().length, search
				.getParamterList().length);
	}

	// ===========================================
	// Create Table Feeder Heading column
	public Vector[] generateFeederHeading(Vector heading, int[] feederlist,
			int[] item) {
		// Three blank cells go first, to line up with the title and heading rows above the data.
		// Feeder names are then taken by position j from the name list, not looked up by feeder
		// id.
		heading.clear();
		heading.add("");
		heading.add("");
		heading.add("");

		Vector itemNames = new Vector();
		int itemLen = item.length;
		int len = feederlist.length;
		for (int j = 0; j < len; j++) {
			String feedername = current.getFeedernames()[j ];
			heading.addElement(feedername);
		}
		
		itemNames.add("");
		for (int i = 0; i < itemLen; i++) {
			String string = current.getPnames()[item[i] ];
			// Energy names get a "k" prefix unless they already start with "k". "Tot Wh" becomes
			// "Tot kWh" because substring(4) drops "Tot ", and "Wh" becomes "kWh".
			if (KetanUtilities.search(CurrentIfc.energy_parameters,item[i]) != -1 && !string.startsWith("k")) {
				if (string.startsWith("Tot")) {
					string = "Tot k" +string.substring(4);
				} else {
					string = "k" +string;
				}
			}
			itemNames.add(string);
		}
		return new Vector[] { heading, itemNames };
	}
	
	// UI Progress Stuff
	private void setProgressText(String text, int type) {
		CommandIfc comand2 = getComand();
		if (comand2 instanceof AbstractCommandUI) {
			AbstractCommandUI t = (AbstractCommandUI) comand2;
			t.setMajorText(text);
		}
	}


}
