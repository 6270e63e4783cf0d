/*
 * Combines a SelectDurationPanel with a shift picker. The two radio buttons decide which of the
 * two getStartDate and getEndDate read, and setOptions decides which rows are shown. Shifts are
 * loaded once from the file passed in and added to the combo in array order, so the combo's
 * selected index picks its ShiftHolder directly.
 */
package com.iss.ketan.gui.report;

import com.iss.ketan.gui.ShiftHolder;
import com.iss.ketan.util.KetanUtilities;

import java.awt.FlowLayout;
import java.io.File;
import java.util.Calendar;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JSpinner;

/**
 * Period of a report: a date range (a SelectDurationPanel), or one shift of the shift file on a
 * date, from the shift's start to its end (on the next day when it crosses midnight).
 */
public class SelectShiftDurationPanel extends JPanel {

	final JRadioButton durationRb = new JRadioButton("Duration", true), shiftRb = new JRadioButton("Shift:");
	final SelectDurationPanel duraPanel = new SelectDurationPanel(false);
	final JComboBox shiftComb = new JComboBox();
	final JSpinner dateSp = SelectDurationPanel.dateSpinner("dd-MM-yyyy");
	final JCheckBox todChk = new JCheckBox("TOD wise");
	private final JPanel shiftRow = new JPanel(new FlowLayout(FlowLayout.LEFT));
	private final ShiftHolder[] shifts;

	public SelectShiftDurationPanel(File shiftFile) {
		shifts = loadShiftSettings(shiftFile);
		for (int i = 0; i < shifts.length; i++)
			shiftComb.addItem(shifts[i].getName());
		// With no shifts loaded the Shift button cannot be clicked, and Duration stays selected.
		shiftRb.setEnabled(shifts.length > 0);
		ButtonGroup bg = new ButtonGroup();
		bg.add(durationRb);
		bg.add(shiftRb);
		shiftRow.add(shiftRb);
		shiftRow.add(shiftComb);
		shiftRow.add(new JLabel("on"));
		shiftRow.add(dateSp);
		setLayout(new BoxLayout(this, BoxLayout.Y_AXIS));
		setBorder(BorderFactory.createTitledBorder("Select Duration"));
		duraPanel.setAlignmentX(LEFT_ALIGNMENT);
		shiftRow.setAlignmentX(LEFT_ALIGNMENT);
		add(durationRb);
		add(duraPanel);
		add(shiftRow);
		add(todChk);
		// By default there is no interval field and no TOD box, and both the duration and the
		// shift row are shown.
		setOptions(false, false, false, true);
	}

	/**
	 * showInterval: the interval field; showTOD: the "TOD wise" box; hideDuration: only shifts
	 * are offered; showShifts: shifts are offered.
	 */
	public void setOptions(boolean showInterval, boolean showTOD, boolean hideDuration, boolean showShifts) {
		duraPanel.setIntervalVisible(showInterval);
		todChk.setVisible(showTOD);
		// The Duration button is shown only when there is a shift choice to switch against; on its
		// own the duration panel needs no button.
		durationRb.setVisible(!hideDuration && showShifts);
		duraPanel.setVisible(!hideDuration);
		shiftRow.setVisible(showShifts);
		(hideDuration ? shiftRb : durationRb).setSelected(true);
	}

	public boolean isTODRequired() {
		// A box that was ticked and then hidden counts as unticked.
		return todChk.isVisible() && todChk.isSelected();
	}

	private Calendar[] getPeriod() {
		// Shift mode is checked first; in any other case the duration panel's dates are used.
		if (!shiftRb.isSelected())
			return new Calendar[] { duraPanel.getStartDate(), duraPanel.getEndDate() };
		ShiftHolder sh = shifts[shiftComb.getSelectedIndex()];
		// The chosen date is set to midnight and the shift's start, counted in seconds, is added:
		// a start of 21600 gives 06:00 on that date.
		Calendar c = KetanUtilities.resetTimeTo0(SelectDurationPanel.getCal(dateSp));
		c.add(Calendar.SECOND, sh.getStartTime());
		return sh.getCal(c);
	}

	public Calendar getStartDate() {
		// The whole period is rebuilt on each call and only one end is returned, so the start and
		// the end are computed separately.
		return getPeriod()[0];
	}

	public Calendar getEndDate() {
		return getPeriod()[1];
	}

	public int getInterval() {
		return duraPanel.getInterval();
	}

	public static ShiftHolder[] loadShiftSettings(File f) {
		return ShiftHolder.loadShiftSettings(f);
	}
}
