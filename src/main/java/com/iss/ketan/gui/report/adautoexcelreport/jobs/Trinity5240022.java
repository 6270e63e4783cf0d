/*
 * Swing panel that builds an on-demand kWh-import report for every feeder over a period chosen in
 * a SelectDurationPanel. The button runs generateReport on a new thread. It fetches the interval
 * data through DataSwapProvider and lays it out in a MutableSwap2PlainConvertor under a title row
 * and a header row. A consumption row follows, with per-feeder totals and their sum. The table is
 * written as HTML into a temporary .xls file for InvokeExcel to open.
 */
package com.iss.ketan.gui.report.adautoexcelreport.jobs;

import com.iss.common.SuperCurrentBean;
import com.iss.ketan.export.InvokeExcel;
import com.iss.ketan.gui.report.SelectDurationPanel;
import com.iss.ketan.util.CurrentUtilStable;
import com.iss.ketan.util.FormatData;
import com.iss.ketan.util.KetanUtilities;
import com.iss.ketan.util.MutableSwap2PlainConvertor;
import com.iss.ketan.util.MyPoint;
import com.iss.ketan.util.Swap2PlainConvertor;
import com.iss.ketan.util.basicdatap.DataSwapProvider;
import com.iss.ketan.util.basicdatap.format.AbstractkwhFormatter;
import com.iss.ketan.util.html.HTMLTable;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Calendar;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JPanel;

public class Trinity5240022 extends JPanel {

	private static final long serialVersionUID = 1l;

	SelectDurationPanel sdp = new SelectDurationPanel(true);

	JButton jb = new JButton("Generate Report");

	private final CurrentUtilStable currentUtilStable;

	/**
	 * Running sum of the per-feeder consumptions that have a record. Only getFormattedNo adds to
	 * it.
	 */
	private double totConsumption;

	public Trinity5240022(CurrentUtilStable currentUtilStable) {
		this.currentUtilStable = currentUtilStable;
		totConsumption = 0;
		setLayout(new BorderLayout());
		JPanel jp = new JPanel();
		JPanel jp1 = new JPanel(new BorderLayout());
		jp1.add(sdp, BorderLayout.CENTER);
		JPanel j = new JPanel();
		jb.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// Running the report on its own thread keeps the button click from waiting for the
				// fetch. The button stays disabled until the report finishes.
				Thread th = new Thread() {
					public void run() {
						jb.setText("Please Wait...");
						jb.setEnabled(false);
						generateReport();
						jb.setText("Generate Report");
						jb.setEnabled(true);
					}
				};
				th.start();
			}
		});
		j.add(jb);
		jp1.add(j, BorderLayout.SOUTH);
		jp.add(jp1);
		add(jp, BorderLayout.CENTER);
	}

	protected void generateReport() {
		CurrentUtilStable currentUtilStable = getCurrentUtilStable();
		// the total is per report
		totConsumption = 0;
		Calendar startDate = sdp.getStartDate();
		Calendar endDate = sdp.getEndDate();
		int interval = sdp.getInterval();
		int[] feederList = (SuperCurrentBean.feederlist);// all feeders
		DataSwapProvider dsp = new DataSwapProvider(false, false);
		// Each fetched value passes through format, where calulateComsumption collects per-feeder
		// data into getAllData. Non-numeric values show as "No Record".
		AbstractkwhFormatter formatter = new AbstractkwhFormatter(feederList.length, 2) {

			public String format(String toFormat, int itemIndex, int meterIndex) {
				calulateComsumption(toFormat, meterIndex, itemIndex);
				String trans = toFormat;
				try {
					double d = Double.parseDouble(toFormat);
					return trans;
				} catch (Exception e) {
					return "No Record";
				}
			}

		};
		dsp.setFormatter(formatter);
		Swap2PlainConvertor dataS2PC = dsp.dataS2PC(startDate, endDate, interval,
				feederList, new int[] { 35 });
		double[][][] allData = formatter.getAllData();
		// allData[feeder][0][0] is the comsumption of each feeder
		MutableSwap2PlainConvertor ms2pc = new MutableSwap2PlainConvertor();
		// Row 0 is left empty. Row 1 holds the title and both period bounds.
		int row = 1;
		int col = 0;
		ms2pc.setDataAt("kWh Report For the period", row, col);
		col++;
		ms2pc.setDataAt(KetanUtilities.getDateTimeStr(startDate), row, col);
		col++;
		ms2pc.setDataAt(KetanUtilities.getDateTimeStr(endDate), row, col);
		row++;
		col = 1;
		// print the headers 1st
		ms2pc.setDataAt("Date", row, col);
		col++;
		ms2pc.setDataAt("Time", row, col);
		String[] feederNames = (SuperCurrentBean.feedernames);
		for (int i = 0; i < feederNames.length; i++) {
			col++;
			ms2pc.setDataAt(feederNames[i], row, col);
		}
		row++;
		MyPoint widthHeight = dataS2PC.getWidthHeight();
		dataS2PC.printDataToConsole();
		for (int i = 0; i < widthHeight.y; i++) {
			col = 0;
			// Source column p is written to column p+1, matching the header row, which starts at
			// column 1.
			for (int p = 0; p < widthHeight.x; p++) {
				col++;
				ms2pc.setDataAt(dataS2PC.getDataAt(i, p), row, col);
			}
			row++;
		}
		col = 0;
		row++;
		Vector v = new Vector();
		// The three leading cells fill columns 0 to 2, so feeder values land under the feeder
		// headers from column 3 on. The grand total follows the last feeder.
		v.add("Consumption");
		v.add("");
		v.add("");
		for (int i = 0; i < feederList.length; i++) {
			String e35 = getFormattedNo(allData[i][0][0], true);
			v.add(e35);
		}
		// False, so the total is not added into itself.
		String e35 = getFormattedNo(totConsumption, false);
		v.add(e35);
		ms2pc.appendRow(v);
		HTMLTable ht = new HTMLTable();
		ht.addWholeTable(ms2pc);
		StringBuffer table = ht.getTable(null);
		try {
			File f = File.createTempFile("iss", ".xls");
			try (FileOutputStream fout = new FileOutputStream(f)) {
				fout.write(table.toString().getBytes());
			}
			InvokeExcel iexcel = new InvokeExcel(f);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	private String getFormattedNo(double d, boolean shouldAddInTot) {
		// Double.MAX_VALUE shows as "No Record" and adds nothing to the total. For 120.5,
		// MAX_VALUE and 30, the total is 150.5.
		if (d == Double.MAX_VALUE)
			return "No Record";
		else {
			if (shouldAddInTot) {
				System.out.println("Trinity5240022.getFormattedNo()" + d + " "
						+ totConsumption);
				totConsumption += d;
			}
			return FormatData.formatValue_WO_KMGT(d);
		}
	}

	public CurrentUtilStable getCurrentUtilStable() {
		return currentUtilStable;
	}

}
