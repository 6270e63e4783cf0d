/*
 * Swing panel for an energy (kWh) report: a toolbar with Show, Export and Print buttons above a
 * table tab and, depending on the chart setting, a graphs tab. Show opens a configuration dialog
 * and turns the selected feeder indices into ids. A low-priority background thread then fetches
 * the data through DataSwapProvider, fills the table, and decides whether the graphs tab and
 * printing become available. The fields feederNos, data, ischartShowable and pbHolder are written
 * by that thread and read by the tab listener and by print. The static current settings and
 * message label are shared by all instances and are also read by printClientNameDate.
 */
package com.iss.ketan.gui.report.kwhreport;

import com.iss.common.SuperCurrentBean;
import com.iss.ketan.adprint.PrintBase;
import com.iss.ketan.export.Export2Excel;
import com.iss.ketan.export.model.ExportModel;
import com.iss.ketan.gui.CustDialogAll;
import com.iss.ketan.gui.MyPanel;
import com.iss.ketan.gui.ToolBarPanel;
import com.iss.ketan.gui.simpletable.MyTableModel;
import com.iss.ketan.util.BapExceptionGUI;
import com.iss.ketan.util.ConstHolder;
import com.iss.ketan.util.CurrentUtilStable;
import com.iss.ketan.util.DateValidation;
import com.iss.ketan.util.IO;
import com.iss.ketan.util.KetanUtilities;
import com.iss.ketan.util.MyPoint;
import com.iss.ketan.util.UIFactory;
import com.iss.ketan.util.basicdatap.DataSwapProvider;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.FontMetrics;
import java.awt.Graphics2D;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.print.PageFormat;
import java.io.File;
import java.util.Calendar;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.SwingConstants;
import javax.swing.border.TitledBorder;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

public class ReportPanel extends MyPanel
{
	private static final long serialVersionUID = 1L;

	private final BorderLayout borderLayout1 = new BorderLayout();

	final JTabbedPane jTabbedPane1 = new JTabbedPane();

	final KwhTableProvider tableProvider = new KwhTableProvider();

	private TitledBorder titledBorder1;

	PIEBarHolder pbHolder;

	DataSwapProvider dp;

	private final String preHeader = "<html><body>";

	private final String postHeader = "</body></html>";

	private final StringBuffer sb = new StringBuffer();

	/**
	 * Replaced by every constructor call, so the static printClientNameDate always reads
	 * client_name from the most recently built panel's settings.
	 */
	static CurrentUtilStable current;

	/**
	 * Chart values produced by the DataFormatter on the background thread; passed with feederNos
	 * to PIEBarHolder.init.
	 */
	double data[];

	/**
	 * Ids of the selected feeders, in selection order, built in show_action from feederlist or
	 * meterids.
	 */
	int feederNos[];

	private Color[] color;

	/**
	 * Set after each data load; both the graphs tab listener and print_action return early while
	 * it is false.
	 */
	boolean ischartShowable = false;

	private final String productName;

	/**
	 * defaul value for maximum kwh
	 */
	final float kwhMaxValue;

	/**
	 * kwh selected index
	 */
	final int[] item = new int[1];

	/**
	 * Read only when the tbp field initializer runs, so a change affects panels built afterwards,
	 * not existing ones.
	 */
	public static boolean shuldButtonRoolOver = false;

	private final ToolBarPanel tbp = new ToolBarPanel(shuldButtonRoolOver);

	/**
	 * button for show report
	 */
	private final JButton showBtn = tbp.addButton(ConstHolder.buttonDimension);

	/**
	 * button for Export report <br>
	 * exxport will be depend on Model
	 */
	final JButton exportBtn = tbp.addButton(ConstHolder.buttonDimension);

	final JButton printBtn = tbp.addButton(ConstHolder.buttonDimension);

	/**
	 * see NewReportPanel
	 */
	NewReportPanel rcp;

	private CustDialogAll cda;

	private final String feederNames[];

	private final String title;

	private final int[] feederList;

