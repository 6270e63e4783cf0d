/*
 * A modal dialog lists the report names kept in the "reportsettings.sets" table, whose keys are
 * file numbers and whose values are display names, and offers buttons to add, remove, view,
 * configure, verify, generate and schedule reports. Each report's workbook is its key plus ".xls"
 * in the working directory. New or reconfigured reports sit in the pending
 * "ReportSettingsToCompile.sets" table until the nested verify dialog moves them back into the
 * active table and the list. The constructors load the table, then setSelection picks the mode and
 * button label before jbInit builds and shows the dialog, so construction blocks until the dialog
 * is hidden; getFileName then returns the choice.
 */
package com.iss.kam.ui.freereport;

import com.iss.kam.util.FixedPathFileLoader;
import com.iss.kam.util.XLReadWrite;
import com.iss.ketan.export.InvokeExcel;
import com.iss.ketan.util.BapExceptionGUI;
import com.iss.ketan.util.IO;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSeparator;
import javax.swing.ListModel;

public class FreeReportToolUI extends JDialog {
	private final JPanel jPanel1 = new JPanel();
	private final JList reportList = new JList();
	private final JScrollPane jScrollPane1 = new JScrollPane(reportList);
	private final JButton newBtn = new JButton();
	private final JButton configBtn = new JButton();
	private final JButton verifyBtn = new JButton();
	private final JSeparator jSeparator1 = new JSeparator();
	private final JPanel jPanel2 = new JPanel();
	private final JButton cancelBtn = new JButton();
	private final JButton generateBtn = new JButton();
	private final JButton scheduleBtn = new JButton();
	private final GridBagLayout gridBagLayout1 = new GridBagLayout();
	private final BorderLayout borderLayout1 = new BorderLayout();
	private final GridBagLayout gridBagLayout2 = new GridBagLayout();
	private final Dimension smalldim = new Dimension(25, 25);
	private final Dimension bigdim = new Dimension(130, 25);
	/**
	 * Key of a report just numbered by the new button and not yet verified, or -1 when there is
	 * none; XLVerifyUI verifies this key directly when it is 0 or more, and verifyFile sets it
	 * back to -1.
	 */
	private int reportNo = -1;
	/**
	 * Active table mapping file-number strings to report names; it is saved to
	 * "reportsettings.sets" after each change.
	 */
	private Hashtable reportSettings;
	private final JButton removeBtn = new JButton();
	private final JButton viewBtn = new JButton();
	/**
	 * Label for the schedule button; it must be set before jbInit reads it.
	 */
	private String schedularBtnStr;
	//Call From the Configuration Schedular
	/*
	 * Identify wheather a file is already created or not
	 */
	private boolean configModeUI = false;
	/**
	 * Chosen workbook path, "<key>.xls", set by the schedule button; in dispatcher mode it starts
	 * as the path passed in and is used to preselect that report.
	 */
	private String fileName;
	/**
	 * May be null, as with the no-argument constructor; generating then does nothing and
	 * verification counts as successful.
	 */
	private final VerifyAndGenerate vaf;

	/**
	 * Config mode is switched on after loading, so setSelection labels the button "OK" and
	 * scheduling hides the dialog, even without a file name.
	 */
	public FreeReportToolUI(final VerifyAndGenerate vaf, JFrame jf) {
		super(jf, "Free Report Tool Settings", true);
		this.vaf = vaf;
		loadReportSettings();
		configModeUI = true;
		setSelection();
	}

	//Constructor to be used from Dispatcher Daemon
	public FreeReportToolUI(VerifyAndGenerate vaf, String fileName, JFrame jf) {
		super(jf, "Free Report Tool Settings", true);
		this.vaf = vaf;
		// A null file name gives "Schedule Report" mode; a path preselects its report and switches
		// to OK mode.
		this.fileName = fileName;
		loadReportSettings();
		setSelection();
	}

