/*
 * Shows and saves the e-mail sending settings in a Swing form. The constructor loads the saved
 * object named "email" through IO, turns it into an EmailConfiguration, then builds the form and
 * copies each setting into its field. Input verifiers check the required fields when one loses
 * focus, and a tab pane listener pulls the user back to this tab while any of them is invalid.
 * apply copies every field back into the same EmailConfiguration and writes it under the same
 * name.
 */
package com.iss.ketan.gui.sets;

import com.iss.ketan.gui.AbstractCustPanel;
import com.iss.ketan.util.BapExceptionGUI;
import com.iss.ketan.util.ConstHolder;
import com.iss.ketan.util.IO;
import com.iss.ketan.util.KetanUtilities;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Hashtable;

import javax.swing.InputVerifier;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPasswordField;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

public final class EmailPanel extends AbstractCustPanel
{
	private final GridBagLayout gridBagLayout1 = new GridBagLayout();
	private final JLabel jLabel1 = new JLabel();
	private final JLabel jLabel2 = new JLabel();
	private final JLabel jLabel3 = new JLabel();
	private final JLabel jLabel4 = new JLabel();
	private final JLabel jLabel5 = new JLabel();
	private final JLabel jLabel6 = new JLabel();
	private final JLabel jLabel7 = new JLabel();
	private final JTextField smtpTxt = new JTextField();
	private final JTextField displayNameTxt = new JTextField();
	private final JTextField emailFromTxt = new JTextField();
	private final JTextField emailToTxt = new JTextField();
	private final JTextField accountNameTxt = new JTextField();
	private final JTextField portTxt = new JTextField();
	private final JPasswordField passwordTxt = new JPasswordField();
	private final JCheckBox authenticationChk = new JCheckBox();
	private final Font tahoma = ConstHolder.tahoma_0_12;
	/**
	 * Two instances of one verifier class: inputVerifier is set on the fields and shows a dialog
	 * for each failure, while noMsgVerifier is used only by the tab listener, so its checks stay
	 * silent.
	 */
	private final InputVerifier inputVerifier = new MyInputVerifier(this, true);
	private final InputVerifier noMsgVerifier = new MyInputVerifier(this, false);
	/**
	 * Holds every setting shown in the form; set once in the constructor, read by setAll, and
	 * updated and written by apply.
	 */
	private final EmailConfiguration ec;

	public EmailPanel() {
		EmailConfiguration ec = null;
		try {
			// The stored object may be an EmailConfiguration, used as is, a plain Hashtable,
			// converted by copying its known keys, or anything else, which gives an empty
			// configuration; a read failure also gives an empty one, whose getters return their
			// defaults.
			Object obj = IO.readHashtable("email");
			if ((obj instanceof EmailConfiguration)) {
				ec = (EmailConfiguration) obj;
			}
			else if ((obj instanceof Hashtable)) {
				ec = new EmailConfiguration((Hashtable) obj);
			}
			else {
				ec = new EmailConfiguration();
			}
		}
		catch (Exception exception) {
			ec = new EmailConfiguration();
		}
		if (ec == null) {
			ec = new EmailConfiguration();
		}
		this.ec = ec;
		try {
			// The form is built and filled only after ec is set, since setAll reads it; failures
			// are reported through BapExceptionGUI and do not end construction.
			jbInit();
			setAll();
		} catch (Exception ex) {
			new BapExceptionGUI(this, ex);
		}
	}

	public Object[] apply() {
		// Values are copied as typed, and apply runs no verifier itself; the password goes through
		// setEmailPass, so it is stored shifted.
		this.ec.setSMTPServerName(this.smtpTxt.getText());
		this.ec.setDisplayName(this.displayNameTxt.getText());
		this.ec.setEmailFrom(this.emailFromTxt.getText());
		this.ec.setEmailTo(this.emailToTxt.getText());
		this.ec.setLoginName(this.accountNameTxt.getText());
		this.ec.setSmtpPort(this.portTxt.getText());
		this.ec.setEmailPass(new String(this.passwordTxt.getPassword()));
		this.ec.setAuthenticationRequired(this.authenticationChk.isSelected());

		// Written under the same "email" name that the constructor reads, so the next panel
		// created loads these values.
		IO.writeObject(this.ec, "email");
		return new Object[0];
	}

	public String getTitle() {
		return "Email Configuration";
	}

