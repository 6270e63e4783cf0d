/*
 * Starts each background job the way the program sets it up and checks what it writes. The jobs
 * are the scheduled tasks the two Excel report managers register, the CSV command chain from the
 * system manager, and the report generator's hourly rows in custom_report_master. Readings come
 * from ReportTestSupport's sample day files or from readings, which writes parameters 35 and 93 at
 * chosen times. Each job is fired with a fixed time. Workbooks are polled until readable, since
 * their writer may still be closing them. Before each test the saved task table is removed; after
 * it, an empty table is written and the scheduled tasks are removed.
 */
package com.iss.ketan.gui.report;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.iss.common.SuperCurrentBean;
import com.iss.common.write.WriteToDB;
import com.iss.kam.util.scheduler.ScheduledTask;
import com.iss.kam.util.scheduler.Task;
import com.iss.ketan.db.DataManagerIfc;
import com.iss.ketan.db.report.CustomReportMaster;
import com.iss.ketan.gui.report.adautoexcelreport.jobs.DemokWhReportExporterDaily;
import com.iss.ketan.gui.ScreenTestSupport;
import com.iss.ketan.gui.report.adautoexcelreport.jobs.kWhReportExporter;
import com.iss.ketan.gui.report.adautoexcelreport.jobs.nippencvsreport.NippenCSVReportCommand;
import com.iss.ketan.gui.sets.feeder.CurrentIfc;
import com.iss.ketan.reportdbgenerator.ReportGenerator;
import com.iss.ketan.util.IO;
import com.iss.ketan.util.KetanUtilities;
import com.iss.ketan.util.SystemManager;
import com.iss.ketan.util.Swap2PlainConvertor;
import com.iss.ketan.util.basicdatap.DataSwapProvider;
import com.iss.ketan.util.basicdatap.DefaultFileProvider;
import com.iss.ketan.util.commandprocess.AbstractCommandUI;
import com.iss.ketan.util.commandprocess.CommandControllerIfc;
import com.iss.ketan.utils.DeamonThead;

import java.io.File;
import java.io.FileWriter;
import java.lang.reflect.Method;
import java.nio.file.Files;
import java.util.Calendar;
import java.util.Hashtable;
import java.util.List;
import java.util.zip.CRC32;

import javax.swing.JDialog;
import javax.swing.SwingUtilities;

import jxl.Sheet;
import jxl.Workbook;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * The background jobs, each started as the program starts it: scheduled tasks from the report
 * managers, the CSV chain of the thread pool, and the hourly rows of custom_report_master.
 */
class ScheduledJobsTest {

	@BeforeEach
	void freshScheduler() {
		// The managers and jobs below look up the program's current through the system manager.
		SystemManager.getInstance().setCurrent(ReportTestSupport.current());
		new File("tasks.sets").delete();
		// The flag is static and shared across tests, so it is reset before each one.
		ScheduledTask.performMissedTask = false;
	}

	/** Leaves no scheduled task behind: an empty table, and the timer replaced. */
	@AfterEach
	void stopScheduler() {
		// The task table written back holds only a last event time of "0" and a last task name of
		// "NONAME".
		Hashtable h = new Hashtable();
		h.put("LastEventTime", "0");
		h.put("LastTaskName", "NONAME");
		IO.writeHashtable(h, "tasks.sets");
		ScheduledTask.removeScheduledTask("");
	}

	private static Task task(String name) {
		// The task info is a Hashtable whose "task" entry holds the registered Task.
		return (Task) ((Hashtable) ScheduledTask.getTaskInfo(name)).get("task");
	}

	/** The sheet, once its writer has closed the workbook. */
	private static Sheet sheet(File f, String name) throws Exception {
		// A one-slot array lets the lambda hand the workbook out. Opening fails, or the sheet is
		// missing, while the writer is still busy, so the check retries for up to 300 × 100 ms.
		Workbook[] w = new Workbook[1];
		ReportTestSupport.waitFor(() -> {
			try {
				w[0] = Workbook.getWorkbook(f);
				return w[0].getSheet(name) != null;
			} catch (Exception e) {
				return false;
			}
		}, f.getName());
		return w[0].getSheet(name);
	}

