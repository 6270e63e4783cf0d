/*
 * Provides a Swing panel for creating, editing and removing Ethernet convertor profiles, stored
 * through the data manager as EthernetConfigs rows. The upper form feeds save, which checks the
 * fields and then either inserts a new row or updates the row held in ethernetConfigs. The lower
 * list shows every stored UI name, and its buttons clear the form, load a row into it, or delete a
 * row. The mode flag and the ethernetConfigs field are shared state: setEthernetConfigs switches
 * between insert and update, and each successful save returns to insert mode and reloads the list
 * through refreshUI.
 */
package com.iss.ketan.driver.ethernet2serial.ui;

import com.iss.ketan.db.DataManagerIfc;
import com.iss.ketan.db.SQLBuilderIfc;
import com.iss.ketan.driver.ethernet2serial.EthernetConfigs;
import com.iss.ketan.gui.AbstractCustPanel;
import com.iss.ketan.util.KetanUtilities;
import com.iss.ketan.util.SystemManager;
import com.iss.ketan.util.UtilityManagerIfc;
import com.iss.ketan.util.validators.ValidatorIfc;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.sql.SQLException;
import java.util.ArrayList;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;
import javax.swing.Timer;
import javax.swing.border.EtchedBorder;

/**
 * This panel allows users to define ethernet convertor profiles.
 */
public class ManageEthernetConvertors extends AbstractCustPanel
{
	private static final long serialVersionUID = 1L;
	private final JTextField nameTxt = new JTextField(null, 15);
	private final JTextField ipAddressTxt = new JTextField(null, 15);
	private final JTextField portNumberTxt = new JTextField(null, 15);
	/**
	 * Shared managers, fetched once per panel, that supply the data manager and the IP validator.
	 */
	SystemManager sm = SystemManager.getInstance();
	UtilityManagerIfc um = sm.getUtilityManager();
	/**
	 * Profile being edited, or null when the form describes a new profile; it is created on demand
	 * by getEthernetConfigs.
	 */
	private EthernetConfigs ethernetConfigs;
	/**
	 * True means insert and false means update; save compares it against the two constants below
	 * by value.
	 */
	private boolean mode = INSERT_MODE;
	private static boolean INSERT_MODE = true;
	private static boolean UPDATE_MODE = false;
	/**
	 * Runs once, when the class is loaded, and passes the create-table statement to the data
	 * manager so that later queries have a table to read. Any exception is ignored, so class
	 * loading goes on.
	 */
	static
	{
		try
		{
			EthernetConfigs ec = new EthernetConfigs();
			SystemManager sm = SystemManager.getInstance();
			DataManagerIfc dm = sm.getDataManager();

			String createTableSQL = ec.getCreateTableSQL();
			dm.fireSelectSQL(createTableSQL, null);
		}
		catch (Exception ex)
		{
		}
	}
	private JList list;

	public ManageEthernetConvertors()
	{
		setLayout(new BorderLayout());
		add(generateForm(), BorderLayout.CENTER);
		add(generateListPanel(), BorderLayout.SOUTH);

		// Must come after generateListPanel, because refreshUI fills the list that method creates.
		refreshUI();
	}

	/**
	 * Generates the form to be used when adding a new profile or editing the details of an existing one.
	 */
	private final JPanel generateForm()
	{
		JPanel panel = new JPanel(new GridBagLayout());
		JLabel nameLbn = new JLabel("Enter Name:");
		JLabel ipAddressLbn = new JLabel("Enter IP of Convertor:");
		JLabel portNumberLbn = new JLabel("Enter Port Number:");
		JButton applyBtn = new JButton("Apply");

		Insets leftInsets = new Insets(5, 5, 5, 0);
		Insets rigthInsets = new Insets(5, 3, 5, 5);
		panel.add(nameLbn, new GridBagConstraints(0, 0, 1, 1, 0, 0, GridBagConstraints.WEST, GridBagConstraints.NONE,
						leftInsets, 0, 0));
		panel.add(ipAddressLbn, new GridBagConstraints(0, 1, 1, 1, 0, 0, GridBagConstraints.WEST, GridBagConstraints.NONE,
						leftInsets, 0, 0));
		panel.add(portNumberLbn, new GridBagConstraints(0, 2, 1, 1, 0, 0, GridBagConstraints.WEST, GridBagConstraints.NONE,
						leftInsets, 0, 0));
		panel.add(nameTxt, new GridBagConstraints(1, 0, 1, 1, 0, 0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
						rigthInsets, 0, 0));
		panel.add(ipAddressTxt, new GridBagConstraints(1, 1, 1, 1, 0, 0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
						rigthInsets, 0, 0));
		panel.add(portNumberTxt, new GridBagConstraints(1, 2, 1, 1, 0, 0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
						rigthInsets, 0, 0));
		panel.add(applyBtn, new GridBagConstraints(0, 3, 2, 1, 0, 0, GridBagConstraints.CENTER, GridBagConstraints.NONE,
						rigthInsets, 0, 0));

		// Apply always sends the raw text of the three fields; all checks happen in save.
		applyBtn.addActionListener(new ActionListener()
		{
			@Override
			public void actionPerformed(ActionEvent e)
			{
				save(nameTxt.getText(), ipAddressTxt.getText(), portNumberTxt.getText());
			}
		});

		panel.setBorder(BorderFactory.createTitledBorder(BorderFactory.createEtchedBorder(EtchedBorder.LOWERED),
						"Converter Settings"));
		return panel;
	}

