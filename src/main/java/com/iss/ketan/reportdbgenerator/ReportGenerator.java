/*
 * Fills custom_report_master with hourly consumption records per feeder and parameter, run as a
 * task of the DeamonThead base. processTask stamps a start time and calls updateData for each
 * feeder of the current CurrentIfc and each of the two parameter indexes. updateData finds the
 * latest stored record and computes the next hour boundary after its end. It then asks getData to
 * compute readings for that interval through a DataSwapProvider and a custom formatter, saves the
 * result, and recurses to catch up on later intervals. A sentinel value marks intervals without
 * readings so save can update an existing sentinel row rather than add another.
 */
package com.iss.ketan.reportdbgenerator;

import com.iss.ketan.db.DataManagerIfc;
import com.iss.ketan.db.SQLBuilderIfc;
import com.iss.ketan.db.report.CustomReportMaster;
import com.iss.ketan.gui.sets.feeder.CurrentIfc;
import com.iss.ketan.util.FormatData;
import com.iss.ketan.util.MyCalendar;
import com.iss.ketan.util.Swap2PlainConvertor;
import com.iss.ketan.util.SystemManager;
import com.iss.ketan.util.basicdatap.DataSwapProvider;
import com.iss.ketan.util.basicdatap.format.AbstractkwhFormatter;
import com.iss.ketan.utils.DeamonThead;

import java.io.Serializable;
import java.sql.SQLException;
import java.util.Calendar;

import org.apache.log4j.Logger;

public class ReportGenerator extends DeamonThead {
	/**
	 * Sentinel stored as value_OR_Consumption when an interval had no readings; updateData
	 * compares it exactly to recognise such records.
	 */
	private static final double NO_RECORD_DOUBLEVALUE = 1.7976931348623158E307;

	private static final Logger logger = Logger.getLogger("ReportGenerator");
	public static final String TYPE = "MASTER_ReportGenerator";
	public String getTechnicianName() {
		return null;
	}

	private int[] getParametersIndex() {
		return new int[] { 35, 93 };
	}

	public Serializable processTask(Serializable task) throws Exception {

		// getDefaultStartDate returns this value, so a feeder with no stored record starts one day
		// before the current task run.
		setStartTime(System.currentTimeMillis());
		CurrentIfc current = SystemManager.getInstance().getCurrent();
		if (current == null) {
			return null;
		}
		int[] feederList = current.getFeederList();
		String[] feedernames = current.getFeedernames();
		int[] parametersIndex = getParametersIndex();
		for (int i = 0; i < feederList.length; i++) {
			for (int j = 0; j < parametersIndex.length; j++) {
				logger.info(new StringBuffer().append("updating date for ")
					.append(feedernames[i]).toString());
				// The last argument starts the catch-up recursion count at zero for each feeder
				// and parameter pair.
				updateData(feederList[i], feedernames[i], parametersIndex[j], 0);
			}
		}
		return super.processTask(task);
	}

	private synchronized void updateData(int feederRefNo, String feederName,
			int parameter, int counter) {

		CustomReportMaster lastRecord = getLastRecord(feederRefNo, parameter);
		if (lastRecord == null) {
			logger.debug("Last Record is null so resetting to current time");
			lastRecord = new CustomReportMaster();
			long defaultStartDate = getDefaultStartDate();
			// 24*60*60*1000 = 86,400,000 fits in int. The seeded record is saved so later runs
			// find it as the last record.
			defaultStartDate -= 24 * 60 * 60 * 1000;
			lastRecord.setEndreadingDateTime(defaultStartDate);
			lastRecord.setStartreadingDateTime(defaultStartDate);
			lastRecord.setFeederName(feederName);
			lastRecord.setParameterLongIndex(parameter);
			lastRecord.setMeterRefNo(feederRefNo);
			save(lastRecord);

		}
		long sDateTime = lastRecord.getEndreadingDateTime();
		// The argument is 3,600,000 despite the parameter name; getCorroespondingEndtime divides
		// it by 1000 to get a 3600-second step.
		long corroespondingEndtime = getCorroespondingEndtime(sDateTime,getReportDelay()*1000);
		logger.info(new StringBuffer().append(
				"ReportGenerator.updateData()").append(
				new MyCalendar(sDateTime)).toString());
		logger.info(new StringBuffer().append(
				"ReportGenerator.updateData()").append(
				new MyCalendar(corroespondingEndtime)).toString());
		// An interval is produced only once it has fully elapsed; an end still in the future
		// leaves the work for a later run.
		if (corroespondingEndtime > System.currentTimeMillis())
			return;
		long eDateTime = corroespondingEndtime;
		int reportDelay = getReportDelay();
		
		double valueORConsumption = lastRecord.getValueORConsumption();
		double[][] firstreading = {{ lastRecord.getEndReading() }};
		// A sentinel last record has no real end reading, so the formatter is left unseeded.
		if(valueORConsumption == NO_RECORD_DOUBLEVALUE){
			firstreading = null;
		}
		CustomReportMaster newRecord = getData(feederRefNo, feederName,
				parameter, sDateTime, eDateTime, reportDelay,firstreading);
		logger.info(new StringBuffer().append("updated Record->").append(
				newRecord).toString());
		if (newRecord == null) {
			logger.info("CRM is null so returning");
			return;
		}
		// A failed save stops the catch-up, so the same interval is attempted again on the next
		// run.
		if (!save(newRecord))
			return;
		System.out.println(new StringBuffer().append(
				"ReportGenerator.updateData()").append(corroespondingEndtime).append(" ").append((corroespondingEndtime < System.currentTimeMillis())).toString());
		if (corroespondingEndtime < System.currentTimeMillis()){
			// Counter values 0 through 10 allow at most 11 intervals per call from processTask,
			// bounding recursion depth when far behind.
			if (++counter > 10)
				return;
			updateData(feederRefNo, feederName, parameter, counter);
		}
	}

