/*
 * Builds a Swing window that writes a signature to a hardware lock through SentryJava and records
 * the issue in the ODBC data source product. The Lock tab is filled by hand or, when Enter is
 * pressed in the product ID field, by setAll, which reads a per-product backup Hashtable file and
 * the product row; refreshLockKey then puts the selected lock's key1 into the pass field. The Set
 * button packs the pass into twelve ints, derives twelve signature words from the product ID,
 * writes and reads back the signature, saves both arrays to the backup file and inserts the
 * product row. The nested panel keeps three more arrays in that same per-product file.
 */
import com.iss.ketan.gui.mycombo.EditComBoHelper;
import com.iss.ketan.gui.register.AdNoOfMetersSupported;
import com.iss.ketan.gui.register.ProductLock;
import com.iss.ketan.util.ExcelUtil;
import com.iss.ketan.util.IO;
import com.iss.ketan.util.KetanUtilities;
import com.iss.ketan.util.Swap2PlainConvertor;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.io.File;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.Calendar;
import java.util.Hashtable;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;
import javax.swing.SwingConstants;

import sentry.wyse.SentryJava;

import sun.jdbc.odbc.JdbcOdbcDriver;

public class SetLock extends JFrame {
    private JPanel jPanel1 = new JPanel();
    private JButton cancelBtn = new JButton();
    private JButton setBtn = new JButton();
    private JPanel jPanel2 = new JPanel();
    private GridBagLayout gridBagLayout1 = new GridBagLayout();
    private JLabel jLabel1 = new JLabel();
    private JLabel jLabel2 = new JLabel();
    private JLabel jLabel3 = new JLabel();
    private JLabel jLabel4 = new JLabel();
    private JLabel jLabel5 = new JLabel();
    private JTextField passTxt = new JTextField();
    private JComboBox lockNoTxt = new JComboBox();
    private JComboBox productNameTxt = new JComboBox();
    private JTextField productIDtxt = new JTextField();
    private JTextField issuedToTxt = new JTextField();
    private JTextField commentTxt = new JTextField();
    private JTextField noOfMetersSupported = new JTextField();
    private JLabel jLabel6 = new JLabel();
    private JLabel jLabel7 = new JLabel();
    private final JTabbedPane tabs = new JTabbedPane();
    private JCheckBox GSMAllowChk = new JCheckBox();

    /**
     * Builds the components, sizes the window with pack and shows it; any failure in setup is only
     * printed, so the window may appear partly built.
     */
    public SetLock() {
	try {
	    jbInit();
	    pack();
	    setLocation(200, 50);
	    setVisible(true);
	} catch (Exception e) {
	    e.printStackTrace();
	}
    }

    public static void main(String[] args) {
	new SetLock();
    }

