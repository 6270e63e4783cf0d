/*
 * Edits the stored settings of one existing meter, found by its feeder name, and saves them back.
 * The constructor finds the meter's key in the "feeder" table. It then builds the form in jbInit
 * and, when the key exists, fills the form from the stored configuration in setAll. That order
 * matters because setAll selects items in combos that jbInit fills. apply checks the input, saves
 * the FeederConfiguration_1_1 record, rewrites the feeder-name table and notifies listeners. The
 * static AddMeter.isexit flag records that a restart is needed, and isRestartRequired reports it.
 */
package com.iss.ketan.gui.sets.feeder;

import com.iss.ketan.db.DataManagerIfc;
import com.iss.ketan.db.SQLBuilderIfc;
import com.iss.ketan.driver.ethernet2serial.EthernetConfigs;
import com.iss.ketan.driver.ethernet2serial.ui.ManageEthernetConvertors;
import com.iss.ketan.gui.CustDialogAll;
import com.iss.ketan.gui.custommeter.ConfigPanel;
import com.iss.ketan.gui.sets.FeederConfiguration;
import com.iss.ketan.gui.sets.FeederConfiguration_1_1;
import com.iss.ketan.util.BapExceptionGUI;
import com.iss.ketan.util.ConstHolder;
import com.iss.ketan.util.IO;
import com.iss.ketan.util.KetanUtilities;
import com.iss.ketan.util.SystemManager;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JTextField;
import javax.swing.SwingConstants;

public final class ConMeter extends AddConMeter {

	private static final long serialVersionUID = 1L;

	private final JTextField newmeterno = new JTextField();

	private final JTextField newfeedername = new JTextField();

	/**
	 * Feeder name this panel edits; it seeds the name field and is the value searched for in the
	 * "feeder" table.
	 */
	private final String feeder;

	/**
	 * Key of this meter in the "feeder" table, holding the meter reference as a string; it is
	 * parsed to an int for every FeederConfiguration_1_1 lookup and is null when no entry matches.
	 */
	private String key1;

	private final JLabel lbn1 = new JLabel();

	private final JLabel lbn2 = new JLabel();

	private final JLabel lbn3 = new JLabel();

	private final JLabel jLabel1 = new JLabel();

	private final JLabel jLabel2 = new JLabel();

	private final Font tahoma = ConstHolder.tahoma_0_12;

	private final GridBagLayout gridBagLayout1 = new GridBagLayout();

	private final JComboBox portComb = new JComboBox();

	/**
	 * Item positions follow cui's meter type indexes, so the selected index is passed straight to
	 * getMeterVersion, getMeterName, getNoOfMeterSupported and getMeterGroup.
	 */
	private final JComboBox metertypecomb;

	private final JComboBox IPComb = new JComboBox();

	private final CurrentUtilInt cui;

	/**
	 * When true the saved name comes from the name field; when false it is built from the meter
	 * number and the port.
	 */
	private boolean bfeederName = true;

	private boolean bmeterType = true;

	private boolean bport = true;

	private boolean bip = false;

	/**
	 * Optional extra component laid out below the form in row 5; it is also registered as a
	 * listener when it implements MeterListener.
	 */
	private final Component custPanel;

	private final JButton manageEthernetBtn = new JButton("Manage Ethernet");

	private final JButton manageMetersBtn = new JButton("Manage Meters");


	/**
	 * Mirrors the last value given to setManageMeterBtnDispaly.
	 */
	private boolean manageMeterBtnDispaly = true;

