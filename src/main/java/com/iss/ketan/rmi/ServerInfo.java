/*
 * Shows this machine's host name and IP address next to a spinner for the RMI port, and saves a
 * changed port through IO under the key "rmiPortNo" in "con1". The constructor resolves the local
 * host and reads the stored port before jbInit builds the labels, so the labels and the spinner
 * start out with those values. apply compares the spinner with the stored port. It then writes the
 * port at once, asks before overwriting it, or falls back to 1099 when anything fails. The other
 * CustPanelInt methods give the hosting dialog its title, size, button set and resizability.
 */
package com.iss.ketan.rmi;

import com.iss.ketan.gui.CustPanelInt;
import com.iss.ketan.gui.MySpinField;
import com.iss.ketan.util.BapExceptionGUI;
import com.iss.ketan.util.IO;
import com.iss.ketan.util.MyPoint;
import com.klg.jclass.field.JCSpinField;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.net.InetAddress;

import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

public class ServerInfo extends JPanel implements CustPanelInt {
	private final GridBagLayout gridBagLayout1 = new GridBagLayout();
	private final JLabel jLabel1 = new JLabel();
	private final JLabel jLabel2 = new JLabel();
	private final JLabel jLabel3 = new JLabel();
	private final JLabel serverNameLbn = new JLabel();
	private final JLabel serverIPLbn = new JLabel();
	private final MySpinField mySpinField1 = new MySpinField(new Dimension(60,25));
	private final Font font = new Font("Dialog",Font.PLAIN,12);
	/**
	 * These defaults stay on screen when the local host cannot be resolved.
	 */
	private String serverName = "default";
	private String serverIP =  "127.0.0.1";
	/**
	 * The port is kept as the stored text and becomes an Integer only when the spinner is set in
	 * jbInit.
	 */
	private String rmiPortNoStr =  "1099";
	/**
	 * Constructor for ServerInfo
	 */
	public ServerInfo() {
		InetAddress inet = null;
		try {
			// If getLocalHost throws, the readAny call below is skipped as well, so the port stays
			// "1099" and the name and IP keep their defaults.
			inet = InetAddress.getLocalHost();
			rmiPortNoStr = (String)IO.readAny("rmiPortNo", "con1");
			// A missing entry falls back to 1099, the usual RMI registry port.
			if (rmiPortNoStr == null) rmiPortNoStr = "1099";
		} catch (Exception ex) {
			new BapExceptionGUI(this, ex);
		}
		if (inet != null) {
			serverName = inet.getHostName();
			serverIP = inet.getHostAddress();
		}
		try {
			// This runs after the lookup, so serverNameLbn and serverIPLbn get the resolved values
			// rather than the defaults.
			jbInit();
		} catch (Exception ex) {
			new BapExceptionGUI(this, ex);
		}
	}
	

