/*
 * Shows a product's name, id and optional release date in a dialog and, when confirmed, registers
 * or unregisters that product with a web service, keyed by product id and the given hardware
 * number. The constructor reads the product details from public static fields of the given class,
 * builds the request address, and sets up the dialog and its demo key binding. It then calls init
 * on the dialog. apply sends the request through checkRegistration, which reads the first reply
 * line and on success writes or deletes the local key in toStore. An hdd_no of "0" selects
 * unregistration throughout.
 */
package com.iss.ketan.gui.register;

import com.iss.ketan.demo.TimeOut;
import com.iss.ketan.gui.AbstractCustPanel;
import com.iss.ketan.gui.CustDialogAll;
import com.iss.ketan.gui.LockDialogHelper;
import com.iss.ketan.util.BapExceptionGUI;
import com.iss.ketan.util.IO;
import com.iss.ketan.util.KetanUtilities;

import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.net.URL;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.KeyStroke;

public final class WebRegister extends AbstractCustPanel {
    private final GridBagLayout gridBagLayout1 = new GridBagLayout();
    private final JLabel jLabel1 = new JLabel();
    private final JLabel jLabel2 = new JLabel();
    private final JLabel productNameLbn = new JLabel();
    private final JLabel productIDLbn = new JLabel();
    private final JLabel releaseDate = new JLabel("XXX");
    /**
     * Class whose public static fields product_id, product_name and optionally releaseDate
     * describe the product.
     */
    private final Class current;
    /**
     * Local file where the product id key is written on registration and deleted on
     * unregistration.
     */
    private final File toStore;
    /**
     * Hardware number sent in the request and stored as the key's value; "0" means unregistration.
     */
    private final String hdd_no;
    private final String urlstr;
    private final boolean isUnregister;
    private final Component parent;
    private final String regStr;
    private JLabel jLabel3 = new JLabel();

