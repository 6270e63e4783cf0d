/*
 * Guards the running application with a hardware key. The constructor reads the main class's
 * static frame, product_id, product_name, swVer and releaseDate fields by reflection, loads the
 * lock buffer, starts a repeating lockTimer and runs a first check. Each check passes a copy of
 * the stored buffer and the password to the native signature read; a result of zero or more means
 * the key was read. On failure, init builds the helper dialog once, shows the matching message and
 * starts a one-second countdown that exits at zero unless demo mode begins. Yes retries on the
 * event thread, and No exits.
 */
import com.iss.ketan.gui.LockDialogHelper;
import com.iss.ketan.util.BapExceptionGUI;
import com.iss.ketan.util.IO;
import com.iss.ketan.util.Utils;

import java.awt.Component;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.Hashtable;

import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;
import javax.swing.Timer;

import sentry.wyse.SentryJava;

/**
 * It displays information about the product when it starts and also checks lock for running
 * the product.
 * It checks the hardware lock through the Sentry API.
 */
public final class LockDialog {
  /**
   * Seconds left in the exit countdown.
   */
  private int time=300;
  private boolean isDriverInstallationRequired = false;
  /**
   * Static, so the buffer of the most recently constructed instance is the one every instance
   * checks.
   */
  private static int[] old_Buff;
  private static int[] signature1;
  private int[] signature;
  /**
   * Demo length in milliseconds passed to the helper dialog; 10*60*1000 is 600000, ten minutes.
   */
  private int timeoutForDemo = 10*60*1000;
  private LockDialogHelper ldh;
  private String pass = "DEMO";
  private final String product_name;
  private final String product_id;
  private final String releaseDate;
  private final String swVer;
  private final Component parent;
  private final String infoLbnText;
  private final String  preFix= "<html><body><font color=black face=tahoma size=2><b>";
  private final String  postFix = "</b></body></html>";

  /**
   * Indexed by the absolute check result, with a blank entry 0; the sixteen entries cover codes 0
   * to 15.
   */
  private final String[] msgarr =
      new String[]{
        " ",
      "No Hardware lock found! <br> Do you want to Retry? (Err Code:1)",
      "No Hardware lock found! <br>Do you want to Retry? (Err Code:2)",
      "Some Files are missing Do you want to install it? (Err Code:3)",
      "(Err Code:4)",
      "Some files are missing Do you want to install it? (Err Code:5)",
      "No Hardware lock found! Do you want to Retry? (Err Code:6)",
      "(Err Code:7)",
      "Some files are missing Do you want to install it? (Err Code:8)",
      "cannot work on win3.1? <br>Do you want to Retry? (Err Code:9)",
      "No Hardware lock found! <br> Do you want to Retry? (Err Code:10)",
      "(Err Code:11)",
      "(Err Code:12)",
      "(Err Code:13)",
      "(Err Code:14)",
    "cannot work on win3.1? Do you want to Retry (Err Code:15)?"};

  /**
   * Each second this stops itself if the helper reports demo mode. Otherwise it decrements time,
   * shows it in the title, beeps on every tick below 30 and exits at 0. Example: starting from
   * 300, the first beep comes when time reaches 29, and exit follows 29 ticks later.
   */
  Timer timer = new Timer(1000,
                          new ActionListener() {
                 public void actionPerformed(ActionEvent e) {
                   try{
                     // Any exception from the demo-mode query is ignored and the tick proceeds.
                     if(ldh.isDemoMode() ) {
                       timer.stop();
                       return;
                     }
                   }catch(Exception ex){}
                   time--;
                   ldh.setTitle(product_name+" will exit in "+time +" seconds");
                   if(time<30){
                     Toolkit.getDefaultToolkit().beep();
                   }
                   if(time==0) {
                     System.exit(0);
                   }

                 }
                 });
  //====================================
  final Runnable r = new Runnable() {
    public void run() {
    System.out.println(" in run ");
      int ext = checkLock();
      System.out.println(" final ext "+ext);
      isDriverInstallationRequired = ext == -3 || ext == -5;
      if (isDriverInstallationRequired) {
        installDrivers();
        ext = checkLock();
      }
      if(ext>-1  && ext <10){
        releaseMem();
        return;
      }
      ext =Math.abs(ext) ;
      ldh.msglbn.setText(preFix +
                         msgarr[ext] +
                         postFix);
      System.out.println("end run ");
    }
  };
  //====================================
  Timer lockTimer = new Timer(1*60*1000,
                                   new ActionListener() {
                        public void actionPerformed(ActionEvent ae) {
                                  try{
                        if(ldh.isDemoMode() ) return;
                        if(ldh.isVisible()) return;
                                   }catch(Exception ex){}
                                  Runnable run = new Runnable(){
                                           public void run(){
                                         init();
                                          }
                                      };
                        SwingUtilities.invokeLater(run);
                   }
                   });

