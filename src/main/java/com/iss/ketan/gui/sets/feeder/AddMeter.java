/*
 * Collects a meter address, feeder name, meter type, port and IP, then validates them and
 * registers a new meter when apply is called. The constructors fill the type combo from the
 * CurrentUtilInt, lay out the form in jbInit, load the IP list in setAll, and then call setOptions
 * to choose which rows are visible. addfeeder_actionPerformed resolves an ethernet port to its
 * converter name and checks the per-type meter limit, the duplicate ID and the duplicate feeder
 * name. It then saves a FeederConfiguration_1_1, maps the returned reference number to the feeder
 * name in the "feeder" table, writes the flag array and notifies each MeterListener. removeFeeder
 * undoes an entry by reference number, and the static isexit flag records that a change happened.
 */
package com.iss.ketan.gui.sets.feeder;

import com.iss.ketan.db.DataManagerIfc;
import com.iss.ketan.db.SQLBuilderIfc;
import com.iss.ketan.driver.ethernet2serial.EthernetConfigs;
import com.iss.ketan.driver.ethernet2serial.ui.ManageEthernetConvertors;
import com.iss.ketan.gui.CustDialogAll;
import com.iss.ketan.gui.custommeter.ConfigPanel;
import com.iss.ketan.gui.mycombo.EditComBoHelper;
import com.iss.ketan.gui.sets.FeederConfiguration_1_1;
import com.iss.ketan.util.BapExceptionGUI;
import com.iss.ketan.util.IO;
import com.iss.ketan.util.KetanUtilities;
import com.iss.ketan.util.SystemManager;
import com.klg.jclass.field.DataProperties;
import com.klg.jclass.field.JCInvalidInfo;
import com.klg.jclass.field.JCSpinField;
import com.klg.jclass.field.validate.JCIntegerValidator;
import com.klg.jclass.util.value.MutableValueModel;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.net.InetAddress;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JTextField;
import javax.swing.SwingConstants;

/**
 * Final subclass of AddConMeter; the listener list and the port-settings defaults used when a
 * meter is added come from the base class.
 */
public final class AddMeter extends AddConMeter{

    private static final long serialVersionUID = 1L;

	/**
	 * Static, so every instance and removeFeeder share it; it is set true after a successful add
	 * or removal, nothing here sets it back to false, and isRestartRequired reports it.
	 */
	public static boolean isexit=false;
    private final JLabel jLabel1 = new JLabel();
    private final JLabel jLabel2 = new JLabel();
    private final JTextField metername = new JTextField();
    /**
     * Spin field whose value, as text, is parsed into the meter ID; it is also part of the
     * generated feeder name when the name row is hidden.
     */
    private final JCSpinField meterno = new JCSpinField();
    private final JLabel jLabel3 = new JLabel();

    /**
	 * Meter type combo box.
	 */
    private final JComboBox metertypecomb;
    private final Font tahoma = new Font("tahoma", Font.PLAIN, 12);

    private final GridBagLayout gridBagLayout1 = new GridBagLayout();

    private final JLabel jLabel4 = new JLabel();

    /**
	 * Port combo box.
	 */
    private final JComboBox portComb = new JComboBox();

    /**
	 * The reference to the CurrentUtilInt interface that is used for many purposes.
	 */
    
    private final CurrentUtilInt cui;

    /**
	 * The reference to the custom component that is injected.
	 */
	private final Component custPanel;

	
	 /**
	 * Boolean values which denote whether to display any particular option.
	 */
	private boolean bfeederName=true,bmeterType=true,bport=true,bip=false;
	
    /**
     * Label for the IP row; shown or hidden together with IPComb according to bip.
     */
    private JLabel jLabel5 = new JLabel();

    /**
     * Filled by fillIPArray; the selected entry, or "." when none is selected, is stored as the
     * meter's IP and used in the duplicate check.
     */
    private JComboBox IPComb = new JComboBox();
    private final JButton manageEthernetBtn=new JButton("Manage Ethernet");
	
    private final JButton importBtn=new JButton("Import Meters");
    private final JButton manageMetersBtn=new JButton("Manage Meters");

    /**
     * Starts true; the constructor ANDs it with custom-meter support before showing the manage
     * button.
     */
    private boolean manageMeterBtnDispaly=true;
    
    
    /**
     * Builds an instance without layout or IP list: jbInit and setAll are not called, custPanel is
     * a placeholder button and cui is null.
     */
    public AddMeter()
    {
    	metertypecomb= new JComboBox();
    	custPanel=new JButton();
    	cui=null;
    }