	private boolean save(CustomReportMaster newRecord) {
		logger.debug(new StringBuffer().append("Saving new Record").append(
				newRecord).toString());
		if (newRecord == null)
			return false;
		// Sentinel records from getData arrive in update mode: an update against the matching
		// sentinel rows is tried first, and if it touches none the record switches to insert with
		// no condition before persisting.
		if (newRecord.isUpdateMode()) {
			try {
				newRecord.setRecordDateTime(System.currentTimeMillis());
				int fireUpdateDeleteSQLI = SystemManager.getInstance()
						.getDataManager().fireUpdateDeleteSQLI(newRecord);
				logger.debug("Update Count is ZERO so inseerting");
				if (fireUpdateDeleteSQLI == 0) {
					newRecord.setInsertMode();
					newRecord.setCondition(null);
				}
				SystemManager.getInstance().getDataManager().makePersistantI(
						newRecord);
			} catch (Exception e) {
				logger.error("Exceptin while saving.", e);
				return false;
			}
			return true;
		}
		try {
			// Normal records are persisted directly; any exception is logged and reported as false
			// so updateData stops.
			newRecord.setRecordDateTime(System.currentTimeMillis());
			SystemManager.getInstance().getDataManager()
					.makePersistantI(newRecord);
		} catch (Exception e) {
			logger.error("Exceptin while saving.", e);
			return false;
		}
		return true;
	}

	private CustomReportMaster getData(int feederRefNo, String feederName,
			int parameter, long sDateTime, long eDateTime, int reportDelay,double[][] firstReading) {
		CustomReportMaster crm = new CustomReportMaster();
		crm.setMeterRefNo(feederRefNo);
		crm.setFeederName(feederName);
		crm.setParameterLongIndex(parameter);
		crm.setStartreadingDateTime(sDateTime);
		crm.setEndreadingDateTime(eDateTime);
		DataSwapProvider dsp = new DataSwapProvider(
				false);
		// Each formatted value is fed to calulateComsumption, whose totals are read back through
		// getAllData below; the text itself is returned unchanged.
		AbstractkwhFormatter formatter = new AbstractkwhFormatter(1, 1) {
			public String format(String toFormat, int itemIndex, int meterIndex) {
				calulateComsumption(toFormat, meterIndex, itemIndex);
				return toFormat;
			}
		};
		// The previous interval's end reading seeds the formatter, so consumption continues from
		// the last stored reading.
		if(firstReading!=null){
			formatter.setFirstReading(firstReading);
		}
		dsp.setFormatter(formatter);
		// Called for its effect of driving the formatter over the interval; the returned converter
		// is discarded.
		Swap2PlainConvertor dataS2PC = dsp.dataS2PC(new MyCalendar(sDateTime),
				new MyCalendar(eDateTime), reportDelay,
				new int[] { feederRefNo }, new int[] { parameter });
		dataS2PC = null;
		double[][][] allData = formatter.getAllData();
		// Index [0][0] is the single meter and single parameter requested above.
		double startReading = allData[0][0][AbstractkwhFormatter.START_READING];
		double endReading = allData[0][0][AbstractkwhFormatter.END_READING];
		double valueORConsumption = allData[0][0][AbstractkwhFormatter.CONSUMPTION];
		// Double.MAX_VALUE in any slot means no usable reading; the record then carries the
		// sentinel and an update condition matching sentinel rows for this parameter and meter.
		if (startReading == Double.MAX_VALUE
				|| endReading == Double.MAX_VALUE
				|| valueORConsumption == Double.MAX_VALUE) {
			crm.setValueORConsumption(NO_RECORD_DOUBLEVALUE);
			crm.setUpdateMode(new StringBuffer().append(
					" where value_OR_Consumption").append("=")
					.append(
							FormatData
									.formatValue_WO_KMGT(NO_RECORD_DOUBLEVALUE))
					.append(" and ").append(
							"parameter_long_index").append(
							"=").append(parameter).append(" and ").append(
							"meter_ref_no").append("=")
					.append(feederRefNo).toString());
			return crm;
		}
		crm.setStartReading(startReading);
		crm.setEndReading(endReading);
		crm.setValueORConsumption(valueORConsumption);
		return crm;
	}

