/*
 * Serial-port settings panel: it lists the machine's serial ports along with the usual baud rate,
 * data bit, parity and stop bit choices, loads the stored values for the chosen port from the
 * "portsettings" store, and writes them back on Apply or Restore Defaults. The stored data is one
 * table holding the last saved values at top level, a nested table per port name and, when an IP
 * is selected, a nested table per IP that in turn holds that port's table. Choosing another port
 * reloads the fields through updateGUI. Each save may raise a restart flag, exposed through
 * isRestartRequired and the "restartRequired" property change, and an optional GSM row picks the
 * media type and opens a further settings dialog.
 */
package com.iss.ketan.gui.sets;

import com.iss.ketan.gui.CustDialogAll;
import com.iss.ketan.util.BapExceptionGUI;
import com.iss.ketan.util.IO;
import com.iss.ketan.util.KetanUtilities;

import java.awt.Color;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.net.InetAddress;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import javax.comm.CommPortIdentifier;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

public final class PortPanel extends JPanel {
  private final Font tahoma = new Font("tahoma", Font.PLAIN, 12);

  private final JComboBox               portcomb      = new JComboBox();

  private final JLabel                 paritylbn     = new JLabel();
  private final JLabel                 portlbn       = new JLabel();
  private final JLabel                 jLabel12      = new JLabel();
  private final JLabel                 stopbitslbn   = new JLabel();
  private final JLabel                 databitslbn   = new JLabel();
  private final JLabel                 baudratelbn   = new JLabel();
  private final JComboBox              parityComb    = new JComboBox();
  private final JComboBox              stopbitsComb  = new JComboBox();
  private final JComboBox              bitspersecComb        = new JComboBox();
  private final JComboBox              databitsComb = new JComboBox();
  private final GridBagLayout    gridBagLayout1        = new GridBagLayout();
  /**
   * Raised by save whenever a stored value changes; save never lowers it, and only the result of
   * the GSM settings dialog can set it back to false.
   */
  private boolean isRestartRequired=false;
  /**
   * Only the value -2 passes checkAccess; any other level blocks both saving and restoring
   * defaults.
   */
  private final int accessLevel;
  /**
   * Values for baud rate, data bits, parity name and stop bits, in that order, applied by Restore
   * Defaults and replaceable through setCommDefaults.
   */
  private final String[] defaults = {"9600","8","NONE","1"};
  private JLabel jLabel1 = new JLabel();
  private JComboBox IPComb = new JComboBox();
  private JPanel jPanel1 = new JPanel();
  private JButton restoreDefaultBtn = new JButton();
  private JButton applyBtn = new JButton();
  /**
   * Starts false, so the constructor hides the IP row until setOptions(true) is called.
   */
  private boolean showIP=false;
  private JLabel jLabel2 = new JLabel();
  /**
   * Index 0 means the plain serial link and index 1 the GSM modem; the index is stored as the
   * per-port "type" value.
   */
  private JComboBox mediaCombo=new JComboBox(new String[]{"Default","Through GSM Modem"});
  private JButton GSMSettings = new JButton();
  private boolean isGSMEnabled=false;

  public PortPanel() {
    // Access level -2 is the one checkAccess accepts, so panels built without a level can save.
    this(-2, false);
  }
  
  public PortPanel(boolean isGSMEnabled) {
    this(-2,isGSMEnabled);
  }
    
  public PortPanel(int accessLevel,boolean isGSMEnabled) {
    this.accessLevel=accessLevel;
    this.isGSMEnabled=isGSMEnabled;
    try {
      jbInit();
      // Applies the initial showIP value, which hides the IP label and combo.
      setOptions(showIP);
      // setPort selects the stored media type before the media listener is attached, so the
      // Settings button's enabled state is synced here once.
      mediaCombo_actionPerformed(null);
    } catch (Exception e) {
      new BapExceptionGUI(null,e);
    }
  }