    /**
     * Creates a new instance of this class.
     */
    public AddMeter(CurrentUtilInt cui) {
    	// Delegates with no custom panel, so nothing is placed in grid row 5.
    	this(cui, null);
    }
    
    /**
     * Creates a new instance of this class.
     */
    public AddMeter(CurrentUtilInt cui, Component custPanel) {
    	this.cui = cui;
    	this.custPanel = custPanel;
    	// The combo's item order comes from cui.getMeterNames(), and its selected index is later
    	// passed to the per-type getters of cui.
    	metertypecomb= new JComboBox(cui.getMeterNames());
    	// A custom panel that also implements MeterListener is registered here, so it is told the
    	// reference number of each meter this panel adds.
    	if(custPanel instanceof MeterListener) {
    		addMeterListener((MeterListener) custPanel);
    	}
        // metertypecomb must already exist because jbInit adds it to the layout; any failure is
        // printed and shown through BapExceptionGUI, and construction continues.
        try {
            jbInit();
            setAll();
        }
       	catch (Exception e) { e.printStackTrace(); new BapExceptionGUI(e); }
        
       // Applies the field defaults: name, type and port shown, IP hidden, ethernet button hidden;
       // setOptions also preselects the saved port.
       setOptions(bfeederName,bmeterType,bport,this.bip);
        
       try{
        	// The manage button stays visible only when custom meters are supported and the
        	// display flag is set; if this lookup throws, the visibility set in jbInit is kept.
        	boolean show=SystemManager.getInstance().getCurrent().isCustomMeterSupported();
           	manageMetersBtn.setVisible(show && isManageMeterBtnDispaly());
        }catch(Exception ee){}
    }

