/*
 * Runs the hard-disk lock, web lock and update paths, each in a child JVM through ChildJvm.run
 * with this class as main and a mode argument, and then checks the printed "message:",
 * "pre-registration:" and "started" lines and the files left in the temp folder. In the child,
 * main either builds a FileDownLoad for the update or sets the lock property and constructs Home,
 * whose getLockType reads that property. The answer method keeps the last registration window in a
 * static field, so a later refusal message can press that window's Cancel. The SetLock test
 * answers option panes through ScreenTestSupport instead.
 */
import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.junit.jupiter.api.Assumptions.assumeTrue;

import com.iss.ketan.gui.ScreenTestSupport;
import com.iss.ketan.util.update.FileDownLoad;

import java.awt.Component;
import java.awt.Window;
import java.io.File;
import java.io.FileOutputStream;
import java.io.ObjectOutputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.util.Arrays;
import java.util.Hashtable;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JTextField;

import jxl.Workbook;
import jxl.write.WritableWorkbook;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import standin.RegistrationServer;

/**
 * The hard-disk and web locks and the update, each in a child JVM (they end the program with
 * System.exit) in an empty working folder, driven by this class's main: it answers every message
 * with OK, gives a registration dialog a wrong code and presses Register, and after a refusal
 * presses Cancel, which ends the program. The vendor's SetLock runs in this JVM.
 */
class LicencePathsTest {
    /**
     * This is each test's working folder; the child runs in it, so anything the child writes by
     * relative path lands here.
     */
    @TempDir
    Path dir;