	/**
	 * Method jbInit
	 * 
	 * @throws Exception
	 */
	private void jbInit() throws Exception {
		jLabel1.setFont(font);
		jLabel1.setForeground(Color.black);
		jLabel1.setHorizontalAlignment(SwingConstants.RIGHT);
		jLabel1.setHorizontalTextPosition(SwingConstants.RIGHT);
		jLabel1.setText("Server Name:");
		this.setLayout(gridBagLayout1);
		jLabel2.setFont(font);
		jLabel2.setFont(new Font("Dialog", Font.PLAIN, 12));
		jLabel2.setForeground(Color.black);
		jLabel2.setHorizontalAlignment(SwingConstants.RIGHT);
		jLabel2.setHorizontalTextPosition(SwingConstants.RIGHT);
		jLabel2.setText("Server IP:");
		jLabel3.setFont(font);
		jLabel3.setForeground(Color.black);
		jLabel3.setHorizontalAlignment(SwingConstants.RIGHT);
		jLabel3.setHorizontalTextPosition(SwingConstants.RIGHT);
		jLabel3.setText("Select Port:");
		serverNameLbn.setFont(font);
		serverNameLbn.setForeground(Color.black);
		serverNameLbn.setText(serverName);
		serverIPLbn.setFont(font);
		serverIPLbn.setForeground(Color.black);
		serverIPLbn.setText(serverIP);
		// The validator limits the spinner to whole numbers from 1 to 64000, with 1099 as both the
		// default and the model's starting value. The stored port then replaces 1099. If the
		// stored text is not numeric, new Integer throws before any component is added, and the
		// constructor reports the exception.
		mySpinField1.setDataProperties(new com.klg.jclass.field.DataProperties
				(
						new com.klg.jclass.field.validate.JCIntegerValidator
							   (null,new Integer (1),new Integer (64000),null,
								true,null,new Integer (1),"#,##0.###;-#,##0.###",
							    false,false,false,null,new Integer (1099)),new com.klg.jclass.util.value.MutableValueModel(Integer.class,
                new Integer("1099")),new com.klg.jclass.field.JCInvalidInfo(true,
					1,new Color(0, 0, 0, 255),new Color(255, 255, 255, 255))));
		((JCSpinField)mySpinField1).setValue(new Integer(rmiPortNoStr));

		// The layout is a two-column grid. Captions sit in column 0 and values in column 1, with
		// rows 0 to 2 for the name, the IP and the port. The 10-pixel bottom inset spaces the rows
		// apart.
		this.add(jLabel1, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
				GridBagConstraints.NONE, new Insets(0, 0, 10, 2), 0, 0));
		this.add(jLabel2, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
				GridBagConstraints.NONE, new Insets(0, 0, 10, 2), 0, 0));
		this.add(jLabel3, new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
				GridBagConstraints.NONE, new Insets(0, 0, 10, 2), 0, 0));
		this.add(serverNameLbn, new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
				GridBagConstraints.NONE, new Insets(0, 0, 10, 0), 0, 0));
		this.add(serverIPLbn, new GridBagConstraints(1, 1, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
				GridBagConstraints.NONE, new Insets(0, 0, 10, 0), 0, 0));
		this.add(mySpinField1, new GridBagConstraints(1, 2, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
				GridBagConstraints.NONE, new Insets(0, 0, 10, 0), 0, 0));
	}

	
	/* (non-Javadoc)
	 * @see com.iss.ketan.gui.CustPanelInt#apply()
	 */
	public Object[] apply() {
		String port = ((JCSpinField)mySpinField1).getValue().toString();
		// -1 is used below to mean that no port is stored yet.
		int newPortNo = -1;
		int oldPortNo = -1;
		String key = "rmiPortNo";
		try {
			newPortNo = Integer.parseInt(port);
			// The store is read again here instead of using rmiPortNoStr, so the comparison is
			// against whatever is saved now.
			String oldPortNoStr = (String)IO.readAny("rmiPortNo", "con1");
			if (oldPortNoStr == null) {
				oldPortNo = -1;
			}else{
				oldPortNo = Integer.parseInt(oldPortNoStr);
			}
			// With no stored port, the new one is written without asking. When the two ports are
			// equal, nothing is written.
			if (oldPortNo == -1) {
				IO.writeAny("rmiPortNo"
						, Integer.toString(newPortNo), "con1");
			}else if (oldPortNo != newPortNo) {
				// Example: with 1099 stored and 2000 in the spinner, this dialog opens. Yes writes
				// "2000" and returns the "ExitRequired" marker. No leaves the store as it is, and
				// the method ends with the empty array.
				int ans = JOptionPane.showConfirmDialog(this,
						"You are about to change the port number.\n"
								+ "It is recommanded that you should not change "
								+ "the port number if software is working fine.\n"
								+ " Do you want to change it to " + port + '.',
						"confirm", JOptionPane.YES_NO_OPTION,
						JOptionPane.WARNING_MESSAGE);
				if (ans == JOptionPane.YES_OPTION) {
					IO.writeAny("rmiPortNo"
							, Integer.toString(newPortNo), "con1");
					//an exit is required to have it take effect
					return new Object[] { "ExitRequired"}; 
				}
			}
		} catch (Exception ee) {
			// This runs when the spinner text or the stored text does not parse, or when IO throws
			// inside the try; the stored port is then reset to "1099".
			JOptionPane
					.showMessageDialog(this,
							"An unhandled exception has occured.\n"
									+ " Default settings have been loaded.");
			IO.writeAny("rmiPortNo", "1099", "con1"); 
		}
		
		// An empty array carries no marker, unlike the "ExitRequired" result above.
		return new Object[]{};
	}
	/* (non-Javadoc)
	 * @see com.iss.ketan.gui.CustPanelInt#cancel()
	 */
	public void cancel() {

	}
	/* (non-Javadoc)
	 * @see com.iss.ketan.gui.CustPanelInt#getDialogType()
	 */
	public int getDialogType() {
		return OK_CANCEL;
	}
	/* (non-Javadoc)
	 * @see com.iss.ketan.gui.CustPanelInt#getPSize()
	 */
	public MyPoint getPSize() {
		return new MyPoint(200, 150 );
	}

	/* (non-Javadoc)
	 * @see com.iss.ketan.gui.CustPanelInt#getTitle()
	 */
	public String getTitle() {
		return "Server Information";
	}

	/* (non-Javadoc)
	 * @see com.iss.ketan.gui.CustPanelInt#releaseMem()
	 */
	public void releaseMem() {

	}

	/* (non-Javadoc)
	 * @see com.iss.ketan.gui.CustPanelInt#shouldDialogResizable()
	 */
	public boolean shouldDialogResizable() {
		return true;
	}

}
