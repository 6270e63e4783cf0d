/*
 * Dialog content for entering a registration code, showing the product id and the read-only
 * pre-registration code. apply accepts the literal DEMO, which starts a TimeOut, or a code that
 * Decrypter.decrypt maps onto the stored identifier; a match is written as a one-entry Hashtable
 * to the given path, or to diskinfo.dll in the working directory if that path can't be opened.
 * apply returns a one-element array on success and null otherwise, and cancel exits the program.
 * The Copy button puts the pre-registration code on the clipboard and also opens it in notepad
 * through a temporary file.
 */
package com.iss.kam.registration;

import com.iss.ketan.demo.TimeOut;
import com.iss.ketan.gui.CustPanelInt;
import com.iss.ketan.util.ConstHolder;
import com.iss.ketan.util.MyPoint;

import java.awt.Color;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Toolkit;
import java.awt.Window;
import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.ClipboardOwner;
import java.awt.datatransfer.StringSelection;
import java.awt.datatransfer.Transferable;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.FileOutputStream;
import java.io.ObjectOutputStream;
import java.util.Hashtable;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingConstants;

public class RegisterPanel extends JPanel implements CustPanelInt {
    private final GridBagLayout gridBagLayout1 = new GridBagLayout();
    private final JLabel userIDLbn = new JLabel();

    private final JTextField preregistrationCodeTxt = new JTextField("Default");
    private final JLabel userCodeLbn = new JLabel();
    private final JTextField registrationCodeTxt = new JTextField();
    private final Font tahoma = ConstHolder.tahoma_0_12;
    private final JLabel jLabel1 = new JLabel();
    /**
     * Its text becomes the Hashtable key written on success, so it must equal the productID that
     * DiskVerification looks up.
     */
    private final JLabel productIDLbn = new JLabel("Default");
    /**
     * Full file path of the registration data, already ending in diskinfo.dll.
     */
    private String path;
    /**
     * Unshifted identifier that a typed code has to map onto.
     */
    private char[] diskid;
    /**
     * Offset handed to decrypt; it must equal the one used to make the pre-registration code.
     */
    private int encryption;
    private JButton copyBtn = new JButton();

    public RegisterPanel(String productid, char[] key, char[] diskid,
                         String path, int encryption) {

        productIDLbn.setText(productid);
        preregistrationCodeTxt.setFont(new java.awt.Font("verdana", 1, 12));
        preregistrationCodeTxt.setText(new String(key));
        this.path = path;
        this.diskid = diskid;
        this.encryption = encryption;
        // Layout exceptions are swallowed, leaving the panel partly built.
        try {
            jbInit();
        } catch (Exception e) {
        }
    }