	private CustomReportMaster getLastRecord(int feederRefNo, int paraIndex) {
		logger.debug("Getting last record");
		CustomReportMaster crm = new CustomReportMaster();
		crm.setMeterRefNo(feederRefNo);
		crm.setMode(1);
		crm.setMeterRefNo(feederRefNo);

		// Selects rows whose end time equals the newest end time stored for this parameter and
		// meter; the first row returned is used.
		crm
				.setCondition(new StringBuffer()
						.append(
								" where endreading_date_time= (select max(endreading_date_time) from custom_report_master where "
										+ "parameter_long_index"
										+ "=")
						.append(paraIndex).append(" and ").append(
								"meter_ref_no").append("=")
						.append(feederRefNo).append(")  ").toString());
		CustomReportMaster[] executeSelect = executeSelect(crm);
		logger.debug(new StringBuffer().append("Last Record->").append(
				executeSelect == null ? 0 : executeSelect.length).append(" ").append(executeSelect)
				.toString());
		// Null means the select threw, and it is handled the same as an empty result.
		if (executeSelect == null || executeSelect.length <= 0)
			return null;
		return executeSelect[0];
	}

	private CustomReportMaster[] executeSelect(SQLBuilderIfc crm) {
		DataManagerIfc dataManager = SystemManager.getInstance()
				.getDataManager();
		CustomReportMaster[] fireSelectSQLI = null;
		try {
			SQLBuilderIfc[] fireSelectSQLI2 = dataManager.fireSelectSQLI(crm);
			fireSelectSQLI = new CustomReportMaster[fireSelectSQLI2.length];
			for (int i = 0; i < fireSelectSQLI2.length; i++) {
				fireSelectSQLI[i] = (CustomReportMaster) fireSelectSQLI2[i];
			}
			return fireSelectSQLI;
		} catch (SQLException e) {
			logger.fatal("@", e);
		} catch (Exception e) {
			logger.fatal("@", e);
		}
		return fireSelectSQLI;
	}

	private int getReportDelay() {
		return 1 * 60 * 60;
	}

	private long getEndDate() {
		return System.currentTimeMillis();
	}

	private long startTime;

	static {
		// Runs the create-table SQL once when the class loads; any exception is swallowed so
		// loading still succeeds.
		try {
			CustomReportMaster cmm = new CustomReportMaster();

			DataManagerIfc dataManager = SystemManager.getInstance()
					.getDataManager();
			dataManager.fireSelectSQL(cmm.getCreateTableSQL(), null);

		} catch (Exception e) {

		}
	}

	public void setStartTime(long startTime) {
		this.startTime = startTime;
	}

	public long getDefaultStartDate() {
		return this.startTime;
	}

	/**
	 * This Method always returns the time after this reference time., This
	 * method asumes that referenceTime is multipule of seconds, and delat is
	 * multipule of seconds
	 */
	private final long getCorroespondingEndtime(long refTime, int delayInSec) {
		int inDelay = 1;
		Calendar calendar = new MyCalendar(refTime);
		int hh = calendar.get(Calendar.HOUR_OF_DAY);
		int mm = calendar.get(Calendar.MINUTE);
		int ss = calendar.get(Calendar.SECOND);
		// A delay below 1000 would give a zero step and divide by zero, so the step is floored at
		// one second.
		int tempLn = delayInSec / 1000;
		if (tempLn == 0)
			tempLn = 1;
		// Example: 10:25:30 with a 3600 s step gives temp 37530 and div 10, so inDelay = 39600 -
		// 37530 = 2070 s and the result is 11:00:00. A time exactly on 10:00:00 also yields
		// 11:00:00, never itself.
		int temp = hh * 60 * 60 + mm * 60 + ss;
		int div = temp / tempLn;
		inDelay = (div + 1) * tempLn;
		inDelay -= temp;
		inDelay *= 1000;
		return refTime + inDelay;

	}

	public static void main(String[] args) {
		// Prints two consecutive hourly boundaries starting one day back as a manual check of
		// getCorroespondingEndtime.
		long refTime = System.currentTimeMillis() - 24 * 60 * 60 * 1000;
		long nextRefTime = new ReportGenerator().getCorroespondingEndtime(
				refTime, (60 * 60 * 1000));
		System.out.println(new StringBuffer().append(
				"ReportGenerator.main()").append(new MyCalendar(refTime))
				.toString());
		System.out.println(new StringBuffer().append(
				"ReportGenerator.main()").append(new MyCalendar(nextRefTime))
				.toString());
		refTime = nextRefTime;
		nextRefTime = new ReportGenerator().getCorroespondingEndtime(refTime,
				(60 * 60 * 1000));
		System.out.println(new StringBuffer().append(
				"ReportGenerator.main()").append(new MyCalendar(refTime))
				.toString());
		System.out.println(new StringBuffer().append(
				"ReportGenerator.main()").append(new MyCalendar(nextRefTime))
				.toString());
	}

}
