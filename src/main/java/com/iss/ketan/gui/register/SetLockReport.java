/*
 * Lets a user pick reports from a spreadsheet-driven list, attach argument text to each, and save
 * the choice into the stored table of the product whose id is in the shared text field. init fills
 * the combo box and two parallel vectors from the sheet rows, and pressing Enter in the id field
 * reloads an earlier selection. The Add and Remove buttons keep the display list and the id list
 * at matching positions. The argument buttons key argsHT by the class name found through those
 * ids. Write merges the ids as doubles, the class names and argsHT into the table under three keys
 * and writes it back.
 */
package com.iss.ketan.gui.register;

import com.iss.ketan.util.ExcelUtil;
import com.iss.ketan.util.IO;
import com.iss.ketan.util.KetanUtilities;
import com.iss.ketan.util.Swap2PlainConvertor;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.io.File;
import java.util.Hashtable;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

public class SetLockReport extends JPanel {
    private GridBagLayout gridBagLayout1 = new GridBagLayout();
    private JLabel jLabel1 = new JLabel();
    private JComboBox reportComb = new JComboBox();
    private JButton addBtn = new JButton();
    private JLabel jLabel2 = new JLabel();
    private JButton writeBtn = new JButton();
    private JScrollPane jScrollPane1 = new JScrollPane();
    private JList selectedReports = new JList();
    private JButton removeBtn = new JButton();
    /**
     * Report ids from column 0 of each sheet row, in the same order as the combo box items, so a
     * combo index is also an index here.
     */
    private final Vector v = new Vector();
    /**
     * Ids of the chosen reports, kept at the same positions as added so one list index addresses
     * both.
     */
    private final Vector arrayToWrite = new Vector();
    /**
     * Display strings of the chosen reports, shown in selectedReports; addBtn_actionPerformed
     * refuses duplicates.
     */
    private final Vector added = new Vector();
    /**
     * Class names from column 1 of each sheet row, parallel to v, so getClassNames can turn an id
     * into its class name.
     */
    private final Vector classNames = new Vector();
    /**
     * Maps a report's class name to the argument text set for it; replaced by the stored map when
     * a product is loaded, and written back whole by Write.
     */
    private Hashtable argsHT = new Hashtable();
    /**
     * Product id field supplied by the caller; both loading and writing build the file name from
     * its text.
     */
    private final JTextField pidTxt;
    private JPanel jPanel1 = new JPanel();
    private JLabel jLabel3 = new JLabel();
    private JTextArea argsTxt = new JTextArea();
    private JButton setArgsBtn = new JButton();
    private JButton remoevArgsBtn = new JButton();
    JScrollPane js = new JScrollPane(argsTxt);