	private void jbInit() throws Exception {
		this.jLabel1.setFont(this.tahoma);
		this.jLabel1.setForeground(Color.black);
		this.jLabel1.setText("Outgoing Mail (SMTP):");
		setLayout(this.gridBagLayout1);
		this.jLabel2.setFont(this.tahoma);
		this.jLabel2.setForeground(Color.black);
		this.jLabel2.setText("Email ID (From):");
		this.jLabel3.setFont(this.tahoma);
		this.jLabel3.setForeground(Color.black);
		this.jLabel3.setText("Email ID (To):");
		this.jLabel4.setFont(this.tahoma);
		this.jLabel4.setForeground(Color.black);
		this.jLabel4.setText("Account Name:");
		this.jLabel5.setFont(this.tahoma);
		this.jLabel5.setForeground(Color.black);
		this.jLabel5.setText("Password:");
		this.jLabel6.setFont(this.tahoma);
		this.jLabel6.setForeground(Color.black);
		this.jLabel6.setText("Display Name:");
		this.jLabel7.setFont(this.tahoma);
		this.jLabel7.setForeground(Color.black);
		this.jLabel7.setText("SMTP Port:");
		Dimension d = new Dimension(155, 22);

		this.smtpTxt.setPreferredSize(d);
		this.displayNameTxt.setPreferredSize(d);
		this.emailFromTxt.setPreferredSize(d);
		this.emailToTxt.setPreferredSize(d);
		this.accountNameTxt.setPreferredSize(d);
		this.portTxt.setPreferredSize(d);
		this.passwordTxt.setPreferredSize(d);
		// The checkbox state is saved as the authentication-required setting.
		this.authenticationChk.setText("My Server Requires SSL");
		this.authenticationChk.setFont(this.tahoma);
		this.authenticationChk.addActionListener(new ActionListener() {
					public void actionPerformed(ActionEvent e) {
						e = null;
						EmailPanel.this.authenticationChk_actionPerformed();
					}
				});
		// Swing calls a component's verifier when it is about to lose focus and keeps focus there
		// while verify returns false; the display name field has no verifier, so it may be left
		// empty.
		this.emailFromTxt.setInputVerifier(this.inputVerifier);
		this.emailToTxt.setInputVerifier(this.inputVerifier);
		this.accountNameTxt.setInputVerifier(this.inputVerifier);
		this.portTxt.setInputVerifier(this.inputVerifier);
		this.passwordTxt.setInputVerifier(this.inputVerifier);
		this.smtpTxt.setInputVerifier(this.inputVerifier);

		// Grid rows come from the constraints, not from add order: 0 SMTP server, 1 display name,
		// 2 From, 3 To, 4 the checkbox across three columns, 5 account, 6 password, 7 port.
		add(this.jLabel1, new GridBagConstraints(0, 0, 1, 1, 0.0D,
						0.0D, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 0, 0, 0), 0, 0));

