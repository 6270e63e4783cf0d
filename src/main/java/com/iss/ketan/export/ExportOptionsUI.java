/*
 * Options panel that AbstractExport2Excel.setModel passes to CustDialogAll before an export. It
 * offers a file name field with a chooser button, a format combo (Excel, HTML, CSV) and an
 * open-after-export checkbox. apply() checks the name, adds the format's extension, recreates the
 * file as empty, and returns the format index, the File and the open flag, which setModel reads by
 * position. It returns null when the name is blank or the file cannot be created.
 */
package com.iss.ketan.export;

import com.iss.ketan.gui.AbstractCustPanel;
import com.iss.ketan.gui.myfilechooser.MyFileChooser;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JTextField;

public class ExportOptionsUI extends AbstractCustPanel {
    private GridBagLayout gridBagLayout1 = new GridBagLayout();
    private JLabel jLabel1 = new JLabel();
    private JTextField fileNameTxt = new JTextField();
    private JButton selectFileBtn = new JButton();
    private JLabel jLabel2 = new JLabel();
    /**
     * The combo index becomes the format option used throughout the export (0 Excel, 1 HTML, 2
     * CSV); arr and the chooser labels follow the same order.
     */
    private JComboBox typeComb = new JComboBox(new String[]{
    "Excel Format", "HTML Format", "CSV Format"});
    private JCheckBox openFileChk = new JCheckBox();
    private final MyFileChooser myFileChooser =
    new MyFileChooser(new String[]{"xls", "html", "CSV"},
    new String[]{"Excel File", "HTML File","CSV File"},
    null, 1);

    /**
     * Extension for each format index; validateFileName appends it and the chooser filters by it.
     */
    final String[] arr = new String[]{"xls", "html","csv"};


    /**
     * Prefills the field with the given file's path; layout errors are printed rather than thrown.
     */
    public ExportOptionsUI(File outputFile) {
    try {
            fileNameTxt.setText(outputFile.getAbsolutePath());
            jbInit();
        }
        catch(Exception e) {
            e.printStackTrace();
        }
    }

    private void jbInit() throws Exception {
        jLabel1.setForeground(Color.black);
        jLabel1.setText("OutPut File Name:");
        this.setLayout(gridBagLayout1);
        fileNameTxt.setPreferredSize(new Dimension(150, 21));
        selectFileBtn.setToolTipText("Click Here To Select File");
        selectFileBtn.setText("...");
        selectFileBtn.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent e) {
                selectFileBtn_actionPerformed(e);
            }
        });
        jLabel2.setForeground(Color.black);
        jLabel2.setText("Export As:");
        openFileChk.setText("Open Exported File");
        // Checked by default, so the exported file is opened unless the user clears the box.
        openFileChk.setSelected(true);
        this.add(jLabel1, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(15, 15, 5, 0), 0, 0));
        this.add(fileNameTxt, new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0
            ,GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(15, 3, 5, 0), 0, 0));
        this.add(selectFileBtn, new GridBagConstraints(2, 0, 1, 1, 0.0, 0.0
            ,GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(15, 3, 5, 15), 0, 0));
        this.add(jLabel2, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 15, 5, 0), 0, 0));
        this.add(typeComb, new GridBagConstraints(1, 1, 2, 1, 0.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 3, 5, 0), 0, 0));
        this.add(openFileChk, new GridBagConstraints(0, 2, 3, 1, 0.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 15, 15, 0), 0, 0));
    }

    /**
     * Array order has to match the casts in setModel: Integer, then File, then Boolean.
     */
    public Object[] apply() {
        int formatOption = typeComb.getSelectedIndex();
        File fileName = validateFileName(formatOption,fileNameTxt.getText());
        boolean shouldOpenFile = openFileChk.isSelected();
        if(fileName==null) return null;
        return new Object[]{new Integer(formatOption), fileName, new Boolean(shouldOpenFile)};
    }

    private File validateFileName(int formatOption, String text) {
        // The path is kept as typed. The extension is added when
        // missing, so "Report" with CSV becomes "Report.csv".
        text = text.trim();
        if(text.length()==0) {
            JOptionPane.showMessageDialog( this, "Please Enter File Name.");
            return null;
        }
        // The check ignores case, so "DATA.CSV" stays as typed, while "report.xls" with HTML
        // chosen becomes "report.xls.html".
        final String ext = new StringBuffer(".").append(arr[formatOption]).toString();
        if (!text.toLowerCase().endsWith(ext)) {
            text = new StringBuffer(text).append(ext).toString();
        }
        fileNameTxt.setText(text);
        File f=new File(text);
        try{
            // Deletes any existing file first so that createNewFile can succeed; createNewFile
            // returns false when a file is still there, and the failure message is shown.
            f.delete();
            final boolean b = f.createNewFile();
            if(b) return f;
            JOptionPane.showMessageDialog( this, "File Creation Failed. Please Check the file name.");
        }catch(Exception e){
            e.printStackTrace();
            JOptionPane.showMessageDialog( this, "File Creation Failed. Please Check the file name.");
        }
        return null;
    }

    public String getTitle() {
        return "Export Options";
    }

    /**
     * Restricts the chooser to the selected format's extension and clears its last selection; the
     * text field changes only when the user approves a file.
     */
    void selectFileBtn_actionPerformed(ActionEvent e) {
        int formatOption = typeComb.getSelectedIndex();
        final String[] exp = new String[]{"Excel File", "HTML File", "CSV File"};
        myFileChooser.setConfiguration(new String[]{arr[formatOption]},
        new String[]{exp[formatOption]}, null ,1);
        myFileChooser.setSelectedFile(null);
        myFileChooser.rescanCurrentDirectory();
        final int ans = myFileChooser.showOpenDialog(this);
    if(ans == JFileChooser.APPROVE_OPTION) {
            fileNameTxt.setText(myFileChooser.getSelectedFile().getAbsolutePath());
        }

    }
}
