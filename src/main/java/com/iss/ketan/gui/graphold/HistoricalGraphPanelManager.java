/*
 * Report manager that offers the historical graph as a GUI report of type 1. It builds a
 * HistoryGraphPanel without a combo and waits until the panel is first shown before looking up the
 * feeder combo in the application frame and attaching it.
 */
package com.iss.ketan.gui.graphold;

import com.iss.ketan.gui.report.AbstractReportManager;
import com.iss.ketan.util.ConstHolder;

import java.awt.Component;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;

import javax.swing.JButton;
import javax.swing.JComboBox;

public class HistoricalGraphPanelManager extends AbstractReportManager
{

	public String getReportVer() {
		return "1.1";
	}

	public JButton getJButton() {
		return generateButton("img/history.jpg", "Historical Graph",ConstHolder.buttonDimension);
	}

	public Component getDisplayableComponent() {
		final HistoryGraphPanel hgp =  new HistoryGraphPanel(currentIfc);
		hgp.addComponentListener(new ComponentAdapter()
		{
			boolean first=true;
			public void componentShown(ComponentEvent ce)
			{
				// The flag limits the lookup to the first show, so later shows add no further
				// listeners.
				if(!first)return;
				first=false;
				ce=null;
				try
				{
					// A null result attaches nothing, because addComboListener ignores null.
					JComboBox jcomb = Graph.getCombo(currentIfc, currentIfc.getFrame());
					hgp.addComboListener(jcomb);
				}
				catch(Exception e)
				{
					e.printStackTrace();
				}
			}
		});
		return hgp;
	}

	public boolean isGUIBased() {
		
		return true;
	}

	public int getReportType() {

		return 1;
	}

}