	public static final int NO_PIE_NO_BAR = 0;

	public static final int ONLY_PIE = 1;

	public static final int ONLY_BAR = 2;

	public static final int PIE_BAR_BOTH = 3;

	/**
	 * what type of chart to be represented <br>
	 * Value may be set according to constant 1. NO_PIE_NO_BAR 2. ONLY_PIE 3.
	 * ONLY_BAR 4. PIE_BAR_BOTH <br>
	 * if dont want to use chart it may be kept as NO_PIE_NO_BART
	 */
	private final int PIE_BAR_SETTING;

	/**
	 * One label is shared by all instances; a Swing component has a single parent, so each panel
	 * built with charts re-parents it. Its text is also reused as the export header and the
	 * printed subtitle.
	 */
	private static final JLabel msgLbn = UIFactory.getFactory().getLable();

	/**
	 * Builds the panel; the chart setting and feeder data are taken from the
	 * current settings of the given class.
	 */
	public ReportPanel(final Class ct, final int kwhIndex)
	{
		current = CurrentUtilStable.getInstance(ct);
		tbp.setToolBarAlignment(ToolBarPanel.LEFT_ALIGNMENT);
		// Locals collect the settings so each final field is assigned exactly once after the try;
		// if it throws, the defaults remain: kwhMaxValue 0, null names and lists, and
		// PIE_BAR_BOTH.
		float kwhMaxValue = 0;
		String productName = null;
		String[] feederNames = null;
		int[] feederList = null;
		int PIE_BAR_SETTING = PIE_BAR_BOTH;
		try
		{
			productName = current.product_name;
			feederNames = SuperCurrentBean.feedernames;
			feederList = SuperCurrentBean.feederlist;
			PIE_BAR_SETTING = current.PIE_BAR_SETTING;
			// Icons are loaded as resources relative to the class held in the settings.
			exportBtn.setIcon(new ImageIcon(current.current.getResource("img/excel.jpg")));
			printBtn.setIcon(new ImageIcon(current.current.getResource("img/printer.gif")));
			showBtn.setIcon(new ImageIcon(current.current.getResource("img/newbar.png")));
			exportBtn.setToolTipText("Export");
			printBtn.setToolTipText("Print");
			showBtn.setToolTipText("Configure kWh Report");

			exportBtn.setMnemonic('X');
			printBtn.setMnemonic('P');
			showBtn.setMnemonic('S');
		}
		catch (final Exception e)
		{
			// The error is reported and construction continues with whatever was set before the
			// failure.
			new BapExceptionGUI(this, e);
		}
		this.kwhMaxValue = kwhMaxValue;
		this.productName = productName;
		this.feederNames = feederNames;
		this.title = "Configure kWh Report";
		this.feederList = feederList;
		this.PIE_BAR_SETTING = PIE_BAR_SETTING;
		try
		{
			// A one-element array so the energy index can be replaced later; it is passed to
			// dp.data and read by the export header.
			item[0] = kwhIndex;
			jbInit();
		}
		catch (final Exception e)
		{
			new BapExceptionGUI(this, e);
		}
	}