	/**
	 * Validates the given settings and saves the profile details in the database.
	 */
	private void save(String name, String ip, String port)
	{
		//do validations
		name = name.trim().toLowerCase();
		// The name is compared after trimming and lowercasing, so " Lab1 " is stored and checked
		// as "lab1", and a name of only spaces is rejected here.
		if (name.length() < 1)
		{
			JOptionPane.showMessageDialog(this, "Please enter a name for this profile");
			return;
		}

		// Checked on the lowercased name, so "COM3" and "computer" are both rejected.
		if (name.startsWith("com"))
		{
			JOptionPane.showMessageDialog(this, "Profile name can not start with \"com\"");
			return;
		}

		ValidatorIfc vi = um.getValidator("IP_VALIDATOR");
		boolean validate = vi.validate(ip);
		if (!validate)
		{
			JOptionPane.showMessageDialog(this, "Please enter a valid IP address");
			return;
		}

		int portNumber;
		try
		{
			// A blank field or text such as "80a" fails to parse and stops the save with a
			// message.
			portNumber = Integer.parseInt(port);
		}
		catch (NumberFormatException e)
		{
			JOptionPane.showMessageDialog(this, "Please enter a valid port number");
			return;
		}

		// In insert mode this creates a fresh EthernetConfigs; in update mode it returns the row
		// loaded by Configure.
		EthernetConfigs config = getEthernetConfigs();

		if (this.isMode() == INSERT_MODE)//we are in INSERT mode
		{
			try
			{
				//check for duplicates
				config.setSelectMode();
				// Only the UI name goes into the select that checks for an existing profile.
				// Any result row means a duplicate and aborts the save.
				config.setName("IP_" + name + "_" + getNextNumber());

				// The duplicate check uses a separate object, so the select conditions set on
				// config do not affect it.
				config.setUIName(name);
				EthernetConfigs check = new EthernetConfigs();
				check.setSelectMode();
				check.setUIName(name);

				DataManagerIfc dataManager = sm.getDataManager();

				SQLBuilderIfc[] fireSelectSqli = dataManager.fireSelectSQLI(check);
				if (fireSelectSqli.length > 0)
				{
					JOptionPane.showMessageDialog(this, "Name already exists. Please enter a different name.");
					return;
				}

				// Switches config from select to insert only after the duplicate check passes, so
				// makePersistantI below performs an insert.
				config.setInsertMode();
			}
			catch (SQLException e)
			{
				e.printStackTrace();
				JOptionPane.showMessageDialog(this, "Could not check for existing profiles. The profile was not saved.");
				return;
			}
			catch (Exception e)
			{
				e.printStackTrace();
				JOptionPane.showMessageDialog(this, "Could not check for existing profiles. The profile was not saved.");
				return;
			}
		}
		else
		{
			//update mode
			config.setUpdateMode("where UI_NAME='" + String.valueOf(config.getUIName()).replace("'", "''") + "'");
		}

		config.setUIName(name);
		config.setIpAddress(ip);
		config.setPortNumber(portNumber);
		try
		{
			DataManagerIfc dataManager = sm.getDataManager();
			dataManager.makePersistantI(config);
		}
		catch (SQLException e)
		{
			e.printStackTrace();
			JOptionPane.showMessageDialog(this, "The profile could not be saved.");
			return;
		}
		catch (Exception e)
		{
			e.printStackTrace();
			JOptionPane.showMessageDialog(this, "The profile could not be saved.");
			return;
		}
		// Returns the panel to insert mode only after a successful save; on any failure above, the
		// form and mode stay as they were.
		setEthernetConfigs(null);
		refreshUI();
	}

