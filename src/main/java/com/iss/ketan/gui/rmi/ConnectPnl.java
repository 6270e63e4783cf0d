/*
 * Builds a form asking for the control server's address and, on apply, uses Login to look up that
 * server's remote object over RMI at the configured port. The product id given at construction
 * becomes the registry bind name. A failed lookup makes apply return null. A successful one passes
 * the entered address to IO.writeAny and returns the remote object as the only array element.
 * Cancelling ends the whole JVM.
 */
package com.iss.ketan.gui.rmi;

import com.iss.ketan.gui.AbstractCustPanel;
import com.iss.ketan.util.IO;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.rmi.registry.Registry;

import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JTextField;

public class ConnectPnl extends AbstractCustPanel
{
	private final GridBagLayout gridBagLayout1 = new GridBagLayout();
	private final JLabel jLabel1 = new JLabel();
	private final JTextField serverIPTxt = new JTextField();
	private String dialogMsg;
	private final JLabel jLabel4 = new JLabel();
	/**
	 * Holds one fixed choice and is disabled, so it only shows the connection target and never
	 * changes what apply does.
	 */
	private final JComboBox modecombo;

	private String productId;

	/**
	 * Defaults to the standard RMI registry port; setRmiPortNo must be called before apply for
	 * another port to be used.
	 */
	private int rmiPortNo = Registry.REGISTRY_PORT;

	public ConnectPnl(String productID)
	{
		this("UNKNOWN", 0);
		setProductId(productID);
	}

	public ConnectPnl()
	{
		this("UNKNOWN", 0);
	}
	public ConnectPnl(String dialogMsg, int isClient)
	{
		modecombo = new JComboBox(new String[]
		{ "Control Server" });
		modecombo.setEnabled(false);
		try
		{
			this.dialogMsg = dialogMsg;
			try
			{
				System.out.println(" starting client rmi -------------------------");
			} catch (Exception e)
			{
				e.printStackTrace();
			}
			// Any failure while laying out components is printed and swallowed, so construction
			// never throws but the panel may be left partly filled.
			jbInit();
		} catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	private void jbInit() throws Exception
	{
		jLabel1.setForeground(Color.black);
		jLabel1.setText("Enter Control Server IP:");
		setLayout(gridBagLayout1);
		serverIPTxt.setPreferredSize(new Dimension(100, 21));
		jLabel4.setForeground(Color.black);
		jLabel4.setText("Connect To:");
		// The IP label and field sit in grid row 1, while the Connect To label and combo added
		// next sit in row 0, so the screen order differs from the add order.
		add(jLabel1, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 15, 5, 0), 0, 0));
		add(serverIPTxt, new GridBagConstraints(1, 1, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(5, 3, 5, 15), 0, 0));
		add(jLabel4, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(15, 15, 5, 0), 0, 0));
		add(modecombo, new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(15, 3, 5, 15), 0, 0));
	}
	public Object[] apply()
	{
		// Surrounding spaces are trimmed, and the trimmed text is used both for the lookup and for
		// the saved value.
		String ip = serverIPTxt.getText().trim();
		Login login = new Login(getProductId());
		// Login has told the user why; the dialog stays open for another address
		if (!login.login(ip, getRmiPortNo()))
			return null;

		IO.writeAny("ConnectPnl.serverIPTxt", ip, "localcon1.sets");
		System.out.println(" logging -------------------------");
		return new Object[]
		{ login.getMainServer() };
	}
	public String getTitle()
	{
		return dialogMsg;
	}
	public void cancel()
	{
		System.exit(0);
	}

	public String getProductId()
	{
		return productId;
	}

	public void setProductId(String productId)
	{
		this.productId = productId;
	}

	public int getRmiPortNo()
	{
		return rmiPortNo;
	}

	public void setRmiPortNo(int rmiPortNo)
	{
		this.rmiPortNo = rmiPortNo;
	}

}
