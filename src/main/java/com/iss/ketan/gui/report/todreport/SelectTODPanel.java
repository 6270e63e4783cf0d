/*
 * Builds the option form of the TOD report and turns the user's choices into indexes: energy
 * parameters that the configured meters support, feeder positions and shift positions. apply
 * checks the selection, then hands over to the embedded duration panel and returns its start and
 * end.
 */
package com.iss.ketan.gui.report.todreport;

import com.iss.common.SuperCurrentBean;
import com.iss.ketan.gui.AbstractCustPanel;
import com.iss.ketan.gui.ShiftHolder;
import com.iss.ketan.gui.report.SelectDurationPanel;
import com.iss.ketan.gui.sets.feeder.CurrentIfc;
import com.iss.ketan.util.CurrentUtilStable;
import com.iss.ketan.util.KetanUtilities;

import java.awt.BorderLayout;
import java.awt.GridLayout;
import java.io.File;

import javax.swing.BorderFactory;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

/**
 * Options of the TOD report: duration, energy parameter, feeders and the TOD zones of shift.sets.
 */
public class SelectTODPanel extends AbstractCustPanel {

	public final SelectDurationPanel duraPanel = new SelectDurationPanel(false);
	final JComboBox energyComb = new JComboBox();
	final JList feederList = new JList(SuperCurrentBean.feedernames);
	final JList todList = new JList();
	/** Parameter index of each energyComb item. */
	private int[] peindex = new int[0];

	public SelectTODPanel(CurrentUtilStable current) {
		super();
		int[] app = current.getAllApplicableIndexes();
		// Only energy parameters in the applicable list are offered, and peindex grows in step
		// with the combo, so combo item k maps to peindex[k]. With energy_parameters {a, b, c} and
		// only a and c applicable, the combo holds two names and peindex is {a, c}.
		for (int i = 0; i < CurrentIfc.energy_parameters.length; i++) {
			int p = CurrentIfc.energy_parameters[i];
			if (KetanUtilities.search(app, p) == -1)
				continue;
			energyComb.addItem(SuperCurrentBean.pnames[p]);
			peindex = KetanUtilities.addElementToInt(peindex, p);
		}
		// A relative path, so shift.sets is read from the working directory.
		ShiftHolder[] sh = ShiftHolder.loadShiftSettings(new File("shift.sets"));
		String[] names = new String[sh.length];
		for (int i = 0; i < sh.length; i++)
			names[i] = sh[i].getName();
		// Names are added in file order, so list index i is shift i of shift.sets.
		todList.setListData(names);
		JPanel energy = new JPanel();
		energy.add(new JLabel("Energy Parameter:"));
		energy.add(energyComb);
		JPanel lists = new JPanel(new GridLayout(1, 2, 5, 5));
		lists.add(titled(feederList, "Feeders"));
		lists.add(titled(todList, "TOD Zones"));
		JPanel north = new JPanel(new BorderLayout());
		north.add(duraPanel, BorderLayout.CENTER);
		north.add(energy, BorderLayout.SOUTH);
		setLayout(new BorderLayout(5, 5));
		add(north, BorderLayout.NORTH);
		add(lists, BorderLayout.CENTER);
	}

	private static JScrollPane titled(JList list, String title) {
		JScrollPane sp = new JScrollPane(list);
		sp.setBorder(BorderFactory.createTitledBorder(title));
		return sp;
	}

	/** Indices into SuperCurrentBean.feederlist. */
	public int[] getSelectedFeeders() {
		// JList returns the selected indices in increasing order.
		return feederList.getSelectedIndices();
	}

	public int getSelectedEnergy() {
		// The combo index is mapped back to the parameter index that was stored when the combo was
		// filled.
		return peindex[energyComb.getSelectedIndex()];
	}

	/** Indices into the shifts of shift.sets. */
	public int[] getSelectedTODS() {
		return todList.getSelectedIndices();
	}

	public String getTitle() {
		return "TOD Report";
	}

	/** Null, after a message, without feeders or TOD zones or with a wrong duration. */
	public Object[] apply() {
		// Feeders and zones are checked first, so the duration check runs only once both lists
		// have a selection.
		if (feederList.isSelectionEmpty() || todList.isSelectionEmpty()) {
			JOptionPane.showMessageDialog(this, "Please Select Feeder(s) and TOD Zone(s).");
			return null;
		}
		// Returns the start and end Calendars, or null after the duration panel's own message.
		return duraPanel.apply();
	}
}
