/*
 * Starts the energy monitor. Class initialisation loads the licence arrays from Utils and the
 * configured meters from MeterData into public statics, and builds fullindex from pindex. main
 * registers the product's CurrentUtilStable with SystemManager and then constructs the object,
 * whose CommHome constructor calls startApp. startApp logs the user in and builds the home
 * window's buttons through card, tool and dialog. It then starts polling, database writing,
 * background threads and scheduled tasks, and shows the window last. Meter and port changes that
 * need a restart end the program through restartIf.
 */
import com.iss.common.write.WriteToDB;
import com.iss.kam.driver.inits.MeterData;
import com.iss.kam.ui.HelpWindow;
import com.iss.ketan.driver.MeterPortValidation;
import com.iss.ketan.gui.CustDialogAll;
import com.iss.ketan.gui.CustPanelInt;
import com.iss.ketan.gui.HomeFrameTemplate;
import com.iss.ketan.gui.harmonics.BarView;
import com.iss.ketan.gui.pass.Pass;
import com.iss.ketan.gui.pass.Password;
import com.iss.ketan.gui.pass.UserPnl;
import com.iss.ketan.gui.report.adautoexcelreport.AutoExcelReportManager;
import com.iss.ketan.gui.report.kwhreport.ReportPanel;
import com.iss.ketan.gui.schedular.CustReportTaskProvider;
import com.iss.ketan.gui.schedular.ScheduleInvoker;
import com.iss.ketan.gui.schedular.Schedular;
import com.iss.ketan.gui.sets.EmailPanel;
import com.iss.ketan.gui.sets.PNamePnl;
import com.iss.ketan.gui.sets.PortPanel;
import com.iss.ketan.gui.sets.ScalePanel;
import com.iss.ketan.gui.sets.TODPanel;
import com.iss.ketan.gui.sets.feeder.AddMeter;
import com.iss.ketan.gui.sets.feeder.ConMeter;
import com.iss.ketan.util.BapExceptionGUI;
import com.iss.ketan.util.CurrentUtilStable;
import com.iss.ketan.util.IO;
import com.iss.ketan.util.SystemManager;
import com.iss.ketan.util.Utils;

import java.awt.Color;
import java.awt.Component;
import java.awt.event.ActionListener;
import java.io.File;
import java.util.Arrays;
import java.util.Hashtable;
import java.util.Vector;
import java.util.function.Supplier;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JOptionPane;

/**
 * The program's start. CommHome runs the licence check in its constructor and then startApp.
 * CurrentUtilStable, LockDialog, BaseHomeFrame and HomeFrameTemplate read the public static
 * fields below by reflection, so they are all filled before the first CurrentUtilStable.getInstance.
 */
public class EnergyHome extends CommHome {
    /**
     * Key for the licence reads below, the update listener and the report-settings resource path;
     * the text is used as given.
     */
    public static final String product_id = "88889999";
    public static final String product_name = "Energy Monitor";
    public static final String swVer = "1.0";
    public static final String releaseDate = "2025";
    public static String client_name = "Energy Monitor";
    /**
     * One frame, built during class initialisation, is the parent of every dialog and message box
     * here and the window HomeFrameTemplate fills.
     */
    public static final JFrame frame = new JFrame(product_name);
    // the meter licence, from img/88889999 (or bootstrap88889999 meterconfig.*)
    public static double[] instrumentsSupported = Utils.getInstrumentsSupported(EnergyHome.class, product_id);
    public static int[] noOfMetersSupported = Utils.getNoOfMetersSupported(EnergyHome.class, product_id);
    /**
     * Java runs static initialisers in text order, so all three licence arrays are set when the
     * static block below passes them to MeterData.
     */
    public static int[][] meterGroup = Utils.getMeterGroup(EnergyHome.class, product_id);
    // the configured meters, MeterData.getMeterData in its order
    public static String[] pnames, mtrTypeSupported, feedernames;
    public static boolean[][] datas, pHdd;
    public static int[][] pindex, meterindex, fullindex;
    public static int[] feederlist, metertype, meterids;
    public static boolean[] meterstatus;
    public static double[][] multipliers, data;
    /**
     * plen and fdrlen are the lengths of pnames and feederlist, taken once in the static block.
     */
    public static int plen, fdrlen;
    public static int PIE_BAR_SETTING = ReportPanel.PIE_BAR_BOTH;
    public static Color alarmHighColor = Color.red, alarmLowColor = Color.blue;
    public static boolean DEBUG = false, spaceavailable = true;
    /**
     * Index into feedernames of the feeder shown live; 0, the first feeder, until the combo in
     * startApp changes it.
     */
    public static int monitorint = 0;
    public static int[] rtsint = {0, 10};

