/*
 * Central access point that hands out the program's services: a few are created once and kept,
 * such as the data technician, thread manager and report generator, while many getters build a new
 * object on each call. setCurrent must come before anything that reads the current object. The
 * first call made while none is set fills the shared RMI info and connects the remote RMIs, unless
 * the system mode is 9. Replaceable components are found by loadClass, which looks up a class name
 * in the bootstrap<productID> section, then in application<productID>, and otherwise builds a
 * given default. bootBasicThreads then starts the configured background tasks through the thread
 * manager.
 */
package com.iss.ketan.util;

import com.iss.kam.driver.custommeter.CustomMeterByteSwaper;
import com.iss.kam.driver.custommeter.CustomMeterByteSwaperIfc;
import com.iss.kam.driver.inits.MeterData;
import com.iss.kam.driver.inits.MeterDataIfc;
import com.iss.ketan.db.DataConnectionParametersIfc;
import com.iss.ketan.db.DataManager;
import com.iss.ketan.db.DataManagerIfc;
import com.iss.ketan.db.DataTechnician;
import com.iss.ketan.db.DataTechnicianIfc;
import com.iss.ketan.db.DerbyDataTechnician;
import com.iss.ketan.gui.sets.feeder.CurrentIfc;
import com.iss.ketan.reportdbgenerator.ReportGenerator;
import com.iss.ketan.rmi.ControlServer;
import com.iss.ketan.rmi.IPSearch;
import com.iss.ketan.rmi.IPSearchIfc;
import com.iss.ketan.rmi.QueueManager;
import com.iss.ketan.rmi.QueueManagerIfc;
import com.iss.ketan.rmi.RMIConnectHelper;
import com.iss.ketan.rmi.RMIConnectHelperIfc;
import com.iss.ketan.rmi.RMIDataProcessor;
import com.iss.ketan.rmi.RMIDataProcessorIfc;
import com.iss.ketan.rmi.RMIInfo;
import com.iss.ketan.rmi.RMIInfoIfc;
import com.iss.ketan.rmi.RMIUtils;
import com.iss.ketan.rmi.RmiInterface;
import com.iss.ketan.rmi.valets.DataValet;
import com.iss.ketan.rmi.technicians.TechnicianIfc;
import com.iss.ketan.rmi.valets.FileValet;
import com.iss.ketan.rmi.valets.LoginLogoutValet;
import com.iss.ketan.rmi.valets.ValetConstantsIfc;
import com.iss.ketan.rmi.valets.ValetIfc;
import com.iss.ketan.rmi.valets.ValetProcessorIfc;
import com.iss.ketan.rmi.valets.ValetProcessors;
import com.iss.ketan.util.commandprocess.CommandControllerIfc;
import com.iss.ketan.util.sms.SMSManager;
import com.iss.ketan.util.sms.SMSManagerIfc;
import com.iss.ketan.util.sms.SMSSendCriteria;
import com.iss.ketan.util.sms.SMSSendCriteriaIfc;
import com.iss.ketan.util.sms.SMSTechnician;
import com.iss.ketan.util.sms.SMSTechnicianIfc;

import org.apache.log4j.Logger;

import java.lang.reflect.Method;
import java.util.HashMap;

public class SystemManager implements ValetConstantsIfc {

    private final static String COMMAND_CONTROLLER = "Command_Controller";

    private static final String THREAD_MANAGER = "THREAD_MANAGER";

    /**
     * Handed out as is by getAllConnectedRMIInfos, so callers share and change the same map.
     */
    private final HashMap connectedRMIInfo = new HashMap();

    /**
     * Static, so there is one description of this process's RMI identity, filled by
     * initBasicSystem and returned by getSelfRMIInfo.
     */
    private final static RMIInfo RMI_INFO = new RMIInfo();

    /**
     * Built while the instance is being constructed, before setCurrent can run, so getDataTech
     * relies only on properties and not on the current object.
     */
    private final DataTechnicianIfc DATA_TECHNICIAN = getDataTech();

    DerbyDataTechnician d;

    private static SystemManager systemManager = null;

    private CurrentIfc current;

    private ThreadManagerIfc threadManager;