		add(this.jLabel2, new GridBagConstraints(0, 2, 1, 1, 0.0D,
						0.0D, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 0, 0, 0), 0, 0));

		add(this.jLabel6, new GridBagConstraints(0, 1, 1, 1, 0.0D,
						0.0D, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 0, 0, 0), 0, 0));

		add(this.smtpTxt, new GridBagConstraints(1, 0, 2, 1, 0.0D,
						0.0D, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 3, 0, 0), 0, 0));

		add(this.displayNameTxt, new GridBagConstraints(1, 1, 2, 1,
						0.0D, 0.0D, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 3, 0, 0), 0, 0));

		add(this.emailFromTxt, new GridBagConstraints(1, 2, 2, 1,
						0.0D, 0.0D, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 3, 0, 0), 0, 0));

		add(this.emailToTxt, new GridBagConstraints(1, 3, 2, 1, 0.0D,
						0.0D, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 3, 0, 0), 0, 0));

		add(this.passwordTxt, new GridBagConstraints(1, 6, 1, 1, 0.0D,
						0.0D, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 3, 0, 0), 0, 0));

		add(this.authenticationChk, new GridBagConstraints(0, 4, 3, 1,
						0.0D, 0.0D, GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(5, 0, 0, 0), 0, 0));

		add(this.jLabel3, new GridBagConstraints(0, 3, 1, 1, 0.0D,
						0.0D, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 0, 0, 0), 0, 0));

		add(this.jLabel4, new GridBagConstraints(0, 5, 1, 1, 0.0D,
						0.0D, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 0, 0, 0), 0, 0));

		add(this.accountNameTxt, new GridBagConstraints(1, 5, 1, 1,
						0.0D, 0.0D, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 3, 0, 0), 0, 0));

		add(this.portTxt, new GridBagConstraints(1, 7, 1, 1, 0.0D,
						0.0D, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 3, 0, 0), 0, 0));

		add(this.jLabel7, new GridBagConstraints(0, 7, 1, 1, 0.0D,
						0.0D, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 3, 0, 0), 0, 0));

		add(this.jLabel5, new GridBagConstraints(0, 6, 1, 1, 0.0D,
						0.0D, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 0, 0, 0), 0, 0));
	}

	private final void authenticationChk_actionPerformed()
	{
	}

	/** Checks that the required fields are filled in, optionally telling the user. */
	static class MyInputVerifier extends InputVerifier {
		/**
		 * Serves both as the parent of each message dialog and as the source of the fields that
		 * inputs are compared against.
		 */
		final EmailPanel emailPanel;
		private final boolean showMsg;

		public MyInputVerifier(EmailPanel emailPanel, boolean shouldShowMsg)
		{
			this.emailPanel = emailPanel;
			this.showMsg = shouldShowMsg;
		}

		public boolean verify(JComponent input)
		{
			// A password passes when it has at least one character.
			if ((input instanceof JPasswordField)) {
				JPasswordField pass = (JPasswordField) input;
				boolean b = pass.getPassword().length != 0;
				if ((!b) && (this.showMsg))
				{
					JOptionPane.showMessageDialog(this.emailPanel,
							"Please enter Password."); }
				return b;
			}
			if ((input instanceof JTextField)) {
				JTextField txt = (JTextField) input;
				// Fields are matched against the panel's own fields; account name and SMTP server
				// only need to be non-empty.
				if (txt.equals(this.emailPanel.accountNameTxt)) {
					boolean b = txt.getText().length() != 0;
					if ((!b) && (this.showMsg))
					{
						JOptionPane.showMessageDialog(this.emailPanel,
								"Please enter Account Name."); }
					return b;
				}
				if (txt.equals(this.emailPanel.smtpTxt)) {
					boolean b = txt.getText().length() != 0;
					if ((!b) && (this.showMsg))
					{
						JOptionPane.showMessageDialog(this.emailPanel,
								"Please enter SMTP server name."); }
					return b;
				}
				if (txt.equals(this.emailPanel.portTxt)) {
					boolean b = txt.getText().length() != 0;
					if ((!b) && (this.showMsg))
					{
						JOptionPane.showMessageDialog(this.emailPanel,
								"Please enter SMTP server port number.");
					}
					// An empty port fails at once, without a second message about parsing.
					if (!b) {
						return b;
					}

					try
					{
						// The text must parse as an int: "25" passes, while "2a5" throws
						// NumberFormatException and fails.
						Integer.parseInt(txt.getText());
					} catch (Exception e) {
						if (this.showMsg)
							JOptionPane.showMessageDialog(this.emailPanel, "Please enter valid SMTP server port number.");
						b = false;
					}
					return b;
				}

				// any other text field holds an e-mail address
				return KetanUtilities.validateEmailID(this.emailPanel,
						txt.getText(), this.showMsg);
			}
			// Components of any other type always pass.
			return true;
		}
	}

	private void setAll()
	{
		// Each getter supplies a default when its key is missing, so a fresh configuration fills
		// the form with those defaults and port 25.
		this.smtpTxt.setText(this.ec.getSMTPServerName());
		this.displayNameTxt.setText(this.ec.getDisplayName());
		this.emailFromTxt.setText(this.ec.getEmailFrom());
		this.emailToTxt.setText(this.ec.getEmailTo());
		this.accountNameTxt.setText(this.ec.getLoginName());
		this.passwordTxt.setText(this.ec.getEmailPass());
		this.portTxt.setText(this.ec.getSmtpPort());
		this.authenticationChk.setSelected(this.ec.isAuthenticationRequired());
		authenticationChk_actionPerformed();
	}

	public void registerJTabbedPane(JTabbedPane tabPane)
	{
		// indexOfComponent returns -1 when this panel is not a tab of tabPane; the error is
		// reported, and registration still goes ahead with -1.
		int index = tabPane.indexOfComponent(this);
		if (index == -1) {
			new BapExceptionGUI(new Exception("Email Component not added to tab pane"));
		}

		registerJTabbedPane(tabPane, index);
	}

	/** Switches back to this tab whenever the tab changes while a field is invalid. */
	public void registerJTabbedPane(JTabbedPane tabPane, final int index)
	{
		tabPane.addChangeListener(new ChangeListener() {
					public void stateChanged(ChangeEvent e) {
						// After every tab change these five checks run silently, with the port
						// field not among them; if any fails, this panel's tab is selected again,
						// so the user cannot stay on another tab while these fields are invalid.
						boolean b = !EmailPanel.this.noMsgVerifier.verify(EmailPanel.this.emailFromTxt);
						boolean b1 = !EmailPanel.this.noMsgVerifier.verify(EmailPanel.this.emailToTxt);
						boolean b2 = !EmailPanel.this.noMsgVerifier.verify(EmailPanel.this.accountNameTxt);

						boolean b3 = !EmailPanel.this.noMsgVerifier.verify(EmailPanel.this.passwordTxt);
						boolean b4 = !EmailPanel.this.noMsgVerifier.verify(EmailPanel.this.smtpTxt);

						if (b || b1 || b2 || b3 || b4) {
							tabPane.setSelectedIndex(index);
						}
					}
				});
	}
}