    static {
        // Each slot of the vector is cast to the type read below; a slot of another type throws
        // ClassCastException during class initialisation, so the class fails to load.
        Vector v = MeterData.getMeterData(meterGroup, noOfMetersSupported, instrumentsSupported);
        pnames = (String[]) v.get(0); datas = (boolean[][]) v.get(1); pindex = (int[][]) v.get(2);
        mtrTypeSupported = (String[]) v.get(3); feederlist = (int[]) v.get(4); feedernames = (String[]) v.get(5);
        metertype = (int[]) v.get(6); meterstatus = (boolean[]) v.get(7); pHdd = (boolean[][]) v.get(8);
        meterindex = (int[][]) v.get(9); multipliers = (double[][]) v.get(10); data = (double[][]) v.get(11);
        meterids = (int[]) v.get(14); // 12 and 13 (alarm limits) have no reader
        plen = pnames.length;
        fdrlen = feederlist.length;
        // per meter type: parameter index -> position in that type's data row, -1 where it has none
        fullindex = new int[pindex.length][plen];
        for (int t = 0; t < pindex.length; t++) {
            // Filled with -1 first so parameters absent from pindex[t] stay -1; each pindex value
            // must be below plen or the store throws ArrayIndexOutOfBoundsException, and a
            // repeated index keeps its last position.
            Arrays.fill(fullindex[t], -1);
            for (int k = 0; k < pindex[t].length; k++)
                fullindex[t][pindex[t][k]] = k;
        }
    }

    public static void main(String[] args) {
        // The CurrentUtilStable is registered before construction, so it is in place when startApp
        // runs inside the superclass constructor.
        SystemManager.getInstance().setCurrent(CurrentUtilStable.getInstance(EnergyHome.class));
        new EnergyHome(args);
    }

    public EnergyHome(String[] args) {
        super(EnergyHome.class, args);
    }

    /**
     * Reports the lock kind as CommHome's DONGLE_LOCK constant.
     */
    public int getLockType() {
        return DONGLE_LOCK;
    }

    public Hashtable getOptions() {
        // A new table on every call, so a caller that changes it affects no other; both values are
        // stored as strings.
        Hashtable h = new Hashtable();
        h.put("lockCheckInterval", "300000");
        h.put("demoTimeout", "600000");
        return h;
    }

