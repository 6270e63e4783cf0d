/*
 * Shows a list in the centre with Add, Configure and Remove buttons stacked on the right, and
 * leaves the list content and each button's action to subclasses. Every button handler calls its
 * subclass hook and then refreshUI, which reloads getListData and reselects the previous index
 * clamped to the new length. Configure and Remove first require a selection. Remove also enforces
 * the minimum count and asks for confirmation.
 */
package com.iss.ketan.gui;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.Box;
import javax.swing.JButton;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

public abstract class AddRemoveConfigPnl extends JPanel {

	private static final long serialVersionUID = 1L;

	private BorderLayout borderLayout1 = new BorderLayout();

	private JPanel jPanel3 = new JPanel();

	private GridBagLayout gridBagLayout1 = new GridBagLayout();

	private JButton removeBtn = new JButton();

	private JButton configureBtn = new JButton();

	private JButton addBtn = new JButton();

	/**
	 * getList runs during superclass field initialisation, before any subclass field is set, so an
	 * override must not rely on subclass state.
	 */
	private JList jList1 = getList();

	private JScrollPane jScrollPane1 = new JScrollPane(jList1);

	private Component southStrut = Box.createVerticalStrut(10);

	private Component westStrut = Box.createVerticalStrut(10);

	private Component northStrut = Box.createHorizontalStrut(10);

	/**
	 * Grid rows 0 to 2 hold Add, Configure and Remove, so custom buttons start at row 3 and each
	 * call takes the next row.
	 */
	private int customButtonCount = 3;

	/**
	 * Construct the panel
	 */
	public AddRemoveConfigPnl() {
		try {
			jbInit();
			// refreshUI calls the abstract getListData from this constructor, again before
			// subclass fields are initialised.
			refreshUI();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	// Component initialization
	@SuppressWarnings("serial")
	private void jbInit() throws Exception {
		setLayout(borderLayout1);
		jPanel3.setLayout(gridBagLayout1);
		removeBtn.setText("Remove");
		removeBtn.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				int enforceMinValues = getEnforceMinValues();
				int size = jList1.getModel().getSize();
				// With a minimum of 1 and one item left, size 1 <= 1 blocks the removal. With the
				// default of 0, only an empty list is blocked.
				if (size <= enforceMinValues) {
					JOptionPane.showMessageDialog(AddRemoveConfigPnl.this,
							"Minimum " + enforceMinValues
									+ " value(s) are required.");
					return;
				}
				if (jList1.isSelectionEmpty()) {
					JOptionPane.showMessageDialog(AddRemoveConfigPnl.this,
							"Please select an item from the list to continue.");
					return;
				}
				Object listData = jList1.getSelectedValue();
				String s = "Do you really want to remove selected item";
				int j = JOptionPane.showConfirmDialog(AddRemoveConfigPnl.this,
						s);
				// Only Yes proceeds; No, Cancel or closing the dialog leave the list untouched.
				if (j != JOptionPane.YES_OPTION) {
					return;
				}
				removeBtn_actionPerformed(listData);
				refreshUI();
			}
		});
		configureBtn.setText("Configure");
		configureBtn.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				if (jList1.isSelectionEmpty()) {
					JOptionPane.showMessageDialog(AddRemoveConfigPnl.this,
							"Please select an item from the list to continue.");
					return;
				}
				Object listData = jList1.getSelectedValue();
				ConfigureBtn_actionPerformed(listData);
				refreshUI();
			}
		});
		addBtn.setText("Add");
		addBtn.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// Add has no selection check and passes the ActionEvent itself as the hook's
				// argument.
				addBtn_actionPerformed(e);
				refreshUI();
			}
		});
		borderLayout1.setHgap(10);
		borderLayout1.setVgap(10);
		add(jPanel3, BorderLayout.EAST);
		// Remove Button
		jPanel3.add(removeBtn, new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0,
				GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL,
				new Insets(5, 5, 5, 15), 0, 0));
		// Configure Button
		jPanel3.add(configureBtn, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0,
				GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL,
				new Insets(5, 5, 5, 15), 0, 0));
		// Add Button
		jPanel3.add(addBtn, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0,
				GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL,
				new Insets(5, 5, 5, 15), 0, 0));
		add(jScrollPane1, BorderLayout.CENTER);
		

		add(southStrut, BorderLayout.SOUTH);
		add(westStrut, BorderLayout.WEST);
		add(northStrut, BorderLayout.NORTH);
	}



	public JList getList() {
		return new JList<Object>();
	}
	
	
	public void refreshUI() {
		int i = jList1.getSelectedIndex();
		jList1.setListData(getListData());
		// size is the last valid index. With item 4 selected and the reloaded list holding 3
		// items, i becomes 2, the new last item. An empty list or no earlier selection leaves i at
		// -1.
		int size = jList1.getModel().getSize() - 1;
		if (i > size)
			i = size;
		this.jList1.setSelectedIndex(i);
	}



	public void addCustomButton(JButton button) {

		jPanel3.add(button, new GridBagConstraints(0, customButtonCount, 1, 1,
				0.0, 0.0, GridBagConstraints.CENTER,
				GridBagConstraints.HORIZONTAL, new Insets(5, 5, 5, 15), 0, 0));
		customButtonCount++;

	}

	public abstract Vector getListData();

	public abstract void addBtn_actionPerformed(Object listData);

	public abstract void ConfigureBtn_actionPerformed(Object listData);

	public abstract void removeBtn_actionPerformed(Object listData);

	private int enforceMinValues = 0;

	public void setEnforceMinValues(int enforceMinValues) {
		// Negative values are rejected. Zero leaves only the empty-list case caught by Remove's
		// minimum check.
		if (enforceMinValues < 0) {
			throw new RuntimeException("Negative minimum Enfore value "
					+ enforceMinValues);
		}
		this.enforceMinValues = enforceMinValues;

	}

	public int getEnforceMinValues() {
		return enforceMinValues;
	}
}
