/*
 * Panel for adding a Modbus query to a meter, or editing an existing one, through a dialog. The
 * constructor's item selects the mode: null means add, otherwise item is the name of a stored
 * query. In edit mode jbInit loads that query by name and fills the fields. apply then builds a
 * new CustomModbusQuery from the fields and persists it through the shared data manager. A new
 * query is saved in insert mode under a time-based ID; an edited one is saved in update mode,
 * keyed on its old name.
 */
package com.iss.ketan.gui.custommeter.query;

import com.iss.ketan.db.custommeter.CustomModbusQuery;
import com.iss.ketan.db.custommeter.CustomModbusQueryIfc;
import com.iss.ketan.gui.AbstractCustPanel;
import com.iss.ketan.gui.custommeter.CustomerMeterUtil;
import com.klg.jclass.field.DataProperties;
import com.klg.jclass.field.JCInvalidInfo;
import com.klg.jclass.field.JCSpinField;
import com.klg.jclass.field.validate.JCIntegerValidator;
import com.klg.jclass.util.value.MutableValueModel;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;

public class AddConfigQueryPnl extends AbstractCustPanel{

	private static final long serialVersionUID = 1L;
	private BorderLayout borderLayout1 = new BorderLayout();
	private JPanel jPanel1 = new JPanel();
	private JLabel jLabel1 = new JLabel();
	/**
	 * The meter list is read once, when the panel is built.
	 */
	private JComboBox meterNameComb = new JComboBox(CustomerMeterUtil.getInstance().getListOfMeters());
	private JPanel jPanel2 = new JPanel();
	private GridBagLayout gridBagLayout1 = new GridBagLayout();
	private JLabel jLabel2 = new JLabel();
	private JCSpinField startRegister = new JCSpinField();
	private JLabel jLabel3 = new JLabel();
	private JCSpinField noOfRegistersToRead = new JCSpinField();
	private JLabel jLabel4 = new JLabel();
	private JCSpinField delayBetNTwoQueries = new JCSpinField();
	private JLabel jLabel5 = new JLabel();
	private JTextField queryNameTxt = new JTextField();
	
	/**
	 * Name of the query being edited, or null when adding; it decides the title, whether jbInit
	 * fills the fields, and whether apply inserts or updates.
	 */
	private Object item;


	public AddConfigQueryPnl(Object meterTypeFocus) 
	{
		// Passing a null item opens the panel in add mode.
		this(meterTypeFocus,null);
	}

	public AddConfigQueryPnl(Object meterTypeFocus, Object item) {
		this.item=item;
		try
		{
			jbInit();
			// This runs after jbInit, so it replaces the meter that jbInit selected from the
			// stored query. Disabling the combo keeps the query on the meter the caller chose.
			meterNameComb.setSelectedItem(meterTypeFocus);
			meterNameComb.setEnabled(false);
		}
		catch(Exception e)
		{
			// A failure during layout or loading is only printed, so the panel may show up partly
			// built.
			e.printStackTrace();
		}
	}