    private final ValetProcessors valetProcessors = new ValetProcessors();

    private final static Logger logger;

    private ControlServer rmiServer;

    /**
     * The mode is read back from the current object, and mode 9 leaves the RMI info unset and
     * connects nothing. Bind name and IP are looked up by the ISS name, which also serves as the
     * type.
     */
    private void initBasicSystem(int systemMode) {
        int mode = getSystemMode();
        if (mode == 9) {
            return;
        }
        RMIUtils utils = RMIUtils.getInstance();
        String issName = utils.getISSName();
        RMI_INFO.setBindName(utils.getBindName(issName));
        RMI_INFO.setIP(utils.getIP(issName));
        RMI_INFO.setISSName(issName);
        RMI_INFO.setType(issName);
        //Connect to all remote RMIS
        utils.connectToAllRequiredRMIs();
    }

    /**
     * Any failure falls through to the fallback technician: a missing property makes Class.forName
     * throw, as do an unknown class and a class that is not DataConnectionParametersIfc.
     */
    private DataTechnicianIfc getDataTech() {
        UtilityManagerIfc um = UtilityManager.getInstance();
        String className = um.readProperty("foundation",
                "DataConnectionParameters", "Name", null);
        try {
            Class c = Class.forName(className);
            DataConnectionParametersIfc o = (DataConnectionParametersIfc) c
                    .newInstance();
            return getDataTechnician(o);

        } catch (Exception e) {
        }
        return DataTechnician.getInstance(null);
    }

    private int getSystemMode() {
        return getCurrent().getSystemMode();
    }

    /**
     * Synchronized lazy creation, so concurrent first calls still share one instance.
     */
    public static synchronized SystemManager getInstance() {
        if (systemManager == null) {
            systemManager = new SystemManager();
        }
        return systemManager;
    }

    public MeterDataIfc getMeterLoader() {
        return new MeterData(null);
    }

    /**
     * Throws a RuntimeException until setCurrent has run.
     */
    public CurrentIfc getCurrent() {
        if (current == null) {
            throw new RuntimeException("U need to set setCurrent in SystemManager");
        }
        return current;
    }

    /**
     * Only a call made while no current object is set starts the basic system, so later calls
     * replace the object without reconnecting. The start runs on the singleton.
     */
    public void setCurrent(CurrentIfc current) {
        boolean b = false;
        if (this.current == null) {
            b = true;
        }
        this.current = current;
        if (b) {
            getInstance().initBasicSystem(current.getSystemMode());
        }
    }

    public UtilityManagerIfc getUtilityManager() {
        return UtilityManager.getInstance();
    }

    public static void main(String[] args) {
        String s = SystemManager.getInstance().getUtilityManager().readProperty("t", "dialog", "name", "TEST");
        System.out.println(s);
    }

    protected Object clone() throws CloneNotSupportedException {
        throw new CloneNotSupportedException();
    }

    public RMIConnectHelperIfc getRMIConnectHelper() {
        return new RMIConnectHelper();
    }

    public QueueManagerIfc getQueueManager() {
        return new QueueManager();
    }

    public RMIDataProcessorIfc getRMIDataProcessor() {
        return new RMIDataProcessor();
    }

    /**
     * Cached after the first successful load; if loadClass returns null the field stays null and
     * the next call tries again. Needs setCurrent first, because loadClass reads the product ID.
     */
    public ThreadManagerIfc getThreadManager() {
        if (threadManager == null) {
            Class c = threadManagerClass;
            if (c == null) {
                try {
                    c = Class.forName("com.iss.ketan.util.ThreadManager");
                } catch (ClassNotFoundException e) {
                    throw new NoClassDefFoundError(e.getMessage());
                }
                threadManagerClass = c;
            }
            threadManager = (ThreadManagerIfc) loadClass(THREAD_MANAGER, c);
        }
        return threadManager;
    }

