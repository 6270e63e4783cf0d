import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.junit.jupiter.api.Assumptions.assumeFalse;

import java.awt.Component;
import java.awt.Container;
import java.awt.GraphicsEnvironment;
import java.awt.Window;
import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Set;
import java.util.concurrent.TimeUnit;
import java.util.function.Consumer;

import javax.swing.SwingUtilities;

/**
 * For tests of paths that end the program with System.exit: such a path runs in a child JVM in
 * an empty working folder, driven by the test class's own main, which answers its windows.
 */
final class ChildJvm {
    private ChildJvm() {
    }

    /** Runs java [setting] -cp (this class path) mainClass arg in dir; its output, once it ended with 0. */
    static String run(Path dir, String setting, String mainClass, String arg) throws Exception {
        assumeFalse(GraphicsEnvironment.isHeadless(), "needs a display (xvfb-run)");
        File log = dir.resolve("out.txt").toFile();
        List<String> cmd = new ArrayList<>(List.of(System.getProperty("java.home") + "/bin/java"));
        if (setting != null)
            cmd.add(setting);
        cmd.addAll(List.of("-cp", System.getProperty("java.class.path"), mainClass, arg));
        Process p = new ProcessBuilder(cmd).directory(dir.toFile()).redirectErrorStream(true).redirectOutput(log).start();
        boolean ended = p.waitFor(90, TimeUnit.SECONDS);
        p.destroyForcibly();
        String out = Files.readString(log.toPath());
        assertTrue(ended, out);
        assertEquals(0, p.exitValue(), out);
        return out;
    }

    /** In the child: hands each window, once it shows, to answer on the event thread. */
    static void answerWindows(Consumer<Window> answer, long periodMillis) {
        Set<Window> seen = Collections.newSetFromMap(new IdentityHashMap<>());
        Thread t = new Thread(() -> {
            while (true) {
                SwingUtilities.invokeLater(() -> {
                    for (Window w : Window.getWindows())
                        if (w.isShowing() && seen.add(w))
                            answer.accept(w);
                });
                try { Thread.sleep(periodMillis); } catch (InterruptedException e) { return; }
            }
        });
        t.setDaemon(true);
        t.start();
    }

    /** Every component below c, depth first. */
    static List<Component> all(Container c) {
        List<Component> out = new ArrayList<>();
        for (Component k : c.getComponents()) {
            out.add(k);
            if (k instanceof Container)
                out.addAll(all((Container) k));
        }
        return out;
    }
}
