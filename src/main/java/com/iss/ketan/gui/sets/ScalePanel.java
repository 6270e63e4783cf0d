package com.iss.ketan.gui.sets;

import com.iss.common.SuperCurrentBean;
import com.iss.ketan.gui.AbstractCustPanel;
import com.iss.ketan.gui.graphold.DataHolder;
import com.iss.ketan.gui.scalealarmtable.Table;
import com.iss.ketan.util.CurrentUtilStable;
import com.iss.ketan.util.IO;

import java.awt.BorderLayout;
import java.util.Hashtable;

import javax.swing.JScrollPane;

/**
 * The graph scale of the feeder chosen in the home window: a high and a low value for each
 * parameter group of the graphs, kept in file "scale" as feeder number -> (group index ->
 * {low, high}), where ScrollDemo2 and HistoryScrollDemo2 read them. The power-factor group has a
 * fixed scale and is not listed.
 */
public class ScalePanel extends AbstractCustPanel {
	private final String feeder;
	private final Table table;

	public ScalePanel(CurrentUtilStable current) {
		feeder = Integer.toString(SuperCurrentBean.feederlist[current.getMonitorInt()]);
		new DataHolder(current);
		String[] groups = new String[DataHolder.PF_INDEX > 0 ? DataHolder.PF_INDEX : DataHolder.graphGroup.length];
		System.arraycopy(DataHolder.graphGroup, 0, groups, 0, groups.length);
		table = new Table(new String[] {"Parameter Group", "High Value", "Low Value"}, groups, Table.FORCE_BOTH_VALUES);
		Hashtable ht = (Hashtable) IO.readAny(feeder, "scale");
		for (int i = 0; ht != null && i < groups.length; i++) {
			String[] val = (String[]) ht.get(Integer.toString(i));
			if (val != null)
				table.setValueAt(new double[] {Double.parseDouble(val[1]), Double.parseDouble(val[0])}, i, 1);
		}
		setLayout(new BorderLayout());
		add(new JScrollPane(table), BorderLayout.CENTER);
	}

	/** Saves the groups whose high value lies above the low value. */
	public Object[] apply() {
		if (table.isEditing())
			table.getCellEditor().stopCellEditing();
		Hashtable ht = new Hashtable();
		for (int i = 0; i < table.getRowCount(); i++) {
			double[] d = (double[]) table.getValueAt(i, 1);
			if (d[0] != Double.MAX_VALUE && d[1] != Double.MAX_VALUE && d[0] > d[1])
				ht.put(Integer.toString(i), new String[] {Double.toString(d[1]), Double.toString(d[0])});
		}
		IO.writeAny(feeder, ht, "scale");
		return new Object[] {};
	}

	public String getTitle() {
		return "Graph Scale";
	}
}
