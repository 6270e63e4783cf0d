/*
 * Provides a form for adding a custom meter type or editing an existing one, with a name field and
 * a combo box offering "03" or "04" that is stored as the meter version. The item field selects
 * the mode. When it is set, initialisation looks the meter up by that name and fills both
 * controls, and apply updates the row with that old name. When it is null, apply checks that the
 * name is unused and inserts a new record with a time-based internal ID. All database access goes
 * through the data manager from CustomerMeterUtil.
 */
package com.iss.ketan.gui.custommeter;

import com.iss.ketan.db.DataManagerIfc;
import com.iss.ketan.db.SQLBuilderIfc;
import com.iss.ketan.db.custommeter.CustomMeterMaster;
import com.iss.ketan.db.custommeter.CustomMeterMasterIfc;
import com.iss.ketan.gui.AbstractCustPanel;
import com.iss.ketan.util.KetanUtilities;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.Calendar;

import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JTextField;

public class AddNewMeterType extends AbstractCustPanel {

	private static final long serialVersionUID = 1L;

	private GridBagLayout gridBagLayout1 = new GridBagLayout();

	private JLabel jLabel1 = new JLabel();

	private JLabel jLabel2 = new JLabel();

	private JTextField meterName = new JTextField();

	/**
	 * Name of the meter being configured, read through toString; null means add mode, and
	 * getTitle, jbInit and apply all branch on it.
	 */
	private Object item = null;

	private JComboBox modbusFunctionType = new JComboBox(new String[] {"03",
			"04"});

	/**
	 * Default Constructor
	 */
	public AddNewMeterType() {
		try {
			jbInit();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Cunstructor to support configuration data for an existing meter type
	 * 
	 */
	public AddNewMeterType(Object item) {
		this.item = item;
		try {
			jbInit();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Initialize GUI components
	 * 
	 * @throws Exception
	 */
	private void jbInit() throws Exception {
		jLabel1.setText("Enter Meter Name:");
		setLayout(gridBagLayout1);
		jLabel2.setText("Select Modus Function Type:");
		meterName.setPreferredSize(new Dimension(100, 21));
		add(jLabel1, new GridBagConstraints(0, 0, 1, 1, 0, 0,
				GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(
						10, 5, 5, 5), 0, 0));
		add(jLabel2, new GridBagConstraints(0, 1, 1, 1, 0, 0,
				GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5,
						5, 5, 5), 0, 0));
		add(meterName, new GridBagConstraints(1, 0, 1, 1, 0, 0,
				GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
				new Insets(10, 5, 5, 10), 0, 0));
		add(modbusFunctionType, new GridBagConstraints(1, 1, 1, 1, 0, 0,
				GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
				new Insets(0, 3, 0, 10), 0, 0));
		// Indexing [0] throws when no row matches the name; the catch below then leaves the name
		// blank and the combo on its first entry "03".
		if (item != null) {
			try {
				CustomMeterMaster cmm1 = new CustomMeterMaster();
				cmm1.setMeterName(item.toString());
				cmm1.setSelectMode();
				DataManagerIfc dataManager = CustomerMeterUtil.getInstance()
						.getDataManager();
				CustomMeterMaster fireSelectSqli = (CustomMeterMaster) dataManager
						.fireSelectSQLI(cmm1)[0];
				meterName.setText(fireSelectSqli.getMeterName());
				modbusFunctionType.setSelectedItem(fireSelectSqli
						.getMeterVersion());
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * called when apply button of dialog pressed it will create a new custom
	 * meter type or update the existing one
	 */
	public Object[] apply() {
		// Trimming first makes a whitespace-only name count as empty, and the length limit applies
		// to the trimmed text, so 50 characters pass and 51 are rejected. Every rejected or failed
		// path returns null; only a completed save returns an empty array.
		String text = meterName.getText().trim();
		if (text.equals("")) {
			JOptionPane
					.showMessageDialog(this,
							"Meter name can not be null. Please enter a name to try again");
			return null;
		}
		if (text.length() > 50) {
			JOptionPane
					.showMessageDialog(this,
							"Meter name can not more than 50 character. Please enter different name and try again");
			return null;
		}
		CustomMeterMaster cmm = new CustomMeterMaster();
		if (item == null) {// new meter
			try {
				CustomMeterMaster cmm1 = new CustomMeterMaster();
				cmm1.setMeterName(text);
				cmm1.setSelectMode();
				DataManagerIfc dataManager = CustomerMeterUtil.getInstance()
						.getDataManager();
				// Any returned row means the name is taken; a failed lookup also aborts, so no
				// insert happens without the check.
				SQLBuilderIfc[] fireSelectSqli = dataManager.fireSelectSQLI(cmm1);
				if(fireSelectSqli.length>0){
					JOptionPane
					.showMessageDialog(this,
							"This meter name is already exists please enter a different name");
					return null;
				}
			} catch (Exception e) {
				e.printStackTrace();
				JOptionPane.showMessageDialog(this,
						"Unable to check the meter name. Please try again");
				return null;
			}
			// The internal ID is the current time in milliseconds written as a decimal string.
			cmm.setInternalID(Long.toString(System.currentTimeMillis()));
			cmm.setCreationDateStr(KetanUtilities.getDateStr(Calendar
					.getInstance()));
		} else {
			// quotes in the name are doubled so they stay inside the SQL literal
			cmm.setUpdateMode(new StringBuffer(" where ").append(
					CustomMeterMasterIfc.FIELD_METER_NAME).append("='").append(
					item.toString().replace("'", "''")).append("'").toString());
		}
		// Name and version are set after the branch, so in configure mode the row matched by the
		// old name receives the new text, which lets a rename go through the same update.
		cmm.setMeterName(text);
		cmm.setMeterVersion((String) modbusFunctionType.getSelectedItem());
		try {
			CustomerMeterUtil.getInstance().getDataManager().makePersistantI(cmm);
		} catch (Exception e) {
			e.printStackTrace();
			JOptionPane.showMessageDialog(this, "Unable to save the meter. Please try again");
			return null;
		}
		try {
			// Blocks the caller for up to three seconds before reporting success, returning sooner
			// only if another thread notifies this panel; an interruption is swallowed.
			synchronized (this) {
				this.wait(3000);
			}
		} catch (Exception ex) {
			//ignore
		}
		return new Object[0];
	}

	/**
	 * get a title of this window.
	 */
	public String getTitle() {
		if (item == null) {
			return "Add Meter";
		} else {
			return "Configure Meter";
		}
	}
}
