/*
 * Builds a time-of-day consumption report inside a Swing panel. The show button opens a
 * SelectTODPanel dialog and, once it is confirmed, runs showReport on a low-priority thread. For
 * every day in the range and every chosen TOD, showReport takes the shift's start and end, fetches
 * the selected energy item for the chosen feeders through DataSwapProvider, and appends one row of
 * per-feeder values. A narrow date and TOD table sits beside the value table, row for row, and
 * shares its vertical scroll bar. Export reads both models back into one timestamped .xls file.
 */
package com.iss.ketan.gui.report.todreport;

import com.iss.common.SuperCurrentBean;
import com.iss.ketan.export.Export2ExcelSimple;
import com.iss.ketan.export.model.ExportModel;
import com.iss.ketan.gui.CustDialogAll;
import com.iss.ketan.gui.ShiftHolder;
import com.iss.ketan.gui.ToolBarPanel;
import com.iss.ketan.gui.sets.feeder.CurrentIfc;
import com.iss.ketan.gui.simpletable.MySwapTableModel;
import com.iss.ketan.gui.simpletable.TableProvider;
import com.iss.ketan.util.ConstHolder;
import com.iss.ketan.util.CurrentUtilStable;
import com.iss.ketan.util.FormatData;
import com.iss.ketan.util.KetanUtilities;
import com.iss.ketan.util.MutableSwap2PlainConvertor;
import com.iss.ketan.util.basicdatap.DataSwapProvider;
import com.iss.ketan.util.basicdatap.DateRoller;
import com.iss.ketan.util.basicdatap.format.AbstractkwhFormatter;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.util.Calendar;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollBar;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ScrollPaneConstants;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableModel;

/**
 * Displays one row per date per selected TOD, with one column per feeder.
 */
public final class TODReport extends JPanel {

	final JPanel tablePanel = new JPanel(new BorderLayout());

	CurrentUtilStable current;

	private final String[] feedernames = SuperCurrentBean.feedernames;
	private final String[] pnames = SuperCurrentBean.pnames;
	private final int[] feederlist = SuperCurrentBean.feederlist;
	private final int[] energy_parameters = CurrentIfc.energy_parameters;

	public TODReport(CurrentUtilStable current) {
		this.current = current;
		setLayout(new BorderLayout());

		add(tablePanel, "Center");
		add(getToolBarPanel(), "North");

		// Stays hidden until the first report is requested.
		tablePanel.setVisible(false);
	}