  /**
   * Sets the Verification Frequency and Default Time out for
   * Demo verion is 10 minutes. Constructor which gives Change
   * to the class to change the demo time out;
   *
   * @param current Class
   * @param verificationFrequency int
   */
  public LockDialog(Class current, int verificationFrequency){
    this(current,verificationFrequency,10*60*1000);
  }
  /**
   * Field.get ignores its argument for static fields, so passing the field name has no effect on
   * what is read.
   */
  public LockDialog(Class current, int verificationFrequency,int demoTime){
          timeoutForDemo = demoTime;
    //Get resource from the classs
    Component cc = null;
    int[] Buff = null;
    int[] signature1 = null;
    String productId = null;
    String productName = null;
    String releaseDate = null;
    String swVer = null;
      try{
        cc = (Component)current.getField("frame").get("frame");
        productId = (String)current.getField("product_id").get("product_id");
        java.net.URL in = current.getResource("img/"+productId);
        Hashtable ht = (Hashtable)IO.readHashtable(in);
        // A failure reading the frame, product id, resource, buffer or product name is reported in
        // an error window, and the values after it stay null.
        Buff = Utils.getLockBuff(current,productId);
        if(ht !=null){
          signature1 =  (int[])ht.get("signature");
          int length = signature1.length;
       }
       int len = Buff.length;
        productName = (String)current.getField("product_name").get("product_name");
      }catch(Exception ex){
            new BapExceptionGUI(cc,ex);
      }
      /**
       * Retrive the SoftWare Version
       */
      try{
        // Version and release date are optional; when absent they stay null and are left out of
        // the info text.
        swVer =  (String)current.getField("swVer").get("swVer");
      }
      catch(Exception ex){
      /*so do nothing if swVer not available*/
      }
      try{
          releaseDate = (String)current.getField("releaseDate").get("releaseDate");
        }catch(Exception ex){
          /*Do nothing if Release Date  not available*/
      }

    this.parent = cc;
    this.signature1 = signature1;
    // signature is a zeroed array the size of signature1, or null when the table held none.
    this.signature = signature1 == null ?null: new int[signature1.length];
    this.old_Buff = Buff;
    this.product_name= productName;
    this.product_id = productId;
    this.swVer= swVer;
    this.releaseDate= releaseDate;
    this.infoLbnText= generateInfoLabelText();
    // The first scheduled check runs verificationFrequency ms after start, and the immediate init
    // covers startup.
    lockTimer.setDelay(verificationFrequency);
    lockTimer.setRepeats(true);
    lockTimer.start();
    init();
  }
  /**
   * Constructor this will take default verification frequency of 10 minutes
   *
   * @param current Class
   */

  public LockDialog(Class current) {
    this(current,10*60*1000);
  }
//============================================

  private boolean jbInit() {
    // Builds and wires the helper only once, so later calls add no duplicate listeners. Closing
    // the window counts as Yes and triggers a retry instead of an exit.
    if (ldh == null) {
         ldh = com.iss.ketan.gui.LockDialogHelper.getInstance(parent,product_name,product_id,timeoutForDemo);
        ldh.addWindowListener(new WindowAdapter() {
            public void windowClosing(WindowEvent e) {
                e = null;
                yesbtn_actionPerformed();
            }
        });
        ldh.yesbtn.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                e = null;
                yesbtn_actionPerformed();
            }
        });
        ldh.nobtn.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                e = null;
                nobtn_actionPerformed();
            }
        });
        ldh.infoLbn.setText(infoLbnText);
        return true;
    }
    return true;
  }

