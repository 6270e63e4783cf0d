package com.iss.ketan.gui.schedular;

import com.iss.ketan.gui.report.adautoexcelreport.ReportGenerator;
import com.iss.ketan.util.IO;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Hashtable;

/**
 * Tasks for Schedular whose report types are the program's automatic Excel reports: each type is
 * a CustReport class, run by the adautoexcelreport ReportGenerator when its task falls due.
 */
public class CustReportTaskProvider extends AbstractTaskProvider {

	private final String[] classNames;

	/** The report chosen for each task ID in this session. */
	private final HashMap reports = new HashMap();

	/**
	 * @param classNames CustReport classes; the report types shown are their simple names.
	 */
	public CustReportTaskProvider(String[] classNames) {
		super(simpleNames(classNames));
		this.classNames = classNames;
		// Schedular needs one task to show.
		if (getNames().length == 0) {
			addTask("Task 1", 0);
		}
	}

	private static String[] simpleNames(String[] classNames) {
		String[] names = new String[classNames.length];
		for (int i = 0; i < names.length; i++) {
			names[i] = classNames[i].substring(classNames[i].lastIndexOf('.') + 1);
		}
		return names;
	}

	/**
	 * The task's report: the one chosen in this session, else the one saved with its timer, else a
	 * new one of type index. typeChanged (the user picked another type) replaces it by type index.
	 */
	public ReportInterface getReportInterface(Object ID, int index, boolean typeChanged) {
		ReportInterface ri = (ReportInterface) reports.get(ID);
		if (ri == null) {
			try {
				ri = ((TimerInterface) IO.readAny(ID, "task1.sets")).getReportInterface();
			} catch (Exception e) {
				// no saved timer yet
			}
		}
		if (ri == null || (typeChanged && !ri.getReportType().equals(getReportTypes()[index]))) {
			ri = new CustReportTask(classNames[index], getReportTypes()[index], ID);
		}
		reports.put(ID, ri);
		return ri;
	}

	public void deleteTask(Object ID) {
		reports.remove(ID);
	}

	/**
	 * Runs its CustReport as AutoExcelReportManager's scheduled tasks do, on a thread of its own.
	 */
	static final class CustReportTask implements ReportInterface, Serializable {

		private static final long serialVersionUID = 1L;

		private final String className;

		private final String reportType;

		private Object id;

		CustReportTask(String className, String reportType, Object id) {
			this.className = className;
			this.reportType = reportType;
			this.id = id;
		}

		public void start() {
			new Thread() {
				public void run() {
					try {
						Hashtable ht = new Hashtable();
						ht.put("interface", Class.forName(className).newInstance());
						new ReportGenerator().doJob(ht, System.currentTimeMillis());
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}.start();
		}

		public void updateParameter(Object obj) {
		}

		/** No configuration, so Schedular hides its configure button. */
		public String getConfigureStr() {
			return "";
		}

		public String getReportName() {
			return reportType;
		}

		public Object getReportType() {
			return reportType;
		}

		public boolean isReadyToWrite() {
			return true;
		}

		public Object getID() {
			return id;
		}

		public void setID(Object id) {
			this.id = id;
		}
	}
}