	/** The cell in the row of rowKey and the column of colKey. */
	private static String cell(Sheet s, String rowKey, String colKey) {
		// findCell returns the first cell with that text. For example, ("Incomer", "1 2") gives
		// Incomer's value in the column headed "1 2".
		return s.getCell(s.findCell(colKey).getColumn(), s.findCell(rowKey).getRow()).getContents();
	}

	/** A day file of readings of parameters 35 and 93 (a tenth of 35) at the given times of one day. */
	private static void readings(int meter, long[] times, double[] wh) throws Exception {
		Calendar c = Calendar.getInstance();
		c.setTimeInMillis(times[0]);
		// The file is chosen from the first time's date, so every time must fall on that day.
		// Calendar months are 0-based, as in the "2024\0" folder ReportTestSupport writes.
		File f = new DefaultFileProvider(false).getFile(meter, c.get(Calendar.DATE), c.get(Calendar.MONTH), c.get(Calendar.YEAR));
		try (FileWriter w = new FileWriter(f)) {
			w.write(WriteToDB.firstLineText + "\n");
			for (int i = 0; i < times.length; i++) {
				c.setTimeInMillis(times[i]);
				// Seconds of the day, for example 09:00:15 gives 9·3600 + 0 + 15 = 32415.
				int s = c.get(Calendar.HOUR_OF_DAY) * 3600 + c.get(Calendar.MINUTE) * 60 + c.get(Calendar.SECOND);
				String line = String.format("A%d B%s [35]%s [93]%s ", s, KetanUtilities.getTimeStr(c), wh[i], wh[i] / 10);
				CRC32 crc = new CRC32();
				crc.update(line.getBytes());
				// The line's CRC-32 less 5 is appended as the [-1] field, the same form
				// ReportTestSupport writes.
				w.write(line + "[-1]" + (crc.getValue() - 5) + " \n");
			}
		}
	}

	@Test
	void dueTaskWritesItsWorkbook() throws Exception {
		// meter 101 rises from 100000 to 103000 Wh between 01:00 and 02:00
		Sheet s = dailyWorkbook();
		// Incomer (meter 101) reads 100000 at 01:00 and 103000 at 01:02, giving 3000. Plant (102)
		// reads 50000 and 52000, giving 2000.
		assertEquals("3000", cell(s, "Incomer", "1 2"));
		assertEquals("2000", cell(s, "Plant", "1 2"));
	}

	@Test
	void dailyWorkbookOfOneMeter() throws Exception {
		int[] list = SuperCurrentBean.feederlist;
		String[] names = SuperCurrentBean.feedernames;
		// The feeder arrays are static, so the originals are restored in finally and later tests
		// keep both feeders.
		SuperCurrentBean.feederlist = new int[] { 101 };
		SuperCurrentBean.feedernames = new String[] { "Incomer" };
		try {
			// the values start at the first feeder's row, below the hour headings
			assertEquals("3000", cell(dailyWorkbook(), "Incomer", "1 2"));
		} finally {
			SuperCurrentBean.feederlist = list;
			SuperCurrentBean.feedernames = names;
		}
	}

	/** The automatic Excel report manager's half-hourly DEMO_Daily workbook of 15 January 2024. */
	private static Sheet dailyWorkbook() throws Exception {
		ReportTestSupport.writeSampleDayFiles();
		AbstractReportManager m = new com.iss.ketan.gui.report.adautoexcelreport.AutoExcelReportManager();
		m.acceptCurrent((CurrentIfc) ReportTestSupport.current());
		// The argument is a comma-separated list of job classes. Each job is registered under its
		// class name followed by "DayDuration1800".
		m.setArguement(kWhReportExporter.class.getName() + "," + DemokWhReportExporterDaily.class.getName());
		// both jobs run every half hour, each under task names of its own
		assertNotNull(ScheduledTask.getTaskInfo(kWhReportExporter.class.getName() + "DayDuration1800"));
		Task due = task(DemokWhReportExporterDaily.class.getName() + "DayDuration1800");

		File f = new File("spereports\\DEMO_Daily15-01-2024.xls");
		f.delete();
		// Fired at 00:30 on 15 January, the daily job writes the workbook named for that date.
		assertTrue(due.runTask(ReportTestSupport.cal(15, 0, 30, 0).getTimeInMillis()));
		return sheet(f, "kWh Report");
	}