	private void loadReportSettings() {
		try {
			// If no table comes back, an empty one is created and saved so that later reads and
			// writes share one file.
			reportSettings = IO.readHashtable("reportsettings.sets");
			if (reportSettings == null) {
				reportSettings = new Hashtable();
				IO.writeHashtable(reportSettings, "reportsettings.sets");
			}
			Vector v =new Vector(reportSettings.size());
			Enumeration en = reportSettings.elements();

			// Loading leaves no new report pending verification.
			reportNo = -1;
			while (en.hasMoreElements()) {
				v.addElement(en.nextElement());
			}

			//fill the jList with the known report names
			reportList.setListData(v);
		} catch (Exception e) {
			// The label gets a value here too, although setSelection replaces it afterwards.
			schedularBtnStr = "Schedule Report";
			e.printStackTrace();
		}
	}

	private void setSelection() {
		//Call From Report Invoker When User has entered the
		//Report Invoker.
		if (!configModeUI && fileName == null)
			schedularBtnStr = "Schedule Report";
		else {
			if (fileName != null && fileName.endsWith(".xls")) {
				// The key is the text between the last separator and ".xls"; with "/" as
				// separator, "reports/3.xls" gives beginIndex 8 and key "3", whose name is then
				// selected if present.
				int beginIndex = fileName.lastIndexOf(File.separator) + 1;
				String tempfileName = fileName.substring(beginIndex, fileName.indexOf(".xls"));
				String selectedReportName = (String) reportSettings.get(tempfileName);
				if (selectedReportName != null)
					reportList.setSelectedValue(selectedReportName, true);
			}
			schedularBtnStr = "OK";
			configModeUI = true;
		}

		try {
			// jbInit ends by showing this modal dialog, so this call returns only after the dialog
			// is hidden; build errors are printed and shown through BapExceptionGUI.
			jbInit();
		} catch (Exception e) {
			e.printStackTrace();
			new com.iss.ketan.util.BapExceptionGUI(e);
			e = null;
		}
	}

	/**
	 * No owner frame, no generator and no file name, so the dialog opens in "Schedule Report"
	 * mode.
	 */
	public FreeReportToolUI() {
		this(null, null, null);
	}

