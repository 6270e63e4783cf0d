package com.iss.ketan.gui.sets;

import com.iss.kam.driver.PortCommunication;
import com.iss.ketan.gui.AbstractCustPanel;

import javax.swing.JLabel;
import javax.swing.JSpinner;
import javax.swing.SpinnerNumberModel;

/**
 * RTS timing (Alt+Shift+R). apply() answers {int[] rts}; rts[1] is the wait in milliseconds that
 * PortCommunication.setRTSInts takes, and rts[0] is not read.
 */
public class RTSPanel extends AbstractCustPanel
{
	private final JSpinner waitSp = new JSpinner(new SpinnerNumberModel(PortCommunication.rtswait, 0, 10000, 1));

	public RTSPanel()
	{
		add(new JLabel("RTS Wait (ms):"));
		add(waitSp);
	}

	public Object[] apply()
	{
		return new Object[]{new int[]{0, ((Number) waitSp.getValue()).intValue()}};
	}

	public String getTitle()
	{
		return "RTS Settings";
	}
}
