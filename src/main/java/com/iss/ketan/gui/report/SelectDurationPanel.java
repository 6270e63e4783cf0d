/*
 * Lets the user pick a report's start and end with two date spinners and, optionally, an interval.
 * The getters build a new Calendar, cut to the second, on every call, and apply checks the order
 * of start and end before a caller uses them.
 */
package com.iss.ketan.gui.report;

import com.iss.ketan.gui.AbstractCustPanel;
import com.iss.ketan.util.KetanUtilities;

import java.awt.GridLayout;
import java.util.Calendar;
import java.util.Date;

import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JSpinner;
import javax.swing.SpinnerDateModel;
import javax.swing.SpinnerNumberModel;

/**
 * Duration of a report: start and end date and time (from today 00:00:00 to now at first) and,
 * when shown, the interval in seconds between the rows read (1 otherwise).
 */
public class SelectDurationPanel extends AbstractCustPanel {

	/**
	 * A SpinnerDateModel made with no arguments starts at the current time, so the end spinner
	 * shows the moment the panel was built.
	 */
	final JSpinner startSp = dateSpinner("dd-MM-yyyy HH:mm:ss"), endSp = dateSpinner("dd-MM-yyyy HH:mm:ss");
	/**
	 * Whole seconds from 1 up to 86400, one day, in steps of 1.
	 */
	final JSpinner intervalSp = new JSpinner(new SpinnerNumberModel(1, 1, 86400, 1));
	private final JLabel intervalLbl = new JLabel("Interval (sec):");

	public SelectDurationPanel() {
		this(false);
	}

	public SelectDurationPanel(boolean showInterval) {
		setLayout(new GridLayout(0, 2, 5, 5));
		startSp.setValue(KetanUtilities.resetTimeTo0(Calendar.getInstance()).getTime());
		add(new JLabel("From:"));
		add(startSp);
		add(new JLabel("To:"));
		add(endSp);
		add(intervalLbl);
		add(intervalSp);
		setIntervalVisible(showInterval);
	}

	public static JSpinner dateSpinner(String pattern) {
		JSpinner sp = new JSpinner(new SpinnerDateModel());
		sp.setEditor(new JSpinner.DateEditor(sp, pattern));
		return sp;
	}

	static Calendar getCal(JSpinner sp) {
		Calendar c = Calendar.getInstance();
		c.setTime((Date) sp.getValue());
		// The editor shows only seconds, so milliseconds are dropped: 10:15:30.250 becomes
		// 10:15:30.000, and two times that look equal also compare equal in apply.
		c.set(Calendar.MILLISECOND, 0);
		return c;
	}

	final void setIntervalVisible(boolean b) {
		intervalLbl.setVisible(b);
		intervalSp.setVisible(b);
	}

	public Calendar getStartDate() {
		return getCal(startSp);
	}

	public Calendar getEndDate() {
		return getCal(endSp);
	}

	public int getInterval() {
		// A hidden spinner gives 1, whatever value it still holds.
		return intervalSp.isVisible() ? ((Number) intervalSp.getValue()).intValue() : 1;
	}

	public String getTitle() {
		return "Select Duration";
	}

	/** Null, after a message, when the start is after the end. */
	public Object[] apply() {
		// Only a start strictly after the end is refused; an equal start and end pass.
		if (getStartDate().after(getEndDate())) {
			JOptionPane.showMessageDialog(this, "From must not be after To.");
			return null;
		}
		return new Object[] { getStartDate(), getEndDate() };
	}
}
