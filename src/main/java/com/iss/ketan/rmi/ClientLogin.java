/*
 * A Swing dialog panel that asks for an RMI server name and port, saves them in the "con1" store
 * through IO, and tests them by looking up a fixed name in that server's registry. The constructor
 * preloads both fields from the stored values. apply validates and saves the input, then calls
 * login, which reads the same values back from the store. When the lookup fails, the saved keys
 * are deleted again and the user sees the message chosen by sendMsg.
 */
package com.iss.ketan.rmi;

import com.iss.ketan.gui.CustPanelInt;
import com.iss.ketan.gui.MySpinField;
import com.iss.ketan.util.BapExceptionGUI;
import com.iss.ketan.util.IO;
import com.iss.ketan.util.MyPoint;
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
import java.net.MalformedURLException;
import java.rmi.ConnectException;
import java.rmi.Naming;
import java.rmi.NotBoundException;
import java.rmi.UnknownHostException;
import java.util.Hashtable;

import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;

public class ClientLogin extends JPanel implements CustPanelInt {

        private GridBagLayout gridBagLayout1 = new GridBagLayout();
        private JLabel jLabel1 = new JLabel();
        private JLabel jLabel2 = new JLabel();
        private JTextField jTextField1 = new JTextField();
        private MySpinField mySpinField1 = new MySpinField(new Dimension(60,25));

        /**
         * Defaults used when the store has no saved port or name, or cannot be read at all.
         */
        private String portNoStr = "1099";
        private String serverName  = "";

        public ClientLogin() {
                super();
                try {
                    // Any failure while reading the store falls into the catch below and resets
                    // both settings to their defaults, whether the table is null or a value is not
                    // a String.
                    Hashtable ht = IO.readHashtable("con1");
                    portNoStr = (String) ht.get("rmiPortNo");
                    serverName = (String) ht.get("rmiServerName");
                    if(portNoStr == null)
                      portNoStr = "1099";
                    if(serverName == null)serverName =  "";

                }catch (Exception e) {
                  portNoStr  = "1099";
                  serverName =  "";
                }
                // A stored port that is not an integer makes jbInit throw at new
                // Integer(portNoStr); the error is then shown through BapExceptionGUI and the
                // panel is still constructed.
                try {
                        jbInit();
                }
                catch(Exception e) {
                        new BapExceptionGUI(this, e);
                }
        }

        private void jbInit() throws Exception {
                jLabel1.setText("Enter Server Name:");
                setLayout(gridBagLayout1);
                jLabel2.setText("Enter Server Port:");
                jTextField1.setPreferredSize(new Dimension(80,25) );
                jTextField1.setText(serverName);
                ((JCSpinField)mySpinField1).setDataProperties(new DataProperties
(new JCIntegerValidator(null, new Integer(1), new Integer(64000), null,
true, null, new Integer(1), "#,##0.###;-#,##0.###", false, false, false, null, new Integer(1099)), new
MutableValueModel(Integer.class, new Integer("1099")), new JCInvalidInfo(true, 1, new Color(0, 0,
0, 255), new Color(255, 255, 255, 255))));
                ((JCSpinField)mySpinField1).setValue(new Integer(portNoStr));

                // The spin field set up above accepts integers from 1 to 64000, defaults to 1099
                // and then shows the stored port. The grid puts the labels in column 0 and the
                // inputs in column 1 with a 3-pixel left gap, with the name row 5 pixels above the
                // port row.
                add(jLabel1, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
                            ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 0, 5, 0), 0, 0));
                add(jLabel2, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0
                            ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
                add(jTextField1, new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0
                            ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 3, 5,
0), 0, 0));
                add(mySpinField1, new GridBagConstraints(1, 1, 1, 1, 0.0, 0.0
                            ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 3, 0,
0), 0, 0));
        }

        public Object[] apply () {

           // Only the server name is checked here; an empty or blank name returns null after a
           // warning.
           String serverName = jTextField1.getText().trim();
           String portNo    = ((JCSpinField)mySpinField1).getValue().toString().trim();

           if(serverName.length() <= 0) {
              JOptionPane.showMessageDialog(this,"Please enter server name.");
              return null;
           }

           // Both values must be written before login, because login reads them back from the
           // "con1" store rather than from the fields.
           IO.writeAny("rmiPortNo",portNo,"con1");
           IO.writeAny("rmiServerName",serverName,"con1");
           String msg = login();
           // Success yields an empty array. On failure both keys are removed so the constructor
           // falls back to its defaults next time, and null is returned once the message has been
           // shown.
           if(msg == null) return new Object[0];
           IO.deleteKey("rmiPortNo","con1");
           IO.deleteKey("rmiServerName","con1");
           JOptionPane.showMessageDialog(this,msg);
           return null;
        }

   public String login() {
     String portNo     = (String) IO.readAny("rmiPortNo",   "con1");
     String serverName = (String) IO.readAny("rmiServerName", "con1");

      if(portNo == null || serverName == null) {
           return sendMsg(Integer.MAX_VALUE);
      }

        try{
             Naming.lookup( "rmi://" + serverName + ':' + portNo  +'/' + "123" );
             return null;
        }catch (UnknownHostException uhe) {
              uhe.printStackTrace();
              return sendMsg(-1);
        }catch (NotBoundException uhe) {
              uhe.printStackTrace();
              return sendMsg(-3);
        }catch (ConnectException uhe) {
              uhe.printStackTrace();
              return sendMsg(-2);
        }catch (MalformedURLException uhe) {
              uhe.printStackTrace();
              return sendMsg(-4);
        }catch (Exception e) {
              e.printStackTrace();
              return sendMsg(Integer.MAX_VALUE);
        }
     }

    /**
     * Codes -2 and -3 share the same text; Integer.MAX_VALUE and any code without a case both give
     * "Error".
     */
    private String sendMsg(int code) {
      switch (code) {
        case Integer.MAX_VALUE:
              return "Error";
        case -1:
              return "The Server could not be contacted.\nPlease check the server name and then retry.";
         case -2:
              return "The connection to the Server cannot be establised. \n" +
                     "Please make sure that the server is running.\n" +
                     " If problem persist restart server & then retry.";
        case -3:
              return "The connection to the Server cannot be establised.\n"+
                     "Please make sure that the server is running.\n" +
                     " If problem persist restart server & then retry.";

        case -4:
              return " Please check the server name. \n" +
                     "The server name cannot include '! # $ @ % & ' . ( ) - ^ _ { } ~  * ' these special symbols.";
        }
        return "Error";
    }

        public void cancel() {

        }

        public MyPoint getPSize() {
                return new MyPoint(250, 100);
        }

        public String getTitle() {
                return "Connect To Server";
        }

        public void releaseMem() {
        }

        public boolean shouldDialogResizable() {
                return true;
        }

        public int getDialogType() {
                return OK_CANCEL;
        }
}