	/**
	 * A null argument selects insert mode, and a row selects update mode. With null, the getUIName
	 * call throws, the empty catch swallows it, and the text fields keep their current text;
	 * callers that need a blank form clear it themselves.
	 */
	public void setEthernetConfigs(EthernetConfigs ethernetConfigs)
	{
		if (ethernetConfigs == null)
			this.mode = INSERT_MODE;
		else
		{
			this.mode = UPDATE_MODE;
		}
		this.ethernetConfigs = ethernetConfigs;
		try
		{
			nameTxt.setText(ethernetConfigs.getUIName());
			ipAddressTxt.setText(ethernetConfigs.getIpAddress());
			portNumberTxt.setText(Integer.toString((int) ethernetConfigs.getPortNumber()));
		}
		catch (Exception ex)
		{}
	}

	/**
	 * Creates an empty config lazily and forces insert mode, so save always has an object to fill.
	 */
	public EthernetConfigs getEthernetConfigs()
	{
		if (ethernetConfigs == null)
		{
			this.mode = INSERT_MODE;
			this.ethernetConfigs = new EthernetConfigs();
		}
		return ethernetConfigs;
	}

	/**
	 * Returns true in insert mode and false in update mode.
	 */
	public boolean isMode()
	{
		return mode;
	}

	/**
	 * Generates the List panel that is used to show the List of profiles defined by the users.
	 */
	private final JPanel generateListPanel()
	{
		JPanel panel = new JPanel(new GridBagLayout());
		list = new JList();
		list.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);

		// The list is kept in the field so that refreshUI and the button handlers share it.
		JScrollPane scroller = new JScrollPane(list);
		scroller.setPreferredSize(new Dimension(350, 150));
		final JButton addBtn = new JButton("Add");
		final JButton removeBtn = new JButton("Remove");
		final JButton configureBtn = new JButton("Configure");

		addBtn.addActionListener(new ActionListener()
		{

			@Override
			public void actionPerformed(ActionEvent e)
			{
				// Leaves update mode before the fields are cleared, so the next Apply inserts
				// rather than overwriting the profile that was loaded.
				setEthernetConfigs(null);
				nameTxt.setText("");
				ipAddressTxt.setText("");
				portNumberTxt.setText("");
				nameTxt.requestFocus();
			}
		});

		removeBtn.addActionListener(new ActionListener()
		{

			@Override
			public void actionPerformed(ActionEvent e)
			{
				boolean selectionEmpty = list.isSelectionEmpty();
				if (selectionEmpty)
				{
					JOptionPane.showMessageDialog(removeBtn, "Please select the profile to remove.");
					return;
				}
				else
				{
					Object selectedValue = list.getSelectedValue();
					int showConfirmDialog = JOptionPane.showConfirmDialog(removeBtn, "Do you want to remove " + selectedValue
									+ " permanently?");
					if (showConfirmDialog == JOptionPane.YES_OPTION)//do delete
					{
						// The delete is keyed only on the selected UI name and is run through
						// fireSelectSQLI; any error is printed and the list is still refreshed.
						EthernetConfigs conf = new EthernetConfigs();
						conf.setUIName((String) selectedValue);
						conf.setDeleteMode(null);
						try
						{
							DataManagerIfc dataManager = sm.getDataManager();
							dataManager.fireSelectSQLI(conf);
						}
						catch (SQLException e1)
						{
							e1.printStackTrace();
						}
						catch (Exception e1)
						{
							e1.printStackTrace();
						}
					}
				}

				// Runs whether the user confirmed, declined or cancelled the removal.
				refreshUI();
			}
		});

		configureBtn.addActionListener(new ActionListener()
		{
			@Override
			public void actionPerformed(ActionEvent e)
			{
				boolean selectionEmpty = list.isSelectionEmpty();
				if (selectionEmpty)
				{
					JOptionPane.showMessageDialog(removeBtn, "Please select the profile to remove.");
				}
				else//loadup the form for editing
				{
					Object selectedValue = list.getSelectedValue();
					try
					{
						EthernetConfigs config = new EthernetConfigs();
						config.setSelectMode();
						config.setUIName((String) selectedValue);

						DataManagerIfc dataManager = sm.getDataManager();

						// Only the first matching row is loaded. If none matches, index 0 throws,
						// the exception is caught, and the form drops back to insert mode.
						SQLBuilderIfc[] fireSelectSqli = dataManager.fireSelectSQLI(config);
						setEthernetConfigs((EthernetConfigs) fireSelectSqli[0]);
					}
					catch (SQLException e1)
					{
						e1.printStackTrace();
						setEthernetConfigs(null);
					}
					catch (Exception e1)
					{
						e1.printStackTrace();
						setEthernetConfigs(null);
					}
				}
			}
		});
		Insets rigthInsets = new Insets(5, 3, 5, 5);
		panel.add(scroller, new GridBagConstraints(0, 0, 3, 1, 0, 0, GridBagConstraints.CENTER, GridBagConstraints.NONE,
						rigthInsets, 0, 0));
		// Configure sits in column 1 between Add and Remove; each button has weight 0.5, so the
		// spare width is shared among them.
		panel.add(addBtn, new GridBagConstraints(0, 1, 1, 1, 0.5, 0, GridBagConstraints.CENTER, GridBagConstraints.NONE,
						rigthInsets, 0, 0));
		panel.add(removeBtn, new GridBagConstraints(2, 1, 1, 1, 0.5, 0, GridBagConstraints.CENTER, GridBagConstraints.NONE,
						rigthInsets, 0, 0));
		panel.add(configureBtn, new GridBagConstraints(1, 1, 1, 1, 0.5, 0, GridBagConstraints.CENTER, GridBagConstraints.NONE,
						rigthInsets, 0, 0));

