import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.junit.jupiter.api.Assumptions.assumeFalse;

import java.awt.Component;
import java.awt.Container;
import java.awt.GraphicsEnvironment;
import java.awt.Window;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import javax.swing.AbstractButton;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JPasswordField;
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
    @TempDir
    Path dir;

    @Test
    void noAtTheLockDialogEndsTheProgram() throws Exception {
        String out = start("No");
        assertTrue(out.contains("lock dialog") && !out.contains("home:"), out);
    }

    @Test
    void demoOpensTheHomeWindowWithItsButtons() throws Exception {
        String out = start("Demo");
        for (String b : new String[] {"kWh Report", "Harmonics", "Add Meter", "Configure Meter", "Remove Meter",
            "Ports", "Parameter Names", "Graph Scale", "TOD Zones", "E-mail", "Users", "Task Scheduler"})
            assertTrue(out.matches("(?s).*home:.*\\|" + b + "\\|.*"), b + "\n" + out);
    }

    private String start(String answer) throws Exception {
        assumeFalse(GraphicsEnvironment.isHeadless(), "needs a display (xvfb-run)");
        File log = dir.resolve("out.txt").toFile();
        Process p = new ProcessBuilder(System.getProperty("java.home") + "/bin/java", "-cp",
            System.getProperty("java.class.path"), "EnergyHomeTest", answer)
            .directory(dir.toFile()).redirectErrorStream(true).redirectOutput(log).start();
        boolean ended = p.waitFor(90, TimeUnit.SECONDS);
        p.destroyForcibly();
        String out = Files.readString(log.toPath());
        assertTrue(ended, out);
        assertEquals(0, p.exitValue(), out);
        return out;
    }

    /** The child: starts the program and answers each window it opens once. */
    public static void main(String[] args) throws Exception {
        Set<Window> seen = Collections.newSetFromMap(new IdentityHashMap<>());
        Thread t = new Thread(() -> {
            while (true) {
                SwingUtilities.invokeLater(() -> {
                    for (Window w : Window.getWindows())
                        if (w.isShowing() && seen.add(w))
                            answer(w, args[0]);
                });
                try { Thread.sleep(500); } catch (InterruptedException e) { return; }
            }
        });
        t.setDaemon(true);
        t.start();
        EnergyHome.main(new String[0]);
    }

    private static void answer(Window w, String lockAnswer) {
        List<Component> all = all(w, new ArrayList<>());
        StringBuilder labels = new StringBuilder("|");
        for (Component c : all)
            if (c instanceof AbstractButton)
                labels.append(((AbstractButton) c).getText()).append('|');
        if (w instanceof JFrame) {
            System.out.println("home: " + labels);
            System.exit(0);
        }
        boolean login = all.stream().anyMatch(c -> c instanceof JPasswordField);
        for (Component c : all) {
            if (c instanceof JOptionPane)
                System.out.println("message: " + ((JOptionPane) c).getMessage());
            if (login && c instanceof JTextField) { // the default user of a fresh folder
                ((JTextField) c).setText(c instanceof JPasswordField ? "manager" : "administrator");
                for (KeyListener k : c.getKeyListeners())
                    k.keyReleased(new KeyEvent(c, KeyEvent.KEY_RELEASED, 0, 0, KeyEvent.VK_R, 'r'));
            }
        }
        System.out.println(labels.indexOf("|Demo|") >= 0 ? "lock dialog" : "window: " + labels);
        for (Component c : all)
            if (c instanceof AbstractButton && ((AbstractButton) c).getText() != null
                && ((AbstractButton) c).getText().matches("OK|Login|Close|Continue|" + lockAnswer)) {
                ((AbstractButton) c).doClick();
                return;
            }
    }

    private static List<Component> all(Container c, List<Component> out) {
        for (Component k : c.getComponents()) {
            out.add(k);
            if (k instanceof Container)
                all((Container) k, out);
        }
        return out;
    }
}