    //Component initialization
    private void jbInit() throws Exception {
	// The Cancel button ends the whole JVM, not just this window.
	cancelBtn.setText("Cancel");
	cancelBtn.addActionListener(new ActionListener() {
	    public void actionPerformed(ActionEvent e) {
		cancelBtn_actionPerformed(e);
	    }
	});
	setBtn.setMnemonic('S');
	setBtn.setText("Set");
	setBtn.addActionListener(new ActionListener() {
	    public void actionPerformed(ActionEvent e) {
		setBtn_actionPerformed();
	    }
	});
	jPanel2.setLayout(gridBagLayout1);
	jLabel1.setHorizontalAlignment(SwingConstants.RIGHT);
	jLabel1.setHorizontalTextPosition(SwingConstants.RIGHT);
	jLabel1.setText("Enter Fixed Pass: ");
	jLabel2.setHorizontalAlignment(SwingConstants.RIGHT);
	jLabel2.setHorizontalTextPosition(SwingConstants.RIGHT);
	jLabel2.setText("Enter Lock No (4 digits):");
	jLabel3.setHorizontalAlignment(SwingConstants.RIGHT);
	jLabel3.setHorizontalTextPosition(SwingConstants.RIGHT);
	jLabel3.setText("Enter Product Name:");
	jLabel4.setHorizontalAlignment(SwingConstants.RIGHT);
	jLabel4.setHorizontalTextPosition(SwingConstants.RIGHT);
	jLabel4.setText("Enter Product ID:");
	jLabel5.setHorizontalAlignment(SwingConstants.RIGHT);
	jLabel5.setHorizontalTextPosition(SwingConstants.RIGHT);
	jLabel5.setText("Issued TO:");
	lockNoTxt.setPreferredSize(new Dimension(200, 25));
	productNameTxt.setPreferredSize(new Dimension(200, 25));
	productIDtxt.setPreferredSize(new Dimension(200, 25));
	issuedToTxt.setPreferredSize(new Dimension(200, 25));
	jLabel6.setHorizontalAlignment(SwingConstants.RIGHT);
	jLabel6.setHorizontalTextPosition(SwingConstants.RIGHT);
	jLabel6.setText("No OF Meters Supported:");
	noOfMetersSupported.setPreferredSize(new Dimension(200, 25));
	passTxt.setPreferredSize(new Dimension(200, 25));
	jLabel7.setText("comment:");
	commentTxt.setPreferredSize(new Dimension(200, 25));
	GSMAllowChk.setText("GSM Allowed");
	jPanel1.add(setBtn, null);
	jPanel1.add(cancelBtn, null);
	final JPanel jPanel2Holder = new JPanel(new BorderLayout());
	jPanel2Holder.add(jPanel2, BorderLayout.CENTER);
	jPanel2Holder.add(jPanel1, BorderLayout.SOUTH);
	// Every tab after "Lock" is given the same productIDtxt, so they all read the product ID typed
	// here rather than keeping their own.
	tabs.add(jPanel2Holder, "Lock");
	final AdNoOfMetersSupported nos = new AdNoOfMetersSupported(productIDtxt);
	tabs.add(nos, "www");
	final com.iss.ketan.gui.register.NoOfMetersSupported nos2 = new com.iss.ketan.gui.register.NoOfMetersSupported(productIDtxt);
	tabs.add(nos2, "Meters Supported");
	final com.iss.ketan.gui.register.SetLockReport slr = new com.iss.ketan.gui.register.SetLockReport(productIDtxt);
	tabs.add(slr, "Report Settings");
	final ProductLock pl = new ProductLock(productIDtxt);
	tabs.add(pl, "Lock Settings");
	this.getContentPane().add(tabs, BorderLayout.CENTER);
	// Choosing a lock number copies that lock's key1 from the dongle table into the pass field.
	lockNoTxt.addActionListener(new ActionListener() {
	    public void actionPerformed(ActionEvent e) {
		refreshLockKey();
	    }
	});

	// Labels sit in column 0 and fields in column 2; the product ID label spans two columns and
	// the GSM checkbox spans three so it centres under both.
	jPanel2.add(jLabel1, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
	    , GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(0, 0, 5, 3), 0, 0));
	jPanel2.add(jLabel2, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0
	    , GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(0, 0, 5, 3), 0, 0));
	jPanel2.add(jLabel3, new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0
	    , GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(0, 0, 5, 3), 0, 0));
	jPanel2.add(jLabel4, new GridBagConstraints(0, 3, 2, 1, 0.0, 0.0
	    , GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(0, 0, 5, 3), 0, 0));
	jPanel2.add(jLabel5, new GridBagConstraints(0, 4, 1, 1, 0.0, 0.0
	    , GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(0, 0, 5, 3), 0, 0));
	jPanel2.add(passTxt, new GridBagConstraints(2, 0, 1, 1, 0.0, 0.0
	    , GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0, 0, 5, 0), 0, 0));
	jPanel2.add(lockNoTxt, new GridBagConstraints(2, 1, 1, 1, 0.0, 0.0
	    , GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0, 0, 5, 0), 0, 0));
	jPanel2.add(productNameTxt, new GridBagConstraints(2, 2, 1, 1, 0.0, 0.0
	    , GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0, 0, 5, 0), 0, 0));
	jPanel2.add(productIDtxt, new GridBagConstraints(2, 3, 1, 1, 0.0, 0.0
	    , GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0, 0, 5, 0), 0, 0));
	jPanel2.add(issuedToTxt, new GridBagConstraints(2, 4, 1, 1, 0.0, 0.0
	    , GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0, 0, 5, 0), 0, 0));
	jPanel2.add(jLabel6, new GridBagConstraints(0, 5, 1, 1, 0.0, 0.0
	    , GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(0, 0, 5, 3), 0, 0));
	jPanel2.add(noOfMetersSupported, new GridBagConstraints(2, 5, 1, 1, 0.0, 0.0
	    , GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0, 0, 5, 0), 0, 0));
	jPanel2.add(jLabel7, new GridBagConstraints(0, 6, 1, 1, 0.0, 0.0
	    , GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(0, 0, 5, 3), 0, 0));
	jPanel2.add(commentTxt, new GridBagConstraints(2, 6, 1, 1, 0.0, 0.0
	    , GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
	jPanel2.add(GSMAllowChk, new GridBagConstraints(0, 7, 3, 1, 0.0, 0.0
	    , GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
	// The title follows the product ID on every key release, but data is loaded only on Enter.
	final KeyListener kl = new KeyListener() {
	    public void keyReleased(KeyEvent e) {
		setTitle("Configuration For:" + productIDtxt.getText());
		if (e.getKeyCode() == KeyEvent.VK_ENTER) {
		    setAll(productIDtxt.getText());
		}
	    }

	    public void keyPressed(KeyEvent e) {
	    }

	    public void keyTyped(KeyEvent e) {
	    }

	};
	productIDtxt.addKeyListener(kl);
	// The product name combo is editable, so its selected item may be typed text that is not in
	// the list.
	productNameTxt.setEditable(true);
	EditComBoHelper.initComBo(productNameTxt, "productNameTxt");
	// Runs last, after lockNoTxt is in place, because it adds the lock numbers read from the
	// database.
	initLocks();
    }

    void cancelBtn_actionPerformed(ActionEvent e) {
	System.exit(0);
    }

    /**
     * Order matters: the lock is checked, the backup file must not yet exist, the signature is
     * written and read back, the backup is saved and only then is the database row written. Any
     * refusal in a confirm dialog returns before later steps run.
     */
    void setBtn_actionPerformed() {
	final int[] buff = getBuff(passTxt.getText());
	final int ext = SentryJava.jcheckLock(buff);
	System.out.println(" ext  " + ext);
	// showConfirmDialog returns 0 for Yes, so No, Cancel or closing the dialog stops here when no
	// lock answered.
	if (ext < 0 &&
	    JOptionPane.showConfirmDialog(this, "No Lock!\nDo you want to continue as it?") != 0)
	    return;
	final String lockNo = (String)lockNoTxt.getSelectedItem();
	final String pid = productIDtxt.getText();
	final String pname = (String)productNameTxt.getSelectedItem();
	final String issuedTo = issuedToTxt.getText();
	final String nofm = noOfMetersSupported.getText();
	final String comment = commentTxt.getText();
	// One backup file per product ID; its presence means this ID was already set, and the method
	// refuses to continue until it is removed.
	final String signBkup = "D:\\iss\\src\\cls\\signaturebk\\" + pid;
	File signBkupF = new File(signBkup);
	if (signBkupF.exists()) {
	    JOptionPane.showMessageDialog(this, "YES ");
	    JOptionPane.showMessageDialog(this, "File  " + signBkupF.getAbsolutePath()
		+ " is present to continue please delete the file.");
	    return;
	}
	// Throws before anything is written if the product ID is shorter than four characters or ends
	// in non-digits.
	int[] sig = getSig(pid);

	StringBuffer sb = new StringBuffer("To Set=>");
	// Shows the twelve words in hex, with a line break after the seventh.
	for (int i = 0; i < sig.length; i++) {
	    sb.append(Integer.toHexString(sig[i]) + "        ");
	    if (i == 6)
		sb.append("\n");
	}

	if (SentryJava.jxwriteSign(buff, sig, "DEMO") < 0 &&
	    JOptionPane.showConfirmDialog(this, "Faied To set Signature.!\nDo you want to continue as it?") != 0)
	    return;
	// read the signature into a copy so buff keeps its values
	int vsig[] = new int[12];
	for (int i = 0; i < 12; i++)
	    vsig[i] = buff[i];

	if (SentryJava.jxreadSign(vsig, "DEMO") < 0 &&
	    JOptionPane.showConfirmDialog(this, "Failed To read Signature!\nDo you want to continue as it?") != 0)
	    return;
	sb.append("\nVerify=>");
	for (int i = 0; i < vsig.length; i++) {
	    sb.append(Integer.toHexString(vsig[i]) + "        ");
	    if (i == 6)
		sb.append("\n");
	}
	JOptionPane.showMessageDialog(this, sb.toString());

	// Reuses any existing map so keys written by the meters panel survive; buff, signature and the
	// GSM flag are overwritten.
	Hashtable signBkupM = IO.readHashtable(signBkup);
	if (signBkupM == null)
	    signBkupM = new Hashtable();
	signBkupM.put("buff", buff);
	signBkupM.put("signature", sig);
	signBkupM.put("isGSMEnabled", new Boolean(GSMAllowChk.isSelected()));
	IO.writeHashtable(signBkupM, signBkup);

	// success reflects only the last attempt made, so an error in the delete step is hidden when
	// the second insert works.
	boolean success = false;
	Connection con = null;
	try {
	    // First try a plain insert; product_id is the primary key, so this fails when the ID is
	    // already present.
	    DriverManager.registerDriver(new JdbcOdbcDriver());
	    con = DriverManager.getConnection("jdbc:odbc:" + "product");
	    String query = "insert into  product values(?,?,?,?,?,?,?)";
	    PreparedStatement st = con.prepareStatement(query);
	    st.setString(1, getDateStr());
	    st.setString(2, pname);
	    st.setString(3, pid);
	    st.setString(4, issuedTo);
	    st.setString(5, lockNo);
	    st.setString(6, nofm);
	    st.setString(7, comment);
	    System.out.println(query);
	    st.executeUpdate();
	    st.close(); con.close();
	    success = true;
	} catch (Exception e) {
	    // The fallback replaces the row: delete by product_id on a new connection, then insert
	    // again with the same values.
	    System.out.println(" e " + e);
	    closeQuietly(con);
	    try {
		success = false;
		System.out.println(" deleting  ");
		con = DriverManager.getConnection("jdbc:odbc:" + "product");
		PreparedStatement st = con.prepareStatement("delete from product where product_id=?");
		st.setString(1, pid);
		st.executeUpdate();
		st.close(); con.close();
		success = true;
	    } catch (Exception e2) {
		System.out.println(" e2 " + e2);
		closeQuietly(con);
	    }

	    try {
		success = false;
		System.out.println("\n updating ??????????????");
		con = DriverManager.getConnection("jdbc:odbc:" + "product");
		String query = "insert into  product values(?,?,?,?,?,?,?)";
		PreparedStatement st = con.prepareStatement(query);
		st.setString(1, getDateStr());
		st.setString(2, pname);
		st.setString(3, pid);
		st.setString(4, issuedTo);
		st.setString(5, lockNo);
		st.setString(6, nofm);
		st.setString(7, comment);
		System.out.println(query);
		st.executeUpdate();
		st.close(); con.close();
		success = true;
	    } catch (Exception e1) {
		System.out.println(" e1 " + e1);
		closeQuietly(con);
	    }
	}

	if (success)
	    JOptionPane.showMessageDialog(this, "Success... ");
	else
	    JOptionPane.showMessageDialog(this, "failed to update database.");

    }

    /**
     * Packs the pass two characters per int, the first in the low byte and the second multiplied
     * by 256, e.g. "AB" gives 65 + 256 * 66 = 16961. An odd-length pass reads past the array end
     * and throws, and more than 24 characters overflow the twelve slots.
     */
    private static int[] getBuff(String pass) {
	int buff[] = new int[12];
	// Slots 10 and 11 are preset and are replaced only when the pass is longer than 20 characters.
	buff[10] = 0x2020; buff[11] = 0x2020;
	char[] pas = pass.toCharArray();
	int j = 0;
	for (int i = 0, len = pas.length; i < len; i += 2) {
	    int tmp = pas[i] + (256 * pas[i + 1]);
	    buff[j] = tmp; j++;
	}
	return buff;
    }

    /**
     * Takes the last four characters of the ID as a decimal start and reads each of twelve
     * consecutive decimal numbers as hex digits. For "PX0123" start is 123, so sig[0] is 0x123,
     * sig[1] is 0x124 and sig[11] is 0x134.
     */
    private static int[] getSig(String pid) {
	int start = Integer.parseInt(pid.substring(pid.length() - 4, pid.length()));
	int[] sig = new int[12];
	for (int i = 0; i < sig.length; i++) {
	    sig[i] = Integer.parseInt(Integer.toString(start), 16);
	    start++;
	}
	return sig;
    }

    private static String getDateStr() {
	return KetanUtilities.getDateStr(Calendar.getInstance());
    }

    /**
     * Used on failure paths so an error while closing does not replace the original error.
     */
    private static void closeQuietly(Connection con) {
	if (con == null)
	    return;
	try {
	    con.close();
	} catch (Exception e) {
	}
    }

    /**
     * Compares by equals, treating null as equal to null, so repeated loads do not add the same
     * entry twice.
     */
    private static void addIfAbsent(JComboBox combo, Object item) {
	for (int i = 0; i < combo.getItemCount(); i++) {
	    Object o = combo.getItemAt(i);
	    if (o == null ? item == null : o.equals(item))
		return;
	}
	combo.addItem(item);
    }

    /**
     * Edits three arrays stored under the product ID's backup file: ints under
     * noOfMetersSupported, a two-dimensional int array under meterGroup, and doubles under
     * instrumentsSupported.
     */
    static class NoOfMetersSupported extends JPanel {
	private final SetLock lock;

	NoOfMetersSupported(final SetLock lock, final JTextField productIDtxt) {
	    super(new GridLayout(5, 2));
	    this.lock = lock;
	    final JTextField noOfMetersSupported = new JTextField();
	    final JTextField meterGroup = new JTextField();
	    final JTextField instrumentsSupported = new JTextField();

	    JLabel label = new JLabel("noOfMetersSupported:");
	    add(label);
	    add(noOfMetersSupported);
	    label = new JLabel("meterGroup:");
	    add(label);
	    add(meterGroup);
	    label = new JLabel("instrumentsSupported:");
	    add(label);
	    add(instrumentsSupported);
	    final KeyListener kl = new KeyListener() {
		// On Enter, reloads the three fields from the backup file; a missing key or an empty array
		// throws inside the try, which is only printed and leaves later fields as they were.
		public void keyReleased(KeyEvent e) {
		    if (e.getKeyCode() != KeyEvent.VK_ENTER)
			return;
		    try {
			final String signBkup = "D:\\iss\\src\\cls\\signaturebk\\" + productIDtxt.getText();
			final Hashtable signBkupM = IO.readHashtable(signBkup);
			if (signBkupM == null) {
			    return;
			}
			final int[] noOfMetersSupportedBackup = (int[])signBkupM.get("noOfMetersSupported");
			final int[][] meterGroupBackup = (int[][])signBkupM.get("meterGroup");
			final double[] instrumentsSupportedBackup = (double[])signBkupM.get("instrumentsSupported");
			String str = "";
			for (int i = 0; i < noOfMetersSupportedBackup.length; i++) {
			    str += "" + noOfMetersSupportedBackup[i] + ",";
			}
			str = str.substring(0, str.length() - 1);
			noOfMetersSupported.setText(str);

			str = "";
			// Rows are joined with spaces and elements with commas, so {{1,2},{3}} shows as "1,2 3
			// "; the text is set after each row and ends with the last one.
			for (int i = 0; i < meterGroupBackup.length; i++) {
			    for (int j = 0; j < meterGroupBackup[i].length; j++) {
				str += meterGroupBackup[i][j] + ",";
			    }
			    str = str.substring(0, str.length() - 1);
			    str = str + " ";
			    meterGroup.setText(str);
			}

			str = "";
			for (int i = 0; i < instrumentsSupportedBackup.length; i++) {
			    str += "" + instrumentsSupportedBackup[i] + ",";
			}
			str = str.substring(0, str.length() - 1);
			instrumentsSupported.setText(str);
		    } catch (final Exception e2) {
			e2.printStackTrace();
		    }
		}

		public void keyPressed(KeyEvent e) {
		}

		public void keyTyped(KeyEvent e) {
		}

	    };
	    productIDtxt.addKeyListener(kl);
	    // Column 1 of each spreadsheet row is the value added to the list, column 2 is only shown
	    // in the combo. Rows from 2 up to the row before the last are read, and v keeps the same
	    // order so a combo index finds its value.
	    final Swap2PlainConvertor paramIndex = ExcelUtil.convertExcelToMutable(new File("d:\\iss\\PARAMINDEX.xls"), 0);
	    final JComboBox allInstruments = new JComboBox();
	    final int lastRow = paramIndex.getWidthHeight().x - 1;
	    final Vector v = new Vector();
	    for (int i = 2; i < lastRow; i++) {
		allInstruments.addItem("" + paramIndex.getDataAt(2, i) + " " + paramIndex.getDataAt(1, i));
		v.add(paramIndex.getDataAt(1, i));
	    }
	    add(allInstruments);
	    final JButton add = new JButton("ADD");
	    add(add);
	    add.addActionListener(new ActionListener() {
		public void actionPerformed(ActionEvent e) {
		    // An empty combo gives index -1, which makes elementAt throw.
		    final int cmdI = allInstruments.getSelectedIndex();
		    String val = instrumentsSupported.getText().trim();
		    if (val.length() != 0) val += ",";
		    val += v.elementAt(cmdI);
		    instrumentsSupported.setText(val);
		}
	    });
	    final JButton write = new JButton("Write");
	    // Reads the existing map first so the buff, signature and GSM entries written by the Set
	    // button are kept alongside the three arrays.
	    write.addActionListener(new ActionListener() {
		public void actionPerformed(ActionEvent e) {
		    final String signBkup = "D:\\iss\\src\\cls\\signaturebk\\" + productIDtxt.getText();
		    Hashtable ht = IO.readHashtable(signBkup);
		    if (ht == null) {
			ht = new Hashtable();
		    }
		    System.out.println(" ht " + ht);
		    ht.put("noOfMetersSupported", getArray(noOfMetersSupported.getText(), false));
		    // Forces meterGroup into two dimensions so the int[][] cast on reload holds, e.g.
		    // "1,2" becomes "1,2 0" and is stored as {{1,2},{0}}.
		    meterGroup.setText(checkDoubleDimensionArray(meterGroup.getText()));
		    ht.put("meterGroup", getArray(meterGroup.getText(), false));
		    ht.put("instrumentsSupported", getArray(instrumentsSupported.getText(), true));
		    System.out.println(signBkup + " ht " + ht);
		    IO.writeHashtable(ht, signBkup);
		}
	    });
	    add(write);

	}

	/**
	 * A string with no space gets a second row " 0" appended; any string that already has a space
	 * is returned unchanged.
	 */
	final String checkDoubleDimensionArray(String str) {
	    try {
		if (str.indexOf(' ') == -1) {
		    str += " 0";
		}
	    } catch (final Exception e) {
		e.printStackTrace();
	    }
	    return str;
	}

	/**
	 * Whitespace splits rows and commas split elements; more than one row gives a two-dimensional
	 * result, one row a flat int or double array. "3,4" gives {3,4}, "1,2 5" gives {{1,2},{5}},
	 * and an empty string gives a zero-length flat array.
	 */
	final Object getArray(String val, final boolean isDouble) {
	    Object toRet = null;
	    try {
		val = val.trim();
		final StringTokenizer st1 = new StringTokenizer(val);
		final boolean isTwoDim = st1.countTokens() > 1;
		if (isTwoDim) {
		    toRet = new int[0][0];
		} else {
		    if (isDouble) toRet = new double[0];
		    else toRet = new int[0];
		}
		while (st1.hasMoreTokens()) {
		    final StringTokenizer st2 = new StringTokenizer(st1.nextToken(), ",");
		    Object temp = null;
		    if (isDouble) temp = new double[0];
		    else temp = new int[0];
		    while (st2.hasMoreTokens()) {
			// A token that fails to parse is printed and skipped, so "1,x,3" yields {1,3}.
			try {
			    final String str = st2.nextToken();
			    if (isDouble)
				temp = KetanUtilities.addElementToDouble((double[])temp, Double.parseDouble(str));
			    else temp = KetanUtilities.addElementToInt((int[])temp, Integer.parseInt(str));
			} catch (final Exception e) {
			    e.printStackTrace();
			}
		    }
		    if (isTwoDim)
			toRet = KetanUtilities.addElementToArray(toRet, temp);
		    else toRet = temp;
		}
	    } catch (final Exception e) {
		e.printStackTrace();
	    }
	    System.out.println(" -------------");
	    KetanUtilities.printArray(toRet);
	    return toRet;
	}
    }

    /**
     * The tables of the ODBC source product, as the queries of this class read and write them.
     * product_id is the key, so a second insert of a pid fails and the row is replaced.
     */
    private static String[] getCreateTableSQL() {
	return new String[] {"create table dongle (lockno text, key1 text)",
	    "create table product (issue_date text, product_name text, product_id text primary key,"
		+ " IssuedTo text, dongle text, NoOfMetersupported text, comment text)"};
    }

    /**
     * Creates the tables where missing, then fills the lock combo with every lock number in the
     * dongle table. If the query fails, the combo stays empty and the error is only printed.
     */
    private void initLocks() {
	try {
	    DriverManager.registerDriver(new JdbcOdbcDriver());
	    final Connection conn = DriverManager.getConnection("jdbc:odbc:product");
	    final Statement stmt = conn.createStatement();
	    final String[] createTableSQL = getCreateTableSQL();
	    // Each create runs in its own try, so a table that already exists does not stop the next
	    // create or the query.
	    for (int i = 0; i < createTableSQL.length; i++) {
		try {
		    stmt.execute(createTableSQL[i]);
		} catch (final Exception tableExists) {
		}
	    }
	    stmt.execute("select * from dongle");
	    final ResultSet rs = stmt.getResultSet();
	    while (rs.next()) {
		lockNoTxt.addItem(rs.getString("lockno"));
	    }
	    rs.close();
	    stmt.close();
	    conn.close();
	} catch (final Exception e) {
	    e.printStackTrace();
	}
    }

    /**
     * Fields are cleared first so an ID with no product row leaves them blank instead of showing
     * the previous product.
     */
    private void setAll(final String pid) {
	try {
	    issuedToTxt.setText("");
	    commentTxt.setText("");
	    noOfMetersSupported.setText("");
	    passTxt.setText("");
	    final Hashtable signBkupMB = IO.readHashtable("D:\\iss\\src\\cls\\signaturebk\\" + pid);
	    final Hashtable signBkupM = (signBkupMB == null) ? new Hashtable() : signBkupMB;
	    productIDtxt.setText(pid);
	    try {
		// A map without isGSMEnabled throws here, which leaves the checkbox as it was.
		GSMAllowChk.setSelected(((Boolean)signBkupM.get("isGSMEnabled")).booleanValue());
	    } catch (final Exception e) {
		e.printStackTrace();
	    }
	    try {
		DriverManager.registerDriver(new JdbcOdbcDriver());
		final Connection conn = DriverManager.getConnection("jdbc:odbc:product");
		final String query = "select * from product where product_id=?";
		final PreparedStatement stmt = conn.prepareStatement(query);
		stmt.setString(1, pid);
		System.out.println(query);
		final ResultSet rs = stmt.executeQuery();
		if (rs.next()) {
		    final String dongle = rs.getString("dongle");
		    // The stored lock number is added to the combo if missing so it can be selected even
		    // when the dongle table lacks it.
		    addIfAbsent(lockNoTxt, dongle);
		    lockNoTxt.setSelectedItem(dongle);
		    addIfAbsent(productNameTxt, rs.getString("product_name"));
		    issuedToTxt.setText(rs.getString("IssuedTo"));
		    commentTxt.setText(rs.getString("comment"));
		    noOfMetersSupported.setText(rs.getString("NoOfMetersupported"));
		    // "-" marks a loaded product; refreshLockKey below replaces it when the selected lock
		    // has a dongle row.
		    passTxt.setText("-");
		}
		rs.close();
		stmt.close();
		conn.close();
	    } catch (final Exception e) {
		e.printStackTrace();
	    }
	} catch (final Exception e) {
	    e.printStackTrace();
	}
	refreshLockKey();
    }

    /**
     * With no row for the selected lock, including an empty combo, the pass field keeps whatever
     * it held.
     */
    private void refreshLockKey() {
	try {
	    final String lNo = (String)lockNoTxt.getSelectedItem();
	    DriverManager.registerDriver(new JdbcOdbcDriver());
	    final Connection conn = DriverManager.getConnection("jdbc:odbc:product");
	    final String query = "select * from dongle where lockno=?";
	    final PreparedStatement stmt = conn.prepareStatement(query);
	    stmt.setString(1, lNo);
	    System.out.println(query);
	    final ResultSet rs = stmt.executeQuery();
	    if (rs.next()) {
		passTxt.setText(rs.getString("key1"));
	    }
	    rs.close();
	    stmt.close();
	    conn.close();
	} catch (final Exception e) {
	    e.printStackTrace();
	}
    }
}