    /**
     * The layout is built before init so the combo box and list exist when init fills them; a
     * failure in either is only printed.
     */
    public SetLockReport(JTextField pidTxt) {
        this.pidTxt = pidTxt;
        try {
            jbInit();
            init();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    private void jbInit() throws Exception {
        jLabel1.setText("Select Report:");
        this.setLayout(gridBagLayout1);
        addBtn.setText("Add");
        addBtn.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                addBtn_actionPerformed(e);
            }
        });
        jLabel2.setText("Selected Report:");
        writeBtn.setText("Write");
        writeBtn.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                writeBtn_actionPerformed(e);
            }
        });
        selectedReports.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        removeBtn.setText("Remove");
        removeBtn.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                removeBtn_actionPerformed(e);
            }
        });
        jScrollPane1.setPreferredSize(new Dimension(260, 130));
        jLabel3.setText("Enter Argument:");
        setArgsBtn.setText("Set");
        setArgsBtn.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                setArgsBtn_actionPerformed(e);
            }
        });
        remoevArgsBtn.setText("Remove");
        remoevArgsBtn.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                remoevArgsBtn_actionPerformed(e);
            }
        });
        selectedReports.addListSelectionListener(new ListSelectionListener() {


            @Override
            public void valueChanged(ListSelectionEvent lsl) {
                // Shows the argument text of the newly selected report. The display string is the
                // id, a space and the class name, so skipping the first token leaves the class
                // name used as the key into argsHT. When no arguments are stored the lookup throws
                // after the area was cleared, so it stays empty; a cleared selection (index -1)
                // throws before clearing and leaves the old text.
                int index = selectedReports.getSelectedIndex();
                try {
                    String str = added.elementAt(index).toString();
                    StringTokenizer st = new StringTokenizer(str);
                    st.nextToken();
                    argsTxt.setText("");
                    argsTxt.setText(argsHT.get(st.nextToken()).toString());
                } catch (Exception e) {
                }
            }


        });
        js.setPreferredSize(new Dimension(200, 40));
        // Grid rows: 0 holds the label and combo, 1 holds Add and the list's Remove, 2 holds the
        // selected list, 3 holds the argument panel across both columns, and 4 holds Write.
        this.add(jLabel1,
                 new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
                        , GridBagConstraints.CENTER, GridBagConstraints.NONE,
                                        new Insets(5, 0, 5, 0), 0, 0));
        this.add(reportComb, new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0
                , GridBagConstraints.WEST, GridBagConstraints.NONE,
                                                    new Insets(5, 0, 5, 0), 0, 0));
        this.add(addBtn, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0
                , GridBagConstraints.CENTER, GridBagConstraints.NONE,
                                                new Insets(5, 0, 5, 0), 0, 0));
        this.add(jLabel2, new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0
                , GridBagConstraints.CENTER, GridBagConstraints.NONE,
                                                 new Insets(5, 0, 5, 0), 0, 0));
        this.add(jScrollPane1, new GridBagConstraints(1, 2, 1, 1, 0.0, 0.0
                , GridBagConstraints.WEST, GridBagConstraints.NONE,
                                                      new Insets(0, 0, 0, 0), 0, 0));
        this.add(removeBtn, new GridBagConstraints(1, 1, 1, 1, 0.0, 0.0
                , GridBagConstraints.WEST, GridBagConstraints.NONE,
                                                   new Insets(0, 0, 0, 0), 0, 0));
        this.add(writeBtn, new GridBagConstraints(0, 4, 2, 1, 0.0, 0.0
                , GridBagConstraints.CENTER, GridBagConstraints.NONE,
                                                  new Insets(5, 0, 5, 0), 63, 0));
        this.add(jPanel1, new GridBagConstraints(0, 3, 2, 1, 0.0, 0.0
                , GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL,
                                                 new Insets(0, 0, 0, 0), -1, -1));
        jPanel1.add(jLabel3, null);
        jPanel1.add(js, null);
        jPanel1.add(setArgsBtn, null);
        jPanel1.add(remoevArgsBtn, null);
        jScrollPane1.getViewport().add(selectedReports, null);
    }

    void writeBtn_actionPerformed(ActionEvent e) {
        // An empty id stops here with a prompt, since the id is what names the file.
        String pid = pidTxt.getText();
        if (pid.length() == 0) {
            JOptionPane.showMessageDialog(this, "Please Enter Product ID First.");
            return;
        }
        String fileName = "D:\\iss\\src\\cls\\signaturebk\\" + pid;
        // Starts from the product's existing table so keys other than the three set below are
        // kept; a null result starts a fresh table.
        Hashtable ht = (Hashtable)IO.readHashtable(fileName);
        if (ht == null)
            ht = new Hashtable();
        // Ids are stored as numbers, for example id "3" becomes 3.0, so every chosen id must parse
        // as a double or Double.parseDouble throws here before anything is written.
        double[] dArr = getDArrary(arrayToWrite);
        ht.put("reportsettings", dArr);
        String[] classNames = getClassNames(arrayToWrite);

        KetanUtilities.printArray(classNames);
        // Class names follow the same order as the numeric ids; the whole argsHT map is stored
        // alongside them.
        ht.put("reportsettingsInFullName", classNames);
        ht.put("reportsettingsInFullNameARGS", argsHT);
        IO.writeHashtable(ht, fileName);
        System.out.println(" arrayToWrite " + arrayToWrite);
    }

    void addBtn_actionPerformed(ActionEvent e) {
        // The combo index is used to fetch the id from v, relying on v and the combo box having
        // the same order.
        Object selected = reportComb.getSelectedItem();
        int index = reportComb.getSelectedIndex();
        // With nothing selected the index is -1 and nothing is added.
        if (index < 0) return;
        // Duplicates are detected on the display string, so a report cannot appear twice in added
        // or arrayToWrite.
        if (added.contains(selected)) {
            System.out.println("Already Added.");

            return;
        }
        // added and arrayToWrite grow together so the remove and argument buttons can use one list
        // index for both.
        added.add(selected);
        selectedReports.setListData(added);
        arrayToWrite.add(v.elementAt(index));
    }

    private void init() {
        // The first sheet supplies the report catalogue; the y of its size is taken as the row
        // count.
        Swap2PlainConvertor s2pc = ExcelUtil.convertExcelToMutable(new File("d:\\iss\\reports.xls"), 0);
        int len = s2pc.getWidthHeight().y;
        s2pc.printDataToConsole();
        // Row 0 is skipped as a header. Each later row adds one combo item "id className", its id
        // to v and its class name to classNames, keeping all three in the same order.
        for (int i = 1; i < len; i++) {
            reportComb.addItem(s2pc.getDataAt(i, 0) + " " + s2pc.getDataAt(i,
                    1));
            v.add(s2pc.getDataAt(i, 0));
            classNames.add(s2pc.getDataAt(i, 1));
        }
        // to read reports settings
        pidTxt.addKeyListener(new KeyListener() {
            public void keyReleased(KeyEvent ke) {
                // Key code 10 is KeyEvent.VK_ENTER, so the stored settings load only when Enter is
                // released in the id field.
                if (ke.getKeyCode() == 10) {
                    try {
                        String fileName = "D:\\iss\\src\\cls\\signaturebk\\" +
                                pidTxt.getText();
                        Hashtable ht = (Hashtable)IO.readHashtable(fileName);

                        // The stored argument map replaces argsHT, or an empty one when the table
                        // lacks it, so arguments from a previously loaded product are not carried
                        // over.
                        argsHT = (Hashtable)ht.get("reportsettingsInFullNameARGS");
                        if (argsHT == null)
                            argsHT = new Hashtable();

                        if (ht != null) {
                            double[] reports = (double[])ht.get("reportsettings");
                            int len = reports == null ? 0 : reports.length;
                            // Both lists are cleared before refilling so they stay the same length
                            // and order.
                            added.clear();
                            arrayToWrite.clear();
                            for (int i = 0; i < len; i++) {
                                // Each saved number goes back to text with Double.toString, for
                                // example 3.0 becomes "3.0", and is found in v by equality; the
                                // combo item at that index becomes the display string.
                                String str = Double.toString(reports[i]);
                                int index = v.indexOf(str);
                                Object selected = reportComb.getItemAt(index);
                                arrayToWrite.add(v.elementAt(index));
                                added.add(selected);
                            }
                            selectedReports.setListData(added);
                        }
                    } catch (Exception e){
                        e.printStackTrace();
                    }
                }
            }

            public void keyPressed(KeyEvent ke) {
            }

            public void keyTyped(KeyEvent ke) {
            }

        });
    }

    void removeBtn_actionPerformed(ActionEvent e) {
        // The list index is the same position in added and arrayToWrite, so both are removed
        // together; the report's entry in argsHT stays.
        int selected = selectedReports.getSelectedIndex();
        if (selected < 0)
            return;
        added.remove(selected);
        arrayToWrite.remove(selected);
        selectedReports.setListData(added);
    }

    private double[] getDArrary(Vector v) {
        // Parses each element's text as a double, in order, so the saved array matches the list
        // order.
        int len = v.size();
        double[] dArr = new double[len];
        for (int i = 0; i < len; i++)
            dArr[i] = Double.parseDouble(v.elementAt(i).toString());
        return dArr;
    }



    /**
     * Maps ids to class names through their position in v, so the argument must hold ids such as
     * those in arrayToWrite, not display strings. For example, an id at index 4 of v yields
     * element 4 of classNames.
     */
    private String[] getClassNames(Vector added) {
        int len = added.size();
        String[] ans = new String[len];
        for (int i=0;i<len;i++) {
            String temp = added.elementAt(i).toString();
            int index = v.indexOf(temp);
            ans[i] = (String)classNames.elementAt(index);
        }
        return ans;
    }

    void setArgsBtn_actionPerformed(ActionEvent e) {
        int index = selectedReports.getSelectedIndex();
        if (index == -1) {
            JOptionPane.showMessageDialog(this, "Please Select Reort.");
            return;
        }
        // Wraps the selected id in a one-element vector to reuse getClassNames, then stores the
        // text area's content under that class name, replacing any earlier arguments.
        Vector temp = new Vector();
        temp.add(arrayToWrite.elementAt(index));
        String tempStr = getClassNames(temp)[0];
        argsHT.put(tempStr, argsTxt.getText());
    }

    void remoevArgsBtn_actionPerformed(ActionEvent e) {
        int index = selectedReports.getSelectedIndex();
        if (index == -1) {
            JOptionPane.showMessageDialog(this, "Please Select Reort");
            return;
        }
        // Finds the class name of the selected report the same way as Set and drops its arguments;
        // the report itself stays selected.
        Vector temp = new Vector();
        temp.add(arrayToWrite.elementAt(index));
        String tempStr = getClassNames(temp)[0];
        argsHT.remove(tempStr);
    }


}