  private void jbInit() throws Exception {
    GSMSettings.setEnabled(false);
    this.setLayout(gridBagLayout1);
    baudratelbn.setText("Baud Rate:");
    baudratelbn.setHorizontalAlignment(SwingConstants.RIGHT);
    baudratelbn.setFont(tahoma);
    baudratelbn.setForeground(Color.black);
    databitslbn.setText("Data Bits:");
    databitslbn.setHorizontalAlignment(SwingConstants.RIGHT);
    databitslbn.setFont(tahoma);
    databitslbn.setForeground(Color.black);
    stopbitslbn.setText("Stop Bits:");
    stopbitslbn.setHorizontalAlignment(SwingConstants.RIGHT);
    stopbitslbn.setFont(tahoma);
    stopbitslbn.setForeground(Color.black);
    jLabel12.setText("bps");
    jLabel12.setFont(tahoma);
    jLabel12.setForeground(Color.black);
    portlbn.setFont(tahoma);
    portlbn.setForeground(Color.black);
    portlbn.setHorizontalAlignment(SwingConstants.RIGHT);
    portlbn.setText("Select Port:");
    paritylbn.setText("Parity:");
    paritylbn.setHorizontalAlignment(SwingConstants.RIGHT);
    paritylbn.setFont(tahoma);
    paritylbn.setForeground(Color.black);
    // Fills the choice lists and loads the stored selection before the layout is built.
    setPort();
    jLabel1.setFont(tahoma);
    jLabel1.setForeground(Color.black);
    jLabel1.setText("Select IP:");
    restoreDefaultBtn.setText("Restore Defaults");
    restoreDefaultBtn.setFont(tahoma);
    restoreDefaultBtn.setMargin(new Insets(2, 2, 2, 2));
    restoreDefaultBtn.addActionListener(new ActionListener() {
      @Override
      public void actionPerformed(ActionEvent e) {
        restoreDefaultBtn_actionPerformed(e);
      }
    });
    applyBtn.setMnemonic('A');
    applyBtn.setText("Apply");
    applyBtn.addActionListener(new ActionListener() {
      @Override
      public void actionPerformed(ActionEvent e) {
        applyBtn_actionPerformed(e);
      }
    });
    applyBtn.setFont(tahoma);
    jLabel2.setForeground(Color.black);
    jLabel2.setText("Select Media:");
    jLabel2.setFont(tahoma);
    mediaCombo.addActionListener(new ActionListener() {
      @Override
      public void actionPerformed(ActionEvent e) {
        mediaCombo_actionPerformed(e);
      }
    });
    GSMSettings.setMargin(new Insets(2, 2, 2, 2));
    GSMSettings.setText("Settings");
    GSMSettings.addActionListener(new ActionListener() {
    	@Override
      public void actionPerformed(ActionEvent e) {
        GSMSettings_actionPerformed(e);
      }
    });
    this.add(jLabel12, new GridBagConstraints(3, 3, 0, 1, 0.0, 0.0
        ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 3, 5, 0), 0, 0));
    this.add(bitspersecComb, new GridBagConstraints(1, 3, 1, 1, 0.0, 0.0
        ,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(5, 3, 5, 0), 0, 0));
    this.add(portlbn, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0
        ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 0, 0, 0), 0, 0));
    this.add(portcomb, new GridBagConstraints(1, 1, 1, 1, 0.0, 0.0
        ,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(5, 3, 5, 0), 0, 0));
    this.add(baudratelbn, new GridBagConstraints(0, 3, 1, 1, 0.0, 0.0
        ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 0, 5, 0), 0, 0));
    this.add(databitslbn, new GridBagConstraints(0, 4, 1, 1, 0.0, 0.0
        ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 0, 5, 0), 0, 0));
    this.add(databitsComb, new GridBagConstraints(1, 4, 1, 1, 0.0, 0.0
        ,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(5, 3, 5, 0), 0, 0));
    this.add(paritylbn, new GridBagConstraints(0, 5, 1, 1, 0.0, 0.0
        ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 0, 5, 0), 0, 0));
    this.add(parityComb, new GridBagConstraints(1, 5, 1, 1, 0.0, 0.0
        ,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(5, 3, 5, 0), 0, 0));
    this.add(stopbitslbn, new GridBagConstraints(0, 6, 1, 1, 0.0, 0.0
        ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 0, 5, 0), 0, 0));
    this.add(stopbitsComb, new GridBagConstraints(1, 6, 1, 1, 0.0, 0.0
        ,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(5, 3, 5, 0), 0, 0));
    this.add(jLabel1, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
        ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 0, 5, 0), 0, 0));
    this.add(IPComb, new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0
        ,GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(5, 3, 5, 0), 0, 0));  
    this.add(jPanel1, new GridBagConstraints(0, 7, 2, 1, 0.0, 0.0
        ,GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(5, 0, 5, 0), 0, 0));
    jPanel1.add(restoreDefaultBtn, null);
    jPanel1.add(applyBtn, null);
    this.add(jLabel2, new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0
        ,GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
    this.add(mediaCombo, new GridBagConstraints(1, 2, 1, 1, 0.0, 0.0
        ,GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(5, 3, 5, 0), 0, 0));
    this.add(GSMSettings, new GridBagConstraints(3, 2, 1, 1, 0.0, 0.0
        ,GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(5, 3, 5, 0), 0, 0));
    // The media row and the GSM Settings button appear only when GSM is enabled; otherwise the
    // media type is forced to Default, so save stores type "0".
    mediaCombo.setVisible(isGSMEnabled);
    GSMSettings.setVisible(isGSMEnabled);
    jLabel2.setVisible(isGSMEnabled);
    if(!isGSMEnabled){
    	  mediaCombo.setSelectedIndex(0);
    }
    fillIPArray(IPComb);
  }

  private void restorebtn_actionPerformed() {
    // Writes the fixed factory values into the combos and into the top-level table only; parity
    // and stop bits are stored as list indexes, so NONE becomes "0" and stop bit "1" becomes "0".
    bitspersecComb.setSelectedItem("9600");
    databitsComb.setSelectedItem("8");
    parityComb.setSelectedItem("NONE");
    stopbitsComb.setSelectedItem("1");
    Hashtable ht = IO.readHashtable("portsettings");
    if (ht == null){
      ht = new Hashtable();
    }
    ht.put("bitspersec", bitspersecComb.getSelectedItem().toString());
    ht.put("databits", databitsComb.getSelectedItem().toString());
    ht.put("parity", Integer.toString(parityComb.getSelectedIndex()));
    ht.put("stopbit", Integer.toString(stopbitsComb.getSelectedIndex()));
    IO.writeHashtable(ht, "portsettings");
  }

  private void setPort() {
    bitspersecComb.addItem("110");
    bitspersecComb.addItem("300");
    bitspersecComb.addItem("1200");
    bitspersecComb.addItem("2400");
    bitspersecComb.addItem("4800");
    bitspersecComb.addItem("9600");
    bitspersecComb.addItem("19200");
    bitspersecComb.addItem("38400");
    bitspersecComb.addItem("57600");
    databitsComb.addItem("5");
    databitsComb.addItem("6");
    databitsComb.addItem("7");
    databitsComb.addItem("8");
    parityComb.addItem("NONE");
    parityComb.addItem("ODD");
    parityComb.addItem("EVEN");
    parityComb.addItem("MARK");
    parityComb.addItem("SPACE");
    stopbitsComb.addItem("1");
    stopbitsComb.addItem("2");
    stopbitsComb.addItem("1.5");

    // list the available serial ports
    Enumeration en = CommPortIdentifier.getPortIdentifiers();
    // Non-serial ports such as parallel ports are skipped.
    while (en.hasMoreElements()) {
      CommPortIdentifier portId = (CommPortIdentifier)en.nextElement();
      if (portId.getPortType() != CommPortIdentifier.PORT_SERIAL) continue;
      portcomb.addItem(portId.getName());
    }
    // When no serial port is found, COM1 and COM2 are listed so the panel still has choices.
    if(portcomb.getItemCount()==0){
    portcomb.addItem("COM1");
    portcomb.addItem("COM2");
    }
    // The listener is added only after filling the list, so the automatic selection of the first
    // added item does not trigger a settings load.
    portcomb.addItemListener(new java.awt.event.ItemListener(){
    	@Override
      public void itemStateChanged(ItemEvent e){
    	  updateGUI(e);
    	}
    });
    try {
      Hashtable ht = IO.readHashtable("portsettings");
      // With no stored table, the lookup throws, the trace is printed and the first listed port
      // stays selected.
      String portstring = (String) ht.get("port");
     
      portcomb.setSelectedItem(portstring);
    }
    catch (Exception e) {
      e.printStackTrace();
    }
    // without a portsettings file, updateGUI shows the defaults
    updateGUI(null);
  }

  public boolean save() {
    // Without access, a message is shown and nothing is written.
    if (!checkAccess("to change port settings.")) return false;
    Hashtable ht = IO.readHashtable("portsettings");
    if (ht == null){
      ht = new Hashtable();
    }
    Object port = null;
    Object temp = portcomb.getSelectedItem();
    Object IPStr = IPComb.getSelectedItem();
    boolean isIPVisible=IPComb.isVisible();
    // The IP's table is keyed by the selected IP string; a missing IP or table starts empty, so
    // every value then counts as changed when the IP row is visible.
    Hashtable IPht=IPStr==null?null:(Hashtable)ht.get(IPStr);
    if(IPht==null)IPht = new Hashtable();
    
    port = temp;
    // With no selected port, the first listed port is used for both the key and the stored value.
    if(port==null) {
        port =portcomb.getItemAt(0);
        temp=port;
    }
    Hashtable ht2 = (Hashtable) ht.get(port);
    if (ht2 == null) ht2 = new Hashtable();
 
    // A value differing from the top-level copy raises the flag, and when the IP row is shown a
    // difference from the IP's copy does too; the same two checks repeat for every field below.
    if (!temp.equals(ht.get("port"))) isRestartRequired = true;
    if (!temp.equals(IPht.get("port")) && isIPVisible) isRestartRequired = true;
    ht.put("port", temp);
    ht2.put("port",temp);
    IPht.put("port", temp);
    temp = bitspersecComb.getSelectedItem();
    if (!temp.equals(ht.get("bitspersec"))) isRestartRequired = true;
    if (!temp.equals(IPht.get("bitspersec")) && isIPVisible) isRestartRequired = true;
    ht.put("bitspersec", temp);
    ht2.put("bitspersec",temp);
    IPht.put("bitspersec", temp);
    
    temp = databitsComb.getSelectedItem();
    if (!temp.equals(ht.get("databits"))) isRestartRequired = true;
    if (!temp.equals(IPht.get("databits")) && isIPVisible) isRestartRequired = true;
    ht.put("databits", temp);
    ht2.put("databits",temp);
    IPht.put("databits", temp);
    
    // Parity and stop bits are saved as list positions, not text: EVEN is stored as "2" and stop
    // bits 1.5 as "2".
    temp = Integer.toString(parityComb.getSelectedIndex());
    if (!temp.equals(ht.get("parity"))) isRestartRequired = true;
    if (!temp.equals(IPht.get("parity")) && isIPVisible) isRestartRequired = true;
    ht.put("parity", temp);
    ht2.put("parity",temp);
    IPht.put("parity", temp);
    
    temp = Integer.toString(stopbitsComb.getSelectedIndex());
    if (!temp.equals(ht.get("stopbit"))) isRestartRequired = true;
    if (!temp.equals(IPht.get("stopbit")) && isIPVisible) isRestartRequired = true;
    System.out.println("from port panel isRestartRequired 329 " + isRestartRequired);
    ht.put("stopbit", temp);
    ht2.put("stopbit",temp);
    IPht.put("stopbit", temp);
    
    // The media type is compared only with the port's own table, since it is kept per port.
    temp=Integer.toString(mediaCombo.getSelectedIndex());
    if(!temp.equals(ht2.get("type"))) isRestartRequired=true;
    ht2.put("type",temp);

    // Three writes happen here: the top-level table, the port's table under the port name, and,
    // when an IP is selected, the IP's table with the port's table nested under the port name.
    IO.writeHashtable(ht, "portsettings");
    IO.writeAny(port,ht2,"portsettings");
    IPht.put(port,ht2);
    if(IPStr!=null) IO.writeAny(IPStr,IPht,"portsettings");
    // the start reads isRestartRequired after each save
    firePropertyChange("restartRequired", false, isRestartRequired);
    return true;
  }
  
  private void restoreDefaultBtn_actionPerformed(ActionEvent e) {
    // Returns early without access, before any combo is changed.
    if (!checkAccess("to change port settings.")) return;
  
    // A value missing from the list leaves that combo unchanged, because setSelectedItem on a
    // non-editable JComboBox ignores unknown items.
    bitspersecComb.setSelectedItem(defaults[0]);
    databitsComb.setSelectedItem(defaults[1]);
    parityComb.setSelectedItem(defaults[2]);
    stopbitsComb.setSelectedItem(defaults[3]);
    // save runs the access check again, stores the values and may raise the restart flag.
    save();
  }


  public boolean isRestartRequired() {
    return isRestartRequired;
  }
  
  
  private boolean checkAccess(String msg){
    // Only level -2 passes; every other level shows the message and returns false.
    if(accessLevel==-2) return true;
    JOptionPane.showMessageDialog(this,"You do not have the proper privilage level "+msg);
    return false;
  }

  /**
   * The result of save is not passed on; callers always receive an empty array.
   */
  public Object[] apply() {
    save();
    return new Object[]{};
  }


  public String getTitle() {
    return "Port Settings";
  }

  void applyBtn_actionPerformed(ActionEvent e) {
    apply();
  }
  /**
   * Fills the combo with the IP strings kept in the first Vector of "ips.sets", adding the local
   * host address when it is absent.
   */
  protected static void fillIPArray(JComboBox comb){
    
    try{
      Vector v;
      String[] ips;
      Vector []vv=(Vector[])IO.readObject("ips.sets");
      // A missing "ips.sets" gives an empty list, so the combo ends up holding only the local host
      // address.
      if(vv==null){
      	v=new Vector();
      }else v=vv[0];
      ips=(String[])v.toArray(new String[0]);
      // put the local host address first if it is not in the stored list
      	String hostIP=InetAddress.getLocalHost().getHostAddress();
      	int index=KetanUtilities.search(ips,hostIP);
      	if(index==-1){
      		ips=(String[])KetanUtilities.addElementToArray(ips,hostIP);
      		ips=(String[])KetanUtilities.moveArrayElements(ips, 4);
      		ips[0]=hostIP;
      	}
      int len=ips.length;
      for(int i=0;i<len;i++)
      comb.addItem(ips[i]);
    }catch(Exception e){
      e.printStackTrace();
      e=null;
    }
  }
  
  public void setShowRestoreDefaultBtn(boolean shouldShow){
    restoreDefaultBtn.setVisible(shouldShow);
  }
  public void setOptions(boolean showIP){
    this.showIP=showIP;
    this.IPComb.setVisible(showIP);
    this.jLabel1.setVisible(showIP);
  }
  
  public void setCommDefaults(String []defa){
    try{
      // Copies exactly four entries; an array with fewer entries throws partway, keeping the
      // entries already copied and the old values for the rest.
      int len=defaults.length;
      for(int i=0;i<len;i++)
        defaults[i]=defa[i];
    }catch(Exception e){
      e.printStackTrace();
      e=null;
    }
  }

  void mediaCombo_actionPerformed(ActionEvent e) {
	  // The GSM Settings button is usable only while "Through GSM Modem" is selected.
	  boolean b=mediaCombo.getSelectedIndex()==1;
		GSMSettings.setEnabled(b);
  }

  void GSMSettings_actionPerformed(ActionEvent e) {
	  	  // Passes the selected port name and media index to the dialog.
	  	  CustDialogAll cda = CustDialogAll.getInstance(this,
	      new GSMSettings(portcomb.getSelectedItem().toString(),
			  mediaCombo.getSelectedIndex()));
    // The dialog's first result is expected to be a Boolean restart flag; any other type is
    // printed and leaves the flag as it was.
    Object obj=cda.init()[0];
    try{
    	isRestartRequired=((Boolean)obj).booleanValue();
    	
    }catch(Exception ex){
    	ex.printStackTrace();
    	ex=null;
    }
   }
  
  private void updateGUI(ItemEvent ie){
	    Object selectedPort=null;
	  	if(ie!=null){
	  		int state=ie.getStateChange();
	  			// Each port change fires a DESELECTED event for the old item and a SELECTED event
	  			// for the new one; only the new item is loaded.
	  			if(state==ItemEvent.DESELECTED) return;
	  			selectedPort=ie.getItem();
	  	}else selectedPort=portcomb.getSelectedItem();
	  	try{
	       	Hashtable ht =IO.readHashtable("portsettings");
	    	// Looks up the port's own table; a missing store, port table or any of the four values
	    	// throws and falls through to the defaults below.
	    	ht=(Hashtable) ht.get(selectedPort);
	    	System.out.println(selectedPort+" ht "+ht);
	    	String bitstr=(String)ht.get("bitspersec");
	      String databitstr=(String)ht.get("databits");
	      // Parity and stop bits are read back as list indexes, matching how save stores them.
	      int parityint=Integer.parseInt((String)ht.get("parity"));
	      int stopbitint=Integer.parseInt((String)ht.get("stopbit"));
	      // a table written with the defaults (Add Meter) has no "port": it is the selected port's
	      String portstring=(String)ht.getOrDefault("port",selectedPort);
	      portcomb.setSelectedItem(portstring);
	      bitspersecComb.setSelectedItem(bitstr);
	      databitsComb.setSelectedItem(databitstr);
	      parityComb.setSelectedIndex(parityint);
	      stopbitsComb.setSelectedIndex(stopbitint);
	    }catch(Exception e){
	      // The fallback uses these fixed values rather than the defaults array, and it writes
	      // them only to the top-level table, not the port's table.
	      bitspersecComb.setSelectedItem("9600");
	      databitsComb.setSelectedItem("8");
	      parityComb.setSelectedItem("NONE");
	      stopbitsComb.setSelectedItem("1");
	      Hashtable ht =IO.readHashtable("portsettings"); 
	      if (ht == null){
	        ht = new Hashtable();
	      }
	      ht.put("bitspersec", bitspersecComb.getSelectedItem().toString());
	      ht.put("databits", databitsComb.getSelectedItem().toString());
	      ht.put("parity", Integer.toString(parityComb.getSelectedIndex()));
	      ht.put("stopbit", Integer.toString(stopbitsComb.getSelectedIndex()));
	          
	      IO.writeHashtable(ht, "portsettings");
	    }
	    try{
	    	Hashtable ht=IO.readHashtable("portsettings");
	    	
	  		if (ht == null) ht = new Hashtable();
	    	// The media type is read again from the current port's table, separately from the
	    	// values above, so a port with serial values but no media type still gets a media
	    	// selection.
	    	Hashtable comHt=(Hashtable)ht.get(portcomb.getSelectedItem());
	    	if(comHt==null) comHt=new Hashtable();
	    	mediaCombo.setSelectedIndex(Integer.parseInt(comHt.get("type").toString()));
	    	
	    }catch(Exception e){
				// A missing table or "type" entry, or a non-numeric value, selects Default.
				mediaCombo.setSelectedIndex(0);
	    }
	  }  
}
