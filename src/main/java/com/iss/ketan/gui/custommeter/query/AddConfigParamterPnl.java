/*
 * Builds a Swing form for adding or editing one custom meter parameter: its name, register range,
 * type, formatter, two multiplier and two divisor parameters, a multiplying factor and a hidden
 * flag. Construction lays out the widgets, then refreshUI fills the combos from CustomerMeterUtil
 * and, when an item name was passed in, loads that stored parameter into the fields. apply
 * validates the form, builds a CustomParameterData in insert or update mode and saves it through
 * the data manager, returning null on any rejection or failure and an empty array on success. The
 * meter and query combos are disabled, so both are fixed by the constructor arguments, while the
 * meter combo's listener keeps the query list in step with the selected meter. Formatters are
 * shown by display name and stored by class name, converted by two lookup helpers.
 */
package com.iss.ketan.gui.custommeter.query;

import com.iss.ketan.db.DataManagerIfc;
import com.iss.ketan.db.SQLBuilderIfc;
import com.iss.ketan.db.custommeter.CustomParameterData;
import com.iss.ketan.db.custommeter.CustomParameterDataIfc;
import com.iss.ketan.gui.AbstractCustPanel;
import com.iss.ketan.gui.custommeter.CustomerMeterUtil;
import com.iss.ketan.util.custmeter.formatter.FormatterIfc;
import com.iss.ketan.util.custmeter.formatter.IntegerFormatter;
import com.klg.jclass.field.DataProperties;
import com.klg.jclass.field.JCInvalidInfo;
import com.klg.jclass.field.JCSpinField;
import com.klg.jclass.field.validate.JCDoubleValidator;
import com.klg.jclass.field.validate.JCIntegerValidator;
import com.klg.jclass.util.value.MutableValueModel;

import org.apache.log4j.Logger;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.Vector;

import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;

public class AddConfigParamterPnl extends AbstractCustPanel
{
    private static final long serialVersionUID = -101312327742914883L;
    private BorderLayout borderLayout1 = new BorderLayout();
    private JPanel jPanel1 = new JPanel();
    private JPanel jPanel2 = new JPanel();
    private JLabel jLabel1 = new JLabel();
    /**
     * Package-private, unlike most widgets here; its item listener refills qryComb, so any change
     * of its selection replaces the query list.
     */
    JComboBox meterComb = new JComboBox();
    private GridBagLayout gridBagLayout1 = new GridBagLayout();
    private JLabel jLabel2 = new JLabel();
    /**
     * Filled only by the meterComb listener, so refreshUI selects a query in it only after the
     * meter selection has refilled it.
     */
    final JComboBox qryComb = new JComboBox();
    private GridBagLayout gridBagLayout2 = new GridBagLayout();
    private JLabel jLabel3 = new JLabel();
    private JLabel jLabel4 = new JLabel();
    private JLabel jLabel5 = new JLabel();
    /**
     * Like noOfRegistersToRead, set up in jbInit to accept integers from 0 to Integer.MAX_VALUE,
     * starting at 0; apply parses the shown value with Integer.parseInt.
     */
    private JCSpinField startRegister = new JCSpinField();
    private JCSpinField noOfRegistersToRead = new JCSpinField();
    private JComboBox typeCombo = new JComboBox();
    private JLabel jLabel6 = new JLabel();
    private JComboBox formatterCombo = new JComboBox();
    private JLabel jLabel7 = new JLabel();
    private JLabel jLabel8 = new JLabel();
    private JLabel jLabel9 = new JLabel();
    private JComboBox multiplyBy1Combo = new JComboBox();
    private JComboBox multiplyby2combo = new JComboBox();
    private JComboBox divideBy1Combo = new JComboBox();
    private JComboBox divideBy2Combo = new JComboBox();
    /**
     * Accepts doubles from -1000 to 1000 and starts at 1.0; apply refuses a value of exactly zero.
     */
    private JCSpinField multiplyingFactor = new JCSpinField();
    private JLabel jLabel10 = new JLabel();
    private JTextField nameTxt = new JTextField();
    /**
     * Selected maps to the status "hidden" and cleared to "None"; refreshUI selects it when the
     * stored status equals "hidden" ignoring case.
     */
    private JCheckBox isHidden = new JCheckBox("Hidden");