    /**
     * Thread classes are read from bootstrap<productID> / ThreadManager under keys "0" to
     * MaxNoOfThreads - 1. Missing keys are skipped, and classes that are not ThreadIfc are
     * instantiated but not pooled. A command controller's entry names its task after the class,
     * "com.iss.ketan.util.commandprocess.CommandController <task>". The start calls this once,
     * after setCurrent.
     */
    public void bootBasicThreads() {
        SystemManager sm = getInstance();
        String productID = null;
        try {
            // A missing current object is printed, and the empty product ID then selects the plain
            // "bootstrap" section.
            productID = sm.getCurrent().getProductID();
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (productID == null) {
            productID = "";
        }
        Object o;
        try {
            // A report generator failure is logged as fatal, but booting continues.
            ReportGenerator d = getDefaultReportcompiler();
            d.init();

        } catch (Exception e) {
            e.printStackTrace();
            logger.fatal(e);
        }
        UtilityManagerIfc umi = sm.getUtilityManager();
        // Gives 0 when unset, in which case no threads are started.
        int noOfThreads = umi.readPropertyInt("bootstrap" + productID,
                "ThreadManager", "MaxNoOfThreads", 0);

        for (int i = 0; i < noOfThreads; i++) {
            String str = umi.readProperty("bootstrap" + productID,
                    "ThreadManager", Integer.toString(i), null);
            if (str == null) {
                continue;
            }
            try {
                // For "pkg.Cls task" the class is "pkg.Cls" and the task is "task"; tokens past
                // the second are ignored.
                String[] classAndTask = str.split(" ");
                Class c = Class.forName(classAndTask[0]);
                o = c.newInstance();
                // If the class is not a command controller this cast fails; the exception is
                // caught below and the entry is skipped without being pooled.
                if (classAndTask.length > 1) ((CommandControllerIfc) o).initNewTask(classAndTask[1]);
                if (o instanceof ThreadIfc) {
                    ThreadIfc t = (ThreadIfc) o;
                    sm.getThreadManager().addToPool(t);
                }

            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            } catch (InstantiationException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Builds a new controller on every call, since loadClass always instantiates; the
     * COMMAND_CONTROLLER entry may name a replacement class.
     */
    public CommandControllerIfc getCommandController() {
        Class c = commandControllerClass;
        if (c == null) {
            try {
                c = Class.forName("com.iss.ketan.util.commandprocess.CommandController");
            } catch (ClassNotFoundException e) {
                throw new NoClassDefFoundError(e.getMessage());
            }
            commandControllerClass = c;
        }
        return (CommandControllerIfc) loadClass(COMMAND_CONTROLLER, c);
    }

    public DataTechnicianIfc getDataTechnician() {
        return DATA_TECHNICIAN;
    }

    /**
     * By reflection, calls the static getInstance(DataConnectionParametersIfc) of the class the
     * parameters name; the receiver is ignored for a static method. Any failure is logged, and the
     * technician from DataTechnician.getInstance(null) is returned instead.
     */
    private DataTechnicianIfc getDataTechnician(DataConnectionParametersIfc param) {
        String className = param.getDataTechnicianClassName();
        try {
            Class c = Class.forName(className);
            Class paramClass = dataConnectionParametersClass;
            if (paramClass == null) {
                try {
                    paramClass = Class.forName("com.iss.ketan.db.DataConnectionParametersIfc");
                } catch (ClassNotFoundException e) {
                    throw new NoClassDefFoundError(e.getMessage());
                }
                dataConnectionParametersClass = paramClass;
            }
            Method m = c.getMethod("getInstance", new Class[]{paramClass});
            return (DataTechnicianIfc) m.invoke(c, new Object[]{param});
        } catch (Exception e) {
            logger.warn("Failed to create class:" + className, e);
            e = null;
        }
        return DataTechnician.getInstance(null);
    }

    /**
     * A new manager on each call, all sharing the one technician built at construction.
     */
    public DataManagerIfc getDataManager() {
        return new DataManager(getDataTechnician());
    }

    public DataManagerIfc getDataManager(DataConnectionParametersIfc param) {
        return new DataManager(getDataTechnician(param));
    }

    public ValetProcessorIfc getValetProcessor() {
        return valetProcessors;
    }

    public RMIInfoIfc getSelfRMIInfo() {
        return RMI_INFO;
    }

    public HashMap getAllConnectedRMIInfos() {
        return connectedRMIInfo;
    }

    /**
     * Needs setControlServer first; otherwise getControlServer returns null and this throws
     * NullPointerException.
     */
    public RmiInterface getRMIInterface(String name) {
        return getControlServer().getRmiInterface(name);
    }

    public void setControlServer(ControlServer rmiServer) {
        this.rmiServer = rmiServer;
    }

    public ControlServer getControlServer() {
        return this.rmiServer;
    }

    public IPSearchIfc getIPSearchInstance() {
        return new IPSearch();
    }

    /**
     * Only the exact names "File.Valet", "DataValet" and "LoginLogoutValet" are recognised; anything
     * else gives null.
     */
    public ValetIfc getValet(String valetName) {
        ValetIfc ans = null;
        // A null valetName throws NullPointerException here.
        if (valetName.equals("File.Valet")) {
            ans = new FileValet();
        } else if (valetName.equals("DataValet")) {
            ans = new DataValet();
        } else if (valetName.equals("LoginLogoutValet")) {
            ans = new LoginLogoutValet(TechnicianIfc.LOGIN_LOGOUT_TECHNICIAN, LoginLogoutValet.LOGIN_MODE, DLS_MODE);
        }
        return ans;
    }

    /**
     * Section names are derived from the product ID on the first loadClass call and then reused,
     * so a later change of product ID does not affect them.
     */
    private String bootStrapPropName = null;

    private String applicationPropName = null;

    /**
     * Cached Class objects, each filled the first time its class is looked up by name.
     */
    static Class systemManagerClass;

    static Class threadManagerClass;

    static Class commandControllerClass;

    static Class dataConnectionParametersClass;

    static {

        // Runs at class initialization, before any instance exists, so the logger is ready for
        // getDataTech during construction.
        Class c = systemManagerClass;
        if (c == null) {
            try {
                c = Class.forName("com.iss.ketan.util.SystemManager");
            } catch (ClassNotFoundException e) {
                throw new NoClassDefFoundError(e.getMessage());
            }
            systemManagerClass = c;
        }

        logger = Logger.getLogger(c);
    }

    /**
     * Example: with product ID "A" and THREAD_MANAGER, the "name" key of bootstrapA /
     * THREAD_MANAGER is read first, then the one in applicationA. Each call returns a new
     * instance. If neither section names a class and the default cannot be built, control falls
     * through to Class.forName(null), which also fails and is logged. In that case, and for a
     * configured class that cannot be loaded, null is returned.
     */
    public Object loadClass(String propertyName, Class defaultClass) {
        if (bootStrapPropName == null) {
            bootStrapPropName = "bootstrap" + getCurrent().getProductID();
        }
        if (applicationPropName == null) {
            applicationPropName = "application" + getCurrent().getProductID();
        }
        String className = getUtilityManager().readProperty(
                bootStrapPropName, propertyName, "name", null);

        logger.debug("Loading class for name: " + className);
        if (className == null) {
            className = getUtilityManager().readProperty(applicationPropName,
                    propertyName, "name", null);
        }
        if (className == null) {
            try {
                logger.debug("Returning default class " + defaultClass);
                return defaultClass.newInstance();
            } catch (Exception e) {
                logger.fatal("Unable to create class instance for>" + className, e);
            }
        }
        try {
            logger.debug("Returning class " + className);
            return Class.forName(className).newInstance();
        } catch (Exception e) {
            logger.fatal("Unable to create class instance for>" + className, e);
        }
        return null;
    }

    public CustomMeterByteSwaperIfc getCustomMeterByteSwaper() {
        return new CustomMeterByteSwaper();
    }

    public SMSManagerIfc getSMSManager() {
        return new SMSManager();
    }

    public SMSSendCriteriaIfc getSMSSendCriteria() {
        return new SMSSendCriteria();
    }

    public SMSTechnicianIfc getSMSTechnician() {
        return new SMSTechnician();
    }

    private ReportGenerator reportGenerator;

    /**
     * Created on first use and kept; the check is not synchronized.
     */
    private ReportGenerator getDefaultReportcompiler() {
        if (reportGenerator == null) {
            reportGenerator = new ReportGenerator();
        }
        return reportGenerator;
    }
}