	private final ToolBarPanel getToolBarPanel() {
		ToolBarPanel tbp = new ToolBarPanel(current.current, false);
		tbp.addHorizontalGap(3);
		
		final JButton showBtn = tbp.addButton("img/newtodreport.png", '~',
				"TOD Report", ConstHolder.buttonDimension);
		tbp.addHorizontalGap(3);
		
		final JButton exportBtn = tbp.addButton("img/excel.jpg", '~',
		"Export", ConstHolder.buttonDimension);
		tbp.addHorizontalGap(3);
		// There is nothing to export until showReport has returned true.
		exportBtn.setEnabled(false);
		exportBtn.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent e) {
				e = null;
				try {
					export_actionPerformed();
				} catch (Exception e1) {
					e1.printStackTrace();
					e1 = null;
				}
			}
		});
		
		showBtn.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				e = null;
				final SelectTODPanel rcp = new SelectTODPanel(current);
				CustDialogAll cda = CustDialogAll.getInstance(TODReport.this,
						rcp);
				cda.setOkButtonText("Genarate", 'G');
				// A null result from the dialog ends the action and leaves the current table as it
				// is.
				Object obj = cda.init();

				if (obj == null)
					return;

				tablePanel.setVisible(false);

				// The data load runs off the event thread. Export stays disabled while it runs and
				// is then set from showReport's result.
				Thread th = new Thread() {
					public void run() {
						exportBtn.setEnabled(false);
						boolean b = showReport(rcp);
						exportBtn.setEnabled(b);
					}
				};
				th.setPriority(Thread.MIN_PRIORITY);
				th.start();
			}
		});
		
		return tbp;
	}

	final boolean showReport(SelectTODPanel rcp) {
		tablePanel.removeAll();
		tablePanel.setVisible(true);
		// Placeholder shown while rows are fetched; it is replaced at the end of the method.
		tablePanel.add(new JLabel("Please Wait . . .", JLabel.CENTER), "Center");
		tablePanel.revalidate();

		/* The big Table */
		DataSwapProvider dp = new DataSwapProvider(false);

		Calendar startDate = rcp.duraPanel.getStartDate(), endDate = rcp.duraPanel
				.getEndDate();
		int interval = 1;
		int[] feederNos = rcp.getSelectedFeeders(), item = { rcp
				.getSelectedEnergy() }, tods = rcp.getSelectedTODS();
		int noOfTODSSelc = tods.length;

		// tods holds indices into this array, which is read from shift.sets in the working
		// directory.
		ShiftHolder[] sh1 = ShiftHolder.loadShiftSettings(new java.io.File(
				"shift.sets"));
		/* Table Row Generation */
		MutableSwap2PlainConvertor ms2pc = new MutableSwap2PlainConvertor();
		DateRoller dr = new DateRoller(startDate, endDate, DateRoller.INCREMENT_BY_DAY);
		Vector smallTableData = new Vector();

		// The heading must be built before the loop below overwrites feederNos in place.
		// feedernames is looked up by the selection index, while the data fetch uses the
		// feederlist entry.
		Vector heading = getHeading(feederNos);
		int len = feederNos.length;
		for (int i = 0; i < len; i++) {
			feederNos[i] = SuperCurrentBean.feederlist[feederNos[i]];
		}
		// Rows come out date by date, then TOD by TOD. With 3 days and 2 TODs there are 6 rows:
		// day 1 TOD 1, day 1 TOD 2, day 2 TOD 1, and so on. Each pass appends a value row and a
		// date/TOD row together, so both tables keep the same row order.
		while (dr.roll()) {
			String dateStr = KetanUtilities.getDateStr(startDate);
			for (int i = 0; i < noOfTODSSelc; i++) {
				ShiftHolder sh = sh1[tods[i]];				
				// A fresh DataFormatter for each TOD keeps the consumption figures of one shift
				// out of the next.
				DataFormatter df = new DataFormatter(this, feederNos, item);
				dp.setFormatter(df);
				// getCal gets a copy, so nothing it does to its argument reaches startDate, which
				// the loop reads for the date text.
				Calendar startDate1 = (Calendar) startDate.clone();
				Calendar[] ses = sh.getCal(startDate1);
				dp.data(ses[0], ses[1], 1, feederNos, item);
				getDataVector(df.getAllData(), ms2pc);
				/* Small Table Row Generation */

				Vector tempSmallTData = new Vector();
				tempSmallTData.add(dateStr);
				tempSmallTData.add(sh.getName());
				smallTableData.add(tempSmallTData);
			}
		}
		
		// Closed after the last row is appended and before the converter backs the table model.
		ms2pc.close();
		TableProvider table = new TableProvider(new MySwapTableModel(heading,
				ms2pc));
		table.setWaitText(null, false);

		tablePanel.setVisible(true);
		JPanel jp = new JPanel();

		JPanel jp1 = new JPanel(new BorderLayout());
		// bandLines is the TOD count, so the shading changes once per date. With 2 TODs, rows 0
		// and 1 are white and rows 2 and 3 are grey.
		MyRen myRen = new MyRen(this, noOfTODSSelc);
		/* Small Table */
		Vector smallTableHaeding = new Vector();
		smallTableHaeding.add("Date");
		smallTableHaeding.add("TOD ");
		JTable smallTable = new JTable(smallTableData, smallTableHaeding) {
			public TableCellRenderer getCellRenderer(int row, int column) {
				return myRen;
			}
		};
		/* end of smallTable */
		table.setRenderer(myRen);
		JScrollPane js = new JScrollPane(smallTable);
		// One scroll bar drives both scroll panes, so the two tables scroll together. Both panes
		// also always show a horizontal bar, so their viewports lose the same height and the rows
		// stay level.
		JScrollBar jscrollbar = new JScrollBar();
		js.setVerticalScrollBar(jscrollbar);
		table.getScrollPane().setVerticalScrollBar(jscrollbar);
		table.getScrollPane().setHorizontalScrollBarPolicy(
				ScrollPaneConstants.HORIZONTAL_SCROLLBAR_ALWAYS);
		js.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_ALWAYS);
		js.setPreferredSize(new Dimension(200, 1));
		jp1.add(js, BorderLayout.CENTER);
		jp.setLayout(new BorderLayout());
		jp.add(table, BorderLayout.CENTER);
		jp.add(jp1, BorderLayout.WEST);
		// export_actionPerformed relies on this nesting: tablePanel holds jp, whose children are
		// the TableProvider and jp1, which wraps the small table's scroll pane.
		tablePanel.removeAll();
		tablePanel.add(jp);
		tablePanel.revalidate();
		return true;
	}

	private final String getFormatString(double d) {
		if (d == Double.MAX_VALUE)
			return "No Record";
		return FormatData.formatValue(d);
	}

	/**
	 * Builds one row with a cell for each outer index of kWhData, read from [i][0][0], and appends
	 * it to ms2pc. An entry that throws is printed and left out, so that row has fewer cells.
	 */
	private final Vector getDataVector(double[][][] kWhData,
			MutableSwap2PlainConvertor ms2pc) {

		int len = kWhData.length;

		Vector temp = new Vector();

		for (int i = 0; i < len; i++) {
			try {
				double d = kWhData[i][0][0];
				temp.add(getFormatString(d));
			} catch (Exception e) {
				e.printStackTrace();
				e = null;
			}
		}
		ms2pc.appendRow(temp);
		return temp;
	}

	private final Vector getHeading(int[] feeders) {
		Vector heading = new Vector();

		/* Heading Section */
		int len = feeders.length;

		for (int i = 0; i < len; i++) {
			heading.add(feedernames[feeders[i]]);
		}

		return heading;
	}

	/**
	 * Collects values rather than text. Each reading goes to calulateComsumption, errors are
	 * dropped, and a fixed string is returned; showReport reads the results afterwards through
	 * getAllData.
	 */
	static class DataFormatter extends AbstractkwhFormatter {
		private final String temp;
		private final int[] DFfeeders, DFitems;

		final TODReport report;

		public DataFormatter(TODReport report, int[] DFfeeders, int[] DFitems) {
			super(DFfeeders.length, DFitems.length);
			this.report = report;
			temp = "ERROR_DataFormatter_130";
			this.DFfeeders = DFfeeders;
			this.DFitems = DFitems;
		}

		public String format(String toFormat, int itemIndex, int meterIndex) {
			try {
				calulateComsumption(toFormat, meterIndex, itemIndex);
			} catch (Exception e) {
			}
			return temp;
		}

	}// ends DataFormatter
	
	static class MyRen extends DefaultTableCellRenderer {
		 
		private final java.awt.Color color;
		
		private final int bandLines;

		final TODReport report;
		
		public MyRen(TODReport report, int bandLines) {
			this.report = report;
			color = new java.awt.Color(215,215,215);
			this.bandLines = bandLines;
		}

		public Component getTableCellRendererComponent(JTable table,
				Object value, boolean isSelected, boolean hasFocus, int row,
				int column) {
			// Selection is never highlighted. DefaultTableCellRenderer keeps a background set
			// through setBackground as its unselected colour, so the band colour set here survives
			// the super call.
			isSelected = false;
			setBackground(java.awt.Color.white);
			if ((row/bandLines) % 2 != 0) {
				setBackground(color);
			}
			super.getTableCellRendererComponent(table, value,
					isSelected, hasFocus, row, column);
			return this;
		}
	}
	
	private void export_actionPerformed() {
		Container c0 = tablePanel;
		// Walks the nesting built in showReport, taking the first child at each level below jp to
		// reach the small JTable. The big model comes from the TableProvider.
		Component[] c = ((Container) c0.getComponents()[0]).getComponents();
		TableModel bigTm = null;
		TableModel smallTm = null;
		for (int i = 0; i < c.length; i++) {
			Component c1 = c[i];
			if (c1 instanceof TableProvider)
				bigTm = ((TableProvider) c1).getMyTableModel();
			else {
				c1 = ((Container) ((Container) c1).getComponents()[0])
						.getComponents()[0];
				smallTm = ((JTable) ((Container) c1).getComponents()[0])
						.getModel();
			}
		}

		final int smallCols = smallTm.getColumnCount();
		final TableModel smallTm1 = smallTm;
		smallTm.getRowCount();
		// Date and TOD columns come first, then the feeders. With 2 small and 3 feeder columns
		// there are 5 columns in all, and column 3 maps to feeder column 1. The row count comes
		// from the value table, which has one row per small-table row.
		final int cols = bigTm.getColumnCount() + smallCols;
		final int rows = bigTm.getRowCount();
		final TableModel bigTm1 = bigTm;
		Export2ExcelSimple e = new Export2ExcelSimple(getFile(), this);
		e.setModel(new ExportModel() {

			public int getNumRows() {
				return rows;
			}

			public int getNumColumns() {
				return cols;
			}

			public Object getDataValue(int row, int col) {
				if (col < smallCols)
					return smallTm1.getValueAt(row, col);
				else
					return bigTm1.getValueAt(row, col - smallCols);

			}

			public Object getHeaderValue(int col) {
				if (col < smallCols)
					return smallTm1.getColumnName(col);
				else
					return bigTm1.getColumnName(col - smallCols);
			}
		});
		e.export();
	}

	private File getFile() {
		Calendar cal = Calendar.getInstance();
		String filename = Integer.toString(cal.get(Calendar.DATE)) + '-'
				+ Integer.toString(cal.get(Calendar.MONTH) + 1) + '-'
				+ Integer.toString(cal.get(Calendar.YEAR)) + '@'
				+ Integer.toString(cal.get(Calendar.HOUR_OF_DAY)) + '.'
				+ Integer.toString(cal.get(Calendar.MINUTE)) + '.'
				+ Integer.toString(cal.get(Calendar.SECOND)) + ".xls";
		String folderName = "Export\\report\\tod\\";
		new File(folderName).mkdirs();
		return new File(folderName + filename);
	}
}