	@Test
	void hourlyTaskWritesItsSheet() throws Exception {
		ReportTestSupport.writeSampleDayFiles();
		// Accepting the current registers the hourly tasks, among them "hourly2". Fired at 02:00,
		// it writes the "01-02" sheet of 15 January.
		new com.iss.ketan.gui.report.autoexcelreport.AutoExcelReportManager().acceptCurrent((CurrentIfc) ReportTestSupport.current());
		File f = new File("reports\\15-1-2024.xls");
		f.delete();
		assertTrue(task("hourly2").runTask(ReportTestSupport.cal(15, 2, 0, 0).getTimeInMillis()));
		assertEquals("3000", cell(sheet(f, "01-02"), "Incomer", "Tot Wh-Imp"));
	}

	@Test
	void csvChainWritesItsFile() throws Exception {
		// the shipped chain reports 09:00 yesterday to 09:00 today, every 15 s
		Calendar end = KetanUtilities.convertStringToTime("09:00");
		Calendar start = (Calendar) end.clone();
		start.add(Calendar.DATE, -1);
		long t = start.getTimeInMillis();
		// Readings at 09:00:00, 09:00:15 and 09:00:30 yesterday of 1000, 1500 and 2500 Wh. The
		// report shows them as 1.000, 1.500 and 2.500 kWh, and parameter 93 as a tenth of those.
		readings(101, new long[] { t, t + 15000, t + 30000 }, new double[] { 1000, 1500, 2500 });
		// The name carries the end time with ':' replaced by '~'.
		File csv = new File("nhepl " + KetanUtilities.getDateTimeStr(end).replace(':', '~') + ".csv");
		csv.delete();
		// as the thread pool makes it
		CommandControllerIfc chain = SystemManager.getInstance().getCommandController();
		chain.initNewTask("nheplcvsreport");
		chain.runTask();
		// The file is read as soon as runTask returns, so the chain must have written it by then.
		List<String> lines = Files.readAllLines(csv.toPath());
		assertEquals("Date,Time,Tot kWh-Imp( Incomer ),kP93( Incomer ),Tot kWh-Imp( Plant ),kP93( Plant ),", lines.get(2));
		assertTrue(lines.get(4).startsWith(KetanUtilities.getDateStr(start) + ",09:00:15,1.500,0.150,"), lines.get(4));
		// Consumption is (2500 − 1000) / 1000 = 1.5 kWh, and 0.15 for parameter 93.
		assertTrue(lines.get(lines.size() - 1).startsWith(",Consumption,1.5,0.15,"), lines.get(lines.size() - 1));
	}

	@Test
	void metersLoggedAtOtherSecondsShareTheirRows() throws Exception {
		// the rows the report generator and the reports read: meter 102 logged once more, before 09:00
		Calendar c = ReportTestSupport.cal(20, 9, 0, 0);
		long t = c.getTimeInMillis();
		readings(102, new long[] { t - 30000, t, t + 60000 }, new double[] { 1000, 1100, 1200 });
		readings(101, new long[] { t, t + 60000 }, new double[] { 2000, 2100 });
		// The span 09:00 to 09:02 at a 60 s interval yields 2 rows. Meter 102's 08:59:30 reading
		// forms no row of its own.
		Swap2PlainConvertor rows = new DataSwapProvider(false).dataS2PC(c, ReportTestSupport.cal(20, 9, 2, 0), 60, new int[] { 102, 101 }, new int[] { 35 });
		assertEquals(2, rows.getSize());
		// Row 1 is 09:01, with the values in the order of the meter array: 102 first, then 101.
		assertEquals("[20-01-2024, 09:01:00, 1200.0, 2100.0]", rows.getRow(1).toString());
	}

