/*
 * Registers the energy balance report with the report framework. It supplies its button, version
 * and type, and builds a new EBPanel, reading kWh index 35 through currentIfc, each time the
 * component is requested.
 */
package com.iss.ketan.gui.report.ebreport;

import com.iss.ketan.gui.report.AbstractReportManager;
import com.iss.ketan.util.ConstHolder;

import java.awt.Component;

import javax.swing.JButton;

public class EBReportManager extends AbstractReportManager {
	public EBReportManager(){
		super();
	}
	public String getReportVer(){
		return "1.1";
	}
	public JButton getJButton(){
		return generateButton("img/eb.jpg","Energy Balance Report", ConstHolder.buttonDimension);
	}
	public Component getDisplayableComponent(){
		return new EBPanel(new int[]{35},currentIfc);
	}
	public boolean isGUIBased(){
		return true;
	}
	public int getReportType(){
		return 1;
	}
}