	/**
	 * Same as the three-argument form with no extra component.
	 */
	public ConMeter(String feeder, CurrentUtilInt cui) {
		this(feeder, cui, null);
	}
	public ConMeter(String feeder, CurrentUtilInt cui, Component custPanel) {
		this.cui = cui;
		this.custPanel = custPanel;
		if (custPanel instanceof MeterListener) {
			addMeterListener((MeterListener) custPanel);
		}
		// Must be created here, before jbInit adds it to the layout.
		metertypecomb = new JComboBox(cui.getMeterNames());
		// getMeterRef returns null when no entry carries this feeder name. key1 then stays null
		// and apply saves nothing.
		key1 = getMeterRef(feeder);
		if(key1 == null)
		{
			JOptionPane.showMessageDialog(this,"An error occurred while loading Feeder Settings.");

		}

		this.feeder = feeder;
		try {
			jbInit();
			// setAll needs both a key and the combos that jbInit has just filled.
			if (key1 != null) setAll();
			// Shows the name, type and port rows and hides the IP row; the four-argument form also
			// hides the Manage Ethernet button.
			setOptions(true, true, true, false);
			boolean show = false;
			// Manage Meters stays visible only if some supported instrument value exceeds 100; for
			// example {1.0, 101.0} shows it and {1.0, 2.0} hides it.
			double[] instrumentsSupported = cui.getInstrumentsSupported();
			for (int i = 0; i < instrumentsSupported.length; i++) {
				if(instrumentsSupported[i] >100){
					show = true;
				}
			}
			manageMetersBtn.setVisible(show);
		} catch (Exception e) {
			new BapExceptionGUI(e);			
		} 
	}

