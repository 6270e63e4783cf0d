/*
 * Decides at startup whether the application may run, then hands control to the subclass's
 * startApp. Before any instance exists, the static block prepends the current directory and a jar
 * to the class path property, reads a property through the system utility manager and configures
 * log4j. The constructor reads the lock type and options from a serialized table under
 * img/<product id> among the main class's resources, falling back to the abstract getLockType and
 * getOptions. It then dispatches on the lock type to one check method. A false check, or a missing
 * type or options, shows a dialog and exits the JVM.
 */
import com.iss.kam.registration.DiskVerification;
import com.iss.kam.util.lock.BootLock;
import com.iss.ketan.demo.TimeOut;
import com.iss.ketan.util.CurrentUtilStable;
import com.iss.ketan.util.IO;
import com.iss.ketan.util.KetanUtilities;
import com.iss.ketan.util.SystemManager;

import java.io.File;
import java.util.Hashtable;
import java.util.Timer;
import java.util.TimerTask;

import javax.swing.JOptionPane;

import org.apache.log4j.Logger;
import org.apache.log4j.PropertyConfigurator;

public abstract class CommHome {
	
  protected static final Logger logger = Logger.getLogger(CommHome.class);
  
  static{
     try{
          String classPath=System.getProperty("java.class.path");
          // Entries are joined with ';', the Windows path separator.
          classPath = "."+";"+classPath;
          classPath= "sentry.jar"+";"+classPath;
          System.setProperty("java.class.path",classPath);
          SystemManager sm = SystemManager.getInstance();
          String  dlId = sm.getUtilityManager().readProperty("test","test","test","defaultValue");
         System.out.println(classPath+"CommHome.enclosing_method()"+dlId);
          PropertyConfigurator.configure("log4j.properties");
     }catch(Exception e){
        e.printStackTrace();
     }
  }
  /**
   * Lock type codes 0 to 6 select the check in the constructor's switch; any other value matches
   * no case, so startup ends in the exit branch.
   */
  public static final int DONGLE_LOCK    = 0;
  public static final  int WEB_LOCK     = 1;
  public static final int NORMAL_DEMO    = 2;
  public static final int HDD_LOCK    = 3;
  public static final int SPECIAL_DEMO    = 4;
  public static final int DATE_LOCK    = 5;
  public static final int UNLIMITED_COPY    = 6;
  private File regFile ;
  int lockType = DONGLE_LOCK;
  CurrentUtilStable current;
  String[] args;
  public CommHome(Class mainClass, String[] args) {
    this(CurrentUtilStable.getInstance(mainClass),args);
  }
  /**
   * The whole license check runs inside the constructor, so constructing an instance either calls
   * startApp(null) or ends the JVM. Subclass field initialisers have not yet run when getLockType,
   * getOptions and startApp are called from here.
   */
  public CommHome(CurrentUtilStable curStable, String[] args) {
    this.args = args;
    current = curStable;
    //see if start up type file is available
    int lockType = getLockTypeFromFile();
    System.out.println("lockType "+lockType);
    if(lockType==-1){
      lockType=getLockType();
    }
    System.out.println("lockType>>>>> "+lockType);
    // getOptionsFromFile does not use lockType and returns the same productLock table the type was
    // read from.
    Hashtable obj = getOptionsFromFile(lockType);
    if(obj ==null){
      obj=getOptions();
    }
    System.out.println(lockType+" Options "+obj);
    // lockType can still be -1 here if the subclass returns -1; either failure is fatal.
    if(lockType==-1||obj==null) {
                    JOptionPane.showMessageDialog(null,"A Critcal Error Occured. Kindly Contact the vendor.\n Error Desc=Unable to retrive Locking Options");
      System.exit(0);
    }
    boolean startFurthur = false;
    switch (lockType) {
      case UNLIMITED_COPY:
      System.out.println("~~Unlimited Copy Version~~");
        startFurthur = true;
        break;
      case WEB_LOCK:
        startFurthur = checkWebLock(args);
        break;
      case DONGLE_LOCK:
        startFurthur = checkDongle(obj);
        break;
      case NORMAL_DEMO:
        startFurthur = checkDateLimit(obj);
        break;
      case HDD_LOCK:
        startFurthur = checkDiskLock(obj);
        break;
      // SPECIAL_DEMO is checked exactly like HDD_LOCK, and NORMAL_DEMO exactly like DATE_LOCK.
      case SPECIAL_DEMO:
        startFurthur = checkDiskLock(obj);
        break;
      case DATE_LOCK:
        startFurthur = checkDateLimit(obj);
        break;


    }
    if (startFurthur) {
      startApp(null);
    }
    else {
      System.out.println(" Exiting ");
                        JOptionPane.showMessageDialog(null,"Exiting... ");
      System.exit(0);
    }
  }
  /**
   *  Checks whether the system is validated against the web lock file
   *  &lt;path&gt;\&lt;product id&gt;.dll, which holds the Disk ID of the system.
   * @param args
   */
  private boolean checkWebLock(String[] args) {
    // Unless exactly two arguments were given, they are replaced by the current directory and the
    // product id, and stored back into this.args for getDiskIdForWebLock. The registration path is
    // args[0], plus a backslash when missing, plus '<product id>.dll'; for example '.' with
    // product id ABC gives '.\ABC.dll'.
    String regFileName = null;
    if(args.length!=2){
      args = new String[]{".",getProductId()};
    }
    this.args =args;
    if(args.length!=2) {
                JOptionPane.showMessageDialog(null,"An Error ocurred while processing your request.\n If Problem persist Contact vendor.");
      System.exit(0);
    }
    if(args.length == 0) {
      args= new String[1];
      args[0] = "";
    }
    String cur = args[0];
    if(!cur.endsWith("\\"))
    regFileName = cur+"\\"+getProductId()+".dll";
    else regFileName = cur+getProductId()+".dll";

    // The expected value is the second argument; with defaulted arguments that is the product id.
    String txtOutput = getDiskIdForWebLock();
    setWebRegFile(new File(regFileName));
    try {
      // The file content, read with the product id as key, must equal the expected value exactly.
      // A mismatch or any read failure opens the web registration window, and the method returns
      // true either way.
      String regStr = (String) IO.readAny(getProductId(), regFile);
      if (!regStr.equals(txtOutput)) {
          new com.iss.ketan.gui.register.WebRegister(current.frame,current.current,
          getWebRegFile(), txtOutput);
      }
    }
    catch (Exception e) {
      //Unable to read
      new com.iss.ketan.gui.register.WebRegister(current.frame,current.current,
      getWebRegFile(), txtOutput);
    }
    return true;
  }
  private boolean checkDateLimit(Hashtable obj){
     // Values are read through toString, so a missing finalExpiry key throws out of the
     // constructor instead of being defaulted.
     java.util.Calendar expiryDate = KetanUtilities.convertStringToDate((String)obj.get("finalExpiry").toString());
     // Defaults are 100 boots and a 600000 ms (10 minute) demo. Both parse in one try, so a
     // missing or bad 'Boots Allowed' also skips reading 'demoTimeOut'.
     int bootAttempts=100;
     int demoTimeOut=600000;
     //Retrive the demo time out and boot attempts
     try{
     bootAttempts= Integer.parseInt((String)obj.get("Boots Allowed").toString());
     demoTimeOut = Integer.parseInt((String)obj.get("demoTimeOut").toString());
     }catch(Exception ex){}
     // A value under 'demoTimeout' overrides one under 'demoTimeOut', because the two spellings
     // are tried in turn.
     try{
      demoTimeOut = Integer.parseInt((String)obj.get("demoTimeout").toString());
     }catch(Exception ex){}
    boolean startFurthur= startWithDemo(demoTimeOut,bootAttempts);
    if(startFurthur==false) return startFurthur;
    // Example: with expiry one hour ahead, the timer fires after 3600000 ms, hides the main frame,
    // shows the expiry message and exits. If expiry has passed, schedule rejects the negative
    // delay, the exception is printed, and the method returns false after its dialog.
    long curr = System.currentTimeMillis();
    long expiry = com.iss.ketan.util.MyCalendar.getLongTime(expiryDate);
    startFurthur =  curr<expiry;
    TimerTask tt = new TimerTask(){
        public void run(){
          current.frame.setVisible(false);
                    JOptionPane.showMessageDialog(current.frame,"Demo Period Expired");
          System.exit(0);
        }
     };
     try{
        // Daemon timer, so it does not by itself keep the JVM alive.
        Timer t = new Timer(true);
        t.schedule(tt,expiry-curr);
     }
     catch(Exception ex){
          ex.printStackTrace();
     }
  if(startFurthur==false) {
                    JOptionPane.showMessageDialog(null,"Demo Period Expired");
  }
    return startFurthur;
  }
  /**
   * Should return the actual Lock Type as an int constant from this class
   */
  public abstract int getLockType();
  /**
   * Retrive the locking parameters.
   */
  public abstract Hashtable getOptions();
  /**
   * Hook for subclasses; returns null by default.
   */
  public Object getAnything(Object hash, int mode){
    return null;
  }
  /**
   * Should start the actual application and initialize
   * @param initObject
   */
  public abstract void startApp(Object initObject);
  private boolean checkDongle(Hashtable obj){
   // Defaults are a key check every 300000 ms (5 minutes) and a 600000 ms demo. A missing or bad
   // lockCheckInterval also skips reading demoTimeout, since both parse in one try.
   int lockCheckInterval = 300000;
   int demoTimeOut=600000;
   try{
    lockCheckInterval= Integer.parseInt(obj.get("lockCheckInterval").toString());
    demoTimeOut = Integer.parseInt(obj.get("demoTimeout").toString());

   }catch(Exception ex){
   ex.printStackTrace();
   }

   System.out.println(" demoTimeOut "+demoTimeOut);
   System.out.println(" demoTimeOut "+lockCheckInterval);
   // The LockDialog constructor starts periodic key checks and shows the retry dialog when the key
   // is absent. This method returns true regardless and leaves enforcement to that dialog.
   LockDialog ld = new LockDialog(current.current,lockCheckInterval,demoTimeOut);
   return true;
  }
  private boolean checkDiskLock(Hashtable obj){
    /*
     * Check Whether the disk lock is Matching or not
     */
    DiskVerification dv = new DiskVerification();
    // Encryption stays 4 when the option is missing or not a number.
    int encryption=4;
    try{
     encryption = Integer.parseInt(obj.get("Encryption").toString());
    }catch(Exception ex){
      ex.printStackTrace();
    }
    // The verifier receives the product id and the disk id with the product id appended; its
    // boolean result decides whether the app starts.
    return dv.getDiskVerification(current.product_id,new DiskID().getID()+current.product_id,"C:\\windows\\",current.frame,encryption);
  }
  private boolean startWithDemo(int demoTimeOut, int bootAttempts){
  boolean startFurthur = true;
    // A positive timeout creates the demo TimeOut for the main frame and then deletes the data
    // directory; zero or less skips both.
    if (demoTimeOut > 0) {
      com.iss.ketan.demo.TimeOut t = new TimeOut(demoTimeOut,
          current.frame,current.product_name,false);
      try {
        com.iss.ketan.util.IO.deleteAll(new File("data"));
      }
      catch (Exception ee) {
        ee.printStackTrace();
      }

    }
    //Allowed Boot Attempts
    //Start the booot Lock
    System.out.println("bootAttempts "+bootAttempts);
    // A boot lock is created with the allowed attempt count; this method's own result is always
    // true, so the expiry test in checkDateLimit decides startup.
    BootLock bl = new BootLock(new String[]{"0","1","c:\\"},current.product_id,bootAttempts);
    return startFurthur;
  }

