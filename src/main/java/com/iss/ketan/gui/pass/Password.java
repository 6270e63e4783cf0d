/*
 * Modal login dialog that checks a name and password against a Pass store built with the given key
 * and reports the result to the caller of init. init clears the fields and shows the dialog. The
 * call blocks until the dialog is hidden, which a successful login, Cancel or Escape does, and
 * then returns the recorded result. Key listeners keep the Login button enabled only while both
 * fields hold non-blank text. With logging on, a successful check appends a login or logout line
 * to a text file, worded according to setLogoutMode.
 */
package com.iss.ketan.gui.pass;

import com.iss.ketan.util.BapExceptionGUI;
import com.iss.ketan.util.ConstHolder;
import com.iss.ketan.util.KetanUtilities;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.util.Calendar;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.SwingConstants;

public final class Password  extends JDialog {
    private final JPanel passpanel = new JPanel();
    private final JLabel namelbn = new JLabel();
    final JTextField nametxt = new JTextField();

    private final JPasswordField passwordtxt = new JPasswordField();
    private final JLabel passwordlbn = new JLabel();
    private final Font tahoma =ConstHolder.tahoma_0_12;
    /**
     * Result handed back by init; set true only after a verified login.
     */
    private boolean ans=false;

    private boolean isLogoutMode=false;
    private final Pass p;
    /**
     * Name typed at the last login attempt, set before verification so it also holds a rejected
     * name; init resets it to null.
     */
    public String userName;

    private final BorderLayout borderLayout1 = new BorderLayout();
    private final JPanel jPanel1 = new JPanel();
    private final JButton cancelbtn = new JButton();
    private final JButton loginbtn = new JButton();
    private final GridBagLayout gridBagLayout1 = new GridBagLayout();
    private final Dimension d = new Dimension(100,25);
    private final Dimension bd = new Dimension(60,27);
    private final FlowLayout flowLayout=new FlowLayout(FlowLayout.CENTER,20,15);
    /**
     * When true, each successful check is appended to log.txt.
     */
    private final boolean logActivity;

    public Password(JFrame jf) {
        // Uses key 10, the same key as Pass's default constructor, so entries written through a
        // default Pass, as AddConUser does, can be verified here.
        this(jf,10,false);
    }

    public Password(JFrame jf,  int cryptCode) {
        this(jf,cryptCode,false);
    }


    public Password(JFrame jf,  int cryptCode,boolean logActivity) {
        // The true flag makes the dialog modal, which is what lets init block in show() and then
        // read ans.
        super(jf,"Login",true);
        this.logActivity=logActivity;
        p = new Pass(cryptCode);
        try{
            jbInit();
            setLocationRelativeTo(jf);
        }catch(Exception e){
            new BapExceptionGUI(jf, e,false);
        }
    }