	private void jbInit() throws Exception 
	{
		this.setLayout(borderLayout1);
		jLabel1.setText("Select Meter:");
		borderLayout1.setHgap(5);
		borderLayout1.setVgap(5);
		jPanel2.setLayout(gridBagLayout1);
		jLabel2.setText("Enter Start Register No.:");
		jLabel3.setText("No. Of Register to Read:");
		jLabel4.setText("Delay Betn Two Queries:");
		((JComponent) startRegister).setPreferredSize(new Dimension(121, 25));
		// Each spin field gets an integer validator and a value model that starts at Integer 0;
		// the two fields below are set up with identical arguments.
		startRegister.setDataProperties(new DataProperties(new JCIntegerValidator(null, new Integer(0), new Integer(2147483647), null, true, null, new Integer(1), "#,##0.###;-#,##0.###", false, false, false, null, new Integer(0)), new MutableValueModel(java.lang.Integer.class,new Integer("0")), new JCInvalidInfo(true,3,new Color(0, 0, 0, 255),new Color(255, 255, 255, 255))));
		((JComponent) noOfRegistersToRead).setPreferredSize(new Dimension(121, 25));
		noOfRegistersToRead.setDataProperties(new DataProperties(new JCIntegerValidator(null, new Integer(0), new Integer(2147483647), null, true, null, new Integer(1), "#,##0.###;-#,##0.###", false, false, false, null, new Integer(0)), new MutableValueModel(java.lang.Integer.class,new Integer("0")), new JCInvalidInfo(true,3,new Color(0, 0, 0, 255),new Color(255, 255, 255, 255))));
		((JComponent) delayBetNTwoQueries).setPreferredSize(new Dimension(121, 25));
		delayBetNTwoQueries.setDataProperties(new DataProperties(new JCIntegerValidator(null, new Integer(0), new Integer(2147483647), null, true, null, new Integer(1), "#,##0.###;-#,##0.###", false, false, false, null, new Integer(0)), new MutableValueModel(java.lang.Integer.class,new Integer("0")), new JCInvalidInfo(true,3,new Color(0, 0, 0, 255),new Color(255, 255, 255, 255))));
		jLabel5.setText("Enter Query Name:");
		queryNameTxt.setPreferredSize(new Dimension(121, 25));
		this.add(jPanel1, BorderLayout.NORTH);
		jPanel1.add(jLabel1, null);
		jPanel1.add(meterNameComb, null);
		this.add(jPanel2, BorderLayout.CENTER);
		// Rows are placed by gridy, not by the order of the add calls: the name pair is added last
		// but sits in row 0, above start register (1), register count (2) and delay (3).
		jPanel2.add(jLabel2, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 15, 5, 3), 0, 0));
		jPanel2.add(startRegister, new GridBagConstraints(1, 1, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(5, 3, 5, 15), 0, 0));
		jPanel2.add(jLabel3, new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 15, 5, 3), 0, 0));
		jPanel2.add(noOfRegistersToRead, new GridBagConstraints(1, 2, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(5, 3, 5, 15), 0, 0));
		jPanel2.add(jLabel4, new GridBagConstraints(0, 3, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 15, 5, 3), 0, 0));
		jPanel2.add(delayBetNTwoQueries, new GridBagConstraints(1, 3, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(5, 3, 5, 15), 0, 0));
		jPanel2.add(jLabel5, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 15, 5, 3), 0, 0));
		jPanel2.add(queryNameTxt, new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(5, 3, 5, 15), 0, 0));
		// fill in the values of the query being configured
		if(item!=null)
		{
			// The query is looked up by its displayed name. If the lookup returns no query, the
			// calls below throw, and the constructor only prints the error.
			CustomModbusQuery cmq=CustomerMeterUtil.getInstance().getQryInfoByName(item.toString());
			queryNameTxt.setText(cmq.getQueryName());
			startRegister.setValue(new Integer(cmq.getStartRegister()));
			noOfRegistersToRead.setValue(new Integer(cmq.getNoOfRegisterToUse()));
			delayBetNTwoQueries.setValue(new Integer(cmq.getDelayBetnTwoQueires()));
			// The constructor overrides this selection right after jbInit returns.
			meterNameComb.setSelectedItem(CustomerMeterUtil.getInstance().getNameOfMeter(cmq.getMeterInternalId()));
		}
	}

	public Object[] apply() 
	{
		try
		{
			// Both modes build a fresh object, and only the mode call differs, so every field
			// below is written in either case.
			CustomModbusQuery cmq=new CustomModbusQuery();
			if(item==null)
			{
				// The current time in milliseconds becomes the new query's internal ID, the same
				// scheme the import writer uses.
				cmq.setInternalID(Long.toString(System.currentTimeMillis()));
				cmq.setInsertMode();
			}
			else
			{
				// quotes in the name are doubled so they stay inside the SQL literal
				String whrereClause=new StringBuffer(" where ").append(CustomModbusQueryIfc.FIELD_QUERY_NAME).append("='").append(item.toString().replace("'", "''")).append("'").toString(); 
				// The where clause uses the old name from item, not the text field, so a rename
				// still finds its row; for example, an item named O'Brien gives query
				// name='O''Brien'.
				cmq.setUpdateMode(whrereClause);
			}
			cmq.setQueryName(queryNameTxt.getText());
			// The meter's internal ID is resolved from the name shown in the disabled combo.
			cmq.setMeterInternalId(CustomerMeterUtil.getInstance().getInterIDOfMeter((String)meterNameComb.getSelectedItem()));
			// Spin values pass through toString and parseInt. Any exception here or during the
			// save is reported to the user, and null keeps the dialog open.
			cmq.setStartRegister(Integer.parseInt(startRegister.getValue().toString()));
			cmq.setNoOfRegisterToUse(Integer.parseInt(noOfRegistersToRead.getValue().toString()));
			cmq.setDelayBetnTwoQueires(Integer.parseInt(delayBetNTwoQueries.getValue().toString()));
			CustomerMeterUtil.getInstance().getDataManager().makePersistantI(cmq);
		}
		catch(Exception e)
		{
			e.printStackTrace();
			JOptionPane.showMessageDialog(this, "The query could not be saved: " + e, getTitle(), JOptionPane.ERROR_MESSAGE);
			return null;
		}
		// An empty but non-null array is the success result, as opposed to the null returned from
		// the catch.
		return new Object[0];
	}

	/**
	 * The title follows the same mode that item selects.
	 */
	public String getTitle() 
	{
		if(item==null)
		{
			return "Add Query";
		}
		else
		{
			return "Configure Query";
		}
		
	}
}
