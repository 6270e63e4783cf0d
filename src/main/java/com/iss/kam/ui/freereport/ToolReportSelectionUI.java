/*
 * Shows a modal dialog that asks for a report name, a report type and a number of configuration
 * sheets, then turns those answers into files and settings. The constructor builds the grid, packs
 * it and calls show(), so with a modal dialog it does not return until the dialog is hidden. On
 * OK, the checks run in a fixed order: a blank name, then a missing reference file, then a failed
 * copy. Any of these stops the action before the settings file is written. Only after a successful
 * copy does it record the name, hide itself and open ConfigTimeUI on the copied file.
 */
package com.iss.kam.ui.freereport;

import com.iss.kam.util.FileFunctions;
import com.iss.ketan.util.IO;
import com.klg.jclass.field.DataProperties;
import com.klg.jclass.field.JCInvalidInfo;
import com.klg.jclass.field.JCSpinField;
import com.klg.jclass.field.validate.JCIntegerValidator;
import com.klg.jclass.util.value.MutableValueModel;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.util.Hashtable;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JTextField;

public class ToolReportSelectionUI extends JDialog {
    private final GridBagLayout gridBagLayout1;
    private final JLabel jLabel1;
    private final JTextField taskName;
    private final JLabel jLabel2;
    private final JComboBox jComboBox1;
    private final JLabel jLabel3;
    private final JCSpinField sheets;
    private final JButton okBtn;
    private final JButton cancelBtn;
    private final Dimension smalldim;
    private final Dimension btndim;
    /**
     * Report number used both as the settings key and as the base of the copied file name, e.g. 7
     * gives key "7" and file "7.xls".
     */
    private int reportNo;

    public ToolReportSelectionUI ( JDialog jd , int reportNo ) {
        // Modal, owned by the calling dialog, so the owner stays blocked while this dialog is
        // visible.
        super ( jd , true );
        gridBagLayout1 = new GridBagLayout ();
        jLabel1 = new JLabel ();
        taskName = new JTextField ();
        jLabel2 = new JLabel ();
        jComboBox1 = new JComboBox ();
        jLabel3 = new JLabel ();
        sheets = new JCSpinField ();
        okBtn = new JButton ();
        cancelBtn = new JButton ();
        smalldim = new Dimension ( 100 , 25 );
        btndim = new Dimension ( 75 , 25 );

        // Assigned before the dialog is shown because the OK handler reads it while show() is
        // still blocking.
        this.reportNo = reportNo;
        try {
            jLabel1.setMaximumSize ( smalldim );
            jLabel1.setMinimumSize ( smalldim );
            jLabel1.setPreferredSize ( smalldim );
            jLabel1.setText ( "Report Name:" );
            getContentPane ().setLayout ( gridBagLayout1 );

            taskName.setMaximumSize ( smalldim );
            taskName.setMinimumSize ( smalldim );
            taskName.setPreferredSize ( smalldim );

            jLabel2.setText ( "Report Type:" );
            jLabel2.setPreferredSize ( smalldim );
            jLabel2.setMinimumSize ( smalldim );
            jLabel2.setMaximumSize ( smalldim );

            jLabel3.setText ( "No of Configuration Sheets:" );
            jLabel3.setPreferredSize ( new Dimension ( 175 , 25 ) );
            jLabel3.setMinimumSize ( new Dimension ( 175 , 25 ) );
            jLabel3.setMaximumSize ( new Dimension ( 175 , 25 ) );

            jComboBox1.setMaximumSize ( smalldim );
            jComboBox1.setMinimumSize ( smalldim );
            jComboBox1.setPreferredSize ( smalldim );
            jComboBox1.addItem ( "Simple Report" );
            jComboBox1.addItem ( "Special Report" );

            ( ( JComponent ) sheets ).setMaximumSize ( new Dimension ( 47 , 21 ) );
            ( ( JComponent ) sheets ).setMinimumSize ( new Dimension ( 47 , 21 ) );

            // The value model starts the spin field at the Integer 1, and the OK handler parses
            // the field's toString, so the value must stay a plain integer.
            sheets.setDataProperties ( new DataProperties ( new JCIntegerValidator ( null ,
                    new Integer ( 1 ) ,
                    new Integer ( 8 ) ,
                    null , true , null ,
                    new Integer ( 1 ) ,
                    "#,##0.###;-#,##0.###" ,
                    false , false , false , null ,
                    new Integer ( 1 ) ) ,
                    new MutableValueModel ( Integer.class , new Integer ( "1" ) ) ,
                    new JCInvalidInfo ( true , 1 , new Color ( 0 , 0 , 0 , 255 ) , new Color ( 255 , 255 , 255 , 255 ) ) ) );
            okBtn.setMaximumSize ( btndim );
            okBtn.setMinimumSize ( btndim );
            okBtn.setPreferredSize ( btndim );
            okBtn.setMargin ( new Insets ( 0 , 0 , 0 , 0 ) );
            okBtn.setMnemonic ( 'O' );
            okBtn.setText ( "OK" );
            // Both button listeners only forward to the package-private handler methods below.
            okBtn.addActionListener ( new ActionListener() {
                        public void actionPerformed ( ActionEvent e ) {
                            okBtn_actionPerformed ( e );
                        }
                    } );
            cancelBtn.setMaximumSize ( btndim );
            cancelBtn.setMinimumSize ( btndim );
            cancelBtn.setPreferredSize ( btndim );
            cancelBtn.setMargin ( new Insets ( 0 , 0 , 0 , 0 ) );
            cancelBtn.setMnemonic ( 'C' );
            cancelBtn.setText ( "Cancel" );
            cancelBtn.addActionListener ( new java.awt.event.ActionListener() {
                        public void actionPerformed ( ActionEvent e ) {
                            cancelBtn_actionPerformed ( e );
                        }
                    } );
            // Two-column grid: labels sit in column 0 and inputs in column 1 for rows 0 to 2, and
            // the OK and Cancel buttons share row 3.
            getContentPane ().add ( jLabel1 , new GridBagConstraints ( 0 , 0 , 1 , 1 , 0.0 , 0.0 ,
                    GridBagConstraints.WEST , GridBagConstraints.NONE , new Insets ( 10 , 10 , 10 , 10 ) , 0 , 0 ) );
            getContentPane ().add ( taskName , new GridBagConstraints ( 1 , 0 , 1 , 1 , 0.0 , 0.0 ,
                    GridBagConstraints.WEST , GridBagConstraints.NONE , new Insets ( 10 , 10 , 10 , 10 ) , 0 , 0 ) );
            getContentPane ().add ( jLabel2 , new GridBagConstraints ( 0 , 1 , 1 , 1 , 0.0 , 0.0 ,
                    GridBagConstraints.WEST , GridBagConstraints.NONE , new Insets ( 10 , 10 , 10 , 10 ) , 0 , 0 ) );
            getContentPane ().add ( jComboBox1 , new GridBagConstraints ( 1 , 1 , 1 , 1 , 0.0 , 0.0 ,
                    GridBagConstraints.WEST , GridBagConstraints.NONE , new Insets ( 10 , 10 , 10 , 10 ) , 0 , 0 ) );
            getContentPane ().add ( jLabel3 , new GridBagConstraints ( 0 , 2 , 1 , 1 , 0.0 , 0.0 ,
                    GridBagConstraints.WEST , GridBagConstraints.NONE , new Insets ( 10 , 10 , 10 , 10 ) , 0 , 0 ) );
            getContentPane ().add ( sheets , new GridBagConstraints ( 1 , 2 , 1 , 1 , 0.0 , 0.0 ,
                    GridBagConstraints.WEST , GridBagConstraints.NONE , new Insets ( 10 , 10 , 10 , 10 ) , 0 , 0 ) );
            getContentPane ().add ( okBtn , new GridBagConstraints ( 0 , 3 , 1 , 1 , 0.0 , 0.0 ,
                    GridBagConstraints.CENTER , GridBagConstraints.NONE , new Insets ( 10 , 10 , 10 , 10 ) , 0 , 0 ) );
            getContentPane ().add ( cancelBtn , new GridBagConstraints ( 1 , 3 , 1 , 1 , 0.0 , 0.0 ,
                    GridBagConstraints.CENTER , GridBagConstraints.NONE , new Insets ( 10 , 10 , 10 , 10 ) , 0 , 0 ) );
            // Sizes to the preferred sizes set above and centres on the owner before showing.
            pack ();
            setLocationRelativeTo ( jd );
            show ();
        } catch ( Exception e ) {
            Exception e1 = null;
        }
    }