	/**
	 * The list fills column 0 across five rows; the icon buttons sit in column 1, from top to
	 * bottom new, remove, config, view and verify; generate, schedule and cancel share the bottom
	 * row.
	 */
	private final void jbInit() throws Exception {
		this.getContentPane().setLayout(borderLayout1);
		jPanel1.setLayout(gridBagLayout1);
		newBtn.setMaximumSize(smalldim);
		newBtn.setMinimumSize(smalldim);
		newBtn.setPreferredSize(smalldim);
		newBtn.setToolTipText("Add New Report");
		newBtn.setMnemonic('N');
		newBtn.setIcon(FixedPathFileLoader.getImage("new_free_report.png"));
		newBtn.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(ActionEvent e) {
				newBtn_actionPerformed(e);
			}
		});
		configBtn.setMaximumSize(smalldim);
		configBtn.setMinimumSize(smalldim);
		configBtn.setPreferredSize(smalldim);
		configBtn.setToolTipText("Configure Report");
		configBtn.setMnemonic('f');
		configBtn.setIcon(FixedPathFileLoader.getImage("config_free_report.png"));
		configBtn.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(ActionEvent e) {
				configBtn_actionPerformed(e);
			}
		});
		verifyBtn.setMaximumSize(smalldim);
		verifyBtn.setMinimumSize(smalldim);
		verifyBtn.setPreferredSize(smalldim);
		verifyBtn.setToolTipText("Verify & Link Excel Sheet");
		verifyBtn.setMnemonic('V');
		verifyBtn.setIcon(FixedPathFileLoader.getImage("verify_free_report.png"));
		verifyBtn.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(ActionEvent e) {
				verifyBtn_actionPerformed(e);
			}
		});
		jScrollPane1.setPreferredSize(new Dimension(250, 250));
		jPanel2.setLayout(gridBagLayout2);
		cancelBtn.setPreferredSize(bigdim);
		cancelBtn.setMinimumSize(bigdim);
		cancelBtn.setMaximumSize(bigdim);
		cancelBtn.setMnemonic('C');
		cancelBtn.setText("Cancel");
		cancelBtn.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(ActionEvent e) {
				cancelBtn_actionPerformed(e);
			}
		});
		generateBtn.setPreferredSize(bigdim);
		generateBtn.setMinimumSize(bigdim);
		generateBtn.setMaximumSize(bigdim);
		generateBtn.setMnemonic('G');
		generateBtn.setText("Generate Report");
		generateBtn.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(ActionEvent e) {
				generateBtn_actionPerformed(e);
			}
		});
		scheduleBtn.setPreferredSize(bigdim);
		scheduleBtn.setMnemonic('O');
		// Uses the label chosen in setSelection, which is why setSelection must run before jbInit.
		scheduleBtn.setText(schedularBtnStr);
		scheduleBtn.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(ActionEvent e) {
				scheduleBtn_actionPerformed(e);
			}
		});
		this.setTitle("Report Settings");
		removeBtn.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(ActionEvent e) {
				removeBtn_actionPerformed(e);
			}
		});
		removeBtn.setMnemonic('N');
		removeBtn.setToolTipText("Remove Selected Report");
		removeBtn.setPreferredSize(smalldim);
		removeBtn.setMinimumSize(smalldim);
		removeBtn.setMaximumSize(smalldim);
		removeBtn.setIcon(FixedPathFileLoader.getImage("remove_free_report.png"));
		viewBtn.setMaximumSize(smalldim);
		viewBtn.setMinimumSize(smalldim);
		viewBtn.setPreferredSize(smalldim);
		viewBtn.setToolTipText("View Report Setting");
		viewBtn.setMnemonic('N');
		viewBtn.setIcon(FixedPathFileLoader.getImage("view_free_report.png"));
		viewBtn.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(ActionEvent e) {
				viewBtn_actionPerformed(e);
			}
		});
		this.getContentPane().add(jPanel1, BorderLayout.NORTH);
		jPanel1.add(verifyBtn, new GridBagConstraints(1, 4, 1, 1, 1.0, 1.0, GridBagConstraints.CENTER, GridBagConstraints.NONE,
				new Insets(10, 10, 10, 10), 0, 0));
		jPanel1.add(newBtn, new GridBagConstraints(1, 0, 1, 1, 1.0, 1.0, GridBagConstraints.CENTER, GridBagConstraints.NONE,
				new Insets(10, 10, 10, 10), 0, 0));
		jPanel1.add(configBtn, new GridBagConstraints(1, 2, 1, 1, 1.0, 1.0, GridBagConstraints.CENTER, GridBagConstraints.NONE,
				new Insets(10, 10, 10, 10), 0, 0));
		jPanel1.add(jScrollPane1, new GridBagConstraints(0, 0, 1, 5, 1.0, 1.0, GridBagConstraints.CENTER, GridBagConstraints.VERTICAL,
				new Insets(10, 10, 10, 10), 0, 0));
		jPanel1.add(removeBtn, new GridBagConstraints(1, 1, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.NONE,
				new Insets(10, 10, 10, 10), 0, 0));
		jPanel1.add(viewBtn, new GridBagConstraints(1, 3, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.NONE,
				new Insets(10, 10, 10, 10), 0, 0));
		this.getContentPane().add(jSeparator1, BorderLayout.CENTER);
		this.getContentPane().add(jPanel2, BorderLayout.SOUTH);
		jPanel2.add(generateBtn, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.NONE,
				new Insets(10, 5, 10, 5), 0, 0));
		jPanel2.add(scheduleBtn, new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.NONE,
				new Insets(10, 5, 10, 5), 0, 0));
		jPanel2.add(cancelBtn, new GridBagConstraints(2, 0, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.NONE,
				new Insets(10, 5, 10, 5), 0, 0));

		pack();
		show();
	}

	/**
	 * The new number is the highest key in the active or pending table plus one, so it lands past
	 * both tables. Active keys 0, 2 and 5 with pending key 7 give 7 + 1 = 8, and an empty setup
	 * gives 0. Every active and pending key must parse as an int.
	 */
	private final void newBtn_actionPerformed(ActionEvent e) {
		Enumeration en = reportSettings.keys();

		reportNo = -1;
		while (en.hasMoreElements()) {
			int existing = Integer.parseInt((String) en.nextElement());
			if (existing > reportNo)
				reportNo = existing;
		}

		// Pending keys are counted too, so a number already given to an unverified report is not
		// handed out again.
		Hashtable ht = IO.readHashtable("ReportSettingsToCompile.sets");

		if (ht == null) {
			ht = new Hashtable();
		}
		en = ht.keys();
		while (en.hasMoreElements()) {
			int pending = Integer.parseInt(en.nextElement().toString());
			if (pending > reportNo)
				reportNo = pending;
		}
		++reportNo;

		//The Frame
		new ToolReportSelectionUI(this, reportNo);

	}

	/**
	 * The selected report is taken out of the active table and list and parked in the pending
	 * table under the same key, so it must pass verification again before it reappears, even if
	 * the modify choice is cancelled.
	 */
	private final void configBtn_actionPerformed(ActionEvent e) {
		Object selection = reportList.getSelectedValue();
		if (selection == null) {
			JOptionPane.showMessageDialog(this, "Select a report to configure");
			return;
		}
		Object xlname = removeFromReportList(selection);

		String xlstr = xlname + ".xls";

		Hashtable ht = IO.readHashtable("ReportSettingsToCompile.sets");

		if (ht == null)
			ht = new Hashtable();

		// Key and name go into the pending table exactly as they were in the active one, so
		// verifyFile can restore them unchanged.
		ht.put(xlname, selection);

		IO.writeHashtable(ht, "ReportSettingsToCompile.sets");

		String[] args = { "Modify Date Settings", "Modify Report Settings", "Modify Both" };

		Object selectedObject = JOptionPane.showInputDialog(this, "Select Option to Modify", "Configuration Dialog",
				JOptionPane.QUESTION_MESSAGE, null, args, args[0]);

		if (selectedObject == null)
			return;
		if (selectedObject.equals(args[0]))
			new ConfigTimeUI(null, this, new File(xlstr), "Modify Date Settings", -1, false);
		else if (selectedObject.equals(args[1])) {
			// The workbook opens only when setProtectedDocument returns true.
			if (setProtectedDocument(xlstr, false))
				new com.iss.ketan.export.InvokeExcel(new File(xlstr).getAbsolutePath());
		} else if (selectedObject.equals(args[2]))
			new ConfigTimeUI(null, this, new File(xlstr), "Modify Date Settings", -1, true);
	}

	/**
	 * Finds the first key whose name equals the element, removes that entry from the table and the
	 * list, saves the table, and returns the key so callers can build "<key>.xls".
	 */
	private final Object removeFromReportList(Object element) {
		Enumeration en = reportSettings.keys();
		Object xlname = null;

		while (en.hasMoreElements()) {
			xlname = en.nextElement();

			if (reportSettings.get(xlname).equals(element))
				break;
		}

		reportSettings.remove(xlname);

		updateReportList(element, false);

		IO.writeHashtable(reportSettings, "reportsettings.sets");

		return xlname;
	}

	private final void verifyBtn_actionPerformed(ActionEvent e) {
		new XLVerifyUI(this, this);
	}

	/**
	 * With a selected name mapped to "4" the file is "4.xls"; with no selection or no match
	 * getFileNo gives "-1", so "-1.xls" is passed on. Failures are only printed.
	 */
	private final void generateBtn_actionPerformed(ActionEvent e) {
		try {
			if (vaf != null) {
				vaf.generateReport(new File(getFileNo(reportList.getSelectedValue()).toString() + ".xls"));
			}
		} catch (Exception es) {
			es.printStackTrace();
			es = null;
		}

	}

	/**
	 * Both modes record "<key>.xls" for the selected report; only config mode hides the dialog,
	 * which lets a blocked constructor return. Schedule mode asks for a task name and leaves the
	 * dialog open.
	 */
	private final void scheduleBtn_actionPerformed(ActionEvent e) {

		Object selection = reportList.getSelectedValue();
		if (selection == null) {
			JOptionPane.showMessageDialog(this, "Select a report to schedule");
			return;
		}
		if (!configModeUI) {
			//Call From Dispatcher Daemon
			/*Currently just show Dialog */
			JOptionPane.showInputDialog(this, "Enter Task Name");
			fileName = getFileNo(selection).toString() + ".xls";
		} else {
			fileName = getFileNo(selection).toString() + ".xls";
			this.setVisible(false);
		}
	}

	/*
	 * Method will get called when press OK button
	 */
	public final String getFileName() {
		// Null until a report is scheduled, unless a path was passed to the dispatcher
		// constructor.
		return fileName;
	}

	/**
	 * Hiding leaves fileName as it was, so a caller reading getFileName after cancel gets the last
	 * scheduled or preset value.
	 */
	private final void cancelBtn_actionPerformed(ActionEvent e) {
		//Hide UI.
		this.setVisible(false);

	}

	/**
	 * Only a YES answer goes on; the entry is removed from the table and the list, and then
	 * "<key>.xls" in the working directory is deleted.
	 */
	private final void removeBtn_actionPerformed(ActionEvent e) {
		Object selection = reportList.getSelectedValue();
		if (selection == null) {
			JOptionPane.showMessageDialog(this, "Select a report to remove");
			return;
		}
		int answer = JOptionPane.showConfirmDialog(this, "You are about to delete " + selection + " report. Action can not be undone.\nAre You Sure?");
		if (answer != JOptionPane.YES_OPTION)
			return;
		String fileToDelete = (String) removeFromReportList(selection);
		File f = new File(fileToDelete + ".xls");
		f.delete();
	}

	/**
	 * Uses the same name-to-key search as removeFromReportList but leaves the table unchanged,
	 * then opens the workbook in Excel.
	 */
	private final void viewBtn_actionPerformed(ActionEvent e) {
		Object selection = reportList.getSelectedValue();
		if (selection == null) {
			JOptionPane.showMessageDialog(this, "Select a report to view");
			return;
		}

		//Look up the file key of the selected report
		Enumeration en = reportSettings.keys();
		Object xlname = null;

		while (en.hasMoreElements()) {
			xlname = en.nextElement();

			if (reportSettings.get(xlname).equals(selection)) {
				break;
			}
		}

		new com.iss.ketan.export.InvokeExcel(new File(xlname.toString() + ".xls").getAbsolutePath());
	}

	/**
	 * Returns the key whose name equals reportName, else "-1". With {"0":"Daily","4":"Weekly"},
	 * "Weekly" gives "4" and "Monthly" gives "-1".
	 */
	private final Object getFileNo(Object reportName) {
		Object fileNo = new String("-1");
		Enumeration en = reportSettings.keys();

		while (en.hasMoreElements()) {
			fileNo = en.nextElement();

			if (reportSettings.get(fileNo).equals(reportName))
				break;

			// Reset after each miss so that the last key scanned is not returned when nothing
			// matched.
			fileNo = new String("-1");
		}
		return fileNo;
	}

	/**
	 * Copies the current model into a Vector, appends the name or removes its first equal entry,
	 * and installs the result as new list data, keeping the list in step with the table.
	 */
	private void updateReportList(Object nameToBeUpdated, boolean add) {
		ListModel lm = reportList.getModel();
		int reportlen = lm.getSize();
		Vector v = new Vector(reportlen);
		for (int i = 0; i < reportlen; ++i)
			v.addElement(lm.getElementAt(i));

		if (add)
			v.add(nameToBeUpdated);
		else
			v.remove(nameToBeUpdated);

		reportList.setListData(v);
		reportList.validate();
	}

	/**
	 * Opens the workbook through XLReadWrite, loads every sheet whose name starts with "con", and
	 * returns the result of close().
	 */
	private final boolean setProtectedDocument(String fileName, boolean protection) {
		try {
			System.out.println("fileName " + fileName);
			File f = new File(fileName);
			XLReadWrite xl = new XLReadWrite(f, true);
			String[] names = xl.getSheetNames();
			int nameslen = names.length;
			for (int i = 0; i < nameslen; ++i) {
				if (names[i].startsWith("con")) {
					xl.loadSheet(names[i]);
				}
			}
			return xl.close();
		} catch (Exception e) {
			e.printStackTrace();
			e = null;
		}
		// Reached only after an exception, so a failed open still returns true and callers go
		// ahead.
		return true;
	}

	/**
	 * Modal dialog that checks a pending report through the owner's generator and, on success,
	 * moves it into the owner's active table and list.
	 */
	static final class XLVerifyUI extends javax.swing.JDialog {
		private Hashtable verifydata;
		/**
		 * Gives access to the owner's generator, report tables, list and reportNo.
		 */
		final FreeReportToolUI owner;

		//Pass the FreeToolReportUI,Because use some method
		public XLVerifyUI(FreeReportToolUI ui, FreeReportToolUI frtui) {
			super(frtui, "Verify", true);
			owner = ui;
			// A negative number means no newly numbered report, so the user picks from the pending
			// table; otherwise that number is verified straight away without showing a list.
			if (ui.reportNo < 0) {
				System.out.println("reportNo " + ui.reportNo);
				generateList();
			} else {
				verifydata = IO.readHashtable("ReportSettingsToCompile.sets");
				verifyFile(Integer.toString(ui.reportNo));
			}

		}

		private void generateList() {
			verifydata = IO.readHashtable("ReportSettingsToCompile.sets");
			if (verifydata == null) {
				JOptionPane.showMessageDialog(this, "There is no Report Settings File to Verify");
				return;
			}
			// A missing or empty pending table ends with a message, and the dialog is never shown.
			if (verifydata.size() <= 0) {
				JOptionPane.showMessageDialog(this, "There is no Report Settings File to Verify");
				return;
			}
			// Row 0 holds keys and row 1 holds names in the same order, so the index chosen in the
			// name list maps straight to its key.
			Object[][] entries = new Object[2][verifydata.size()];
			Enumeration en = verifydata.keys();
			int count = 0;
			while (en.hasMoreElements()) {
				entries[0][count] = en.nextElement();
				entries[1][count] = verifydata.get(entries[0][count]);
				count++;
			}

			final JList jl = new JList(entries[1]);
			getContentPane().add(jl, BorderLayout.NORTH);
			JPanel jp = new JPanel();
			JButton okbtn = new JButton("Select");
			JButton backbtn = new JButton("Back");
			jp.add(okbtn);
			jp.add(backbtn);
			backbtn.addActionListener(new java.awt.event.ActionListener() {
				public void actionPerformed(ActionEvent e) {
					e = null;
					setVisible(false);
				}
			});

			okbtn.addActionListener(new java.awt.event.ActionListener() {
				public void actionPerformed(ActionEvent e) {
					e = null;
					int selection = jl.getSelectedIndex();
					if (selection == -1) {
						JOptionPane.showMessageDialog(XLVerifyUI.this, "Select Report for Verification Process");
					} else {
						// The chosen key is verified before this picker is hidden.
						verifyFile(entries[0][selection].toString());
						setVisible(false);
					}
				}
			});

			getContentPane().add(new JSeparator(), BorderLayout.CENTER);
			getContentPane().add(jp, BorderLayout.SOUTH);
			pack();
			setLocationRelativeTo(getParent()); //  center dialog on parent
			show();
		}

		//Verifies the report file and moves it into the report settings
		final void verifyFile(String xlFileName) {
			boolean isSuccessful = true;
			if (owner.vaf != null)
				isSuccessful = owner.vaf.verify(new File(xlFileName + ".xls"));

			if (isSuccessful) {
				System.out.println("xlFileName " + xlFileName);
				Object o = verifydata.remove(xlFileName);
				System.out.println("o " + o);
				IO.writeHashtable(verifydata, "ReportSettingsToCompile.sets");
				owner.reportSettings.put(xlFileName, o);
				IO.writeHashtable(owner.reportSettings, "reportsettings.sets");
				// Appends rather than reloads, so the name shows at the end of the list until the
				// dialog is next loaded.
				owner.updateReportList(o, true);
				owner.setProtectedDocument(xlFileName + ".xls", true);
				owner.reportNo = -1; //Thus More Keys can be added
			} else {
				JOptionPane.showMessageDialog(this, "File Verification & linking failed. Please make the valid entries.");
				new com.iss.ketan.export.InvokeExcel(new File(xlFileName + ".xls").getAbsolutePath());
			}
		}
	}

}
