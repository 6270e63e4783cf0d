/*
 * Report manager that offers the live graph as a GUI report of type 0. It builds a GraphPanel
 * without a combo and waits until the panel is first shown before looking up the feeder combo in
 * the application frame and attaching it.
 */
package com.iss.ketan.gui.graphold;

import com.iss.ketan.gui.report.AbstractReportManager;
import com.iss.ketan.util.ConstHolder;

import java.awt.Component;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;

import javax.swing.JButton;
import javax.swing.JComboBox;

public class GraphPanelManager extends AbstractReportManager
{

	public String getReportVer() {
		return "1.1";
	}

	public JButton getJButton() {
		return generateButton("img/graph.png", "Graph Panel",ConstHolder.buttonDimension);
	}

	public Component getDisplayableComponent() {
		final GraphPanel gp =  new GraphPanel(currentIfc);
		gp.addComponentListener(new ComponentAdapter()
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
					gp.addComboListener(jcomb);
				}
				catch(Exception e)
				{
					e.printStackTrace();
				}
			}
		});
		return gp;
	}

	public boolean isGUIBased() {
		
		return true;
	}

	public int getReportType() {

		return 0;
	}

}
