package com.iss.ketan.gui.graphold;

import com.iss.common.SuperCurrentBean;
import com.iss.ketan.gui.report.SelectDurationPanel;
import com.iss.ketan.util.CurrentUtilStable;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridLayout;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JSlider;

/**
 * History counterpart of GraphPanel: a parameter group and a start and end date; Show draws the
 * values logged in the day files of the feeder chosen in the home window in a new
 * HistoryScrollDemo2.
 */
public final class HistoryGraphPanel extends Graph
{
	/** Read by HistoryScrollDemo2 and HistoryVoltageGraph: black on white instead of white on black. */
	protected static boolean is_printer_friendly = false;
	/** Static like GraphPanel's: HistoryScrollDemo2 writes the clicked column's values here. */
	protected final static JLabel val1 = new JLabel(), val2 = new JLabel(), val3 = new JLabel(), val4 = new JLabel();
	protected final static JLabel datevaluelbn = new JLabel(), timevaluelbn = new JLabel();
	private final JLabel[] lbn = {new JLabel(), new JLabel(), new JLabel(), new JLabel()};
	private final JPanel graphdisplay = new JPanel(new BorderLayout());
	private final JComboBox csg;
	private final SelectDurationPanel duration = new SelectDurationPanel();
	private final JButton show = new JButton("Show");
	private final JCheckBox printerFriendly = new JCheckBox("Printer friendly");
	private HistoryScrollDemo2 cd;

	public HistoryGraphPanel(CurrentUtilStable current)
	{
		this(current, null);
	}

	/*
	 * jcomb is the feeder combo; changing its selection hides the graph
	 */
	public HistoryGraphPanel(CurrentUtilStable current, JComboBox jcomb)
	{
		super(current, jcomb);
		new DataHolder(current);
		csg = new JComboBox(DataHolder.graphGroup);
		csg.setFont(new java.awt.Font("tahoma", java.awt.Font.PLAIN, 10));
		show.setFont(tahoma);
		show.setMnemonic('O');
		show.addActionListener(e -> show_actionPerformed());
		printerFriendly.addActionListener(e -> {
			is_printer_friendly = printerFriendly.isSelected();
			graphdisplay.repaint();
		});
		graphdisplay.setBackground(Color.black);
		JPanel select = new JPanel(new BorderLayout());
		select.setBorder(BorderFactory.createTitledBorder("Select Group & Duration"));
		select.add(csg, BorderLayout.NORTH);
		select.add(duration, BorderLayout.CENTER);
		JPanel buttons = new JPanel(new FlowLayout());
		buttons.add(show);
		buttons.add(printerFriendly);
		select.add(buttons, BorderLayout.SOUTH);
		JPanel values = new JPanel(new GridLayout(0, 2, 5, 2));
		values.setBorder(BorderFactory.createEtchedBorder());
		values.setPreferredSize(new Dimension(414, 137));
		values.add(new JLabel("Name"));
		values.add(new JLabel("Value"));
		JLabel[] val = {val1, val2, val3, val4};
		for (int i = 0; i < 4; i++)
		{
			values.add(lbn[i]);
			values.add(val[i]);
		}
		values.add(new JLabel("Date:"));
		values.add(datevaluelbn);
		values.add(new JLabel("Time:"));
		values.add(timevaluelbn);
		JPanel bottomPanel = new JPanel();
		bottomPanel.add(select);
		bottomPanel.add(values);
		setLayout(new BorderLayout());
		add(graphdisplay, BorderLayout.CENTER);
		add(bottomPanel, BorderLayout.SOUTH);
	}

	private void show_actionPerformed()
	{
		int monitorint = current.getMonitorInt();
		int csgindex = csg.getSelectedIndex();
		if (csgindex < 0)
			return;
		// reset() loads no rows, so every Show reads the day files into a new canvas.
		cd = new HistoryScrollDemo2(current, duration.getStartDate(), duration.getEndDate(), monitorint, csgindex);
		graphdisplay.removeAll();
		for (JLabel l : new JLabel[] {val1, val2, val3, val4, datevaluelbn, timevaluelbn, lbn[0], lbn[1], lbn[2], lbn[3]})
			l.setText("");
		// With no rows the constructor stops before it builds its drawing area.
		if (cd.drawingArea == null)
		{
			cd = null;
			graphdisplay.repaint();
			JOptionPane.showMessageDialog(this, "No records found for the selected duration");
			return;
		}
		cd.vslider.setOrientation(JSlider.VERTICAL);
		graphdisplay.add(cd, BorderLayout.CENTER);
		graphdisplay.add(cd.hslider, BorderLayout.SOUTH);
		graphdisplay.add(cd.vslider, BorderLayout.EAST);
		for (int i = 0; i < 4; i++)
		{
			int p = DataHolder.graphIndex[csgindex][i];
			if (p > -1)
				lbn[i].setText(current.isParameterApplicable(monitorint, p) ? SuperCurrentBean.pnames[p] : "Not Applicable");
		}
		graphdisplay.setVisible(true);
		graphdisplay.revalidate();
		graphdisplay.repaint();
	}

	@Override
	public void hideGraph(int newMonitorint)
	{
		if (cd == null) return;
		// Hides the graph only when the feeder selection differs from the monitor it is drawing.
		if (cd.getMonitorint() != newMonitorint) graphdisplay.setVisible(false);
	}
}