    /**
     * Name of the parameter being edited, or null when adding; a non-null value makes refreshUI
     * load stored values and apply work in update mode.
     */
    private final String itemName;
    /**
     * Meter and query names to preselect; when either is null its combo keeps the first entry,
     * which adding to an empty combo selects.
     */
    private final String meterName;
    private final String qryName;

    private final static Logger logger = Logger.getLogger(AddConfigParamterPnl.class);

    /**
     * Opens the panel for adding a new parameter, with no stored item to load.
     */
    public AddConfigParamterPnl(Object currMeter,Object currQry)
    {
        this(currMeter,currQry,null);
    }

    /**
     * itName is turned into a string with toString, but currMeter and currQry are cast directly,
     * so they must be Strings or null; a wrong type throws before the UI is built, outside the try
     * below.
     */
    public AddConfigParamterPnl(Object currMeter,Object currQry,Object itName)
    {
        String itemName2 = null;
        if (itName != null)
        {
            itemName2 = itName.toString();
        }
        itemName = itemName2;
        
        this.meterName = (String)currMeter;
        this.qryName = (String)currQry;
        try
        {
            // jbInit must run first so the combos and the meter listener exist before refreshUI
            // fills them; an exception from either is only printed, leaving a partly built panel.
            jbInit();
            refreshUI();
        } catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     * @throws Exception
     */
    private void jbInit() throws Exception
    {
        // Sets fixed sizes and validators and builds two GridBag panels: meter and query on top in
        // jPanel1, and in jPanel2 labels in column 0 and editors in column 1, rows 0 to 10 from
        // the name down to the hidden box.
        this.setLayout(borderLayout1);
        borderLayout1.setHgap(5);
        borderLayout1.setVgap(5);
        jLabel1.setText("Select Meter:");
        jPanel1.setLayout(gridBagLayout1);
        jLabel2.setText("Select Query:");
        jPanel2.setLayout(gridBagLayout2);
        jLabel3.setText("Enter Register Addres:");
        jLabel4.setToolTipText("");
        jLabel4.setText("No. Of Registers to Read:");
        jLabel5.setText("Select Type:");
        startRegister.setMinimumSize(new Dimension(225, 25));
        startRegister.setPreferredSize(new Dimension(225, 25));
        startRegister.setDataProperties(new DataProperties(new JCIntegerValidator(null, new Integer(0), new Integer(Integer.MAX_VALUE), null, true, null, new Integer(1), "#,##0.###;-#,##0.###", false, false, false, null, new Integer(0)), new MutableValueModel(Integer.class, new Integer("0")), new JCInvalidInfo(true, 3, new Color(0, 0, 0, 255), new Color(255, 255, 255, 255))));
        noOfRegistersToRead.setMinimumSize(new Dimension(225, 25));
        noOfRegistersToRead.setPreferredSize(new Dimension(225, 25));
        noOfRegistersToRead.setDataProperties(new DataProperties(new JCIntegerValidator(null, new Integer(0), new Integer(Integer.MAX_VALUE), null, true, null, new Integer(1), "#,##0.###;-#,##0.###", false, false, false, null, new Integer(0)), new MutableValueModel(Integer.class, new Integer("0")), new JCInvalidInfo(true, 3, new Color(0, 0, 0, 255), new Color(255, 255, 255, 255))));
        jLabel6.setText("Select Formatter:");
        jLabel7.setText("Multiply By 1:");
        jLabel8.setText("Multiply By 2:");
        jLabel9.setText("Multiplying Factor:");
        multiplyingFactor.setMinimumSize(new Dimension(225, 25));
        multiplyingFactor.setPreferredSize(new Dimension(225, 25));
        multiplyingFactor.setDataProperties(new DataProperties(new JCDoubleValidator(null, new Double(-1000), new Double(1000), new Double(1), "#,##0.###;-#,##0.###", false, false, false, null, new Double(0)), new MutableValueModel(Double.class, new Double("1.0")), new JCInvalidInfo(true, 3, new Color(0, 0, 0, 255), new Color(255, 255, 255, 255))));
        meterComb.setMinimumSize(new Dimension(130, 26));
        meterComb.setPreferredSize(new Dimension(131, 26));
        qryComb.setMinimumSize(new Dimension(130, 26));
        qryComb.setPreferredSize(new Dimension(131, 26));
        jLabel10.setText("Enter Name:");
        nameTxt.setMinimumSize(new Dimension(225, 25));
        nameTxt.setPreferredSize(new Dimension(225, 25));
        typeCombo.setMinimumSize(new Dimension(225, 25));
        typeCombo.setPreferredSize(new Dimension(225, 25));
        formatterCombo.setMinimumSize(new Dimension(225, 25));
        formatterCombo.setPreferredSize(new Dimension(225, 25));
        multiplyBy1Combo.setMinimumSize(new Dimension(225, 25));
        multiplyBy1Combo.setPreferredSize(new Dimension(225, 25));
        multiplyby2combo.setMinimumSize(new Dimension(225, 25));
        multiplyby2combo.setPreferredSize(new Dimension(225, 25));
        divideBy1Combo.setMinimumSize(new Dimension(225, 25));
        divideBy1Combo.setPreferredSize(new Dimension(225, 25));
        divideBy2Combo.setMinimumSize(new Dimension(225, 25));
        divideBy2Combo.setPreferredSize(new Dimension(225, 25));
        this.add(jPanel1, BorderLayout.NORTH);
        jPanel1.add(jLabel1, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(3, 15, 3, 3), 0, 0));
        jPanel1.add(meterComb, new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(3, 3, 3, 15), 0, 0));
        jPanel1.add(jLabel2, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(3, 15, 3, 3), 0, 0));
        jPanel1.add(qryComb, new GridBagConstraints(1, 1, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(3, 3, 3, 15), 0, 0));
        this.add(jPanel2, BorderLayout.CENTER);
        jPanel2.add(jLabel3, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(3, 15, 3, 3), 0, 0));
        jPanel2.add(jLabel4, new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(3, 15, 3, 3), 0, 0));
        jPanel2.add(jLabel5, new GridBagConstraints(0, 3, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(3, 15, 3, 3), 0, 0));
        jPanel2.add(startRegister, new GridBagConstraints(1, 1, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(3, 3, 3, 15), 0, 0));
        jPanel2.add(noOfRegistersToRead, new GridBagConstraints(1, 2, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(3, 3, 3, 15), 0, 0));
        jPanel2.add(typeCombo, new GridBagConstraints(1, 3, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(3, 3, 3, 15), 0, 0));
        jPanel2.add(jLabel6, new GridBagConstraints(0, 4, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(3, 15, 3, 3), 0, 0));
        jPanel2.add(formatterCombo, new GridBagConstraints(1, 4, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(3, 3, 3, 15), 0, 0));
        jPanel2.add(jLabel7, new GridBagConstraints(0, 5, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(3, 15, 3, 3), 0, 0));
        jPanel2.add(jLabel8, new GridBagConstraints(0, 6, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(3, 15, 3, 3), 0, 0));
        jPanel2.add(new JLabel("Divide By 1:"), new GridBagConstraints(0, 7, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(3, 15, 3, 3), 0, 0));
        jPanel2.add(new JLabel("Divide By 2:"), new GridBagConstraints(0, 8, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(3, 15, 3, 3), 0, 0));
        jPanel2.add(jLabel9, new GridBagConstraints(0, 9, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(3, 15, 3, 3), 0, 0));
        jPanel2.add(multiplyBy1Combo, new GridBagConstraints(1, 5, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(3, 3, 3, 15), 0, 0));
        jPanel2.add(multiplyby2combo, new GridBagConstraints(1, 6, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(3, 3, 3, 15), 0, 0));
        jPanel2.add(divideBy1Combo, new GridBagConstraints(1, 7, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(3, 3, 3, 15), 0, 0));
        jPanel2.add(divideBy2Combo, new GridBagConstraints(1, 8, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(3, 3, 3, 15), 0, 0));
        jPanel2.add(multiplyingFactor, new GridBagConstraints(1, 9, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(3, 3, 3, 15), 0, 0));
        jPanel2.add(jLabel10, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(3, 15, 3, 3), 0, 0));
        jPanel2.add(nameTxt, new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new java.awt.Insets(3, 3, 3, 15), 0, 0));
        // The check box sits in the label column of the last row, with no editor beside it.
        jPanel2.add(isHidden, new GridBagConstraints(0, 10, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new java.awt.Insets(3, 3, 3, 15), 0, 0));
        
        // Selecting a meter fills qryComb with that meter's queries. Adding the first item to an
        // empty combo also selects it, so this listener fires during refreshUI() too.
        meterComb.addItemListener(new ItemListener()
        {
            public void itemStateChanged(ItemEvent e)
            {
                // Swing also fires a DESELECTED event for the old item; ignoring it keeps the
                // queries from being loaded twice per change.
                if (e.getStateChange() != ItemEvent.SELECTED)
                {
                    return;
                }
                // Clearing first keeps queries of the previously selected meter out of the list.
                qryComb.removeAllItems();
                Vector listOfQry = CustomerMeterUtil.getInstance().getListOfQRY((String) meterComb.getSelectedItem());
                for (int i = 0; i < listOfQry.size(); i++)
                {
                    qryComb.addItem(listOfQry.get(i));
                }
            }
        });
        // With both disabled, the user cannot pick another meter or query; they come only from the
        // constructor or, in update mode, from the stored parameter.
        meterComb.setEnabled( false );
        qryComb.setEnabled( false );
    }

    /**
     * Fills every combo and, in update mode, copies the stored parameter into the fields; order
     * matters, because the query list and the multiply and divide lists depend on which meter is
     * selected at the time they are filled.
     */
    private void refreshUI()
    {
        meterComb.removeAllItems();
        multiplyBy1Combo.removeAllItems();
        multiplyby2combo.removeAllItems();
        divideBy1Combo.removeAllItems();
        divideBy2Combo.removeAllItems();
        qryComb.removeAllItems();

        CustomerMeterUtil instance = CustomerMeterUtil.getInstance();
        Vector listOfMeters = instance.getListOfMeters();
        for (int i = 0; i < listOfMeters.size(); i++)
        {
            // The first add selects that meter, which fires the listener and loads its queries
            // before any preselection below.
            meterComb.addItem(listOfMeters.get(i));
        }
        
        try
        {
            // Selecting a different meter refills qryComb, so the query is selected only after
            // this; an exception in either step is ignored and the defaults stay.
            if ( getMeterName()!=null )
            {
                meterComb.setSelectedItem( getMeterName() );
            }
            if ( getQryName()!=null )
            {
                qryComb.setSelectedItem( getQryName() );
            }
        }
        catch (Exception e) {}

        // Display names of the formatters, in the order IntegerFormatter lists them; the first one
        // added becomes the default selection.
        Vector listOfFormtters = new IntegerFormatter().getListOfFormtters();
        for (int i = 0; i < listOfFormtters.size(); i++)
        {
            formatterCombo.addItem(((FormatterIfc) listOfFormtters.get(i)).getName());
        }

        // Lists the parameters of whichever meter is selected now, so this must follow the meter
        // preselection above.
        Vector listOfParameters = instance.getListOfParameters((String) meterComb.getSelectedItem());
        // Adding "None" first to each emptied combo makes it the default selection at index 0.
        multiplyBy1Combo.addItem("None");
        multiplyby2combo.addItem("None");
        divideBy1Combo.addItem("None");
        divideBy2Combo.addItem("None");

        try
        {
            for (int i = 0; i < listOfParameters.size(); i++)
            {
                multiplyBy1Combo.addItem(listOfParameters.get(i));
            }
            for (int i = 0; i < listOfParameters.size(); i++)
            {
                multiplyby2combo.addItem(listOfParameters.get(i));
            }
            for (int i = 0; i < listOfParameters.size(); i++)
            {
                divideBy1Combo.addItem(listOfParameters.get(i));
            }
            for (int i = 0; i < listOfParameters.size(); i++)
            {
                divideBy2Combo.addItem(listOfParameters.get(i));
            }

        } catch (Exception e) {};
        
        // Positions in this list matter: apply and the update loop below fall back to position
        // plus 4 when no reference index is known for a name.
        Vector excelIndex = instance.getExcelIndexNames();
        int size = excelIndex.size();
        for (int i = 0; i < size; i++)
        {
            typeCombo.addItem(excelIndex.get(i));
        }

        //for update purpose
        try
        {
            // Add mode stops here; the rest loads the named parameter into the form.
            String itemName2 = getItemName();
            if ( itemName2 == null )
            {
                return;
            }
            
            // Any exception from here on goes to the outer handler, so the fields not yet filled
            // keep their defaults.
            CustomParameterData paramterInfoByName = instance.getParamterInfoByName(itemName2);
                        
            //meter
            String nameOfMeter = instance.getNameOfMeter(paramterInfoByName.getMeterInternalID());
            // Selecting the stored meter refills qryComb through the listener, so the stored query
            // can only be selected after this line.
            meterComb.setSelectedItem(nameOfMeter);
            
            //queries
            String qryInternalId = paramterInfoByName.getQryInternalID();
            String nameOfQry = instance.getNameOfQry(qryInternalId);
            qryComb.setSelectedItem(nameOfQry);
            
            ///Sets Infomation 
            
            //INT
            int startRegister2 = paramterInfoByName.getStartRegister();
            int noOfRegistersToRead2 = paramterInfoByName.getNoOfRegistersToRead();
            
            //Formatters
            String formatterClassName = paramterInfoByName.getFormatterClassName();
            
            double multiplingFactor = paramterInfoByName.getMultiplingFactor();
            
            //Multiply Parameter
            String multiply1pInternalId = paramterInfoByName.getMultiply1PInternalID();
            String multiply2pInternalId = paramterInfoByName.getMultiply2PInternalID();
            //Divide Paramters
            String divide1pInternalId = paramterInfoByName.getDivide1PInternalID();
            String divide2pInternalId = paramterInfoByName.getDivide2PInternalID();
            
            //refToExcelIndex!
            int refToExcelIndex = paramterInfoByName.getRefToExcelIndex();
            
            nameTxt.setText( paramterInfoByName.getParameterName() );
            // The stored class name is turned back into the display name that formatterCombo
            // holds.
            formatterCombo.setSelectedItem( this.getFormatterUniqueName(formatterClassName) );
            
            startRegister.setValue( new Integer( startRegister2 ) );
            noOfRegistersToRead.setValue( new Integer (noOfRegistersToRead2) );
            
            multiplyingFactor.setValue( new Double(multiplingFactor) );
            // Stored internal IDs are turned back into parameter names, the form the combos hold
            // them in.
            multiplyBy1Combo.setSelectedItem( instance.getParameterNameByInternalID( multiply1pInternalId ) );
            multiplyby2combo.setSelectedItem( instance.getParameterNameByInternalID( multiply2pInternalId ) );
            divideBy1Combo.setSelectedItem( instance.getParameterNameByInternalID( divide1pInternalId ) );
            divideBy2Combo.setSelectedItem( instance.getParameterNameByInternalID( divide2pInternalId ) );
                        
            // Selects the type whose reference index, worked out as in apply(), is the stored one.
            for (int i = 0; i < typeCombo.getItemCount(); i++)
            {
                int ref = instance.getExcelRefIndex(typeCombo.getItemAt(i));
                // Example: an entry at position 2 with no known index (-1) matches a stored value
                // of 6; when nothing matches, the selection stays as it was.
                if ((ref == -1 ? i + 4 : ref) == refToExcelIndex)
                {
                    typeCombo.setSelectedIndex(i);
                    break;
                }
            }
            
            
            //hidden/Disabled
            try
            {
                // If reading or comparing the status throws, the exception is swallowed and the
                // check box keeps its current state.
                String status = paramterInfoByName.getStatus();
                System.out.println("AddConfigParamterPnl.refreshUI()-->"+status);
                isHidden.setSelected(status.equalsIgnoreCase("hidden") );
            }
            catch (Exception e) {}
        } catch (Exception e)
        {
            // Logged at debug level only, so a failed load shows no message to the user.
            logger.debug( e );
        }
    }

    /**
     * Checks run in a fixed order, and the first failure shows one message and returns null:
     * factor not zero, trimmed name present and at most 20 characters, name not taken, each
     * multiply and divide combo has a selection, then a query is selected. Only after all checks
     * pass is the record filled and saved.
     */
    public Object[] apply()
    {
        CustomParameterData cpd = new CustomParameterData();

        String parameterName = nameTxt.getText().trim();
        
        System.out.println("AddConfigParamterPnl.apply()"+multiplyingFactor.getValue() );
        
        // The spin field's value is read through its string form and parsed to a primitive double.
        double parseDouble = Double.parseDouble( multiplyingFactor.getValue().toString() );
        System.out.println("AddConfigParamterPnl.apply()"+parseDouble );
        
        // Exact comparison: only zero is refused here, while the validator already keeps the value
        // between -1000 and 1000.
        if ( parseDouble ==0 )
        {
            JOptionPane.showMessageDialog(this, "Multiplying factor can not be zero.");
            return null;
        }
        
        // Length is counted after trimming, so "  ab  " counts as 2 characters and 21 is the first
        // length refused.
        if (parameterName.length() == 0)
        {
            JOptionPane.showMessageDialog(this, "Please enter parameter name to continue.");
            return null;
        } else if (parameterName.length() > 20)
        {
            JOptionPane.showMessageDialog(this, "Parameter Name can not be greater then 20 character.");
            return null;
        }
        
        // check Name duplication
        if (isNameDuplicate(parameterName) == true)
        {
            // Also reached when the duplicate lookup itself fails, since isNameDuplicate then
            // reports true.
            JOptionPane.showMessageDialog(this, "Duplicate parameter name. Please enter a different name.");
            return null;
        }

        // An index of -1 means the combo has no selection; after refreshUI each of these four
        // starts with "None" selected.
        if (multiplyBy1Combo.getSelectedIndex() == -1 )
        {
            JOptionPane.showMessageDialog(this, "Please select first multiplication factor");
            return null;
        }
        if (multiplyby2combo.getSelectedIndex() == -1)
        {
            JOptionPane.showMessageDialog(this, "Please select second multiplication factor");
            return null;
        }

        if (divideBy1Combo.getSelectedIndex() == -1)
        {
            JOptionPane.showMessageDialog(this, "Please select first division factor");
            return null;
        }
        if (divideBy2Combo.getSelectedIndex() == -1)
        {
            JOptionPane.showMessageDialog(this, "Please select second division factor");
            return null;
        }

        CustomerMeterUtil instance = CustomerMeterUtil.getInstance();
        // Update mode keeps the stored parameter's internal ID so the same record is rewritten,
        // and passes the record's current condition to setUpdateMode.
        if (isUpdateMode())
        {
            cpd.setInternalID( instance.getInterIDOfParameter(getItemName()) );
            cpd.setUpdateMode( cpd.getCondition() );
        } else
        {
            // New records take the current time in milliseconds, as a decimal string, as their
            // internal ID.
            cpd.setInternalID(Long.toString(System.currentTimeMillis()));
            cpd.setInsertMode();
        }

        // Nothing has been saved yet at this point, so returning null here leaves storage
        // untouched.
        int selectedIndex = qryComb.getSelectedIndex();
        if (selectedIndex == -1)
        {
            JOptionPane.showMessageDialog(this, "Please select a query name to continue.");
            return null;
        }

        // The combos hold names; the record stores the internal IDs looked up from those names.
        cpd.setQryInternalID(instance.getInterIDOfQry(qryComb.getSelectedItem().toString()));
        cpd.setMeterInternalID(instance.getInterIDOfMeter(meterComb.getSelectedItem().toString()));
        cpd.setParameterName(parameterName);
        // Register values are read through their string form and parsed back to int.
        cpd.setStartRegister(Integer.parseInt(startRegister.getValue().toString()));
        cpd.setNoOfRegistersToRead(Integer.parseInt(noOfRegistersToRead.getValue().toString()));

        // If the type lookup throws, the exception is swallowed and the record keeps whatever
        // reference index CustomParameterData starts with.
        try
        {
            int excelRefIndex = instance.getExcelRefIndex(typeCombo.getSelectedItem());
            if (excelRefIndex == -1)
            {
                // When the selected type has no known reference index, the index is derived from
                // the combo position plus 4. For example, the first entry (index 0) is stored as
                // 4.
                excelRefIndex = typeCombo.getSelectedIndex() + 4;
            }
            cpd.setRefToExcelIndex( excelRefIndex );
        } catch (Exception e) {};

        // A display name that matches no formatter is stored as the class name "ERROR".
        cpd.setFormatterClassName(getFormatterClassName(formatterCombo.getSelectedItem().toString()));

        // Each selection, "None" included, is passed by name to the internal ID lookup.
        cpd.setMultiply1PInternalID(instance.getInterIDOfParameter(multiplyBy1Combo.getSelectedItem().toString()));
        cpd.setMultiply2PInternalID(instance.getInterIDOfParameter(multiplyby2combo.getSelectedItem().toString()));
        cpd.setDivide1PInternalID(instance.getInterIDOfParameter(divideBy1Combo.getSelectedItem().toString()));
        cpd.setDivide2PInternalID(instance.getInterIDOfParameter(divideBy2Combo.getSelectedItem().toString()));

        
        // Status is written on every save, so clearing the box while editing makes a hidden
        // parameter "None" again.
        if ( isHidden.isSelected() )
        {
            cpd.setStatus( "hidden" );
        }
        else
        {
            cpd.setStatus( "None" );
        }
        
        cpd.setMultiplingFactor( parseDouble );

        // Persistence failures are printed and shown to the user, and null is returned.
        try
        {
            DataManagerIfc dataManager = CustomerMeterUtil.getInstance().getDataManager();
            dataManager.makePersistantI(cpd);
        } catch (Exception e)
        {
            e.printStackTrace();
            JOptionPane.showMessageDialog(this, "Unable to save the parameter.");
            return null;
        }
        // Success is signalled only by a non-null result; the array carries no data.
        return new Object[] {};
    }

    /**
     * Scans a fresh formatter list for a matching display name and returns that formatter's class
     * name; the first match wins, and "ERROR" comes back when none matches.
     */
    private String getFormatterClassName(String name)
    {
        Vector listOfFormtters = new IntegerFormatter().getListOfFormtters();
        for (int i = 0; i < listOfFormtters.size(); i++)
        {
            FormatterIfc object = (FormatterIfc) listOfFormtters.get(i);
            if (object.getName().equals(name))
            {
                return object.getClass().getName();
            }
        }
        return "ERROR";
    }

    /**
     * Inverse of getFormatterClassName; when it returns "ERROR", formatterCombo keeps its
     * selection, because a non-editable JComboBox ignores setSelectedItem for a value not among
     * its items.
     */
    private String getFormatterUniqueName(String className)
    {
        Vector listOfFormtters = new IntegerFormatter().getListOfFormtters();
        for (int i = 0; i < listOfFormtters.size(); i++)
        {
            FormatterIfc object = (FormatterIfc) listOfFormtters.get(i);
            if (object.getClass().getName().equals(className))
            {
                return object.getName();
            }
        }
        return "ERROR";
    }

    // checks parameter name duplication
    private boolean isNameDuplicate(String newName)
    {
        // Runs a select on the parameter name and treats any returned row as a clash.
        try
        {
            CustomParameterData cpd = new CustomParameterData();

            String pname2 = getItemName();
            cpd.setSelectMode();
            cpd.setParameterName(newName);

            // In update mode the edited record is excluded by internal ID, so keeping its current
            // name is not a clash. If the ID lookup throws, it is printed and the query runs
            // without the exclusion, so the record's own name then counts as a duplicate.
            if (pname2 != null)
            {
                try
                {
                    String interIDOfParameter = CustomerMeterUtil.getInstance().getInterIDOfParameter(pname2);
                    // Appends to the condition built from the parameter name, with the ID quoted
                    // as a string literal.
                    cpd.setCondition(cpd.getCondition() + " and " + CustomParameterDataIfc.FIELD_INTERNAL_ID + " <> '" + interIDOfParameter + "' ");
                } catch (Exception e)
                {
                    e.printStackTrace();
                }
            }
            DataManagerIfc dataManager = CustomerMeterUtil.getInstance().getDataManager();
            SQLBuilderIfc[] fireSelectSqli = dataManager.fireSelectSQLI(cpd);

            if (fireSelectSqli.length > 0)
            {
                return true;
            } else
            {
                return false;
            }
        } catch (Exception e)
        {
            // A failed lookup is treated as a duplicate, so apply() does not save.
            e.printStackTrace();
            return true;
        }
    }

    /**
     * Fixed title text, the same in add and update mode.
     */
    public String getTitle()
    {
        return "Add Paramter";
    }

    /**
     * Update mode depends only on whether an item name was passed to the constructor.
     */
    public boolean isUpdateMode()
    {
        return getItemName() != null;
    }

    public String getItemName()
    {
        return itemName;
    }

    public String getMeterName()
    {
        return meterName;
    }
    public String getQryName()
    {
        return qryName;
    }
}
