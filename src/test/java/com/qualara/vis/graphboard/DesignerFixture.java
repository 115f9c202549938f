package com.qualara.vis.graphboard;

import com.qualara.SwingDialogs;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.Predicate;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.SwingUtilities;

import org.junit.rules.ExternalResource;

/**
 * What the designer tests share: a graphboard made as GraphboardApp.run makes it (after the
 * licence check), chart files, the wait for the chart and the handling of the dialogs it shows.
 */
public final class DesignerFixture {
    /** a point chart of four rows in red, as VizML */
    public static final String CHART = "<visualization><embeddedSource id=\"s\"><names>x;y</names>"
            + "<types>double;double</types><row>1;10</row><row>2;20</row><row>3;15</row><row>4;30</row></embeddedSource>"
            + "<sourceVariable id=\"vx\" source=\"s\" sourceName=\"x\"/><sourceVariable id=\"vy\" source=\"s\" sourceName=\"y\"/>"
            + "<graph id=\"g1\"><point id=\"pt\" style=\"red\"><x variable=\"vx\"/><y variable=\"vy\"/></point></graph>"
            + "<style id=\"red\" color=\"#FF0000\"/></visualization>";

    private DesignerFixture() {
    }

    /**
     * Runs the call on the event thread and waits for it. A checked exception from the call is
     * rethrown on the calling thread, so it fails the test. It must not be called from the event
     * thread, because invokeAndWait refuses that.
     */
    public static <T> T onEdt(final Callable<T> call) throws Exception {
        final AtomicReference<T> result = new AtomicReference<T>();
        final AtomicReference<Exception> failure = new AtomicReference<Exception>();
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run() {
                try {
                    result.set(call.call());
                }
                catch (Exception e) {
                    failure.set(e);
                }
            }
        });
        if (failure.get() != null)
            throw failure.get();
        return result.get();
    }

    /**
     * @return a graphboard in its main window, shown, as GraphboardApp.run makes it
     */
    public static Graphboard showDesigner() throws Exception {
        return onEdt(new Callable<Graphboard>() {
            public Graphboard call() {
                Graphboard graphboard = new Graphboard();
                VizDesignerFrame.makeVizDesignerFrame(graphboard, DesignerHelper.getHelper()).setVisible(true);
                return graphboard;
            }
        });
    }

    public static File write(File folder, String name, String text) throws IOException {
        File file = new File(folder, name);
        Files.write(file.toPath(), text.getBytes(StandardCharsets.UTF_8));
        return file;
    }

    /**
     * Waits (ten seconds at most) until the condition, asked on the event thread, holds.
     */
    public static void waitUntil(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        // The condition is asked every 50 ms. The deadline is checked only after a failed ask, so
        // a condition that already holds never waits.
        while (!onEdt(condition)) {
            if (System.currentTimeMillis() > end)
                throw new AssertionError("timed out");
            Thread.sleep(50);
        }
    }

    /**
     * Waits until the chart is built, then paints the component as it shows.
     */
    public static BufferedImage paintChart(final Graphboard graphboard) throws Exception {
        waitUntil(new Callable<Boolean>() {
            public Boolean call() {
                return graphboard.getVisualizationComponent().ready();
            }
        });
        return paint(graphboard.getVisualizationComponent().getJComponent());
    }

    /**
     * @return the component as it shows on screen
     */
    public static BufferedImage paint(final Component c) throws Exception {
        return onEdt(new Callable<BufferedImage>() {
            public BufferedImage call() {
                // The image takes the component's current size. A zero width or height makes
                // BufferedImage throw.
                BufferedImage image = new BufferedImage(c.getWidth(), c.getHeight(), BufferedImage.TYPE_INT_RGB);
                c.paint(image.getGraphics());
                return image;
            }
        });
    }

    /**
     * @return the number of pixels near the colour
     */
    public static int count(BufferedImage image, Color color) {
        int n = 0;
        for (int x = 0; x < image.getWidth(); x++) {
            for (int y = 0; y < image.getHeight(); y++) {
                Color c = new Color(image.getRGB(x, y));
                // Colours match when the sum of the three channel differences is below 60, so
                // shaded or JPEG-shifted pixels still count. For red, (240,10,10) gives
                // 15+10+10=35 and counts, while (230,20,20) gives 25+20+20=65 and does not.
                if (Math.abs(c.getRed() - color.getRed()) + Math.abs(c.getGreen() - color.getGreen())
                        + Math.abs(c.getBlue() - color.getBlue()) < 60)
                    n++;
            }
        }
        return n;
    }

    /**
     * Waits for a modal dialog to show.
     */
    public static JDialog dialog() throws Exception {
        return dialog("dialog", d -> true);
    }

    /**
     * Waits for a shown dialog that the test accepts.
     */
    public static JDialog dialog(String what, Predicate<JDialog> test) throws Exception {
        // Polls every 50 ms for ten seconds. It returns the first showing dialog the test accepts,
        // in the order Window.getWindows lists them.
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            for (Window w : Window.getWindows()) {
                if (w instanceof JDialog && w.isShowing() && test.test((JDialog) w))
                    return (JDialog) w;
            }
            Thread.sleep(50);
        }
        throw new AssertionError("no " + what + " showed");
    }

    /**
     * @return the texts of the dialog's labels and of its buttons
     */
    public static List<String> texts(Container container) {
        List<String> texts = new ArrayList<String>();
        // JLabel and buttons are containers too, so their children are searched as well. Texts
        // come in component order, nulls included.
        for (Component c : container.getComponents()) {
            if (c instanceof JLabel)
                texts.add(((JLabel) c).getText());
            else if (c instanceof AbstractButton)
                texts.add(((AbstractButton) c).getText());
            if (c instanceof Container)
                texts.addAll(texts((Container) c));
        }
        return texts;
    }

    /**
     * Presses the dialog's button of that text.
     */
    public static void press(final Container container, final String text) throws Exception {
        onEdt(new Callable<Void>() {
            public Void call() {
                SwingDialogs.button(container, text).doClick();
                return null;
            }
        });
    }

    /**
     * Closes the windows a test left and gives back the working folder that opening a file moves.
     */
    public static class Cleanup extends ExternalResource {
        /**
         * Read when the rule is built, before the test runs, so the working folder that opening a
         * file moves can be put back.
         */
        private final String userDir = System.getProperty("user.dir");

        @Override
        protected void after() {
            // Restored before the windows close, so a failure in closeAll still leaves the
            // property restored.
            System.setProperty("user.dir", userDir);
            try {
                closeAll();
            }
            catch (Exception e) {
                // Wrapped because after() cannot throw a checked exception.
                throw new IllegalStateException(e);
            }
        }
    }

    /**
     * Closes the windows the test left.
     */
    public static void closeAll() throws Exception {
        onEdt(new Callable<Void>() {
            public Void call() {
                // Disposes every window in the JVM, not only those of this test's graphboard.
                for (Window w : Window.getWindows())
                    w.dispose();
                return null;
            }
        });
    }
}
