/*
 * Gates startup on a stored demo-duration value and, when none can be read, collects one from the
 * user. The constructor reads the value through getTimeout. A stored Long.MAX_VALUE lets startup
 * continue, and any other stored number ends the program. Only an unreadable or absent value
 * builds the Days/Months/Hours form and hands this panel to CustDialogAll. apply converts the
 * entered fields to milliseconds and passes them to saveTimeoutValue, which writes the figure with
 * IO.writeAny and, for limited durations, arms a timer that ends the program when it runs out.
 */
package com.iss.ketan.gui.startup;

import com.iss.ketan.gui.AbstractCustPanel;
import com.iss.ketan.gui.CustDialogAll;
import com.iss.ketan.util.IO;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.Timer;
import java.util.TimerTask;

import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JTextField;

public class AITimeChecker extends AbstractCustPanel {
	private static final long serialVersionUID = 1L;
	private GridBagLayout gridBagLayout1 = new GridBagLayout();
	private JLabel jLabel1 = new JLabel();
	private JLabel jLabel2 = new JLabel();
	private JLabel jLabel4 = new JLabel();
	private JTextField dayTxt = new JTextField();
	private JTextField monthTxt = new JTextField();
	private JTextField hoursTxt = new JTextField();
	private JLabel jLabel5 = new JLabel();

	public AITimeChecker() {
		// A missing or non-Boolean isDemo property throws inside the try and leaves isDemo false,
		// so only an explicit Boolean true skips every check below.
		boolean isDemo = false;
		try {
			isDemo = ((Boolean) (System.getProperties().get("isDemo")))
					.booleanValue();
		} catch (Exception e) {
		}
		if (isDemo == true)
			return;
		long timeout = getTimeout();
		System.out.println(new StringBuffer()
				.append("AITimeChecker.AITimeChecker()").append(timeout)
				.append(" ").append((timeout == Long.MAX_VALUE)).toString());
		if (timeout == Long.MAX_VALUE) {
			return;
		}
		// -1 is getTimeout's marker for no readable stored value; any other number, including a
		// limited duration saved on an earlier run, takes the expired path.
		if (timeout != -1) {
			JOptionPane.showMessageDialog(this,
					"Demo Period expired. Software is exiting1");
			System.exit(0);
		}
		try {
			jbInit();
			CustDialogAll.getInstance(null, this).init();

		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * @throws Exception
	 */
	private void jbInit() throws Exception {
		jLabel1.setText("Days:");

		setLayout(gridBagLayout1);
		jLabel2.setText("Months:");
		jLabel4.setText("Hours:");
		jLabel5.setText("This Copy Should Run For:");
		add(jLabel1, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0,
				GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(2,
						10, 2, 0), 0, 0));
		add(jLabel2, new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0,
				GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(2,
						10, 2, 0), 0, 0));
		add(jLabel4, new GridBagConstraints(0, 4, 1, 1, 0.0, 0.0,
				GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(2,
						10, 10, 0), 0, 0));
		add(dayTxt, new GridBagConstraints(1, 1, 1, 1, 0.0, 0.0,
				GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
				new Insets(2, 0, 2, 10), 0, 0));
		add(monthTxt, new GridBagConstraints(1, 2, 1, 1, 0.0, 0.0,
				GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
				new Insets(2, 0, 2, 10), 0, 0));
		add(hoursTxt, new GridBagConstraints(1, 4, 1, 1, 0.0, 0.0,
				GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
				new Insets(2, 0, 10, 10), 0, 0));
		add(jLabel5, new GridBagConstraints(0, 0, 2, 1, 0.0, 0.0,
				GridBagConstraints.CENTER, GridBagConstraints.NONE,
				new Insets(0, 10, 10, 0), 0, 0));
	}

	public Object[] apply() {
		long days = getLongValue(dayTxt);
		long months = getLongValue(monthTxt);
		long hours = getLongValue(hoursTxt);
		// FULL in any one field overrides the others and saves Long.MAX_VALUE, which the
		// constructor reads as no limit.
		if (days == Long.MAX_VALUE) {
			saveTimeoutValue(Long.MAX_VALUE);
			return new Object[] {};
		}
		if (months == Long.MAX_VALUE) {
			saveTimeoutValue(Long.MAX_VALUE);
			return new Object[] {};
		}
		if (hours == Long.MAX_VALUE) {
			saveTimeoutValue(Long.MAX_VALUE);
			return new Object[] {};
		}
		// Months count as 30 days; e.g. 1 month, 2 days, 3 hours gives 2,592,000,000 + 172,800,000
		// + 10,800,000 = 2,775,600,000 ms.
		long dayMillis = days * 24 * 60 * 60 * 1000;
		long monthMillis = months * 30 * 24 * 60 * 60 * 1000;
		long hourMillis = hours * 60 * 60 * 1000;
		long totalMillis = dayMillis + monthMillis + hourMillis;
		// The cap is 90 days, 7,776,000,000 ms; the trailing l makes the last multiplication long
		// so the product does not overflow int. Null, not an empty array, is returned on
		// rejection.
		if (totalMillis > 3 * 30 * 24 * 60 * 60 * 1000l) {
			JOptionPane.showMessageDialog(this,
					"Timeout Cannot be more than three months");
			return null;
		}
		saveTimeoutValue(totalMillis);

		return new Object[] {};
	}

	private void saveTimeoutValue(long timeout) {
		IO.writeAny("extraDemoTime", timeout + "", "con2");
		
		Timer timer = new Timer();
		if (timeout == Long.MAX_VALUE)
			return;
		// Only limited durations are published as a system property and scheduled; the stored
		// value was written above in both cases.
		System.getProperties().put("extraDemoTime", timeout + "");
		timer.schedule(new TimerTask() {
			public synchronized void run() {
				Thread th = new Thread() {
					public void run() {
						JOptionPane.showMessageDialog(null,
								"Timeout Software is exiting");

					}
				};
				th.start();
				// Runs for i = 5, 4, 3, 2, about four one-second waits so the message thread can
				// show before exit; wait is allowed because run is synchronized on the task.
				for (int i = 5; i > 1; i--) {
					try {
						wait(1000);
					} catch (Exception e) {
					}
				}
				System.exit(0);

			}
		}, timeout);

	}

	private long getTimeout() {
		
		try {
			// An absent value, null, or text that is not a long all fall to -1.
			return Long.parseLong(IO.readAny("extraDemoTime", "con2").toString());
		} catch (Exception exception) {
			return -1;
		}
	}

	private long getLongValue(JTextField textField) {
		long value = 0;
		try {
			// Blank or non-numeric text throws in parseLong and leaves value at 0.
			if (textField.getText().equalsIgnoreCase("FULL")) {
				return Long.MAX_VALUE;
			}
			String s = textField.getText();
			value = Long.parseLong(s);
		} catch (Exception e) {
		}
		return value;
	}

	@Override
	public String getTitle() {
		return ("Set Duration");
	}

}