		panel.setBorder(BorderFactory.createTitledBorder(BorderFactory.createEtchedBorder(EtchedBorder.LOWERED),
						"Configure Ethernet Profiles"));
		return panel;
	}

	/**
	 * This method repaints the List and makes sure that the UI is showing the latest details.
	 * Loads the list and clears the form at once, and reloads the list 5 seconds later, without
	 * blocking the caller.
	 */
	private void refreshUI()
	{
		//Force a delay of 5 seconds before refreshing the list
		Timer timer = new Timer(5000, new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				// Runs once on the event thread after 5000 ms, because setRepeats(false) is called
				// below.
				list.setListData(getAllNames());
			}
		});
		timer.setRepeats(false);
		list.setListData(getAllNames());
		timer.start();

		// Clears the text fields but leaves mode and ethernetConfigs unchanged.
		nameTxt.setText("");
		ipAddressTxt.setText("");
		portNumberTxt.setText("");
		isMode();
	}

	/**
	 * Fetches all the available profile names from underlying DB.
	 * Finds out the maximum number in each record and returns the next number available.
	 */
	private String getNextNumber()
	{
		// Floor for numbering, so the first profile gets 101 when no rows exist.
		int lastNumber = 100;

		try
		{
			EthernetConfigs config = new EthernetConfigs();
			config.setSelectMode();
			DataManagerIfc dataManager = sm.getDataManager();
			SQLBuilderIfc[] fireSelectSqli = dataManager.fireSelectSQLI(config);

			for (int i = 0; i < fireSelectSqli.length; i++)
			{
				EthernetConfigs ec = (EthernetConfigs) fireSelectSqli[i];
				String name = ec.getName();
				// Takes the last three characters of each internal name, so "IP_lab1_107" gives
				// 107, and "IP_x_1000" gives 0.
				name = name.substring(name.length() - 3);
				try
				{
					int number = Integer.parseInt(name);
					if (number > lastNumber)
						lastNumber = number;
				}
				catch (Exception ex)
				{
					// A suffix that is not a number is printed and skipped, and the scan goes on
					// to the next row.
					ex.printStackTrace();
				}
			}
		}
		catch (Exception e1)
		{
		}
		++lastNumber;
		return Integer.toString(lastNumber);
	}

	/**
	 * Returns the names of different profiles which are defined by the users.
	 */
	private String[] getAllNames()
	{
		EthernetConfigs config = new EthernetConfigs();
		ArrayList<String> list = new ArrayList<String>(1);
		list.add("UI_NAME");
		// Selects only the UI_NAME column, so only getUIName is read from each returned row.
		config.setSelectMode(list, null);
		DataManagerIfc dataManager = sm.getDataManager();
		try
		{
			SQLBuilderIfc[] fireSelectSqli = dataManager.fireSelectSQLI(config);
			int length = fireSelectSqli.length;
			String[] ans = new String[length];
			for (int i = 0; i < length; i++)
			{
				ans[i] = ((EthernetConfigs) (fireSelectSqli[i])).getUIName();
			}
			KetanUtilities.printArray(ans);
			return ans;
		}
		catch (SQLException e)
		{
			e.printStackTrace();
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}

		// Any failure yields an empty list rather than an exception, so refreshUI then shows no
		// profiles.
		return new String[0];
	}

	@Override
	public Object[] apply()
	{
		// Returns an empty array because this panel saves through its own Apply button.
		return new String[0];
	}

	@Override
	public String getTitle()
	{
		return "Manage Ethernet";
	}

	@Override
	public int getDialogType()
	{
		return OK_ONLY;
	}
}