    private final void jbInit() throws Exception {
        jPanel1.setLayout(flowLayout);
        setSize(250,200);
        getContentPane().setLayout(borderLayout1);

        // Focus moves to the name field every time the dialog is shown, not only the first time.
        this.addComponentListener(new ComponentAdapter()
        {
            public void componentShown(ComponentEvent ce)
            {

                nametxt.requestFocus();
                ce=null;
            }
        }
        );
    passpanel.setLayout(gridBagLayout1);
    namelbn.setHorizontalAlignment(SwingConstants.RIGHT);

        namelbn.setText("Enter Name :");
    namelbn.setLabelFor(nametxt);
    namelbn.setDisplayedMnemonic('N');
    namelbn.setFont(tahoma);
        namelbn.setForeground(Color.black);

    passwordlbn.setHorizontalAlignment(SwingConstants.RIGHT);
    passwordlbn.setText("Enter Password :");
    passwordlbn.setFont(tahoma);
        passwordlbn.setForeground(Color.black);
    passwordlbn.setLabelFor(passwordtxt);
    passwordlbn.setDisplayedMnemonic('P');
    // Both fields re-evaluate the Login button on each key release, since either field can make
    // the pair blank or non-blank.
    passwordtxt.addKeyListener(new KeyAdapter() {
        public void keyReleased(KeyEvent e) {
            passwordtxt_keyReleased();
            e=null;
        }
    }
    );
    nametxt.addKeyListener(new KeyAdapter() {
        public void keyReleased(KeyEvent e) {
            nametxt_keyReleased();
            e=null;

        }
    }
    );
    cancelbtn.setMaximumSize(bd);
    cancelbtn.setMinimumSize(bd);
    cancelbtn.setPreferredSize(bd);
    cancelbtn.setMargin(new Insets(0, 0, 0, 0));
    cancelbtn.setText("Cancel");
    cancelbtn.addActionListener(new ActionListener() {
        public void actionPerformed(ActionEvent e) {
            cancelbtn_actionPerformed();
            e=null;
        }
    });
    loginbtn.setDefaultCapable(true);
    loginbtn.addActionListener(new ActionListener() {
        public void actionPerformed(ActionEvent e) {
            loginbtn_actionPerformed();
            e=null;
        }
    });
    // Starts disabled; only the key listeners, init and a wrong-password result change it.
    loginbtn.setEnabled(false);
    loginbtn.setMaximumSize(bd);
    loginbtn.setMinimumSize(bd);
    loginbtn.setPreferredSize(bd);
        loginbtn.setMargin(new Insets(0, 0, 0, 0));
        loginbtn.setMnemonic('L');
        loginbtn.setText("Login");
        nametxt.setMinimumSize(d);
        nametxt.setPreferredSize(d);
        passwordtxt.setPreferredSize(d);
        passwordtxt.setMinimumSize(d);
        passpanel.add(nametxt, new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 25, 0), 0, 0));
        passpanel.add(passwordlbn, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0
            ,GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
        passpanel.add(namelbn, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
            ,GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(0, 0, 25, 0), 0, 0));
        passpanel.add(passwordtxt, new GridBagConstraints(1, 1, 1, 1, 0.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));
        getContentPane().add(jPanel1, BorderLayout.SOUTH);
        jPanel1.add(loginbtn, null);
        jPanel1.add(cancelbtn, null);
        getContentPane().add(passpanel, BorderLayout.CENTER);
        setResizable(true);
        // Escape anywhere in the focused window closes the dialog the same way as Cancel, leaving
        // ans false.
        ActionListener a = new ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                releaseMem();
                e=null;
            }
        };
        KeyStroke stroke = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE,0);
        jPanel1.registerKeyboardAction(a,stroke,JComponent.WHEN_IN_FOCUSED_WINDOW);
    }

    /**
     * this displays frame and after its closing returns with the answer of login
     * @returns this is sign that whether user is logged in or not.
     */
    public boolean init(){
        // Resets state so the same dialog can be shown again without a previous name, result or
        // typed text carrying over.
        userName=null;loginbtn.setEnabled(false);
        // Enter then triggers Login, but only while the button is enabled.
        getRootPane().setDefaultButton(loginbtn);
        nametxt.setText("");
        passwordtxt.setText("");
        ans=false;
        // Blocks here because the dialog is modal; ans is read after releaseMem hides it.
        show();
        return ans;
    }

    private void loginbtn_actionPerformed() {
        loginaction();
    }

    private void cancelbtn_actionPerformed() {

        releaseMem();
    }

    /**
     * Same rule as passwordtxt_keyReleased: both trimmed fields must be non-empty, so a password
     * of only spaces keeps Login disabled.
     */
    void nametxt_keyReleased() {
        String passstr=new String(passwordtxt.getPassword());
        if (passstr.trim().length()>0&&nametxt.getText().trim().length()>0){
            loginbtn.setEnabled(true);
        }else{
            loginbtn.setEnabled(false);
        }
    }

    void passwordtxt_keyReleased() {
        String passstr=new String(passwordtxt.getPassword());
        if (passstr.trim().length()>0&&nametxt.getText().trim().length()>0){
            loginbtn.setEnabled(true);
        }else{
            loginbtn.setEnabled(false);
        }
    }


    /**
     * Name and password are trimmed as AddConUser.apply trims them, so a password saved there
     * matches here only after the same trimming.
     */
    private final void loginaction() {
        String name=nametxt.getText().trim();
        String password=new String(passwordtxt.getPassword()).trim();
        if(name.length()<=0){
            JOptionPane.showMessageDialog(this,"Name cannot be blank.");
            nametxt.requestFocus();
            return;
        }
        if(password.length()<=0){
            JOptionPane.showMessageDialog(this,"Password cannot be blank.");
            passwordtxt.requestFocus();
            return;
        }
        userName=name;
        // verifyPassword returns 1 for a match, 2 for a known name with a different password and 0
        // for an unknown name; each case is handled below.
        int ans = p.verifyPassword(name,password);
        if (ans==1){
            if(logActivity){
                String tempStr="\" Logged in ";
                // Logout mode uses the same check and only changes the log wording, e.g. User "x"
                // Log out at followed by the time.
                if(isLogoutMode) tempStr="\" Log out ";
                KetanUtilities.writeLog(
                    new StringBuffer("User \"").append(userName).append(tempStr).append("at ").
                        append(KetanUtilities.getDateTimeStr(Calendar.getInstance())).toString(),"log.txt");
            }
            this.ans=true;
            releaseMem();
        }else if (ans==0){
            // An unknown name clears both fields and keeps the dialog open for another try.
            this.ans=false;
            JOptionPane.showMessageDialog(this,"User Doesnot Exists.");
            nametxt.setText("");
            passwordtxt.setText("");
            nametxt.requestFocus();
        }else if (ans==2){
            this.ans=false;
            JOptionPane.showMessageDialog(this,"Wrong password.");
            passwordtxt.setText("");
            passwordtxt.requestFocus();
            // A wrong password keeps the name and disables Login until the next key release
            // re-enables it.
            loginbtn.setEnabled(false);
        }
    }


    /**
     * Call before init for the title, button text and log wording to apply; nothing in the class
     * resets it.
     */
    public void setLogoutMode(){
        isLogoutMode=true;
        setTitle("Logout");
        loginbtn.setText("Logout");
    }


    public String getUserName(){
        return  userName;
    }
    /**
     * Hides, then disposes; hiding is what returns control from show() in init.
     */
    private final void releaseMem(){
        setVisible(false);
        dispose();
    }
}
