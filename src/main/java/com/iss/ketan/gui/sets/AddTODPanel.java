/*
 * Lets the user add a new named time-of-day entry or edit an existing one, using a name field and
 * two HHMMTxt time inputs. The constructor stores the target index, lays out the fields, then
 * pre-fills them from the shared shift settings file. apply validates the name, reads both times,
 * asks ShiftHolder whether the entry clashes with another, rejects equal start and end times, and
 * then appends or replaces the entry in that file.
 */
package com.iss.ketan.gui.sets;

import com.iss.ketan.gui.AbstractCustPanel;
import com.iss.ketan.gui.HHMMTxt;
import com.iss.ketan.gui.ShiftHolder;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.io.File;

import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JTextField;

public class AddTODPanel extends AbstractCustPanel
{
	private final GridBagLayout gridBagLayout1 = new GridBagLayout();
	private final JLabel jLabel1 = new JLabel();
	private final JTextField nameTxt = new JTextField();
	private final JLabel jLabel2 = new JLabel();
	private final JLabel jLabel3 = new JLabel();
	private final HHMMTxt startTimeSp = new HHMMTxt(0, 86400);
	private final HHMMTxt endTimeSp = new HHMMTxt(0, 86400);

	/** Index of the shift being configured, or -1 when adding a new one. */
	private final int index;

	/**
	 * Uses the same File object as TODPanel, so both panels load and save one shift list.
	 */
	protected static final File file = TODPanel.file;

	public AddTODPanel() {
		this(-1);
	}

	public AddTODPanel(int index) {
		this.index = index;
		try {
			jbInit();
			// jbInit runs first so the fields are in the panel before setAll fills them; any
			// failure is only printed, leaving the panel partly set up.
			setAll();
		}
		catch (Exception e) {
			e.printStackTrace();
		}
	}

	private final void setAll()
	{
		if (this.index == -1) {
			this.startTimeSp.setDuration(0);
			this.endTimeSp.setDuration(0);
		}
		else try {
			// The whole settings array is loaded and the entry at index is taken; an out-of-range
			// index or a load failure is caught below and leaves the fields as built.
			ShiftHolder sh = ShiftHolder.loadShiftSettings(file)[this.index];

			this.nameTxt.setText(sh.getName());
			this.startTimeSp.setDuration(sh.getStartTime());
			this.endTimeSp.setDuration(sh.getEndTime());
		}
		catch (Exception e) {
			e.printStackTrace();
			Exception e1 = null;
		}
	}

	public Object[] apply() {
		String nameStr = this.nameTxt.getText();
		// Names must be 1 to 10 characters long: "" and an 11-character name such as "NightShift1"
		// are both rejected with a message.
		if (nameStr.length() == 0) {
			JOptionPane.showMessageDialog(this,
					"TOD name cannot be blank.");
			return null;
		}

		if (nameStr.length() > 10) {
			JOptionPane.showMessageDialog(this,
					"TOD name cannot be more than 10 characters.");
			return null;
		}

		int startTime = getTimeOfDay(this.startTimeSp);
		int endTime = getTimeOfDay(this.endTimeSp);

		ShiftHolder shiftToAdd = new ShiftHolder(nameStr, startTime,
				endTime);
		try {
			// A result above -1 is read as the position of the clashing entry, whose name is
			// loaded again for the message; if the check throws, the error is printed and
			// validation goes on.
			int shiftIndex = ShiftHolder.getClashingShift(shiftToAdd,
					file, this.index);
			if (shiftIndex > -1) {
				JOptionPane
						.showMessageDialog(
								this,
								new StringBuffer("The time entered for this TOD is overlapping timings with  ")
										.append(ShiftHolder.loadShiftSettings(file)[shiftIndex].getName())
										.append(".").toString());
				return null;
			}
		}
		catch (Exception e) {
			e.printStackTrace();
			Exception e1 = null;
		}

		// This check runs after the clash check, so an entry with equal times is passed to
		// getClashingShift first.
		if (startTime == endTime) {
			JOptionPane.showMessageDialog(this,
					"Start Time and End Time can not be same.");
			return null;
		}

		// Index -1 means a new entry, added at the end; any other index overwrites that entry in
		// place. An empty array signals success, and null signals each rejection.
		if (this.index == -1) {
			ShiftHolder.appendShift(shiftToAdd, file);
		}
		else {
			ShiftHolder.replaceShift(shiftToAdd, this.index,
					file);
		}
		return new Object[0];
	}

	public String getTitle() {
		return this.index == -1 ? "Add TOD" : "Configure TOD";
	}

	private void jbInit()
	throws Exception
	{
		this.jLabel1.setText("Enter Name:");
		setLayout(this.gridBagLayout1);
		this.nameTxt.setPreferredSize(new Dimension(100, 21));
		this.startTimeSp.setPreferredSize(new Dimension(85, 42));
		this.endTimeSp.setPreferredSize(new Dimension(85, 42));
		this.jLabel2.setText("Enter Start Time:");
		this.jLabel3.setText("Enter End Time:");

		// Labels sit in column 0 and inputs in column 1, one row each for name, start and end.
		add(this.jLabel1, new GridBagConstraints(0, 0, 1, 1, 0.0D,
						0.0D, GridBagConstraints.WEST, GridBagConstraints.NONE,
						new Insets(15, 15, 5, 0), 0, 0));

		add(this.nameTxt, new GridBagConstraints(1, 0, 1, 1, 0.0D,
						0.0D, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(
										15, 3, 5, 15), 0, 0));

		add(this.jLabel2, new GridBagConstraints(0, 1, 1, 1, 0.0D,
						0.0D, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(
										18, 15, 5, 0), 0, 0));

		add(this.jLabel3, new GridBagConstraints(0, 2, 1, 1, 0.0D,
						0.0D, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(
										18, 15, 15, 0), 0, 0));

		add(this.startTimeSp, new GridBagConstraints(1, 1, 1, 1,
						0.0D, 0.0D, GridBagConstraints.WEST, GridBagConstraints.NONE,
						new Insets(5, 3, 5, 15), 0, 0));

		add(this.endTimeSp, new GridBagConstraints(1, 2, 1, 1, 0.0D,
						0.0D, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(
										5, 3, 15, 15), 0, 0));
	}

	private int getTimeOfDay(HHMMTxt sp)
	{
		// A reading failure is printed and treated as 0.
		try {
			return sp.getDuration();
		}
		catch (Exception e) {
			e.printStackTrace();
			Exception e1 = null;
		}
		return 0;
	}
}
