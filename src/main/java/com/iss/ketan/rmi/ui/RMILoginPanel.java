/*
 * A login dialog panel with two titled sections. The first holds a pair of mutually exclusive
 * radio buttons that choose between a control or DLS server and standalone mode. The second holds
 * fields for the server name or IP and a port number. Clicking either radio button saves the
 * choice under "RMILoginPAnelstandAloneRadio" in "con1.sets". apply either returns a standalone
 * marker or logs in through the RMIConnectHelperIfc from SystemManager and returns the result of
 * that login.
 */
package com.iss.ketan.rmi.ui;

import com.iss.ketan.gui.AbstractCustPanel;
import com.iss.ketan.rmi.RMIConnectHelperIfc;
import com.iss.ketan.util.IO;
import com.iss.ketan.util.SystemManager;

import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;
import javax.swing.border.Border;
import javax.swing.border.TitledBorder;

public class RMILoginPanel extends AbstractCustPanel {
	
	private static final long serialVersionUID = 1L;

	private GridBagLayout gridBagLayout1 = new GridBagLayout();

	private JPanel jPanel1 = new JPanel();

	private Border border1;

	private TitledBorder titledBorder1;

	private JRadioButton controlserverRadio = new JRadioButton();

	private JRadioButton standAloneRadio = new JRadioButton();

	/**
	 * Both radio buttons are added to this group at the end of jbInit, so selecting one clears the
	 * other.
	 */
	private ButtonGroup buttonGroup1 = new ButtonGroup();

	private JPanel jPanel2 = new JPanel();

	private Border border2;

	private TitledBorder titledBorder2;

	private GridBagLayout gridBagLayout2 = new GridBagLayout();

	private JLabel jLabel1 = new JLabel();

	private JTextField serverNameTxt = new JTextField();

	private JLabel jLabel2 = new JLabel();

	/**
	 * This field is disabled in jbInit, so the user cannot type into it.
	 */
	private JTextField portNoTxt = new JTextField();
	
	/**
	 * Default Constructor for RMILoginPanel.java
	 */
	public RMILoginPanel() {
		try {
			jbInit();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	/**
	 * Builds the two titled sub-panels and places them in rows 0 and 1 of the outer grid, then
	 * lays out the caption and text-field pairs inside the parameters panel.
	 */
	private void jbInit() throws Exception {
		border1 = BorderFactory.createEtchedBorder(Color.white, new Color(142,
				142, 142));
		titledBorder1 = new TitledBorder(BorderFactory.createEtchedBorder(
				Color.white, new Color(142, 142, 142)), "Connect To");
		border2 = BorderFactory.createEtchedBorder(Color.white, new Color(142,
				142, 142));
		titledBorder2 = new TitledBorder(border2, "Conection Parameters");
		this.setLayout(gridBagLayout1);
		jPanel1.setBorder(titledBorder1);
		controlserverRadio.setText("Control or DLS Server");
		controlserverRadio
				.addActionListener(new ActionListener() {

					public void actionPerformed(ActionEvent e) {
						controlserverRadio_actionPerformed(e);
					}
				});
		standAloneRadio.setText("Standalone Mode");
		standAloneRadio.addActionListener(new ActionListener() {

			public void actionPerformed(ActionEvent e) {
				standAloneRadio_actionPerformed(e);
			}
		});
		jPanel2.setBorder(titledBorder2);
		jPanel2.setLayout(gridBagLayout2);
		jLabel1.setText("Server Name or IP:");
		jLabel2.setText("Port No.:");
		portNoTxt.setEnabled(false);
		this.add(jPanel1, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0,
				GridBagConstraints.CENTER, GridBagConstraints.NONE,
				new Insets(5, 10, 5, 10), 0, 0));
		jPanel1.add(controlserverRadio, null);
		jPanel1.add(standAloneRadio, null);
		this.add(jPanel2, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0,
				GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
				new Insets(5, 10, 5, 10), 0, 0));
		jPanel2.add(jLabel1, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0,
				GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5,
						2, 5, 2), 0, 0));
		// A weightx of 1.0 lets the text field take any extra width in the parameters panel, while
		// the caption keeps its own width.
		jPanel2.add(serverNameTxt, new GridBagConstraints(1, 0, 1, 1, 1.0,
				0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
				new Insets(2, 2, 2, 2), 0, 0));
		jPanel2.add(jLabel2, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0,
				GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(2,
						5, 2, 5), 0, 0));
		jPanel2.add(portNoTxt, new GridBagConstraints(1, 1, 1, 1, 1.0, 0.0,
				GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
				new Insets(2, 2, 2, 2), 0, 0));
		buttonGroup1.add(controlserverRadio);
		buttonGroup1.add(standAloneRadio);
	}
	private void init() {
		boolean flag = false;
		try{
			flag = ((String)IO.readAny("RMILoginPAnelstandAloneRadio", "con1.sets")).equals("true");
		}catch(Exception e) {
		}
		controlserverRadio.setEnabled(flag);
		standAloneRadio.setEnabled(!flag);
	}
	
	/**
	 * The choice is saved on every click as the text "true". The controlserverRadio handler below
	 * writes "false" under the same key.
	 */
	void standAloneRadio_actionPerformed(ActionEvent e) {
		IO.writeAny("RMILoginPAnelstandAloneRadio", "true", "con1.sets");
	}
	
	void controlserverRadio_actionPerformed(ActionEvent e) {
		IO.writeAny("RMILoginPAnelstandAloneRadio", "false", "con1.sets");
		jPanel2.setEnabled(false);
	}
	
	/**
	 * Method apply
	 * @see com.iss.ketan.gui.CustPanelInt
	 * @return Object[]
	 */
	public Object[] apply() {
		// Standalone mode is checked first, so selecting it never makes a connection attempt. If
		// neither button is selected, standAlone is false and a login is attempted.
		String portNo = portNoTxt.getText();
		String serverName = serverNameTxt.getText();
		boolean controlOrDls = controlserverRadio.isSelected();
		boolean standAlone = standAloneRadio.isSelected();
		if(standAlone) {
			return new Object[]{"Standalone"};
		}
		RMIConnectHelperIfc connectHelper = SystemManager
				.getInstance().getRMIConnectHelper();
		// The helper builds the lookup URL from the typed server name, and login takes that URL.
		String prepareURL = connectHelper.prepareURL(serverName);
		Object login = connectHelper.login(prepareURL);
		// A String result is treated as a message: it is shown in a dialog and the method returns
		// null instead of an array.
		if (login instanceof String) {
			JOptionPane.showMessageDialog(null, login);
			return null;
		}
		// Any other result is wrapped as the single element of the array; a null login result
		// becomes an array holding null.
		return new Object[]{login};
	}
	
	/**
	 * The dialog title for this panel.
	 */
	public String getTitle() {
		return "Login Options";
	}

}
