/*
 * Runs an hourly Excel report with no screen of its own. When `acceptCurrent` receives the data
 * source, it copies the inherited `currentIfc` into a static field that `ExcelWriter` and
 * `HourlyReportGenerator` read. It then registers a `MonthReport` job through
 * `Utils.ensureHourlyTask` and creates a `ScheduledTask`.
 */
package com.iss.ketan.gui.report.autoexcelreport;

import com.iss.kam.util.scheduler.ScheduledTask;
import com.iss.ketan.gui.report.AbstractReportManager;
import com.iss.ketan.util.ConstHolder;
import com.iss.ketan.util.CurrentUtilStable;
import com.iss.ketan.util.Utils;

import java.awt.Component;

import javax.swing.JButton;

public class AutoExcelReportManager extends AbstractReportManager {

	protected static CurrentUtilStable current;

	public void acceptCurrent(com.iss.ketan.gui.sets.feeder.CurrentIfc current) {
		super.acceptCurrent(current);
		// This must be set before `HourlyReportGenerator` is first loaded, because that class
		// copies this value into its own static field only once, at class initialization.
		AutoExcelReportManager.current = currentIfc;
		MonthReport mr = new MonthReport();
		Utils.ensureHourlyTask(mr);
		new ScheduledTask();
	}


	public String getReportVer() {
		return "1.1";
	}

	public JButton getJButton() {
		return generateButton("img/tod.png", "TOD Report", ConstHolder.buttonDimension);
	}

	public Component getDisplayableComponent() {
		return null;
	}

	public boolean isGUIBased() {
		return false;
	}

	public int getReportType() {
		return 1;
	}


}//end of class