	private void jbInit() throws Exception
	{
		msgLbn.setHorizontalAlignment(SwingConstants.CENTER);

		this.titledBorder1 = new TitledBorder(BorderFactory.createLineBorder(new Color(153, 153, 153), 2),
				"Select Feeder(s)");
		setLayout(borderLayout1);
		// With charts, the message label sits above the tabs; tab 0 is the table and tab 1 is a
		// disabled placeholder until loaded data is chartable.
		if (PIE_BAR_SETTING != NO_PIE_NO_BAR)
		{
			final JPanel jp = new JPanel();
			jp.setLayout(new BorderLayout());
			jp.add(msgLbn, BorderLayout.NORTH);
			jp.add(jTabbedPane1, BorderLayout.CENTER);

			add(jp, BorderLayout.CENTER);
			add(tbp, BorderLayout.NORTH);

			jTabbedPane1.add(tableProvider, "Report");
			final JLabel jlabel = new JLabel("Please Wait . . .");
			jlabel.setHorizontalAlignment(SwingConstants.CENTER);
			jlabel.setVerticalAlignment(SwingConstants.CENTER);
			jTabbedPane1.add(jlabel, "Graphs");
			jTabbedPane1.setEnabledAt(1, false);

			// The chart holder is built lazily on the first visit to tab 1 with chartable data;
			// later loads refresh it from the loading thread instead.
			jTabbedPane1.addChangeListener(new ChangeListener()
			{
				public void stateChanged(ChangeEvent ce)
				{
					ce = null;
					if (jTabbedPane1.getSelectedIndex() == 1)
					{
						if (ischartShowable == false)
						{
							return; // data not initilised so no graph
						}
						if (pbHolder == null)
						{
							pbHolder = new PIEBarHolder(PIE_BAR_SETTING);
							pbHolder.init(feederNos, data);
							jTabbedPane1.setComponentAt(1, pbHolder);
						}
					}
				}
			});
		}
		else
		{
			add(tbp, BorderLayout.NORTH);
			add(tableProvider, BorderLayout.CENTER);
			// Two blank tabs are added even though the tabbed pane is never shown, because
			// show_action calls setSelectedIndex(0) and setEnabledAt(1, ...) on it unconditionally
			// and would otherwise get an index error.
			jTabbedPane1.add(new JLabel(), " ");
			jTabbedPane1.add(new JLabel(), " ");
		}
		addAllActionListener();
		tableProvider.setPleaseWait("Press 'Show' Button to Generate Report.", true);
	}