	private final void jbInit() throws Exception {

		this.setLayout(gridBagLayout1);
		lbn1.setFont(tahoma);
		jLabel1.setFont(tahoma);

		jLabel1.setForeground(Color.black);
		lbn1.setForeground(Color.black);
		lbn1.setHorizontalAlignment(SwingConstants.RIGHT);
		lbn1.setHorizontalTextPosition(SwingConstants.RIGHT);
		lbn1.setText("Meter No.:");
		lbn2.setFont(tahoma);
		lbn2.setForeground(Color.black);
		lbn2.setHorizontalAlignment(SwingConstants.RIGHT);
		lbn2.setHorizontalTextPosition(SwingConstants.RIGHT);
		lbn2.setText("New Feeder Name:"); 

		newmeterno.setEditable(false);
		lbn3.setFont(tahoma);
		lbn3.setForeground(Color.black);
		lbn3.setHorizontalAlignment(SwingConstants.RIGHT);
		lbn3.setHorizontalTextPosition(SwingConstants.RIGHT);
		lbn3.setText("Meter Type:");
		jLabel1.setText("Select Port:");
		// Serial ports come first, so a name starting with "com" marks a serial port when it is
		// read back.
		Vector ports = KetanUtilities.getPorts();

		for (int i = 0; i < ports.size(); i++) {
			portComb.addItem(ports.get(i));
		}


		// ethernet converters are listed after the serial ports
		try 
		{
			EthernetConfigs ethernetConfigs2 = new EthernetConfigs();
			// In select mode with no filter set, fireSelectSQLI returns every stored converter; if
			// the query fails, only the serial ports are offered.
			ethernetConfigs2.setSelectMode();
			DataManagerIfc dataManager = SystemManager.getInstance().getDataManager();
			SQLBuilderIfc[] fireSelectSqli = dataManager.fireSelectSQLI(ethernetConfigs2);	
			for (int i = 0; i < fireSelectSqli.length; i++) {
				portComb.addItem(((EthernetConfigs)fireSelectSqli[i]).getUIName());
			}
		} 
		catch (Exception e) {
			e.printStackTrace();
		}

		// Preselects the stored port in upper case; setAll selects the port again later, mapping
		// converter names to UI names.
		if (key1 != null) portComb.setSelectedItem(FeederConfiguration_1_1.getPort(Integer
				.parseInt(key1)).toUpperCase());

		jLabel2.setFont(tahoma);
		jLabel2.setForeground(Color.black);
		jLabel2.setDisplayedMnemonic('0');
		jLabel2.setText("Select IP:");
		IPComb.setActionCommand("IPCOmb");
		manageEthernetBtn.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// Opens a modal-style helper dialog whose OK button is relabelled "Done" with
				// mnemonic 'd'.
				CustDialogAll cda = CustDialogAll.getInstance(SystemManager.getInstance().getCurrent().getFrame(),new ManageEthernetConvertors());
				cda.setOkButtonText("Done",'d');
				cda.init();				
			}
		});
		manageMetersBtn.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				CustDialogAll cda = CustDialogAll.getInstance(SystemManager.getInstance().getCurrent().getFrame(),new ConfigPanel());
				cda.setOkButtonText("Done",'d');
				cda.init();				
			}
		});
		manageMetersBtn.setVisible(true);

		// Grid rows: 0 meter number, 1 feeder name, 2 meter type with Manage Meters in column 2, 3
		// port with Manage Ethernet, 4 IP, 5 the optional extra component spanning two columns.
		this.add(lbn1, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0,
				GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(
						30, 30, 5, 0), 0, 0));
		this.add(newmeterno, new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0,
				GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
				new Insets(30, 3, 5, 30), 0, 0));
		this.add(lbn2, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0,
				GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(
						5, 30, 5, 0), 0, 0));
		this.add(newfeedername, new GridBagConstraints(1, 1, 1, 1, 0.0, 0.0,
				GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
				new Insets(5, 3, 5, 30), 0, 0));
		this.add(lbn3, new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0,
				GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(
						5, 30, 5, 0), 0, 0));
		this.add(metertypecomb, new GridBagConstraints(1, 2, 1, 1, 0.0, 0.0,
				GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
				new Insets(5, 3, 5, 30), 0, 0));
		this.add(jLabel1, new GridBagConstraints(0, 3, 1, 1, 0.0, 0.0,
				GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5,
						30, 5, 0), 0, 0));
		this.add(portComb, new GridBagConstraints(1, 3, 1, 1, 0.0, 0.0,
				GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL,
				new Insets(5, 3, 5, 2), 0, 0));
		this.add(manageEthernetBtn, new GridBagConstraints(2, 3, 1, 1, 0.0, 0.0,
				GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL,
				new Insets(5, 3, 5, 30), 0, 0));
		this.add(jLabel2, new GridBagConstraints(0, 4, 1, 1, 0.0, 0.0,
				GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5,
						30, 5, 0), 0, 0));
		this.add(IPComb, new GridBagConstraints(1, 4, 1, 1, 0.0, 0.0,
				GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(5,
						3, 5, 30), 0, 0));
		this.add(manageMetersBtn, new GridBagConstraints(2, 2, 1, 1, 0.0, 0.0,
				GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(5,
						3, 5, 30), 0, 0));
		if (custPanel != null) {
			this.add(custPanel, new GridBagConstraints(0, 5, 2, 1, 0.0, 0.0,
					GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(10,
							30, 0, 30), 0, 0));
		}
	}

	/**
	 * Returns null after showing a message whenever a check fails, and an empty array after a
	 * successful save; the event argument is not read.
	 */
	private final Object[] change_actionPerformed(ActionEvent e) {

		if (key1 == null) {
			JOptionPane.showMessageDialog(this,"An error occurred while loading Feeder Settings.");
			return null;
		}
		FeederConfiguration_1_1 fci = (FeederConfiguration_1_1) FeederConfiguration_1_1.getFeederConfiguration(Integer.parseInt(key1));

		String mno = newmeterno.getText();
		// Holds either a serial port name or a converter UI name, exactly as listed by jbInit.
		String port = portComb.getSelectedItem().toString();
		// map the ethernet converter's UI name back to its configured name
		if(!port.toLowerCase().startsWith("com"))
		{
			// The first converter whose UI name matches supplies the stored name; if the lookup
			// fails, port keeps the UI name.
			try 
			{
				EthernetConfigs ethernetConfigs2 = new EthernetConfigs();
				ethernetConfigs2.setSelectMode();
				ethernetConfigs2.setUIName(port);
				DataManagerIfc dataManager = SystemManager.getInstance().getDataManager();
				SQLBuilderIfc[] fireSelectSqli = dataManager.fireSelectSQLI(ethernetConfigs2);
				port = ((EthernetConfigs)fireSelectSqli[0]).getName();
			} 
			catch (Exception e1) {
				e1.printStackTrace();
			}
		}
		//get new feeder name
		String meterName = bfeederName ? newfeedername.getText().trim() : mno
				+ port;

		int meterTypeIndex = metertypecomb.getSelectedIndex();
		double meterVer = cui.getMeterVersion(meterTypeIndex);
		String meterTypeName = cui.getMeterName(meterTypeIndex);
		double oldMeterVer = fci.getMeterType();
		// "." stands for no IP selected.
		String IPStr = IPComb.getSelectedItem()==null?".":IPComb.getSelectedItem().toString();
		// Stores type 0.0 first so that countMeters leaves this meter out of its group count; the
		// old type is stored again right after counting.
		fci.setMeterType(0.0);
		fci.save(-1);
		int maxMetersSupported = cui.getNoOfMeterSupported(meterTypeIndex);
		int totMeterAdded = FeederConfiguration_1_1
				.countMeters(cui.getMeterGroup(meterTypeIndex));
		fci.setMeterType(oldMeterVer);//counting only new_meter so reset
		fci.save(-1);
		System.out.println("meterVer " + meterVer + " maxMetersSupported "
				+ maxMetersSupported + " totMeterAdded " + totMeterAdded);
		// Integer.MAX_VALUE from countMeters is treated as a failed count, not as a real total.
		if (totMeterAdded == Integer.MAX_VALUE) {
			JOptionPane
					.showMessageDialog(this,
							"An error encountered while performing integrity check.\n "
									+ "Please restart the software and try again.\n "
									+ "If problem persist reinstall software.");
			return null;
		}
		// The limit applies only when the type changes; for example, with a limit of 4 and 4
		// meters counted, keeping the same type passes and switching to this type is refused.
		if (totMeterAdded >= maxMetersSupported && meterVer != oldMeterVer) {
			JOptionPane.showMessageDialog(this,
					"This software is able to communicate upto "
							+ maxMetersSupported + " " + meterTypeName
							+ " meters only.");
			return null;
		}
		// mno comes from the read-only field filled by setAll; it is empty when the stored meter ID
		// could not be read.
		int meterID;
		try {
			meterID = Integer.parseInt(mno);
		} catch (NumberFormatException nfe) {
			JOptionPane.showMessageDialog(this,
					"Unable to retrive Meter Id information. Please Restart the software and try again.");
			return null;
		}
		// Checks the meter ID, port and IP combination against the other meters, passing this
		// meter's reference to the verifier.
		if (new DuplicateVerifier(Integer.parseInt(key1)).isIDDuplicate(meterID,port,IPStr)) {
			JOptionPane.showMessageDialog(this, "Meter already exists.");
			return null;
		}
		// Only a name taken from the field is trimmed; the name must be 1 to 15 characters long.
		if (meterName.length() == 0) {
			JOptionPane.showMessageDialog(this, "Please enter feeder name.");
			newfeedername.requestFocus();
			return null;
		}
		if (meterName.length() > 15) {
			JOptionPane.showMessageDialog(this, "Feeder name too long.");
			newfeedername.requestFocus();
			return null;
		}
		Hashtable ht = IO.readHashtable("feeder");
		// Removing this meter's own entry lets it keep its current name without being reported as
		// a duplicate; the same table is written back later.
		ht.remove(key1);
		if (ht.containsValue(meterName)) {
			JOptionPane.showMessageDialog(this,
					"Specified feeder name is already exists "
							+ "\nPlease enter different name.");
			return null;
		}
		// Captured before saving so that listeners can tell which reference the meter had before.
		String oldRefNo = Integer.toString(fci.getMeterRef());
		try
		{
			// a changed meter type drops the meter's alarms and requires a restart
			if (meterVer != oldMeterVer) {
				// Static flag shared with AddMeter and read by isRestartRequired.
				AddMeter.isexit = true;
				Hashtable ht1 = IO.readHashtable("alarm");
				ht1.remove(key1);
				IO.writeHashtable(ht1, "alarm");
			}
		} catch (Exception eq) {
			eq = null;
		}

		// a changed port requires a restart
		try {
			// Compared with the mapped port, so a converter is compared by its stored name, not
			// its UI name.
			String oldPort = fci.getPort();
			System.out.println(" a " + oldPort + " port " + port);
			if (!oldPort.equals(port)) {
				System.out.println(" ch 269");
				AddMeter.isexit = true;
			}
		} catch (Exception eq) {
			eq.printStackTrace();
			eq = null;
		}
		// Runs with the new port and type before they are written into fci.
		checkPortConExistance(port,meterVer);

		// All new values are set first and then written with one save.
		fci.setMeterType(meterVer);
		fci.setPort(port);
		try {
			fci.setProductid(cui.getProductID());
		} catch (Exception e1) {
		}

		try {
			fci.setIP(IPStr);
			System.out.println(" ch 301");
		} catch (Exception e1) {
			e1.printStackTrace();
			e1 = null;
		}

		fci.save(-1);

		// The save may give a new reference, so the name is stored under the reference returned
		// after saving and the old key is dropped.
		ht.remove(key1);
		String tempStr = Integer.toString(fci.getMeterRef());
		ht.put(tempStr, meterName);
		IO.writeHashtable(ht, "feeder");

		try
		{
			// Each listener gets the current reference and, in the array, the reference from
			// before the save.
			MeterListener[] ml = getAllListener();
			int len = ml.length;
			for(int i = 0;i < len;i++)
			{
				ml[i].meterConfigured(fci.getMeterRef(),new Object[]{oldRefNo});
			}

		} catch(Exception e1) {
			e1.printStackTrace();
			e1 = null;
		}

		AddMeter.writeHDDArray(tempStr);

		cui.reloadFeederNames();
		cui.reloadFeederNames();
		// An empty array means success; callers can tell it apart from the null returned on a
		// refused change.
		return new Object[0];

	}


	/**
	 * Runs the whole check-and-save sequence; a null result means nothing was saved.
	 */
	public Object[] apply() {
		return change_actionPerformed(null);
	}

	public String getTitle() {
		return "Configure Meter";
	}

	/**
	 * Keeps the current IP-row setting.
	 */
	public void setOptions(boolean bfeederName, boolean bmeterType,
			boolean bport) {
		setOptions(bfeederName, bmeterType, bport, bip);
	}
	public void setOptions(boolean bfeederName, boolean bmeterType,
			boolean bport, boolean bip) {
		// Hides the Manage Ethernet button.
		setOptions(bfeederName, bmeterType, bport, bip, false);
	}
	public void setOptions(boolean bfeederName, boolean bmeterType,
			boolean bport, boolean bip, boolean bEthernetOptions) {
		this.bfeederName = bfeederName;
		this.bmeterType = bmeterType;
		this.bport = bport;
		this.bip = bip;
		newfeedername.setVisible(bfeederName);
		lbn2.setVisible(bfeederName);
		jLabel1.setVisible(bport);
		portComb.setVisible(bport);
		IPComb.setVisible(bip);
		jLabel2.setVisible(bip);
		manageEthernetBtn.setVisible(bEthernetOptions);

		// With the port row hidden, the port is taken from the "port" entry of the "portsettings"
		// table; if that entry is missing, the error is printed and the selection stays as it was.
		if (!bport) {
			try {
				Hashtable ht = IO.readHashtable("portsettings");
				String port = ht.get("port").toString();
				portComb.setSelectedItem(port);
			} catch (Exception e) {
				e.printStackTrace();
				e = null;
			}
		}
	}


	/**
	 * The flag is static, so a change made in any panel, or by AddMeter, is reported here too.
	 */
	public boolean isRestartRequired() {
		System.out.println(" 400 AddMeter.isexit " + AddMeter.isexit);
		return AddMeter.isexit;
	}

	/**
	 * Fills the form from the stored record for key1; key1 must be non-null.
	 */
	private void setAll() {

		newfeedername.setText(feeder);

		FeederConfiguration fci = FeederConfiguration_1_1.getFeederConfiguration(Integer.parseInt(key1));
		double d = fci.getMeterType();
		// -1 means the stored type is not among cui's types; the type combo then keeps its default
		// selection.
		int l = cui.searchInTypes(d);

		int meterID = fci.getMeterID();
		try {
			meterID = fci.getMeterID();
			// On -1 the method returns early, leaving the meter number empty and port, type and IP
			// unselected; apply then refuses to save because the empty number does not parse.
			if (meterID == -1) {
				FeederConfiguration_1_1.update();
				JOptionPane
				.showMessageDialog(
						this,
				"Unable to retrive Meter Id information. Please Restart the software and try again.");
				return;

			}
		} catch (Exception e) {
			e.printStackTrace();
			e = null;

		}
		newmeterno.setText(Integer.toString(meterID));

		// Port
		try {
			
			String port = fci.getPort();
			try
			{
				// Reverse of the mapping in change_actionPerformed: the stored converter name is
				// turned back into the UI name listed in the combo.
				if (!port.toLowerCase().startsWith("com"))
				{
					try 
					{
						EthernetConfigs ethernetConfigs2 = new EthernetConfigs();
						ethernetConfigs2.setSelectMode();
						ethernetConfigs2.setName(port);
						DataManagerIfc dataManager = SystemManager.getInstance().getDataManager();
						SQLBuilderIfc[] fireSelectSqli = dataManager.fireSelectSQLI(ethernetConfigs2);
						port = ((EthernetConfigs)fireSelectSqli[0]).getUIName();
					} catch (Exception e1) {
						e1.printStackTrace();
					}
				}
			} catch (Exception e) {
			}
			portComb.setSelectedItem(port);
		} 
		catch (Exception e) {
			e.printStackTrace();
			e = null;
		}
		if (l != -1) {
			metertypecomb.setSelectedIndex(l);
		}
		// The IP list is filled only here, so the IP combo stays empty when no key was found.
		AddMeter.fillIPArray(IPComb);
		IPComb.setSelectedItem(fci.getIP());
	}

	/**
	 * Returns -1 when the name is not in the table, because parsing null throws, and also when the
	 * key is not numeric.
	 */
	public static int getMeterRefInt(String feederName) {
		try {
			return Integer.parseInt(getMeterRef(feederName));
		} catch (Exception e) {
			e.printStackTrace();
			e = null;
		}
		return -1;
	}

	/**
	 * Linear search of the "feeder" table that returns the first key whose value equals
	 * feederName, or null; feederName must be non-null, and with duplicate names the chosen key
	 * depends on Hashtable enumeration order.
	 */
	public static String getMeterRef(String feederName) {
		Hashtable ht = IO.readHashtable("feeder");
		Enumeration en = ht.keys();
		String key1 = null;
		while (en.hasMoreElements()) {
			String key = (String) en.nextElement();
			if (feederName.equals(ht.get(key)))
			{
				key1 = key;
				break;
			}

		}
		return key1;
	}
	public boolean isManageMeterBtnDispaly() {
		return manageMeterBtnDispaly;
	}
	/**
	 * Also shows or hides the Manage Meters button at once.
	 */
	public void setManageMeterBtnDispaly(boolean manageMeterBtnDispaly) {
		this.manageMeterBtnDispaly = manageMeterBtnDispaly;
		manageMetersBtn.setVisible(manageMeterBtnDispaly);
	}

}
