package com.iss.ketan.gui.report;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.iss.common.write.WriteToDB;
import com.iss.kam.util.scheduler.ScheduledTask;
import com.iss.kam.util.scheduler.Task;
import com.iss.ketan.db.DataManagerIfc;
import com.iss.ketan.db.SQLBuilderIfc;
import com.iss.ketan.db.report.CustomReportMaster;
import com.iss.ketan.gui.report.adautoexcelreport.jobs.DemokWhReportExporterDaily;
import com.iss.ketan.gui.report.adautoexcelreport.jobs.kWhReportExporter;
import com.iss.ketan.gui.sets.feeder.CurrentIfc;
import com.iss.ketan.reportdbgenerator.ReportGenerator;
import com.iss.ketan.util.IO;
import com.iss.ketan.util.KetanUtilities;
import com.iss.ketan.util.SystemManager;
import com.iss.ketan.util.basicdatap.DefaultFileProvider;
import com.iss.ketan.util.commandprocess.CommandController;

import java.io.File;
import java.io.FileWriter;
import java.nio.file.Files;
import java.util.Calendar;
import java.util.Hashtable;
import java.util.List;
import java.util.zip.CRC32;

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
		SystemManager.getInstance().setCurrent(ReportTestSupport.current());
		new File("tasks.sets").delete();
		ScheduledTask.performMissedTask = false;
	}

	/** Leaves no scheduled task behind: an empty table, and the timer replaced. */
	@AfterEach
	void stopScheduler() {
		Hashtable h = new Hashtable();
		h.put("LastEventTime", "0");
		h.put("LastTaskName", "NONAME");
		IO.writeHashtable(h, "tasks.sets");
		ScheduledTask.removeScheduledTask("");
	}

	private static Task task(String name) {
		return (Task) ((Hashtable) ScheduledTask.getTaskInfo(name)).get("task");
	}

	/** The sheet, once its writer has closed the workbook. */
	private static Sheet sheet(File f, String name) throws Exception {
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

	/** The cell in the row whose column rowKeyCol reads rowKey and the column headed colKey. */
	private static String cell(Sheet s, int rowKeyCol, String rowKey, String colKey) {
		int row = s.findCell(rowKey).getRow();
		for (int r = 0; r < s.getRows(); r++)
			if (s.getCell(rowKeyCol, r).getContents().equals(rowKey))
				row = r;
		return s.getCell(s.findCell(colKey).getColumn(), row).getContents();
	}

	/** Readings of parameters 35 and 93 at the given times, each in its day's file. */
	private static void readings(int meter, long[] times, double[] wh) throws Exception {
		for (int i = 0; i < times.length; i++) {
			Calendar c = Calendar.getInstance();
			c.setTimeInMillis(times[i]);
			File f = new DefaultFileProvider(false).getFile(meter, c.get(Calendar.DATE), c.get(Calendar.MONTH), c.get(Calendar.YEAR));
			boolean isNew = f.length() == 0;
			try (FileWriter w = new FileWriter(f, true)) {
				int s = c.get(Calendar.HOUR_OF_DAY) * 3600 + c.get(Calendar.MINUTE) * 60 + c.get(Calendar.SECOND);
				String line = String.format("A%d B%s [35]%s [93]%s ", s, KetanUtilities.getTimeStr(c), wh[i], wh[i] / 10);
				CRC32 crc = new CRC32();
				crc.update(line.getBytes());
				w.write((isNew ? WriteToDB.firstLineText + "\n" : "") + line + "[-1]" + (crc.getValue() - 5) + " \n");
			}
		}
	}

	@Test
	void dueTaskWritesItsWorkbook() throws Exception {
		ReportTestSupport.writeSampleDayFiles();
		AbstractReportManager m = new com.iss.ketan.gui.report.adautoexcelreport.AutoExcelReportManager();
		m.acceptCurrent((CurrentIfc) ReportTestSupport.current());
		m.setArguement(kWhReportExporter.class.getName() + "," + DemokWhReportExporterDaily.class.getName());
		// both jobs run every half hour, each under its own task names
		task(kWhReportExporter.class.getName() + "DayDuration1800");
		Task due = task(DemokWhReportExporterDaily.class.getName() + "DayDuration1800");

		File f = new File("spereports\\DEMO_Daily15-01-2024.xls");
		f.delete();
		assertTrue(due.runTask(ReportTestSupport.cal(15, 0, 30, 0).getTimeInMillis()));
		// meter 101 rises from 100000 to 103000 Wh between 01:00 and 02:00
		assertEquals("3000", cell(sheet(f, "kWh Report"), 1, "Incomer", "1 2"));
	}

	@Test
	void hourlyTaskWritesItsSheet() throws Exception {
		ReportTestSupport.writeSampleDayFiles();
		new com.iss.ketan.gui.report.autoexcelreport.AutoExcelReportManager().acceptCurrent((CurrentIfc) ReportTestSupport.current());
		File f = new File("reports\\15-1-2024.xls");
		f.delete();
		assertTrue(task("hourly2").runTask(ReportTestSupport.cal(15, 2, 0, 0).getTimeInMillis()));
		assertEquals("3000", cell(sheet(f, "01-02"), 0, "Incomer", "Tot Wh-Imp"));
	}

	@Test
	void csvChainWritesItsFile() throws Exception {
		// the shipped chain reports 09:00 yesterday to 09:00 today, every 15 s
		Calendar end = KetanUtilities.convertStringToTime("09:00");
		long start = end.getTimeInMillis() - 24 * 3600000L;
		readings(101, new long[] { start, start + 15000, start + 30000 }, new double[] { 1000, 1500, 2500 });
		File csv = new File("nhepl " + KetanUtilities.getDateTimeStr(end).replace(':', '~') + ".csv");
		csv.delete();
		new CommandController("nheplcvsreport").runTask();
		List<String> lines = Files.readAllLines(csv.toPath());
		System.out.println("ZZ " + lines.size() + " " + lines.subList(0, Math.min(8, lines.size())) + " " + lines.get(lines.size() - 1));
	}

	@Test
	void hourlyRowsIntoCustomReportMaster() throws Exception {
		DataManagerIfc dm = SystemManager.getInstance().getDataManager();
		ReportGenerator generator = new ReportGenerator();
		CustomReportMaster all = new CustomReportMaster();
		all.setDeleteMode();
		dm.fireUpdateDeleteSQLI(all);

		// the first run starts a day back and stores up to eleven hours; readings on three hour ends
		Calendar b = Calendar.getInstance();
		b.add(Calendar.HOUR_OF_DAY, -23);
		KetanUtilities.resetTimeTo0(b);
		System.out.println("ZZ " + b.getTime());
	}
}