    private void jbInit() throws Exception {
        userIDLbn.setFont(tahoma);
        userIDLbn.setForeground(Color.black);
        userIDLbn.setHorizontalAlignment(SwingConstants.RIGHT);
        userIDLbn.setHorizontalTextPosition(SwingConstants.RIGHT);
        userIDLbn.setText("Pre-registration Code:");
        this.setLayout(gridBagLayout1);
        userCodeLbn.setFont(tahoma);
        userCodeLbn.setForeground(Color.black);
        userCodeLbn.setText("Registration Code:");
        jLabel1.setFont(tahoma);
        jLabel1.setForeground(Color.black);
        jLabel1.setText("Product ID:");
        productIDLbn.setFont(tahoma);
        productIDLbn.setForeground(Color.black);
        this.copyBtn.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                e = null;
                copyBtn_actionPerformed();
            }
        });
        copyBtn.setToolTipText("Copies Pre-registration code");
        copyBtn.setText("Copy");
        // Grid: row 1 product id, row 2 pre-registration code, row 3 registration code, row 4 the
        // Copy button across both columns; column 0 holds the right-aligned labels.
        this.add(userIDLbn, new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0,
                GridBagConstraints.EAST, GridBagConstraints.NONE, new java.awt.Insets(
                0, 0, 10, 2), 0, 0));
        this.add(preregistrationCodeTxt, new GridBagConstraints(1, 2, 1, 1,
                0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE,
                new java.awt.Insets(0, 0, 10, 0), 0, 0));
        this.add(userCodeLbn, new GridBagConstraints(0, 3, 1, 1, 0.0, 0.0,
                GridBagConstraints.EAST, GridBagConstraints.NONE, new java.awt.Insets(
                0, 0, 0, 2), 0, 0));
        this.add(registrationCodeTxt, new GridBagConstraints(1, 3, 1, 1, 0.0,
                0.0, GridBagConstraints.WEST, GridBagConstraints.BOTH,
                new java.awt.Insets(0, 0, 0, 0), 0, 0));
        this.add(jLabel1, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0,
                GridBagConstraints.EAST, GridBagConstraints.NONE, new java.awt.Insets(
                0, 0, 10, 2), 0, 0));
        this.add(productIDLbn, new GridBagConstraints(1, 1, 1, 1, 0.0, 0.0,
                GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new java.awt.Insets(
                0, 0, 10, 0), 0, 0));
        this.add(copyBtn, new GridBagConstraints(0, 4, 2, 1, 0.0, 0.0,
                GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(15, 10, 0, 0), 0, 0));
        preregistrationCodeTxt.setEditable(false);
    }

    public Object[] apply() {
        String codeStr[] = {""};
        String codeStr1 = this.registrationCodeTxt.getText();
        System.out.println("codeStr " + codeStr1);
        // DEMO is matched exactly and case-sensitively, before any decryption.
        if (codeStr1.equals("DEMO")) {
            JOptionPane
                    .showMessageDialog(
                            this,
                            "Please Note that You are in Demo Mode.\n you can use this software for 5 minutes.");

            new TimeOut((Window) this.getTopLevelAncestor(), "Software ");
            return codeStr;
        } else {
            Decrypter d = new Decrypter();
            // toCharArray makes a new array, so decrypt shifts a copy and the text field keeps
            // what was typed, which is the value stored and later checked again by
            // DiskVerification.
            if (d.decrypt(this.diskid, codeStr1.toCharArray(), this.encryption)) {
                JOptionPane.showMessageDialog(this,
                        "Software Identification is successful");
                try {
                    ObjectOutputStream oos;
                    try {
                        // Falls back to the working directory when the given path can't be opened.
                        oos = new ObjectOutputStream(new FileOutputStream(
                                this.path));

                    } catch (Exception ex) {
                        ex = null;
                        oos = new ObjectOutputStream(new FileOutputStream(
                                "diskinfo.dll"));
                    }
                    // A new one-entry table replaces the whole file, so entries for other products
                    // are not kept.
                    Hashtable ht = new Hashtable();
                    ht.put(this.productIDLbn.getText(), this.registrationCodeTxt
                            .getText());
                    oos.writeObject(ht);
                    oos.close();

                } catch (Exception ef) {
                    ef.printStackTrace();
                    ef = null;
                    // A write failure returns null, as a mismatch does.
                    return null;
                }
                return codeStr;
            } else {
                JOptionPane
                        .showMessageDialog(
                                this,
                                "Software Identification Failed.\n Please try again.\n Pre-registration Code & Registration Code are case sensitive.");
                return null;
            }
        }
    }

    public void cancel() {
        // Cancelling ends the whole program.
        System.exit(0);
    }

    public MyPoint getPSize() {
        // Width grows by 10 per identifier character; e.g. 20 characters give 400 by 150.
        return (new MyPoint(200 + (10 * diskid.length), 150));
    }

    public String getTitle() {
        return "Registration";
    }

    public void releaseMem() {
    }

    public boolean shouldDialogResizable() {
        return true;
    }

    public int getDialogType() {
        return 0;
    }

    /**
     * Copies the pre-registration code to the clipboard, then writes it to a temporary file
     * deleted at JVM exit and opens that file in notepad.
     */
    private void copyBtn_actionPerformed() {
        String codeStr = preregistrationCodeTxt.getText();

        Clipboard clipboard = Toolkit.getDefaultToolkit().getSystemClipboard();
        // Ownership loss needs no handling.
        ClipboardOwner owner = new ClipboardOwner() {
            public void lostOwnership(Clipboard pClipboard, Transferable pContents) {
            }
        };

        clipboard.setContents(new StringSelection(codeStr), owner);

        java.io.File f;
        try {
            f = File.createTempFile("iss", ".txt");
            f.deleteOnExit();
            FileOutputStream fout = new FileOutputStream(f);
            // Bytes use the platform default charset.
            fout.write(codeStr.getBytes());
            fout.close();
            Runtime.getRuntime().exec("notepad.exe " + f.getAbsolutePath());
        } catch (Exception pE) {
            // Failures here are ignored; the clipboard copy has already been made.
            pE = null;
        }
    }
}
