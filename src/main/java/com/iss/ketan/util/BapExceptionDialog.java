package com.iss.ketan.util;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextPane;
import javax.swing.SwingConstants;

/**
 * A Exception Dialog which is capable of showing the exception message to the
 * user with special purpose buttons like <b>Close</b> which is used to exit
 * the system.The <b>Details</b> button is used to view the stack trace of the
 * exception.
 *  
 */
public final class BapExceptionDialog extends JDialog {
    /**
     * These fields are public so callers can set the message, button texts and stack trace text
     * directly.
     */
    public final JPanel jPanel1 = new JPanel();

    public final JLabel jLabel1 = new JLabel();

    public final JButton closebtn = new JButton();

    public final  JButton detailsbtn = new JButton();

    public final  JPanel jPanel2 = new JPanel();

    public final JScrollPane jScrollPane1 = new JScrollPane();

    private final JPanel jp = new JPanel();

    public final  JTextPane textpane = new JTextPane();

    /**
     * Creates a new BapExceptionDialog object.
     * 
     * @param parent A parent reference for the dialog,In case the parent Dialog
     *        is disposed this dialog is also disposed.
     */
    public BapExceptionDialog(Dialog parent) {
        super(parent, "Error", true);
        init(parent);
    }

    /**
     * Creates a new BapExceptionDialog object.
     * 
     * @param parent A parent reference for the dialog,In case the parent Frame
     *        is disposed this dialog is also disposed.
     */
    public BapExceptionDialog(Frame parent) {
        super(parent, "Error", true);
        init(parent);
    }

    /**
     * Creates a new BapExceptionDialog object. This constructor is normally
     * used in case of stand alone Exception dialogs.
     */
    public BapExceptionDialog() {
        // No owner, so the dialog is not modal and has no title, unlike the other two
        // constructors.
        init(null);
    }

    private void init(Component parent) {
        // An exception from jbInit is dropped, and the size and position below are still applied.
        try {
            jbInit();
        } catch (Exception exception) {
            
        }
        // The collapsed size. The Details toggle calls pack, which replaces it.
        setSize(425, 130);
        // With a null parent the dialog is centred on the screen.
        setLocationRelativeTo(parent);
        this.setResizable(false);
    }

    private void jbInit() throws Exception {
        this.addWindowListener(new WindowAdapter() {
            public void windowClosing(WindowEvent we) {
                we = null;
                closebtn_actionPerformed();
            }
        });
        // The stack-trace panel stays hidden until Details is pressed. Its preferred height of 150
        // is what the dialog grows by.
        jp.setVisible(false);
        jp.setPreferredSize(new Dimension(1, 150));
        // Closing the window must go through closebtn_actionPerformed, so closing can also exit
        // the JVM.
        this.setDefaultCloseOperation(javax.swing.WindowConstants.DO_NOTHING_ON_CLOSE);
        Container contentPane = getContentPane();
        jPanel1.setBounds(new Rectangle(1, 1, 408, 112));
        jPanel1.setLayout(new BorderLayout());
        jLabel1.setVerticalAlignment(SwingConstants.TOP);
        jLabel1.setVerticalTextPosition(SwingConstants.TOP);
        jLabel1.setBounds(new Rectangle(5, 10, 317, 87));
        closebtn.setMargin(new Insets(0, 0, 0, 0));
        // The close button gets no text here. The caller supplies it, and that text decides what
        // the button does.
        closebtn.setMnemonic('C');
        closebtn.setPreferredSize(new Dimension(70, 30));
        closebtn.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                e = null;
                closebtn_actionPerformed();
            }
        });
        detailsbtn.setMargin(new Insets(0, 0, 0, 0));
        detailsbtn.setText("Details >>");
        detailsbtn.setPreferredSize(new Dimension(70, 30));
        detailsbtn.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                e = null;
                detailsbtn_actionPerformed();
            }
        });
        GridBagLayout gridbaglayout = new GridBagLayout();
        GridBagConstraints gbc = new GridBagConstraints();
        // One constraints object is reused. This works because GridBagLayout.setConstraints stores
        // a copy. Close goes in row 0 and Details in row 1.
        gbc.gridx = 0;
        gbc.gridy = 0;
        gbc.insets = new Insets(5, 5, 5, 5);
        gridbaglayout.setConstraints(closebtn, gbc);
        gbc.gridx = 0;
        gbc.gridy = 1;
        gridbaglayout.setConstraints(detailsbtn, gbc);
        jPanel2.setLayout(gridbaglayout);
        jPanel1.add(jLabel1, BorderLayout.CENTER);
        jPanel2.add(closebtn);
        jPanel2.add(detailsbtn);
        jPanel1.add(jPanel2, BorderLayout.EAST);
        contentPane.add(jPanel1, BorderLayout.NORTH);
        jp.setLayout(new BorderLayout());
        jp.add(jScrollPane1);
        contentPane.add(jp, BorderLayout.SOUTH);
        textpane.setEditable(false);
        jScrollPane1.getViewport().add(textpane, null);
        jLabel1.setForeground(Color.black);
    }

    final void closebtn_actionPerformed() {
        String tempstr = closebtn.getText();
        // Only the exact text "Close" exits the JVM. Any other text, including the empty default,
        // just hides and disposes the dialog.
        if (tempstr.equals("Close")) {
            System.exit(0);
        } else {
            setVisible(false);
            dispose();
        }
    }

    private void detailsbtn_actionPerformed() {
        String tempstr = detailsbtn.getText();
        // The toggle state lives in the button text: ending in ">>" means collapsed. Changing
        // these labels breaks the toggle.
        if (!tempstr.endsWith(">>")) {
            detailsbtn.setText("Details >>");
            jp.setVisible(false);
        } else {
            detailsbtn.setText("<< Details");
            jp.setVisible(true);
        }
        jp.revalidate();
        // Refits the dialog after the details panel is shown or hidden.
        pack();
    }
}
