/*
 * Panel listing the queries of one meter. A meter combo sits at the top, and an anonymous
 * AddRemoveConfigPnl below it fills its list with the selected meter's queries. Add and configure
 * open AddConfigQueryPnl in a dialog bound to the selected meter; remove deletes the chosen query
 * by name. Picking another meter refreshes the list, and stateChanged reloads the meter names
 * before refreshing.
 */
package com.iss.ketan.gui.custommeter.query;

import com.iss.ketan.gui.AddRemoveConfigPnl;
import com.iss.ketan.gui.CustDialogAll;
import com.iss.ketan.gui.custommeter.CustomerMeterUtil;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

public class QueryManager extends JPanel implements ChangeListener
{
	private static final long serialVersionUID = 1L;
	private JPanel jPanel1 = new JPanel();
	private JLabel jLabel1 = new JLabel();
	private BorderLayout borderLayout1 = new BorderLayout();
	/**
	 * Package-visible and read by the anonymous panel below to scope every action to one meter.
	 */
	JComboBox meterComb=new JComboBox(CustomerMeterUtil.getInstance().getListOfMeters());
	private JLabel jLabel2 = new JLabel();
	
	
	/**
	 * The base panel calls these hooks for its buttons and to fetch the list contents.
	 */
	AddRemoveConfigPnl arcp=new AddRemoveConfigPnl()
	{
		private static final long serialVersionUID = 1L;

		public void ConfigureBtn_actionPerformed(Object item) 
		{
			// An index of -1 means no meter is chosen, and the dialog is not opened.
			if(meterComb.getSelectedIndex()==-1)// if not selected
			{
				JOptionPane.showMessageDialog(arcp,"Please select meter to continue.");
				return;
			}
			// Passing the selected entry opens the panel in configure mode for that query.
			CustDialogAll cda=CustDialogAll.getInstance(this, new AddConfigQueryPnl(meterComb.getSelectedItem(), item));
			cda.init();
		}
		public void addBtn_actionPerformed(Object e) 
		{
			if(meterComb.getSelectedIndex()==-1)// if not selected
			{
				JOptionPane.showMessageDialog(arcp,"Please select meter to continue.");
				return;
			}
			CustDialogAll cda=CustDialogAll.getInstance(this, new AddConfigQueryPnl(meterComb.getSelectedItem()));
			cda.init();
		}
		// The list always depends on the combo's current selection.
		public Vector getListData() {
			return CustomerMeterUtil.getInstance().getListOfQRY((String) meterComb.getSelectedItem());
		}
		public void removeBtn_actionPerformed(Object obj) 
		{
			// Unlike add and configure, removal does not check for a selected meter.
			CustomerMeterUtil.getInstance().deleteMeter(obj.toString(),1);
		}
	};
	public QueryManager() 
	{
		try
		{
			jbInit();
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
	}
	private void jbInit() throws Exception 
	{
		jLabel1.setText("Meter Type:");
		this.setLayout(borderLayout1);
		borderLayout1.setHgap(10);
		borderLayout1.setVgap(10);
		jLabel2.setText("Query Name:");
		this.add(jPanel1,BorderLayout.NORTH);
        this.add(arcp,BorderLayout.CENTER);
        // Each selection change reloads the list so it shows the newly chosen meter's queries.
        meterComb.addActionListener(new ActionListener()
        {

			public void actionPerformed(ActionEvent e) 
			{
				arcp.refreshUI();
			}
        	
        });
		jPanel1.add(jLabel1);
		jPanel1.add(meterComb);
	}
	public void stateChanged(ChangeEvent e) 
	{
		Vector meterData=CustomerMeterUtil.getInstance().getListOfMeters();
		// The combo is rebuilt from the current meter list so that added or removed meters appear,
		// and the query list is then refreshed for whatever is now selected.
		meterComb.removeAllItems();
		for (int i = 0; i < meterData.size(); i++) 
		{
			meterComb.addItem(meterData.get(i));
		}
		arcp.refreshUI();
	}
}