    /**
	 * Default GUI initializer.
	 * @throws Exception Exception.
	 */
    private void jbInit() throws Exception {
        setLayout(gridBagLayout1);
        jLabel1.setFont(tahoma);
        jLabel1.setForeground(Color.black);
        jLabel1.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel1.setHorizontalTextPosition(SwingConstants.RIGHT);
        jLabel1.setText("Meter Address:");
        jLabel2.setFont(tahoma);
        jLabel2.setForeground(Color.black);
        jLabel2.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel2.setHorizontalTextPosition(SwingConstants.RIGHT);
        jLabel2.setText("Feeder Name:");
        // The integer validator is given 1 and 255 as bounds, and the value model starts at 1.
        meterno.setDataProperties(new DataProperties(new JCIntegerValidator(null, new Integer(1), new Integer(255), null, true, null, new Integer(1), "#,##0.###;-#,##0.###", false, false, false, null, new Integer(1)), new MutableValueModel(Integer.class,new Integer("1")), new JCInvalidInfo(true, 3, new Color(0, 0, 0, 255), new Color(255, 255, 255, 255))));
        jLabel3.setFont(tahoma);
        jLabel4.setFont(tahoma);
        jLabel3.setForeground(Color.black);
        jLabel4.setForeground(Color.black);
        jLabel3.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel3.setHorizontalTextPosition(SwingConstants.RIGHT);
        jLabel3.setText("Meter Type:");
        jLabel4.setText("Select Port:");
        // Serial ports are listed first and ethernet converter UI names after them;
        // addfeeder_actionPerformed tells them apart only by whether the name starts with "com",
        // in any case.
        Vector ports=KetanUtilities.getPorts();
        for (int i = 0; i < ports.size(); i++) {
			portComb.addItem(ports.get(i));
		}
        
        // Adding ethernet ports.
        try {
        	// A select-mode EthernetConfigs with no fields set is passed to the data manager, and
        	// each returned record adds its UI name; if the query throws, only serial ports are
        	// listed.
        	EthernetConfigs ethernetConfigs=new EthernetConfigs();
        	ethernetConfigs.setSelectMode();
        	DataManagerIfc dataManager=SystemManager.getInstance().getDataManager();
            SQLBuilderIfc[] fireSelectSqli = dataManager.fireSelectSQLI(ethernetConfigs);
            for (int i = 0; i < fireSelectSqli.length; i++) {
				portComb.addItem(((EthernetConfigs)fireSelectSqli[i]).getUIName());
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
        
        
        importBtn.addActionListener(new ActionListener(){

			public void actionPerformed(ActionEvent arg0) {
				FeederImportExportManager feim=new FeederImportExportManager();
				feim.performImport();
			}});
        
        manageEthernetBtn.addActionListener(new ActionListener(){

			public void actionPerformed(ActionEvent arg0) {
				CustDialogAll cda=CustDialogAll.getInstance(SystemManager.getInstance().getCurrent().getFrame(),new ManageEthernetConvertors());
				cda.setOkButtonText("Done",'d');
				cda.init();
			}});
        
        // Hidden at build time; later only the five-argument setOptions decides its visibility.
        manageEthernetBtn.setVisible(false);
        
        

        manageMetersBtn.addActionListener(new ActionListener(){

			public void actionPerformed(ActionEvent e) {
				CustDialogAll cda=CustDialogAll.getInstance(SystemManager.getInstance().getCurrent().getFrame(),new ConfigPanel());
				cda.setOkButtonText("Done",'d');
				cda.init();
			}});
        
        manageMetersBtn.setVisible(isManageMeterBtnDispaly());
        


        jLabel5.setFont(tahoma);
        jLabel5.setForeground(Color.black);
        jLabel5.setText("Select IP:");
        
        // Column 0 holds labels, column 1 inputs and column 2 buttons; rows 0 to 4 are address,
        // name, type, port and IP, and a custom panel takes row 5 across two columns.
        add(jLabel1,
            new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
                                   GridBagConstraints.NONE, new Insets(30, 30, 0, 0), 0, 0));
        
        add(meterno,
            new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
                                   GridBagConstraints.BOTH, new Insets(30, 3, 0, 30), 0, 0));
        add(jLabel2,
            new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
                                   GridBagConstraints.NONE, new Insets(10, 30, 0, 0), 0, 0));
        add(metername,new GridBagConstraints(1, 1, 1, 1, 0.0, 0.0,
                                                    GridBagConstraints.WEST,
                                                    GridBagConstraints.BOTH,
                                                    new Insets(10, 3, 0, 30), 0, 0));
        add(jLabel3,  new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0,
                                                    GridBagConstraints.WEST,
                                                    GridBagConstraints.NONE,
                                                    new Insets(10, 30, 0, 0), 0, 0));             
        add(jLabel4, new GridBagConstraints(0, 3, 1, 1, 0.0, 0.0,
                                                    GridBagConstraints.WEST,
                                                    GridBagConstraints.NONE,
                                                    new Insets(10, 30, 0, 0), 0, 0));   
        add(metertypecomb,
            new GridBagConstraints(1, 2, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
                                   GridBagConstraints.BOTH, new Insets(10, 3, 0, 30), 0, 0));
        add(portComb,
            new GridBagConstraints(1, 3, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
                                   GridBagConstraints.BOTH, new Insets(10, 3, 0, 30), 0, 0));
        add(jLabel5,
            new GridBagConstraints(0, 4, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
                                   GridBagConstraints.NONE, new Insets(10, 30, 0, 0), 0, 0));
        add(IPComb,
            new GridBagConstraints(1, 4, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
                                   GridBagConstraints.HORIZONTAL, new Insets(10, 3, 0, 2), 0, 0));
        add(importBtn,
                new GridBagConstraints(2, 0, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER,
                                       GridBagConstraints.HORIZONTAL, new Insets(5, 3, 5, 30), 0, 0));
        add(manageEthernetBtn,
                new GridBagConstraints(2, 3, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER,
                                       GridBagConstraints.HORIZONTAL, new Insets(5, 3, 5, 30), 0, 0));
        add(manageMetersBtn,
                new GridBagConstraints(2, 2, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER,
                                       GridBagConstraints.HORIZONTAL, new Insets(5, 3, 5, 30), 0, 0));
        // custPanel is null when the one-argument constructor was used.
        if(custPanel!=null)
        add(custPanel, new GridBagConstraints(0, 5, 2, 1, 0.0, 0.0, GridBagConstraints.WEST,
                                   GridBagConstraints.NONE, new Insets(10, 30, 0, 30), 0, 0));
        
        EditComBoHelper.initComBo(metertypecomb,"addmetermetertypecomb");
        EditComBoHelper.initComBo(portComb,"addmeterportComb");
        EditComBoHelper.initComBo(IPComb,"addmeterIPComb");
    }

    /**
     * Shows a message for each outcome and returns an empty array on success; it returns null on
     * every rejection or error, so the caller can tell success from failure.
     */
    private final Object[] addfeeder_actionPerformed() {
    	try{
    		// A null spin value throws NullPointerException here, which the handler below reports
    		// as a request to enter a number.
    		String mno = meterno.getValue().toString();
    		
    		String port = portComb.getSelectedItem().toString();
    		
    		if(!port.toLowerCase().startsWith("com"))
        	{
    			// Not a serial port: resolve the name of the ethernet converter.
    			try {
					EthernetConfigs ethernetConfigs=new EthernetConfigs();
					ethernetConfigs.setSelectMode();
					ethernetConfigs.setUIName(port);
					DataManagerIfc dataManager=SystemManager.getInstance().getDataManager();
		            SQLBuilderIfc[] fireSelectSqli = dataManager.fireSelectSQLI(ethernetConfigs);
		            // If no converter has that UI name, index 0 throws, the exception is caught,
		            // and port keeps the UI name.
		            port=((EthernetConfigs)fireSelectSqli[0]).getName();
				} catch (Exception e2) {
					e2.printStackTrace();
				}
    			
    			
        	}
    		
    		// With the name row hidden, the name is the address followed by the port, e.g. address
    		// 5 on COM3 gives "5COM3".
    		String meterName=bfeederName?metername.getText().trim():mno+port;
    		
    		String IPStr=IPComb.getSelectedItem()==null?".":IPComb.getSelectedItem().toString();
    		
    		int meterTypeIndex=metertypecomb.getSelectedIndex();
    		double meterVer=cui.getMeterVersion(meterTypeIndex);
    		System.out.println("AddMeter.addfeeder_actionPerformed()"+meterVer);
    		String meterTypeName=cui.getMeterName(meterTypeIndex);
    		int maxMetersSupported=cui.getNoOfMeterSupported(meterTypeIndex);
    		System.out.println("AddMeter.addfeeder_actionPerformed()>"+maxMetersSupported+" meterTypeIndex "+meterTypeIndex);
    		
    		 // countMeters returns Integer.MAX_VALUE to signal a failed count, which is tested
    		 // before the limit check.
    		 int totMeterAdded=FeederConfiguration_1_1.countMeters(cui.getMeterGroup(meterTypeIndex));
    		 if(totMeterAdded==Integer.MAX_VALUE)
    		 {
    			 JOptionPane.showMessageDialog(this,"An error encountered while performing integrity check.\n"+
    			 " Please restart the software and try again.\n" +
    			 " If problem persist reinstall software.");
    			 return null;
    		 }
    		 
    		
    		// A missing feeder table is treated as empty, so the first meter creates it.
    		Hashtable ht=IO.readHashtable("feeder");
    		if(ht==null)
    		{
    			ht=new Hashtable();
    		}
    		System.out.println(" maxMetersSupported "+maxMetersSupported+" totMeterAdded "+totMeterAdded);
    		// The limit is inclusive, e.g. with 32 supported and 32 already counted, the add is
    		// refused.
    		if(totMeterAdded>=maxMetersSupported)
    		{
    			JOptionPane.showMessageDialog(this,"This software is able to communicate upto "+maxMetersSupported+" "+meterTypeName+" meters only.");
    			return null;
    		}
    		
    		
    		// The trimmed name must be 1 to 15 characters long; an empty name or a 16-character
    		// name shows the prompt below.
    		if( (meterName.length() <= 15) && ((meterName.length() > 0) ) )
            {
    			
    			// A non-integer value throws NumberFormatException, which is handled below.
    			int meterID = Integer.parseInt(mno);
    			// The duplicate test uses the ID, the resolved port (the converter name for
    			// ethernet) and the IP string, so the same address on another port or IP is
    			// allowed.
    			if(new DuplicateVerifier().isIDDuplicate(meterID,port,IPStr))
    			{
    				JOptionPane.showMessageDialog(this,"Meter already exists.");
    				return null;
    			}
    			
    			
    			
    			
    			// Names are the table's values and are compared with equals, so "Feeder1" and
    			// "feeder1" count as different.
    			if(!ht.containsValue(meterName))
    			{
    				
    				
    				int meterNo=Integer.parseInt(mno);

    				FeederConfiguration_1_1 fci=new FeederConfiguration_1_1();
    				fci.setMeterID(meterNo);
    				fci.setMeterType(meterVer);
    				fci.setPort(port);
    				// Port settings are written only when none exist for this port, and meterVer
    				// selects which defaults are written.
    				checkPortConExistance(port,meterVer);
    				fci.setIP(IPStr);
    				try {
						// A failure to get the product ID is ignored, and the meter is still
						// saved.
						fci.setProductid(cui.getProductID());
					} catch (Exception e) {
						
					}
    				// To add meter in database
    				
    				int meterRefNo=fci.save(meterNo);
    				System.out.println("meterRefNo "+meterRefNo+" fci "+fci);
    				// The table key is the reference number returned by save, not the meter
    				// address, and removeFeeder later uses that key for the data, alarm and scale
    				// entries.
    				ht.put(Integer.toString(meterRefNo),meterName);
    				
    				
    				// The name table is written before the flags and the listeners, so a listener
    				// failure leaves the meter registered.
    				IO.writeHashtable(ht,"feeder");
    				// Stores 100 flags, all true, keyed by the meter reference number.
    				writeHDDArray(Integer.toString(meterRefNo));
    				try {
    					// A listener that throws stops the rest of the loop, but the add is still
    					// reported as successful.
    					MeterListener[] listeners=getAllListener();
    					int len=listeners.length;
    					for(int i=0;i<len;i++)
    					{
    						listeners[i].meterAdded(meterRefNo,null);
    					}
    				} catch (Exception e) {
    					e.printStackTrace();
    				}
    				
    				
                JOptionPane.showMessageDialog(this,"Meter Successfully Added.");
                // Marks that a restart is needed, for isRestartRequired.
                isexit=true;
                return new Object[0];
    			}
    			else{
    				JOptionPane.showMessageDialog(this,"Feeder Name Already Exists.");
    				return null;
    			}
            }
            else
            {
            	JOptionPane.showMessageDialog(this,"Please Enter Feeder Name (max 15 character(s)).");return null;
            }
    		
    	}
    	catch(NumberFormatException nfe)
        {
            JOptionPane.showMessageDialog(this,"Please enter number.");
            // Clears the address field and returns focus to it so the user can re-enter a number.
            meterno.setValue("");
            meterno.requestFocus();
        }
    	catch(NullPointerException npe)
        {
            JOptionPane.showMessageDialog(this,"Please enter number.");
            meterno.setValue("");
            meterno.requestFocus();
        }
        catch(Exception ee)
        {
            // Other exceptions are only printed, with no dialog, and the method returns null.
            System.out.println(ee);
        }
        return null;
    }
    
    /**
     * Public and static, so other code can write the flags for a reference number; it overwrites
     * any flags already stored under that key.
     */
    public static void writeHDDArray(String mnoS)
	{
		// The key is the meter reference number, under which MeterData reads the flags.
		int len=100;
		boolean[] hdds=new boolean[len]; 
		for(int i=0;i<len;i++)
		{
			hdds[i]=true;
		}
		IO.writeAny(mnoS,hdds,"hddpnames.sets");
		
	}
    
    /**
	 * Sets the boolean values which denote should indicate the display of the particular options.
	 * @param bfeederName Should feeder name be displayed or not.
	 * @param bmeterType Should meter type be displayed or not.
	 * @param bport Should port be displayed or not
	 */
	public void setOptions(boolean bfeederName,boolean bmeterType,boolean bport)
	{
		// Keeps the current IP visibility, and like the four-argument form it hides the ethernet
		// button.
		setOptions(bfeederName,bmeterType,bport,this.bip);
	}
	
    /**
	 * Sets the boolean values which denote should indicate the display of the particular options.
	 * @param bfeederName Should feeder name be displayed or not.
	 * @param bmeterType Should meter type be displayed or not.
	 * @param bport Should port be displayed or not.
	 * @param bip Should IP list be displayed or not.
	 */
	public void setOptions(boolean bfeederName,boolean bmeterType,boolean bport,boolean bip)
	{
		// Always hides the ethernet button.
		setOptions(bfeederName,bmeterType,bport,bip,false);
	}
	
	/**
	 * bfeederName is stored because addfeeder_actionPerformed reads it to choose between the typed
	 * name and a generated one.
	 */
	public void setOptions(boolean bfeederName,boolean bmeterType,boolean bport,boolean bip,boolean bEthernetOptions)
	{
		this.bfeederName=bfeederName;
		this.bmeterType=bmeterType;
		this.bport=bport;
		this.bip=bip;

		
		metername.setVisible(bfeederName);
		jLabel2.setVisible(bfeederName);
		
		jLabel4.setVisible(bport);
		portComb.setVisible(bport);
		
		IPComb.setVisible(bip);
		jLabel5.setVisible(bip);
		
		
		manageEthernetBtn.setVisible(bEthernetOptions);
		
		if(bport)
		{
			try {
				// Preselects the port saved under "port" in "portsettings"; a missing file or key
				// throws, the exception is ignored, and the current selection stays.
				Hashtable ht = IO.readHashtable("portsettings");
				String port = ht.get("port").toString();
				portComb.setSelectedItem(port);
			} catch (Exception e) {
				
			}
		}
	}
	
	/**
	 * Runs the validation and save; a null result means nothing was added.
	 */
	public Object[] apply()
	{
		return addfeeder_actionPerformed();
	}
	
	public String getTitle()
	{
		return "Add Meter";
	}
	
	/**
	 * Returns true after any successful add or removal in this run, from any instance.
	 */
	public boolean isRestartRequired()
	{
		return isexit;
	}
	
	/**
	 * Removes feeder of Feeder name <code>feederName</code>. It shows a confirmation dialog with <code>feederName</code> to give information to user.
	 * @param c Component to be used for showing dialog. Like Parent component.
	 * @param feederName The feeder name that has to be removed.
	 * @return the current value of <code>isexit</code>.
	 */
	public static boolean removeFeeder(Component c,String feederName)
	{
		// The confirmation names the feeder so the user sees what will be removed.
		int ans = JOptionPane.showConfirmDialog(c,
			"Do you really want to remove feeder \""+feederName+"\"",
			"Remove",
			JOptionPane.YES_NO_OPTION);
			
		// Anything but an explicit Yes returns without removing.
		if (ans != JOptionPane.YES_OPTION)
	    {
	    	return isexit;
	    }
		ans = -1;
		
		Hashtable ht = IO.readHashtable("feeder");
		Enumeration en = ht.keys();
		String key = "";
		// Only the first entry whose value equals the feeder name is removed. Its key then names
		// the data file and the alarm and scale entries deleted below; with no match key stays "".
		while(en.hasMoreElements())
		{
			String k =(String) en.nextElement();
			if(feederName.equals(ht.get(k)))
			{
				key = k;
				ht.remove(key);
				isexit=true;
				IO.writeHashtable(ht,"feeder");
				break;
			}
		}
		
		
		
		new File(key+".mtd").delete();								// Delete data file

		
		ht = IO.readHashtable("alarm");					// Read and update alarm file here
		// Without an alarm table it returns here, so the scale table is not updated either.
		if(ht == null)
		{
			return isexit;
		}
		
		ht.remove(key);
		
		IO.writeHashtable(ht,"alarm");
		
		ht = IO.readHashtable("scale");					// Read and update scale file here
		if(ht == null)
		{
			return isexit;
		}
		ht.remove(key);
		
		IO.writeHashtable(ht,"scale");
		// Returns the shared flag, which can already be true from an earlier change even if
		// nothing matched.
		return isexit;
	}
	
	
	 /**
	 * Sets the IP value.
	 */
	private final void setAll()
    {
    	// Only fills the IP combo; it runs after jbInit, from the constructor.
    	fillIPArray(IPComb);
    }
    
	 /**
	  * Fills IP array on <code>comb</code>.
	  */
	protected static void fillIPArray(JComboBox comb){
    	try {
			// The file holds an array of Vectors, and only the first Vector supplies the
			// addresses.
			Vector[] vv=(Vector[])IO.readObject("ips.sets");
			Vector v=null;
			if(vv==null)
			{
				v=new Vector();
			}
			else
			{
				v=vv[0];
			}
			String[] ips=(String[])v.toArray(new String[0]);
			// If the local host cannot be resolved, the exception is printed and the combo is left
			// with no items.
			String hostIP=InetAddress.getLocalHost().getHostAddress();
			int index=KetanUtilities.search(ips,hostIP);
			// When the host address is not stored, it is added and written into index 0, so the
			// local machine appears first; when it is already present, the stored order is kept.
			if(index==-1)
			{
				ips=(String[])KetanUtilities.addElementToArray(ips,hostIP);
				ips=(String[])KetanUtilities.moveArrayElements(ips,4);
				ips[0]=hostIP;
			}
			
			int len=ips.length;
			for (int i = 0; i < len; i++) {
				comb.addItem(ips[i]);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public boolean isManageMeterBtnDispaly() {
		return manageMeterBtnDispaly;
	}

	/**
	 * Unlike the constructor, this toggles the import button as well, and it ignores whether
	 * custom meters are supported.
	 */
	public void setManageMeterBtnDispaly(boolean manageMeterBtnDispaly) {
		this.manageMeterBtnDispaly = manageMeterBtnDispaly;
		manageMetersBtn.setVisible(this.manageMeterBtnDispaly);
		importBtn.setVisible(this.manageMeterBtnDispaly);
	}

}