    @Test
    void diskLockRefusesAWrongRegistrationCode() throws Exception {
        Path gcc = Path.of("/usr/bin/gcc");
        // Without gcc the test is skipped rather than failed.
        assumeTrue(Files.isExecutable(gcc), "needs gcc for the diskid32 stand-in");
        String jdk = System.getProperty("java.home");
        // Builds the native library from stubs/native/diskid32.c into the temp folder, where the
        // child finds it through -Djava.library.path; basedir falls back to the current folder
        // when it is unset.
        Process p = new ProcessBuilder(gcc.toString(), "-shared", "-fPIC", "-I" + jdk + "/include",
            "-I" + jdk + "/include/linux", "-o", dir.resolve("libdiskid32.so").toString(),
            Path.of(System.getProperty("basedir", "."), "stubs/native/diskid32.c").toString()).inheritIO().start();
        assertEquals(0, p.waitFor());
        Hashtable<String, String> stored = new Hashtable<>(); // a wrong code from an earlier registration
        stored.put(Home.product_id, "WRONGCODE");
        // A serialized Hashtable holding a code under the product id is written to diskinfo.dll in
        // the working folder, so the child finds a stored code that does not match.
        try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(dir.resolve("diskinfo.dll").toFile()))) {
            out.writeObject(stored);
        }
        // The disk mode sets the lock property to HDD_LOCK in the child.
        String out = run("disk", "-Djava.library.path=" + dir);
        assertTrue(out.contains("message: Software verification failed"), out);
        // the pre-registration code: the disk id and twice the product id, shifted
        assertTrue(out.matches("(?s).*pre-registration: \\S{17,}\n.*"), out);
        // After answer enters its wrong code and the code is refused, the failure message makes
        // answer press Cancel on the registration window.
        assertTrue(out.contains("message: Software Identification Failed"), out);
        // startApp must never be reached.
        assertFalse(out.contains("started"), out);
        // On this platform the backslash path is just one file name inside the temp folder, and
        // that file must not have been written.
        assertFalse(new File(dir.toFile(), "C:\\windows\\diskinfo.dll").exists());
    }

    @Test
    void webRegistrationIsRefusedByTheStandInServer() throws Exception {
        // Port 0 lets the server choose a free port; the two nulls give it no update file and no
        // version.
        RegistrationServer server = new RegistrationServer(0, null, null);
        try {
            String out = run("web", "-Dregister.host=127.0.0.1:" + server.getPort());
            // Exactly one request must be made, carrying the product id and the HDD1 argument that
            // main passes to Home.
            assertEquals(Arrays.asList("/register/register.asp?productid=" + Home.product_id + "&hddid=HDD1"),
                server.requests);
            assertTrue(out.contains("message: Your request can not be processed"), out);
            assertFalse(out.contains("started"), out);
            // No file named after the product id is written when registration is refused.
            assertFalse(new File(dir.toFile(), ".\\" + Home.product_id + ".dll").exists());
        } finally {
            server.stop();
        }
    }

    @Test
    void updateIsFetchedFromTheStandInServer() throws Exception {
        File update = dir.resolve("update.jar").toFile();
        // 5000 bytes of value 7 make the new jar easy to tell apart from the old "old" text.
        byte[] newJar = new byte[5000];
        Arrays.fill(newJar, (byte) 7);
        Files.write(update.toPath(), newJar);
        Files.writeString(dir.resolve("home.jar"), "old");
        // The server offers update.jar as version 2.5.
        RegistrationServer server = new RegistrationServer(0, update, "2.5");
        try {
            String out = run("update", "-Dupdate.host=127.0.0.1:" + server.getPort());
            assertTrue(out.contains("message: Update Complete."), out);
            assertArrayEquals(newJar, Files.readAllBytes(dir.resolve("home.jar")));
            // The old home.jar must be kept as home_bak.jar.
            assertEquals("old", Files.readString(dir.resolve("home_bak.jar")));
        } finally {
            server.stop();
        }
    }

    /** SetLock, in this JVM: with no dongle it signs on Yes and records the product in its tables. */
    @Test
    void setLockRecordsTheProductInTheTablesItCreates() throws Exception {
        // The odbc.product property gives the database file that is later opened as
        // jdbc:odbc:product.
        System.setProperty("odbc.product", dir.resolve("product.mdb").toString());
        String paramIndex = "e:\\iss\\iss\\PARAMINDEX.xls", backup = "D:\\iss\\src\\cls\\signaturebk\\" + Home.product_id;
        // An empty workbook is created at its fixed path before SetLock runs;
        // ScreenTestSupport.delete removes it and the backup path afterwards.
        WritableWorkbook wb = Workbook.createWorkbook(new File(paramIndex));
        wb.createSheet("Sheet1", 0);
        wb.write();
        wb.close();
        SetLock lock = new SetLock();
        // While this resource is open, each option pane is answered Yes, and its message is
        // recorded in MESSAGES.
        try (AutoCloseable yes = ScreenTestSupport.answer(JOptionPane.YES_OPTION)) {
            ScreenTestSupport.<JTextField>field(lock, "productIDtxt").setText(Home.product_id);
            // The handler is called directly rather than through a button event.
            lock.setBtn_actionPerformed();
        } finally {
            lock.dispose();
            ScreenTestSupport.delete(paramIndex, backup);
        }
        assertTrue(ScreenTestSupport.MESSAGES.contains("Success... "), ScreenTestSupport.MESSAGES.toString());
        // The dongle table must exist but hold no rows.
        try (Connection c = DriverManager.getConnection("jdbc:odbc:product");
             ResultSet rs = c.createStatement().executeQuery("select count(*) from dongle")) {
            rs.next();
            assertEquals(0, rs.getInt(1));
        }
    }

    private String run(String mode, String setting) throws Exception {
        return ChildJvm.run(dir, setting, "LicencePathsTest", mode);
    }

    /**
     * A program start whose licence file is missing, so the lock type comes from getLockType. The
     * tests read only its constants: loading CommHome would change this JVM's java.class.path.
     */
    public static class Home extends CommHome {
        /**
         * The tests read these constants directly, without starting Home.
         */
        public static final String product_id = "13131313", product_name = "Licence Test";
        public static JFrame frame = new JFrame();

        public Home(String[] args) {
            super(Home.class, args);
        }

        public int getLockType() {
            // Integer.getInteger reads the lock property that main sets, so main must set it
            // before Home is constructed.
            return Integer.getInteger("lock");
        }

        public Hashtable getOptions() {
            return new Hashtable();
        }

        public void startApp(Object initObject) {
            // Printing "started" and exiting with 0 marks that the lock was passed; the lock tests
            // assert that this line never appears.
            System.out.println("started");
            System.exit(0);
        }
    }

    /** The child: starts the mode's path and answers its windows. */
    public static void main(String[] args) throws Exception {
        // Polls for newly shown windows every 300 ms.
        ChildJvm.answerWindows(LicencePathsTest::answer, 300);
        // The update mode builds a FileDownLoad with its own frame; the other modes start Home
        // with the arguments "." and "HDD1".
        if (args[0].equals("update"))
            new FileDownLoad(new JFrame(), "88889999", "true", 10);
        else {
            System.setProperty("lock", Integer.toString(args[0].equals("disk") ? CommHome.HDD_LOCK : CommHome.WEB_LOCK));
            new Home(new String[] {".", "HDD1"});
        }
    }

    /**
     * This is the last window that received the wrong code, kept across answer calls.
     */
    private static Window registration;

    private static void answer(Window w) {
        List<Component> all = ChildJvm.all(w);
        for (Component c : all)
            if (c instanceof JOptionPane) {
                // String.valueOf also prints a message that is not a String.
                String message = String.valueOf(((JOptionPane) c).getMessage());
                System.out.println("message: " + message);
                // Every message is acknowledged with OK.
                click(all, "OK");
                // The refusal messages of the disk and web paths both lead to Cancel on the saved
                // registration window.
                if (registration != null && (message.contains("Failed") || message.contains("can not be processed")))
                    click(ChildJvm.all(registration), "Cancel");
                return;
            }
        // Any window without an option pane is taken to be the registration dialog: its read-only
        // field holds the pre-registration code, and each editable field gets a wrong code.
        for (Component c : all)
            if (c instanceof JTextField && c.isShowing())
                if (!((JTextField) c).isEditable())
                    System.out.println("pre-registration: " + ((JTextField) c).getText());
                else
                    ((JTextField) c).setText("WRONG1234");
        registration = w;
        click(all, "Register");
    }

    /**
     * Only the first button with exactly this text is pressed.
     */
    private static void click(List<Component> all, String text) {
        for (Component c : all)
            if (c instanceof AbstractButton && text.equals(((AbstractButton) c).getText())) {
                ((AbstractButton) c).doClick();
                return;
            }
    }
}