  private int getLockTypeFromFile(){
    int option = -1;
    try{
      System.out.println(" current.product_id "+current.product_id);
      // The configuration is a serialized table at img/<product id> beside the main class, and its
      // 'productLock' entry holds lockType.
      java.net.URL in = current.current.getResource("img/"+current.product_id);
      Hashtable h = (Hashtable)IO.readHashtable(in);
      h = (Hashtable)h.get("productLock");
      System.out.println(" ht "+h);
      option = Integer.parseInt(h.get("lockType").toString());

    }catch(Exception ex){
      ex.printStackTrace();
      return -1;
    }
    return option;
  }
  private Hashtable getOptionsFromFile(int lockType){
    Hashtable h=null;
    try{
      java.net.URL in = current.current.getResource("img/"+current.product_id);
      h = (Hashtable)IO.readHashtable(in);
      h = (Hashtable)h.get("productLock");

    }catch(Exception ex){
      ex.printStackTrace();
    }
    return h;
  }
    /**
     * @param f File the regFile to set
     */
    public void setWebRegFile(File f) {
        regFile = f;
    }
    /**
     * @return File the regFile
     */
    public File getWebRegFile() {
        return regFile;
    }
    private String getProductId(){
      return current.product_id;
    }
    public String getDiskIdForWebLock(){
          // Index 1 of the argument array; checkWebLock makes sure it has two elements before
          // reaching here.
          return   getArgs()[1];
    }
    /**
     * @return the args
     */
    public String[] getArgs() {
        return args;
    }
}
