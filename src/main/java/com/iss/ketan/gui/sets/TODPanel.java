package com.iss.ketan.gui.sets;

import com.iss.ketan.gui.AbstractCustPanel;
import com.iss.ketan.gui.AddRemoveConfigPnl;
import com.iss.ketan.gui.CustDialogAll;
import com.iss.ketan.gui.ShiftHolder;

import java.awt.BorderLayout;
import java.io.File;
import java.util.Vector;

import javax.swing.JList;

/**
 * Lists the TOD zones and opens AddTODPanel to add or configure one. Changes are saved by
 * AddTODPanel and Remove at once, so apply() has nothing left to write.
 */
public class TODPanel extends AbstractCustPanel
{
	/** The TOD zones, the same shifts file that the TOD report reads. */
	public static final File file = new File("shift.sets");

	private final JList list = new JList();

	private final AddRemoveConfigPnl arcp = new AddRemoveConfigPnl()
	{
		public JList getList()
		{
			return list;
		}

		public Vector getListData()
		{
			Vector v = new Vector();
			ShiftHolder[] sh = ShiftHolder.loadShiftSettings(file);
			for (int i = 0; i < sh.length; i++)
			{
				v.add(sh[i].getName());
			}
			return v;
		}

		public void addBtn_actionPerformed(Object listData)
		{
			CustDialogAll.getInstance(this, new AddTODPanel()).init();
		}

		public void ConfigureBtn_actionPerformed(Object listData)
		{
			CustDialogAll.getInstance(this, new AddTODPanel(list.getSelectedIndex())).init();
		}

		public void removeBtn_actionPerformed(Object listData)
		{
			ShiftHolder.removeShift(list.getSelectedIndex(), file);
		}
	};

	public TODPanel()
	{
		setLayout(new BorderLayout());
		add(arcp, BorderLayout.CENTER);
	}

	public Object[] apply()
	{
		return new Object[0];
	}

	public String getTitle()
	{
		return "TOD Zones";
	}
}
