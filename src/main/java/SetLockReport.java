/*
 * A Swing panel for choosing reports and storing that choice for each product. init reads report
 * rows from a spreadsheet, skips the header row, and puts "id name" labels into the combo box and
 * the ids into v at the same index. Add and Remove keep two vectors aligned by position: added
 * holds the labels shown in the list, and arrayToWrite holds the matching ids. Write turns the ids
 * into a double array and saves it under "reportsettings" in a hashtable file named by the product
 * id, and pressing Enter in that field loads the array back.
 */
import com.iss.ketan.util.ExcelUtil;
import com.iss.ketan.util.IO;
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
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;

public class SetLockReport extends JPanel{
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
     * Report ids from column 0 of each data row; index i matches combo item i because both are
     * filled in the same loop.
     */
    private final Vector v = new Vector();
    /**
     * Ids of the chosen reports in list order; entry i belongs to entry i of added, so every
     * change to one must be made to the other.
     */
    private final Vector arrayToWrite = new Vector();
    /**
     * Labels shown in the selected list; also used to reject a report that is already chosen.
     */
    private final Vector added = new Vector();
    /**
     * Product id field owned by the caller; its text names the settings file for both saving and
     * loading.
     */
    private final JTextField pidTxt;

    /**
     * jbInit must run first so the combo and list exist before init fills them; any exception is
     * only printed.
     */
    public SetLockReport(JTextField pidTxt) {
        this.pidTxt = pidTxt;
        try {
            jbInit();
            init();
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Lays out four grid rows: label and combo, Add beside Remove, label and scrolling list, then
     * a widened Write button.
     */
    private void jbInit() throws Exception {
        jLabel1.setText("Select Report:");
        this.setLayout(gridBagLayout1);
        addBtn.setText("Add");
        addBtn.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent e) {
                addBtn_actionPerformed(e);
            }
        });
        jLabel2.setText("Selected Report:");
        writeBtn.setText("Write");
        writeBtn.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent e) {
                writeBtn_actionPerformed(e);
            }
        });
        selectedReports.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        removeBtn.setText("Remove");
        removeBtn.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent e) {
                removeBtn_actionPerformed(e);
            }
        });
        jScrollPane1.setPreferredSize(new Dimension(260, 130));
        this.add(jLabel1, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
                                                 , GridBagConstraints.CENTER,
                                                 GridBagConstraints.NONE,
                                                 new Insets(5, 0, 5, 0), 0, 0));
        this.add(reportComb, new GridBagConstraints(1, 0, 2, 1, 0.0, 0.0
                                                    , GridBagConstraints.CENTER,
                                                    GridBagConstraints.NONE,
                                                    new Insets(5, 0, 5, 0), 0, 0));
        this.add(addBtn, new GridBagConstraints(0, 1, 2, 1, 0.0, 0.0
                                                , GridBagConstraints.CENTER,
                                                GridBagConstraints.NONE,
                                                new Insets(5, 0, 5, 0), 0, 0));
        this.add(jLabel2, new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0
                                                 , GridBagConstraints.CENTER,
                                                 GridBagConstraints.NONE,
                                                 new Insets(5, 0, 5, 0), 0, 0));
        this.add(writeBtn, new GridBagConstraints(0, 3, 3, 1, 0.0, 0.0
                                                  , GridBagConstraints.CENTER,
                                                  GridBagConstraints.NONE,
                                                  new Insets(5, 0, 5, 0), 63, 0));
        this.add(jScrollPane1, new GridBagConstraints(1, 2, 2, 1, 0.0, 0.0
                , GridBagConstraints.CENTER,
                GridBagConstraints.NONE,
                new Insets(0, 0, 0, 0), 0, 0));
        this.add(removeBtn, new GridBagConstraints(2, 1, 1, 1, 0.0, 0.0
                                                   , GridBagConstraints.
                                                   CENTER, GridBagConstraints.NONE,
                                                   new Insets(0, 0, 0, 0), 0, 0));
        jScrollPane1.getViewport().add(selectedReports, null);
    }

    void writeBtn_actionPerformed(ActionEvent e) {
        String text = pidTxt.getText();
        if (text.length() == 0) {
            JOptionPane.showMessageDialog(this, "Please Enter Product ID First.");
            return;
        }

        String s = "D:\\iss\\src\\cls\\signaturebk\\"+text;
        // Existing entries are read first so keys other than "reportsettings" survive the rewrite;
        // a null result starts an empty table.
        Hashtable hashtable = IO.readHashtable(s);
        if (hashtable == null) hashtable = new Hashtable();
        // The conversion runs before put, so an id that cannot be parsed throws here and nothing
        // is written; an empty selection stores an empty array.
        hashtable.put("reportsettings", getDArrary(arrayToWrite));
        IO.writeHashtable(hashtable, s);
        System.out.println(" arrayToWrite "+arrayToWrite);
    }

    void addBtn_actionPerformed(ActionEvent e) {
        Object item = reportComb.getSelectedItem();
        int index = reportComb.getSelectedIndex();
        if (index < 0) return;
        if (added.contains(item)) {
            System.out.println("Alredy Added.");
            return;
        }
        added.add(item);
        selectedReports.setListData(added);
        // The combo index maps straight into v, giving the id that goes to arrayToWrite at the
        // same position as the label.
        arrayToWrite.add(v.elementAt(index));
    }

    private void init() {
        Swap2PlainConvertor swap2PlainConvertor = ExcelUtil.convertExcelToMutable(new File("d:\\iss\\reports.xls"), 0);
        int length = swap2PlainConvertor.getWidthHeight().y;
        swap2PlainConvertor.printDataToConsole();
        // Starts at 1 to skip the header row; with a height of 5, rows 1 to 4 become four combo
        // entries.
        for (int i = 1; i < length; i++) {
            reportComb.addItem(swap2PlainConvertor.getDataAt(i,0)+" "+swap2PlainConvertor.getDataAt(i,1));
            v.add(swap2PlainConvertor.getDataAt(i, 0));

        }
        // Enter in the product id field loads the saved report selection
        pidTxt.addKeyListener(new KeyListener() {
            public void keyTyped(KeyEvent e){}
            public void keyPressed(KeyEvent e) {}
            public void keyReleased(KeyEvent e) {
                if(e.getKeyCode()==KeyEvent.VK_ENTER){
                    try{
                        Hashtable hashtable = IO.readHashtable("D:\\iss\\src\\cls\\signaturebk\\"+pidTxt.getText());
                        if(hashtable==null)
                            return;
                        double[] repId = (double[])hashtable.get("reportsettings");
                        // If the file has no "reportsettings" key, repId is null and this throws
                        // before the lists are cleared, so the catch leaves the current selection
                        // as it was.
                        int len = repId.length;
                        added.clear();
                        arrayToWrite.clear();
                        for(int i = 0 ; i< len ; i++){
                            String rpt = Double.toString(repId[i]);
                            // Matches only an element of v equal to the text from Double.toString,
                            // so a stored 12 is looked up as "12.0".
                            int index = v.indexOf(rpt);
                            // An id missing from the spreadsheet is kept as its stored text.
                            Object item = index < 0 ? rpt : reportComb.getItemAt(index);
                            arrayToWrite.add(index < 0 ? rpt : v.elementAt(index));
                            added.add(item);
                        }
                        selectedReports.setListData(added);
                    }catch(Exception ex){
                        ex.printStackTrace();
                        ex = null;
                    }

                }
            }
        });
    }

    void removeBtn_actionPerformed(ActionEvent e) {
        int selectedIndex = selectedReports.getSelectedIndex();
        if (selectedIndex < 0) return;
        // The same position is removed from both vectors so labels and ids stay aligned for the
        // next Write.
        added.remove(selectedIndex);
        arrayToWrite.remove(selectedIndex);
        selectedReports.setListData(added);
    }

    /**
     * Parses each element's toString text as a double, keeping order.
     */
    private double[] getDArrary(Vector v) {
        int size = v.size();
        double[] tmp = new double[size];
        for (int i = 0; i < size; i++) {
            tmp[i] = Double.parseDouble(v.elementAt(i).toString());
        }
        return tmp;
    }

}