	/** Meter 102's row of parameter 35 ending at end: start reading, end reading, consumption. */
	private static double[] row(DataManagerIfc dm, long end) throws Exception {
		CustomReportMaster q = new CustomReportMaster();
		q.setSelectMode();
		q.setMeterRefNo(102);
		q.setParameterLongIndex(35);
		q.setEndreadingDateTime(end);
		// Only the first row the select returns is used.
		CustomReportMaster r = (CustomReportMaster) dm.fireSelectSQLI(q)[0];
		return new double[] { r.getStartReading(), r.getEndReading(), r.getValueORConsumption() };
	}

	@Test
	void progressDialogClosedRightAfterItsFirstTextStaysClosed() throws Exception {
		AbstractCommandUI command = new NippenCSVReportCommand();
		command.setMajorText("Reading");
		// close follows setMajorText at once. After a second's wait, the empty invokeAndWait lets
		// every queued event-thread task run before visibility is checked.
		command.close();
		Thread.sleep(1000);
		SwingUtilities.invokeAndWait(() -> { });
		// field reads the command's private "dialog" by reflection.
		assertFalse(((JDialog) ScreenTestSupport.field(command, "dialog")).isVisible());
	}

	@Test
	void subSecondDelayWaitsAWholeSecond() throws Exception {
		Method wait = DeamonThead.class.getDeclaredMethod("calculateStartTime", int.class);
		wait.setAccessible(true);
		// The private method is declared on DeamonThead and invoked on a ReportGenerator. A delay
		// of 500 must give at most 1000.
		assertTrue((int) wait.invoke(new ReportGenerator(), 500) <= 1000);
	}

	@Test
	void hourlyRowsIntoCustomReportMaster() throws Exception {
		DataManagerIfc dm = SystemManager.getInstance().getDataManager();
		ReportGenerator generator = new ReportGenerator();
		CustomReportMaster old = new CustomReportMaster();
		// A delete-mode query with no fields set, run before this test stores its rows.
		old.setDeleteMode();
		dm.fireUpdateDeleteSQLI(old);

		// three hour marks of one day, the last an hour or more ago
		Calendar b = Calendar.getInstance();
		b.set(Calendar.MINUTE, 0);
		b.set(Calendar.SECOND, 0);
		b.set(Calendar.MILLISECOND, 0);
		b.add(Calendar.HOUR_OF_DAY, -1);
		if (b.get(Calendar.HOUR_OF_DAY) < 2)
			b.add(Calendar.HOUR_OF_DAY, -1 - b.get(Calendar.HOUR_OF_DAY));
		long h = 3600000L, b3 = b.getTimeInMillis(), b2 = b3 - h, b1 = b2 - h;
		readings(102, new long[] { b1, b2, b3 }, new double[] { 1000, 2000, 2300 });
		// the row stored for the hour before b1
		old = new CustomReportMaster();
		old.setMeterRefNo(102);
		old.setFeederName("Plant");
		old.setParameterLongIndex(35);
		old.setStartreadingDateTime(b1 - h);
		// With this row ending at b1 with reading 1000, the generator carries on from b1.
		old.setEndreadingDateTime(b1);
		old.setStartReading(900);
		old.setEndReading(1000);
		old.setValueORConsumption(100);
		dm.makePersistantI(old);

		generator.processTask(null);
		// b1 to b2 rises from 1000 to 2000, a consumption of 1000. Next, b2 to b3 rises from 2000
		// to 2300, giving 300.
		assertArrayEquals(new double[] { 1000, 2000, 1000 }, row(dm, b2));
		assertArrayEquals(new double[] { 2000, 2300, 300 }, row(dm, b3));
	}
}
