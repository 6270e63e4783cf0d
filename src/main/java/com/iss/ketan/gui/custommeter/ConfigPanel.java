package com.iss.ketan.gui.custommeter;

import com.iss.ketan.gui.AbstractCustPanel;
import com.iss.ketan.gui.custommeter.query.QueryManager;

import java.awt.BorderLayout;
import java.io.File;

import javax.swing.JFrame;
import javax.swing.JTabbedPane;

/**
 * Designed for configuring custom meters, their queries and parameters.
 * 
 */
public class ConfigPanel extends AbstractCustPanel {

	private static final long serialVersionUID = 1L;

	private CustomMeterPanel cmp = new CustomMeterPanel();

	private QueryManager qc = new QueryManager();

	private ParameterConfiguration pc = new ParameterConfiguration();

	private final JTabbedPane tab = new JTabbedPane();

	/**
	 * Default Constructor
	 * 
	 */
	public ConfigPanel() {
		super();
		try {
			jbInit();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * initialize GUI componenets
	 * 
	 * @throws Exception
	 */
	private void jbInit() throws Exception {
		tab.add(cmp, "Meter Manager");
		tab.add(qc, "Query Manager");
		tab.add(pc, "Parameter Manager");
		// Each tab is registered as a listener so it refreshes whenever the selected tab changes.
		tab.addChangeListener(cmp);
		tab.addChangeListener(qc);
		tab.addChangeListener(pc);
		setLayout(new BorderLayout());
		add(tab, BorderLayout.CENTER);
	}

	/*
	 * Called when apply button of dialog pressed removes files p1.csv and
	 * p2.csv if present..
	 * 
	 * @see com.iss.ketan.gui.AbstractCustPanel#apply()
	 */
	public Object[] apply() {
		// Deletes p1.csv and p2.csv from the working directory. File.delete() returns false
		// instead of throwing when a file is absent, and that result is ignored.
		try {
			File f = new File("p1.csv");
			f.delete();
		} catch (Exception e) {

		}
		try {
			File f = new File("p2.csv");
			f.delete();
		} catch (Exception e) {
		}
		return new Object[0];
	}

	/**
	 * 
	 * @return title for this window.
	 */
	public String getTitle() {
		return "Manage Custom Meters";
	}

	/*
	 * For testing purpose only
	 */
	public static void main(String[] arg) {
		ConfigPanel rb = new ConfigPanel();
		JFrame frm = new JFrame();
		frm.getContentPane().add(rb);
		frm.setSize(400, 400);
		frm.setVisible(true);
	}
}
