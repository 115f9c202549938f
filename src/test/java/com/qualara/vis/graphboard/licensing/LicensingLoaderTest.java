package com.qualara.vis.graphboard.licensing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.qualara.vis.graphboard.GraphboardApp;

import java.awt.Window;
import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.TimeUnit;

import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

import org.junit.Test;

/**
 * The designer's start (GraphboardApp.main) against the licensing stand-in that always refuses:
 * it shows the licence error and ends with status 1, so it runs in a child JVM.
 */
public class LicensingLoaderTest {

    @Test
    public void refusedLicenceShowsTheLicenceErrorAndExitsWithStatus1() throws IOException, InterruptedException {
        // main ends the JVM with status 1, so it runs in a child with the same java and class
        // path. The child also gets the same user preferences root, which defaults to user.home.
        String java = new File(System.getProperty("java.home"), "bin/java").getPath();
        Process child = new ProcessBuilder(java, "-cp", System.getProperty("java.class.path"),
                "-Djava.util.prefs.userRoot=" + System.getProperty("java.util.prefs.userRoot", System.getProperty("user.home")), Child.class.getName())
            .redirectErrorStream(true).start();
        // A child that got past the licence check would keep running with its main window open.
        // The 60-second bound turns that into a failure instead of a hang.
        assertTrue("the child did not end", child.waitFor(60, TimeUnit.SECONDS));
        String output = new String(child.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        assertEquals(output, 1, child.exitValue());
        // The expected text is the dialog's title, then its message, as Child prints them.
        assertTrue(output, output.contains("dialog: Licence Error: The designer is not licensed: No licence key file was found.\nSub-code: 0"));
    }

    /**
     * Starts the designer, prints the error dialog it shows and closes it; were the licence
     * accepted, the main window would keep the child running.
     */
    public static class Child {
        public static void main(String[] args) throws Exception {
            // Polls every 100 ms, up to 300 times (about 30 s), for the first showing dialog. It
            // prints that dialog's title and message, then disposes it on the event thread.
            Thread closer = new Thread(() -> {
                for (int i = 0; i < 300; i++) {
                    for (Window w : Window.getWindows()) {
                        if (w instanceof JDialog && w.isShowing()) {
                            // The dialog's first content component must be a JOptionPane, or this
                            // cast throws.
                            JOptionPane pane = (JOptionPane) ((JDialog) w).getContentPane().getComponent(0);
                            System.out.println("dialog: " + ((JDialog) w).getTitle() + ": " + pane.getMessage());
                            SwingUtilities.invokeLater(w::dispose);
                            return;
                        }
                    }
                    try {
                        Thread.sleep(100);
                    } catch (InterruptedException e) {
                        return;
                    }
                }
            });
            // As a daemon, this thread never keeps the child JVM alive by itself.
            closer.setDaemon(true);
            closer.start();
            GraphboardApp.main(new String[0]);
        }
    }
}
