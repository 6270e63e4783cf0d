/*
 * Tests the program's start in a child JVM per case: each test calls ChildJvm.run with this class
 * as main and then searches the lines the child prints, such as "lock dialog", "home: ..." and
 * "message: ...". In the child, answer sees each window once: the lock dialog gets the test's
 * answer ("No" or "Demo"), a login dialog gets the default user, and the home frame either exits
 * with 0 or, when the addMeter property is set, opens Add Meter. The add-meter test runs two
 * children in the same @TempDir, so the second start sees what the first one kept.
 */
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Component;
import java.awt.Window;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JPasswordField;
import javax.swing.JSpinner;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * The start ends the program with System.exit, so it runs in a child JVM in an empty working
 * folder, driven by this class's main: it answers the lock dialog, logs in and lists the home
 * window's tool-bar buttons.
 */
class EnergyHomeTest {
    /**
     * JUnit gives each test a new empty folder, which becomes the child's working folder, so every
     * start begins from a fresh setup.
     */
    @TempDir
    Path dir;

    @Test
    void noAtTheLockDialogEndsTheProgram() throws Exception {
        String out = start("No");
        // Answering "No" must end the program before the home frame is printed.
        assertTrue(out.contains("lock dialog") && !out.contains("home:"), out);
    }

    @Test
    void demoOpensTheHomeWindowWithItsButtons() throws Exception {
        String out = start("Demo");
        // Each label must stand whole between two pipes, so a longer label that only contains it
        // does not count; (?s) lets .* run across the output's lines.
        for (String b : new String[] {"kWh Report", "Harmonics", "Add Meter", "Configure Meter", "Remove Meter",
            "Ports", "Parameter Names", "Graph Scale", "TOD Zones", "E-mail", "Users", "Task Scheduler"})
            assertTrue(out.matches("(?s).*home:.*\\|" + b + "\\|.*"), b + "\n" + out);
        // The title is printed on the same line as the button list, after it.
        assertTrue(out.contains("title: Energy Monitor - kWh Report  Feeder A"), out);
    }

    @Test
    void addedMeterEndsTheProgramAndIsPolledAtTheNextStart() throws Exception {
        // With addMeter set, the child clicks Add Meter instead of exiting and types Feeder B into
        // that dialog.
        String out = ChildJvm.run(dir, "-DaddMeter=Feeder B", "EnergyHomeTest", "Demo");
        assertTrue(out.contains("message: Meter Successfully Added.") && out.contains("message: Software needs to restart"), out);
        // A second start in the same folder must list the added feeder; the failure message shows
        // the first run's output.
        assertTrue(start("Demo").contains("feeders: [Feeder A, Feeder B]"), out);
    }

    private String start(String answer) throws Exception {
        return ChildJvm.run(dir, null, "EnergyHomeTest", answer);
    }

    /** The child: starts the program and answers each window it opens once. */
    public static void main(String[] args) throws Exception {
        // The watcher starts first so that windows opened during EnergyHome.main, including any it
        // waits on, are answered.
        ChildJvm.answerWindows(w -> answer(w, args[0]), 500);
        EnergyHome.main(new String[0]);
    }

    private static void answer(Window w, String lockAnswer) {
        List<Component> all = ChildJvm.all(w);
        // The labels start and end with a pipe so that the tests can match each whole label as
        // |text|.
        StringBuilder labels = new StringBuilder("|");
        for (Component c : all)
            if (c instanceof AbstractButton)
                labels.append(((AbstractButton) c).getText()).append('|');
        // Null unless the test passed -DaddMeter; otherwise it is the feeder name typed into the
        // Add Meter dialog.
        String add = System.getProperty("addMeter");
        // A JFrame is taken to be the home window; without addMeter the child exits with 0 after
        // printing it, which ChildJvm.run requires.
        if (w instanceof JFrame) {
            System.out.println("home: " + labels + " title: " + ((JFrame) w).getTitle()
                + " feeders: " + Arrays.toString(EnergyHome.feedernames));
            if (add == null)
                System.exit(0);
            // Returning here lets the scan of windows finish before the modal Add Meter dialog
            // opens.
            clickLater(all, "Add Meter");
            return;
        }
        if (w instanceof JDialog && "Add Meter".equals(((JDialog) w).getTitle())) { // meter 2 on COM1
            // Every spinner is set to 2, and only plain JTextFields get the feeder name, so
            // subclasses such as a spinner's formatted editor are left alone.
            for (Component c : all)
                if (c instanceof JSpinner)
                    ((JSpinner) c).setValue(2);
                else if (c.getClass() == JTextField.class)
                    ((JTextField) c).setText(add);
            // This dialog's button reads "Ok", not "OK".
            clickLater(all, "Ok");
            return;
        }
        // A password field marks a login dialog.
        boolean login = all.stream().anyMatch(c -> c instanceof JPasswordField);
        for (Component c : all) {
            if (c instanceof JOptionPane)
                System.out.println("message: " + ((JOptionPane) c).getMessage());
            if (login && c instanceof JTextField) { // the default user of a fresh folder
                ((JTextField) c).setText(c instanceof JPasswordField ? "manager" : "administrator");
                // Setting the text fires no key events, so each key listener gets a made-up key
                // release, as if a key had been typed.
                for (KeyListener k : c.getKeyListeners())
                    k.keyReleased(new KeyEvent(c, KeyEvent.KEY_RELEASED, 0, 0, KeyEvent.VK_R, 'r'));
            }
        }
        // The lock dialog is recognised by its Demo button.
        System.out.println(labels.indexOf("|Demo|") >= 0 ? "lock dialog" : "window: " + labels);
        // The first button whose whole text matches one of these is pressed, and the method then
        // returns, so each window gets at most one click.
        for (Component c : all)
            if (c instanceof AbstractButton && ((AbstractButton) c).getText() != null
                && ((AbstractButton) c).getText().matches("OK|Login|Close|Continue|" + lockAnswer)) {
                ((AbstractButton) c).doClick();
                return;
            }
    }

    /** Clicks that button once the window's answer has returned (it opens a modal dialog). */
    private static void clickLater(List<Component> all, String text) {
        // Every button with that exact text is clicked, not only the first.
        for (Component c : all)
            if (c instanceof AbstractButton && text.equals(((AbstractButton) c).getText()))
                SwingUtilities.invokeLater(((AbstractButton) c)::doClick);
    }
}