    final void okBtn_actionPerformed ( ActionEvent e ) {
        // Trimmed, so a name of only spaces counts as blank.
        String taskNameStr = taskName.getText ().trim ();
        if ( taskNameStr.equals ( "" ) ) {
            JOptionPane.showMessageDialog ( this , "Report Name can not be blank" );
            return;
        }
        // Map from report number string to report name; a null result is replaced by an empty map,
        // so the first report starts a new file.
        Hashtable ht = IO.readHashtable ( "ReportSettingsToCompile.sets" );
        if ( ht == null )
            ht = new Hashtable ();
        // The reference template is picked by combo index: "Simple Report" gives
        // ReferenceReport0.rt and "Special Report" gives ReferenceReport1.rt, both relative to the
        // working directory.
        String refFileName = new StringBuffer ( "ReferenceReport" ).append ( jComboBox1.getSelectedIndex () ).append ( ".rt" ).toString ();
        File f = new File ( refFileName );
        if ( !f.exists () ) {
            JOptionPane.showMessageDialog ( this , "Reference File Missing" );
            return;
        }

        // Target name comes from the report number alone, e.g. 12 gives "12.xls". Its value is
        // written over by the copy.
        File f1 = new File ( new StringBuffer ( String.valueOf ( Integer.toString ( reportNo ) ) ).append ( ".xls" ).toString () );
        try {
            // On a copy failure it returns before the map is written, so the settings only name
            // reports whose file was created.
            FileFunctions.copySmallFile ( f , f1 );
        } catch ( Exception ey ) {
            JOptionPane.showMessageDialog ( this , "Could not copy Reference File" );
            return;
        }
        // Hashtable.put replaces any earlier name stored under the same report number.
        ht.put ( Integer.toString ( reportNo ) , taskNameStr );
        IO.writeHashtable ( ht , "ReportSettingsToCompile.sets" );
        // Hiding releases the blocked show() in the constructor before the configuration window
        // opens.
        setVisible ( false );
        // The sheet count comes from the spin field's value, e.g. "3" gives 3.
        int noofsheets = Integer.parseInt ( sheets.getValue ().toString () );
        new ConfigTimeUI ( null , this , f1 , "con0" , noofsheets , true );
    }

    /**
     * Cancel only hides the dialog. No file or setting is touched.
     */
    final void cancelBtn_actionPerformed ( ActionEvent e ) {
        setVisible ( false );
    }
}