//============================================
  private boolean init() {
    // Any non-negative code means the key was read, so nothing is shown.
    int ext = checkLock();
    if (ext > -1) {
      return true;
    }
    System.out.println(" ext "+ext);
    boolean b = false;
    try {
      b = jbInit();
    }
    catch (Exception e) {
            new BapExceptionGUI(null,e);
    }
     // The need for drivers is only recorded here; drivers are installed in the Yes retry path.
     isDriverInstallationRequired = ext == -3 || ext == -5;
    if(ext<0){
      ext *= -1;
    }
    if (b) {
       // Absolute codes above 10 show message 1, e.g. -12 becomes 12 and then 1, so init stays
       // inside the array.
       if(ext>10) {
        ext = 1;
      }
      ldh.msglbn.setText(preFix +
                  msgarr[ext] +
                  postFix );
      timer.setRepeats(true);
      // time is reset to 300 only when no countdown is running, so a failed periodic check during
      // a countdown continues from the seconds left.
      if (!timer.isRunning()) {
        time = 300;
      }
      timer.restart();
          ldh.pack();
          ldh.setLocationRelativeTo(parent);
          ldh.show();
    }
    else{
      return false;
    }
    return true;
  }


  final void yesbtn_actionPerformed() {
    ldh.msglbn.setText(preFix+"Checking Lock Please Wait...<br>  "+ postFix);
    javax.swing.SwingUtilities.invokeLater(r);

  }

  private void nobtn_actionPerformed() {
    System.exit(0);
  }

  /**
   * Each call gets a fresh copy of old_Buff. A missing native library or any other error shows a
   * reinstall message and exits.
   */
  private int checkLock() {
    int ext = 0;
    int[] Buff = new int[old_Buff.length];
    try {
      for (int i = 0; i < old_Buff.length; i++) {
        Buff[i] = old_Buff[i];
        System.out.println( Buff[i]);
      }
      ext = SentryJava.jxreadSign(Buff, pass);
      System.out.println(" ext original " + ext);
      System.out.println(Buff.length);
    }catch (java.lang.UnsatisfiedLinkError e) {
                          JOptionPane.showMessageDialog(null,"Critical Files are Missings.\n please reinstall "+ product_name+"\n Error Des:"+e);
      System.exit(0);

    }catch(Throwable t){
                          JOptionPane.showMessageDialog(null,"Critical Files are Missings.\n please reinstall "+ product_name+"\n Error Des:"+t);
      System.exit(0);

    }
    return ext;
  }

  /**
   * Standalone run of one signature read on a fixed twelve-value buffer with the default password,
   * printing the values and the result.
   */
  public static void main(String[] args) {
    int[] Buff = new int[12];
    Buff[0] = 20808;
    Buff[1] = 12853;
    Buff[2] = 22096;
    Buff[3] = 19245;
    Buff[4] = 13898;
    Buff[5] = 19019;
    Buff[6] = 11573;
    Buff[7] = 17220;
    Buff[8] = 23112;
    Buff[9] = 23090;
    Buff[10] = 8224;
    Buff[11] = 8224;
    for (int i = 0; i < Buff.length; i++) {
            System.out.println( Buff[i]);
    }

    int ext = 0;
    ext = SentryJava.jxreadSign(Buff, "DEMO");
    System.out.print(ext);
  }


  //============================================
  /**
   * Stops running Timer and makes the Dialog box invisible
   */
  private void releaseMem() {
        // Hides and disposes the dialog and stops the countdown; lockTimer keeps running for later
        // checks.
        ldh.setVisible(false);
    ldh.dispose();
    timer.stop();
  }

  /**
   * Builds the HTML info text, where the release date and version lines appear only when non-null.
   */
  private final String generateInfoLabelText() {
    StringBuffer sb = new StringBuffer(100);
    sb.append(preFix+"Product Name: ");
    sb.append(product_name);
    sb.append("<br>Product ID:");
    sb.append(product_id);
    if(releaseDate!=null){
      sb.append("<br> Release Date: ");
      sb.append(releaseDate);
    }
    if(swVer!=null){
      sb.append("<br> Version: ");
      sb.append(swVer);
    }
    sb.append("</body></html>");
    return sb.toString();
  }

  public boolean isDemoMode(){
    try{
    // Returns false when the helper is not built yet or its query throws.
    return ldh.isDemoMode();
    }
    catch(Exception ex){
    return false;

    }
  }
  private boolean installDrivers(){
    // Runs the uninstall-then-install pair twice and returns the second result, which is always
    // true: failures either show a warning or exit.
    installPPUSBDrivers("instdrv /d","instdrv /i");
    return installPPUSBDrivers("instdrv /d","instdrv /i");
  }
  private boolean installPPUSBDrivers(String unin,String in){
    try{
        // Each command is awaited, so install starts only after uninstall finishes; a negative
        // exit code only shows a warning.
        Process p = Runtime.getRuntime().exec(unin);

        p.waitFor();

        p = Runtime.getRuntime().exec(in);
        int res = p.waitFor();
        if(res<0){
          JOptionPane.showMessageDialog(ldh,"Failed to install required file.\nPlease Restart the Computer and try again.\nNote:Administrative previleges are required on this machine  to reinstall missing files.");
        }
      }catch(Exception ex){
        ex.printStackTrace();
                javax.swing.JOptionPane.showMessageDialog(ldh,product_name +" is not able to restore missing file(s). \n Please reinstall "+product_name+".");
          System.exit(0);
      }
      return true;
  }
//============================================
}