	private final void addAllActionListener()
	{
		showBtn.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				e = null;
				show_action();
			}
		});
		exportBtn.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				e = null;
				export_action();
			}
		});
		printBtn.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				e = null;
				print_action();
			}
		});
	}

	private void show_action()
	{
		// The dialog and its NewReportPanel are created on first use and then reused.
		if (cda == null)
		{
			rcp = new NewReportPanel(false);
			this.cda = CustDialogAll.getInstance(this, rcp);
			cda.setOkButtonText("Genarate", 'G');
		}
		final Object obj = cda.init();
		// A null result from the dialog ends the action with nothing changed.
		if (obj == null)
		{
			return;
		}

		final int feederIndex[] = rcp.getSelectedFeeders();
		if (feederIndex == null)
		{
			return;
		}
		final int len = feederIndex.length;
		feederNos = new int[len];
		// When both arrays exist, feederlist wins because it is written second; for example,
		// selected index 2 becomes feederlist[2].
		for (int i = 0; i < len; i++)
		{
			if (SuperCurrentBean.meterids != null)
			{
				feederNos[i] = SuperCurrentBean.meterids[feederIndex[i]];
			}
			if (SuperCurrentBean.feederlist != null)
			{
				feederNos[i] = SuperCurrentBean.feederlist[feederIndex[i]];
			}
		}

		// Export and print stay disabled until the thread finds rows; tab 1 is disabled and the
		// table tab shown while loading.
		exportBtn.setEnabled(false);
		printBtn.setEnabled(false);
		tableProvider.setPleaseWait("Please Wait . . . ", true);
		jTabbedPane1.setSelectedIndex(0);
		jTabbedPane1.setEnabledAt(1, false);
		tableProvider.revalidate();

		final Calendar startDate = rcp.getStartDate();
		final Calendar endDate = rcp.getEndDate();
		this.item[0] = rcp.getSelectedEnergy();
		// The totals column heading names the chosen energy, taken from pnames at the selected
		// index.
		tableProvider.updateTotalHeading(new StringBuffer(preHeader).append("Tot For<br> ").append(
				SuperCurrentBean.pnames[this.item[0]]).append(postHeader).toString());

		msgLbn.setText(new StringBuffer("Energy Report From ").append(DateValidation.getDateTimeStr(startDate)).append(
				" To ").append(DateValidation.getDateTimeStr(endDate)).append('.').toString());

		final int interval = rcp.getInterval();
		if (dp == null)
		{
			dp = new DataSwapProvider(false);
		}
		final Thread th = new Thread()
		{
			public void run()
			{
				// The formatter receives the indices captured before the thread started.
				final DataFormatter df = new DataFormatter(feederIndex, kwhMaxValue);
				dp.setFormatter(df);
				// The selection is fetched again and its entries are overwritten in place with
				// feederlist ids, which are what dp.data receives.
				final int feederIndex[] = rcp.getSelectedFeeders();
				for (int i = 0; i < len; i++)
				{
					feederIndex[i] = SuperCurrentBean.feederlist[feederIndex[i]];
				}
				final Vector fileNames = dp.data(startDate, endDate, interval, feederIndex, item);
				int totRows = dp.getTotal();
				final int totCols = totRows;
				// With no rows the wait message is replaced and the method returns, so export and
				// print remain disabled.
				if (totRows == 0)
				{
					tableProvider.setPleaseWait("No Data Available.", true);
					return;
				}
				exportBtn.setEnabled(true);
				printBtn.setEnabled(true);
				final Vector firstColVector = getFirstColVector(feederNos);
				final Vector totalVector = new Vector();
				// totalVector is handed to the formatter and then to the table as its totals
				// column.
				data = df.getFillVector(totalVector);
				ischartShowable = df.isChartShowable(data);
				System.out.println(firstColVector);
				tableProvider.setData(fileNames, firstColVector, totalVector, firstColVector.size(), totCols);
				jTabbedPane1.setEnabledAt(1, ischartShowable);
				// A holder built earlier is refreshed with the new feeders and data.
				if (pbHolder != null)
				{
					pbHolder.init(feederNos, data);
				}
			}
		};
		// Minimum priority keeps the data fetch below the event thread.
		th.setPriority(Thread.MIN_PRIORITY);
		th.start();
	}

	/**
	 * Maps feeder ids to display names from the stored "feeder" table, whose keys are feeder ids
	 * as strings.
	 */
	final Vector getFirstColVector(final int[] feederNos)
	{
		final Vector v = new Vector();
		final Hashtable ht = IO.readHashtable("feeder");
		System.err.println(new StringBuffer("ddd").append(ht).toString());
		if (ht == null)
		{
			return v;
		}
		final int len = feederNos.length;
		for (int i = 0; i < len; i++)
		{
			int fromSearch[] = null;
			if (SuperCurrentBean.meterids != null)
			{
				fromSearch = SuperCurrentBean.meterids;
			}
			if (SuperCurrentBean.feederlist != null)
			{
				fromSearch = SuperCurrentBean.feederlist;
			}
			// Each id is located in feederlist, or in meterids when feederlist is null; the name
			// is then looked up by the feederlist entry at that position.
			final int index = KetanUtilities.search(fromSearch, feederNos[i]);
			System.err.println(new StringBuffer("index ").append(index).toString());
			// A missing id or name stops the loop and returns the names found so far. For
			// feederNos {101, 205} with 205 unknown, one name is returned, and that size sets the
			// table's row count.
			if (index < 0)
			{
				return v;
			}
			final String obj = (String) ht.get(Integer.toString(SuperCurrentBean.feederlist[index]));
			System.err.println(new StringBuffer("fffffffff ").append(obj).toString());
			if (obj == null)
			{
				return v;
			}
			v.add(obj);
		}
		return v;
	}

	private void print_action()
	{
		if (ischartShowable == false)
		{
			return;
		}
		// Tab 1 is enabled only after a load that found chartable data.
		if (jTabbedPane1.isEnabledAt(1) == false)
		{
			return;
		}
		// Builds the chart holder if the user never opened the graphs tab.
		if (pbHolder == null)
		{
			pbHolder = new PIEBarHolder(PIE_BAR_SETTING);
			pbHolder.init(feederNos, data);
			jTabbedPane1.setComponentAt(1, pbHolder);
		}
		pbHolder.setTableData(tableProvider.myModel);
		PrintBase.getInstance(this, productName, pbHolder, null);
	}

	private void export_action()
	{
		final Export2Excel e2e = new Export2Excel(KetanUtilities.getFileByDate_Time(), this);
		// Columns 0 to 1 are marked as repeating in the export.
		e2e.setRepeatingCols(new MyPoint(0, 1), null);
		e2e.setModel(new MyModel(tableProvider.myModel, tableProvider.totalVector));
		// The header combines the client name with the current date-range message from the shared
		// label.
		e2e.writeCustomHeader(new StringBuffer(preHeader).append("<b>").append(current.client_name).append("<br>")
				.append(msgLbn.getText()).append("<b>").append("<br><br>").toString());
		e2e.setHTML(true, false);
		e2e.export();
	}

	private String getExcelFileName(final String prefix)
	{
		try
		{
			// Directory creation failures are ignored, so a missing directory only surfaces when
			// the file is written.
			new File(prefix).mkdirs();
		}
		catch (final Exception ey)
		{
			// directory creation failure is ignored
		}
		final Calendar c = Calendar.getInstance();
		final StringBuffer sb = new StringBuffer(prefix);
		sb.append(c.get(Calendar.DATE));
		sb.append('-');
		// Calendar.MONTH is zero-based, hence the +1. No field is zero-padded, so minute 7 is
		// written as 7, giving names such as prefix + day-month-year hour.minute.second.xls.
		sb.append(c.get(Calendar.MONTH) + 1);
		sb.append('-');
		sb.append(c.get(Calendar.YEAR));
		sb.append(' ');
		sb.append(c.get(Calendar.HOUR_OF_DAY));
		sb.append('.');
		sb.append(c.get(Calendar.MINUTE));
		sb.append('.');
		sb.append(c.get(Calendar.SECOND));
		sb.append(".xls");
		return new String(sb);
	}

	/**
	 * export model of the report table with an extra last column for totals
	 */
	private class MyModel implements ExportModel
	{
		private final MyTableModel mt;

		private final int totRows;

		private final int totCols;

		private final Vector total;

		public MyModel(final MyTableModel mt, final Vector t)
		{
			this.mt = mt;
			this.total = t;
			this.totRows = mt.getRowCount();
			// One extra column: a table with 5 columns exports 6, and column 5 is the total.
			this.totCols = mt.getColumnCount() + 1;
		}

		public int getNumRows()
		{
			return totRows;
		}

		public int getNumColumns()
		{
			return totCols;
		}

		public Object getDataValue(final int row, final int col)
		{
			if (col == totCols - 1)
			{
				// Each totals row is a Vector whose first element is the total for that table row.
				return ((Vector) total.elementAt(row)).elementAt(0);
			}
			return mt.getValueAt(row, col);
		}

		public Object getHeaderValue(final int col)
		{
			if (col == totCols - 1)
			{
				// The heading uses the energy index in effect at export time.
				return new StringBuffer(preHeader).append("Total<br>For ").append(
						SuperCurrentBean.pnames[item[0]]).append(postHeader).toString();
			}
			return mt.getColumnName(col);
		}
	}

	/**
	 * Prints a centred two-line header: the client name at y 2 and the date-range message at y 15,
	 * below the imageable origin shifted down 10. It then moves the origin down another 30 so that
	 * the caller's later drawing starts below the header; both translations stay on g.
	 */
	public static void printClientNameDate(final Graphics2D g, final PageFormat pf)
	{
		final FontMetrics fm = g.getFontMetrics();
		final int pageWidth = (int) pf.getImageableWidth();
		final int pageHeight = (int) pf.getImageableHeight();
		g.translate(pf.getImageableX(), pf.getImageableY() + 10.0);
		g.drawString(current.client_name, (pageWidth - fm.stringWidth(current.client_name)) / 2, 2);
		final String s = msgLbn.getText();
		g.drawString(s, (pageWidth - fm.stringWidth(s)) / 2, 15);
		g.translate(0, 30);
	}
}
