/*
 * Form panel for adding a user, or, when built with a name, for editing that user's password and
 * access level. The constructor lays out the grid. For an existing name it also fills the fields
 * from the password store and disables the name field. From then on, the name field's enabled
 * state is the add-versus-configure flag that apply and getTitle read. apply checks the inputs and
 * writes them through a Pass created with its default key.
 */
package com.iss.ketan.gui.pass;

import com.iss.ketan.gui.AbstractCustPanel;
import com.iss.ketan.util.KetanUtilities;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPasswordField;
import javax.swing.JTextField;

public class AddConUser extends AbstractCustPanel {
    private GridBagLayout gridBagLayout1 = new GridBagLayout();
    private JLabel jLabel1 = new JLabel();
    private JLabel jLabel2 = new JLabel();
    private JLabel jLabel3 = new JLabel();
    private JLabel jLabel4 = new JLabel();
    private JTextField nameTxt = new JTextField();
    private JPasswordField passTxt = new JPasswordField();
    private JPasswordField rePassTxt = new JPasswordField();
    /**
     * Display labels paired by position with accessInts; the selected combo index picks the stored
     * code, e.g. index 2 "Start & View" stores Pass.START_VIEW, which is 3.
     */
    public static final String[] levels =  { "Start Only","View Only","Start & View","Modify","Start & Modify","Administrator" };
    public static final int[] accessInts =  { Pass.START,Pass.VIEW_ONLY,Pass.START_VIEW,Pass.MODIFY,Pass.START_MODIFY,Pass.ADMINISTRATOR };
    private JComboBox acessComb = new JComboBox(levels);
    /**
     * Access level of the person doing the editing, not of the edited user; in configure mode only
     * an ADMINISTRATOR editor may change the level combo.
     */
    private final int accessLevel;
    private final Pass pass = new Pass();

    public AddConUser(){
        // Add mode: with no name, setAll is skipped and every field stays editable.
        this(null,0);
    }
    
    
    public AddConUser(String userName,int accessLevel) {
        this.accessLevel=accessLevel;
        try {
            jbInit();
            if(userName!=null)
                setAll(userName);
        }
        catch(Exception e) {
            // A failure in jbInit or setAll is only printed, so the panel may be shown partly
            // built or partly filled.
            e.printStackTrace();
        }
    }
    private void jbInit() throws Exception {
        jLabel1.setText("Enter Name:");
        setLayout(gridBagLayout1);
        jLabel2.setText("Set Password:");
        jLabel3.setText("Reenter Password:");
        jLabel4.setText("User Access Level:");
        this.add(jLabel1,  new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(20, 20, 5, 0), 0, 0));
        this.add(jLabel2,  new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 20, 5, 0), 0, 0));
        this.add(jLabel3,  new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 20, 5, 0), 0, 0));
        this.add(nameTxt,  new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(20, 3, 5, 20), 0, 0));
        this.add(jLabel4,  new GridBagConstraints(0, 3, 1, 1, 0.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 20, 20, 0), 0, 0));
        this.add(passTxt,  new GridBagConstraints(1, 1, 1, 1, 0.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(5, 3, 5, 20), 0, 0));
        this.add(rePassTxt,  new GridBagConstraints(1, 2, 1, 1, 0.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(5, 3, 5, 20), 0, 0));
        this.add(acessComb,  new GridBagConstraints(1, 3, 1, 1, 0.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(5, 3, 20, 20), 0, 0));
    }

    /**
     * Returns null when a check fails, after showing a message and focusing the field to correct,
     * and an empty array once the user has been written. Both password fields are trimmed before
     * comparing, so surrounding spaces are never stored.
     */
    public Object[] apply(){
        String name = nameTxt.getText().trim();
        String pass = new String(passTxt.getPassword()).trim();
        String repass = new String(rePassTxt.getPassword()).trim();
        int acLevel=accessInts[acessComb.getSelectedIndex()];
        if(name.length()==0){
            JOptionPane.showMessageDialog(this,"User name cannot be blank.");
            nameTxt.requestFocus();
            return null;            
        }
        // The duplicate check runs only in add mode; in configure mode the name field is disabled
        // and the name came from the store.
        if(nameTxt.isEnabled()&&this.pass.isUser(name)){
            JOptionPane.showMessageDialog(this,new StringBuffer("User ").append(name).append(" already present.").toString());
            return null;
        }
        if(pass.length()==0){
            JOptionPane.showMessageDialog(this,"Password cannot be blank.");
            passTxt.requestFocus();
            return null;
        }
        if(!pass.equals(repass)){
            JOptionPane.showMessageDialog(this,"Password Mismatch Please Reenter.");
            passTxt.setText("");
            rePassTxt.setText("");
            passTxt.requestFocus();
            return null;
        }
        // For an existing user the new password is written by chgPassword; the following addUser
        // then finds the name already present, keeps that entry and only rewrites the access
        // level. For a new name addUser stores both password and level.
        if(this.pass.isUser(name))
            this.pass.chgPassword(name,pass);
        this.pass.addUser(name,pass,acLevel);
        return new Object[]{};
    }    
    public String getTitle(){
        return nameTxt.isEnabled()?"Add User":"Configure User";
    }

    private void setAll(String name){
        nameTxt.setEnabled(false);
        nameTxt.setText(name);
        int level=Pass  .getAccessLevel(name );
        // Compares the editor's level from the constructor, so the level combo is usable only for
        // an administrator.
        acessComb.setEnabled(accessLevel==Pass.ADMINISTRATOR);
        // The stored password is decrypted and put in both fields, so apply passes the match check
        // unless one field is edited.
        String password=pass.getPassword(name);
        passTxt.setText(password);
        rePassTxt.setText(password);
        int index=KetanUtilities.search(accessInts,level);
        // When search returns -1, for example for a stored UNKNOWN level of -1, the combo keeps
        // its default first entry.
        if(index!=-1){
        try{
            acessComb.setSelectedIndex(index);
        }catch(Exception ey){
            ey=null;
        }
        }
    }
}