    /** Runs inside CommHome's constructor once the licence check lets the program go on. */
    public void startApp(Object initObject) {
        try {
            final CurrentUtilStable cus = CurrentUtilStable.getInstance(EnergyHome.class);
            // A default password store is written only when no file named pass exists in the
            // working directory, and before Password reads it.
            if (!new File("pass").exists())
                new Pass().writeDefaults();
            final Password p = new Password(frame);
            // When init returns false the program exits with status 0 before any window is built.
            if (!p.init())
                System.exit(0);
            // A successful login is not enough: the user name must also pass the startup access
            // check, or a message is shown and the program exits.
            if (!cus.hasStartUpAccess(p.getUserName())) {
                JOptionPane.showMessageDialog(frame, "You are not allowed to start " + product_name + ".");
                System.exit(0);
            }
            final HomeFrameTemplate h = new HomeFrameTemplate(EnergyHome.class, frame, 1, true, false, false);
            // Closing the home window ends the JVM rather than hiding the frame.
            h.setCloseListener(e -> System.exit(0));
            h.setHelpListener(e -> new HelpWindow(EnergyHome.class));
            h.setUpdateListener(product_id, "java -jar home.jar", 5000000);
            h.enableRTSByUser();
            // the feeder whose live values the graphs show (monitorint); Graph.getCombo finds this combo
            final JComboBox feeders = new JComboBox(feedernames);
            feeders.addActionListener(e -> {
                monitorint = feeders.getSelectedIndex();
                h.setFeederName((String) feeders.getSelectedItem());
            });
            // Caps the combo at its preferred size so layouts that honour maximum size do not
            // stretch it.
            feeders.setMaximumSize(feeders.getPreferredSize());
            h.add0(feeders, 0);
            // The kWh report button becomes the home window's default button.
            h.setDefaultButton(card(h, new ReportPanel(EnergyHome.class, 35), 'K', "kWh Report"));
            // The feeder name is set here once because the action listener runs only when the
            // selection changes.
            h.setFeederName((String) feeders.getSelectedItem());
            card(h, new BarView(EnergyHome.class), 'H', "Harmonics");
            // the meter screens with their Manage Ethernet button (converter profiles)
            tool(h, "Add Meter", e -> {
                AddMeter a = new AddMeter(cus);
                a.setOptions(true, true, true, false, true);
                CustDialogAll.getInstance(frame, a).init();
                restartIf(a.isRestartRequired());
            });
            tool(h, "Configure Meter", e -> {
                // chooseFeeder gives null when the user cancels, and then nothing is opened.
                Object f = chooseFeeder("Configure Meter");
                if (f != null) {
                    ConMeter c = new ConMeter(f.toString(), cus);
                    c.setOptions(true, true, true, false, true);
                    CustDialogAll.getInstance(frame, c).init();
                    restartIf(c.isRestartRequired());
                }
            });
            // removeFeeder's boolean result goes straight to restartIf, so a true result exits the
            // program.
            tool(h, "Remove Meter", e -> {
                Object f = chooseFeeder("Remove Meter");
                if (f != null)
                    restartIf(AddMeter.removeFeeder(frame, f.toString()));
            });
            final PortPanel ports = new PortPanel(Utils.getIsGSMEnabled(EnergyHome.class, product_id));
            // Shown as a card rather than a dialog, the port panel signals its restart need
            // through a property change named restartRequired.
            ports.addPropertyChangeListener("restartRequired", e -> restartIf(ports.isRestartRequired()));
            card(h, ports, 'P', "Ports");
            card(h, new PNamePnl(cus), 'N', "Parameter Names");
            // dialog takes a supplier, so each press builds a new panel.
            dialog(h, "Graph Scale", () -> new ScalePanel(cus));
            dialog(h, "TOD Zones", TODPanel::new);
            dialog(h, "E-mail", EmailPanel::new);
            dialog(h, "Users", () -> new UserPnl(p.getUserName()));
            // Read once at startup: the hashtable resource named img/ plus product_id, its
            // reportsettingsInFullNameARGS table, and the entry under AutoExcelReportManager's
            // class name, a comma-separated job list split when the scheduler opens. A missing
            // inner table throws here and lands in the catch below.
            final String jobs = (String) ((Hashtable) IO.readHashtable(EnergyHome.class.getResource("img/" + product_id))
                .get("reportsettingsInFullNameARGS")).get(AutoExcelReportManager.class.getName());
            dialog(h, "Task Scheduler", () -> new Schedular(new CustReportTaskProvider(jobs.split(","))));
            // Background work starts only after every button exists: meter port polling, the
            // database writer, the basic threads and the saved scheduler timers, in that order.
            MeterPortValidation.startPolling(cus);
            new WriteToDB(EnergyHome.class).run();
            // hourly consumption rows and the thread pool of bootstrap88889999 (the CSV report chain)
            SystemManager.getInstance().bootBasicThreads();
            ScheduleInvoker.startAllTimers(); // the tasks saved in the task scheduler
            // Shown last, so the window never appears when an earlier step throws.
            h.showFrame();
        } catch (Exception e) {
            // Any startup exception is shown in a dialog over the frame; the program does not exit
            // here.
            new BapExceptionGUI(frame, e);
        }
    }

    /** A tool-bar button that shows c in the home window. */
    private static JButton card(HomeFrameTemplate h, Component c, char mnemonic, String label) {
        // Added with no icon; the label is set again as the button text, and the frameTitle
        // property carries product name, label and a trailing " #".
        JButton b = h.addButton(c, null, mnemonic, label, null);
        b.setText(label);
        b.putClientProperty("frameTitle", product_name + " - " + label + " #");
        return b;
    }

    /** A tool-bar button that runs a. */
    private static void tool(HomeFrameTemplate h, String label, ActionListener a) {
        h.addButton((ImageIcon) null, a).setText(label);
    }

    /** A tool-bar button that opens the panel in a CustDialogAll. */
    private static void dialog(HomeFrameTemplate h, String label, Supplier<CustPanelInt> panel) {
        // panel.get() runs on each press, so every opening gets its own panel object.
        tool(h, label, e -> CustDialogAll.getInstance(frame, panel.get()).init());
    }

    /** The meter and port screens' changes take effect at the next start: tells the user and exits. */
    private static void restartIf(boolean required) {
        // Does nothing when false; when true the user is told and the JVM exits with status 0.
        if (required) {
            JOptionPane.showMessageDialog(frame, "Software needs to restart for the change to take effect.\n\nThis software is now Exiting.");
            System.exit(0);
        }
    }

    /**
     * Lists feedernames with none preselected; returns the chosen name, or null when the dialog is
     * cancelled.
     */
    private static Object chooseFeeder(String title) {
        return JOptionPane.showInputDialog(frame, "Feeder:", title, JOptionPane.QUESTION_MESSAGE,
            null, feedernames, null);
    }
}