    /**
     *
     * @param parent Component
     * @param current Class
     * @param toStore File
     * @param hdd_no String
     */
    public WebRegister(Component parent, Class current,
                       File toStore, String hdd_no) {
        this.current = current;
        this.toStore = toStore;
        this.hdd_no = hdd_no;
        // An hdd_no of "0" switches the whole panel to unregistration, which covers the title,
        // button text, success handling and cancel behaviour.
        isUnregister = hdd_no.equals("0");
        this.parent = parent;
        regStr = isUnregister ? "UnRegistration" : "Registration";
        try {
            jbInit();
            // The fields are static, so Field.get ignores its argument; if a product field is
            // missing, the labels keep "XXX" and the error is reported.
            productIDLbn.setText( (String) current.getField("product_id").get(
                    "product_id"));
            productNameLbn.setText( (String) current.getField("product_name").
                                   get("product_name"));
        }
        catch (Exception e) {
            new BapExceptionGUI(this, e);
        }
        try {
            // The release date is optional: if the field is absent, both its caption and value are
            // hidden rather than reported.
            releaseDate.setText( (String) current.getField("releaseDate").get(
                    "releaseDate"));
        }
        catch (Exception e) {
            releaseDate.setVisible(false);
            jLabel3.setVisible(false);
        }
        // The address is built once, with the host taken from the register.host system property
        // and the product id read back from its label, so a failed lookup above sends "XXX".
        urlstr = "http://" + System.getProperty("register.host", "www.register-host.example") + "/register/register.asp?" +
        "productid=" + productIDLbn.getText() + "&hddid=" + hdd_no;
        // The OK button's text and mnemonic follow the mode.
        final CustDialogAll cda = CustDialogAll.getInstance(parent, this);
        if (isUnregister)
            cda.setOkButtonText("Unregister", 'U');
        else
            cda.setOkButtonText("Register", 'R');
        // Bound to Shift+Alt plus the key from LockDialogHelper, this action goes ahead without
        // registering. It starts a TimeOut for the product with 10*60*1000 (600000) as its first
        // argument, tells the user the software runs in demo mode and hides the dialog.
        final ActionListener demo = new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                e = null;
                new TimeOut(10 * 60 * 1000,
                            KetanUtilities.getParent(
                                    parent),
                            productNameLbn.getText(),
                            false);
                JOptionPane.showMessageDialog(parent,
                                              "Please note that you are running this software in demo mode.");
                cda.setVisible(false);
            }
        };

        KeyStroke stroke = KeyStroke.getKeyStroke(LockDialogHelper.getKey(),
                KeyEvent.SHIFT_MASK | KeyEvent.ALT_MASK);
        // WHEN_IN_FOCUSED_WINDOW makes the keystroke work from any component of the dialog; it is
        // registered before cda.init() is called.
        cda.getRootPane().registerKeyboardAction(demo, stroke,
                                                 JComponent.WHEN_IN_FOCUSED_WINDOW);
        cda.init();
    }

    /**
     * Two columns, with captions on the left and values on the right, in rows for name, id and
     * release date.
     */
    private void jbInit() throws Exception {
        jLabel1.setText("Product Name:");
        this.setLayout(gridBagLayout1);
        jLabel2.setText("Product ID:");
        productIDLbn.setText("XXX");
        productNameLbn.setText("XXX");
        jLabel3.setText("Release Date:");
        this.add(jLabel1,
                 new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
                                        , GridBagConstraints.WEST,
                                        GridBagConstraints.NONE,
                                        new Insets(10, 10, 0, 0), 0, 0));
        this.add(jLabel2,
                 new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0
                                        , GridBagConstraints.WEST,
                                        GridBagConstraints.NONE,
                                        new Insets(10, 10, 0, 0), 0, 0));
        this.add(productNameLbn,
                 new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0
                                        , GridBagConstraints.WEST,
                                        GridBagConstraints.NONE,
                                        new Insets(10, 3, 0, 10), 0, 0));
        this.add(productIDLbn,
                 new GridBagConstraints(1, 1, 1, 1, 0.0, 0.0
                                        , GridBagConstraints.WEST,
                                        GridBagConstraints.NONE,
                                        new Insets(10, 3, 0, 10), 0, 0));
        this.add(releaseDate, new GridBagConstraints(1, 2, 1, 1, 0.0, 0.0
                , GridBagConstraints.WEST, GridBagConstraints.NONE,
                                                     new Insets(10, 3, 0, 10),
                                                     0, 0));
        this.add(jLabel3, new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0
                , GridBagConstraints.WEST, GridBagConstraints.NONE,
                                                 new Insets(10, 10, 0, 0), 0, 0));
    }

    /**
     * Returns an empty array when the service accepts the request and null otherwise. Null comes
     * from a refusal, a stream that ends without a line, or an exception; an exception also shows
     * a connection hint.
     */
    public Object[] apply() {
        try {
            if (!checkRegistration())
                return null;
            return new Object[0];
        }
        catch (Exception e) {
            System.out.println(" e " + e);
            JOptionPane.showMessageDialog(parent,
                                          regStr +
                                          " failed!\nMake sure that you are connected to internet & then Retry.");
        }
        return null;
    }

    public String getTitle() {
        return regStr;
    }

    public void cancel() {
        // Cancelling registration ends the whole program, while cancelling unregistration just
        // returns.
        if (!isUnregister) System.exit(0);
    }

    private boolean checkRegistration() throws Exception {
        // Exceptions from forming the address or opening the stream reach apply, which shows the
        // connection message; errors while reading are caught below and give false.
        URL url = new URL(urlstr);
        System.out.println("URL >> " + url);
        BufferedReader buff = new BufferedReader(new InputStreamReader(url.
                openStream()));
        System.out.println(" stream open successfully");
        try {
            String temp = null;
            // Only the first line decides. End of stream gives false, "sorry" in any case refuses,
            // "successful" acts, and any other text reports an earlier registration and exits; the
            // break after a success means later lines are never read.
            while (true) {
                temp = buff.readLine();
                if (temp == null)
                    return false;
                if (temp.equalsIgnoreCase("sorry")) {
                    JOptionPane.showMessageDialog(parent,
                            "Your request can not be processed.\nPlease contact your vendor.");
                    return false;
                }
                else if (temp.equalsIgnoreCase("successful")) {
                    // Unregistering deletes the product's key and exits the program, so it never
                    // returns to the caller.
                    if (isUnregister) {
                        IO.deleteKey(productIDLbn.getText(), toStore);
                        String pname = productNameLbn.getText();
                        JOptionPane.showMessageDialog(parent,
                                pname + " Successfully Unregistered.\n" +
                                " Please uninstall " + pname +
                                " from your computer.");
                        System.exit(0);
                    }
                    else
                        IO.
                                writeAny(productIDLbn.getText(), hdd_no, toStore);
                    // Sets the file's modification time to 10000 ms after the epoch, the same
                    // value whenever registration happens.
                    toStore.setLastModified(10000);
                }
                else {

                    JOptionPane.showMessageDialog(parent,
                            "Registration failed!\n" +
                            "This copy of product had already been register?");
                    System.exit(0);
                }
                break;
            }
        }
        catch (Exception e) {
            System.out.println(" e " + e);
            return false;
        }
        // Reached only after a successful registration.
        return true;
    }

}
