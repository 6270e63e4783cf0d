/*
 * Registers the TOD report with the report framework. It supplies the toolbar button, reports
 * version 1.1, GUI use and type 1, and builds a new TODReport from the inherited currentIfc each
 * time a displayable component is requested.
 */
package com.iss.ketan.gui.report.todreport;

import com.iss.ketan.gui.report.AbstractReportManager;
import com.iss.ketan.util.ConstHolder;

import java.awt.Component;

import javax.swing.JButton;

/**
 * TOD report manager. Extends
 * com.iss.ketan.gui.report.AbstractReportManager.
 */
public class TODReportManager extends AbstractReportManager {

	public String getReportVer() {
		return "1.1";
	}

	public JButton getJButton() {
		return generateButton("img/tod.png", "TOD Report",
				ConstHolder.buttonDimension);
	}

	public Component getDisplayableComponent() {
		return new TODReport(currentIfc);
	}

	public boolean isGUIBased() {
		return true;
	}
	
	public int getReportType() {
		return 1;
	}
}
