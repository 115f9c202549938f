package com.qualara.vis.implementation;

import static com.qualara.vis.graphboard.DesignerFixture.onEdt;

import com.qualara.vis.specification.VisualizationSpecification;

import java.awt.Point;
import java.awt.event.MouseEvent;
import java.awt.event.MouseWheelEvent;
import java.io.StringReader;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;

import javax.swing.JFrame;
import javax.swing.JScrollPane;
import javax.swing.SwingUtilities;
import javax.swing.WindowConstants;

/**
 * Does the designer's part for the chart tests: a frame holding a VisualizationComponentImpl, in
 * a scroll pane, for a specification with embedded data, and mouse input on its overlay.
 */
final class ChartHost {
    /** four rows: x 1..4, y 10, 20, 15, 30, a category and a link each */
    static final String DATA = "<embeddedSource id=\"s\"><names>x;y;g;link</names>"
            + "<types>double;double;string;string</types>"
            + "<row>1;10;a;http://a</row><row>2;20;b;http://b</row>"
            + "<row>3;15;a;http://c</row><row>4;30;b;http://d</row></embeddedSource>"
            + "<sourceVariable id=\"vx\" source=\"s\" sourceName=\"x\"/>"
            + "<sourceVariable id=\"vy\" source=\"s\" sourceName=\"y\"/>"
            + "<sourceVariable id=\"vlink\" source=\"s\" sourceName=\"link\"/>"
            + "<graph id=\"g1\"><point id=\"pt\" style=\"red\"><x variable=\"vx\"/><y variable=\"vy\"/></point></graph>"
            + "<style id=\"red\" color=\"#FF0000\"/>";

    final JFrame frame;
    final JScrollPane pane;
    final VisualizationComponentImpl component;
    final VisualizationImplementation visualization;
    /**
     * Counts finished builds, so that waitIdle can tell a settled chart from one still rebuilding.
     */
    private final AtomicInteger builds = new AtomicInteger();

    /**
     * @param body the VizML inside the visualization element
     */
    ChartHost(String body, final int width, final int height) throws Exception {
        visualization = new VisualizationImplementation(new VisualizationSpecification(
                new StringReader("<visualization>" + body + "</visualization>")));
        // The components are made on the event thread and handed back through this, because the
        // final fields can only be set here.
        final AtomicReference<Object[]> made = new AtomicReference<Object[]>();
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run() {
                VisualizationComponentImpl c = new VisualizationComponentImpl(visualization);
                c.addBuildListener(new BuildReporter() {
                    public void startingBuild() {
                    }

                    public void finishedBuild() {
                        builds.incrementAndGet();
                    }
                });
                JScrollPane p = new JScrollPane(c);
                p.setPreferredSize(new java.awt.Dimension(width, height));
                // With no border the viewport's extent equals the width and height given, which
                // the navigation tests expect as 300 by 200.
                p.setBorder(null);
                JFrame f = new JFrame();
                f.setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
                f.getContentPane().add(p);
                f.pack();
                f.setVisible(true);
                made.set(new Object[] {f, p, c});
            }
        });
        frame = (JFrame) made.get()[0];
        pane = (JScrollPane) made.get()[1];
        component = (VisualizationComponentImpl) made.get()[2];
        // The constructor returns only once the first build has settled.
        waitIdle();
    }

    /**
     * Waits until the chart is built and no build has finished for a while.
     */
    void waitIdle() throws Exception {
        long end = System.currentTimeMillis() + 10000;
        // Starting at -1 means the first pass can never count as settled.
        int seen = -1;
        while (System.currentTimeMillis() < end) {
            boolean ready = onEdt(new Callable<Boolean>() {
                public Boolean call() {
                    return component.ready();
                }
            });
            // The chart is settled when it is ready, at least one build has finished, and no build
            // has finished during the last 150 ms.
            if (ready && builds.get() == seen && builds.get() > 0)
                return;
            seen = builds.get();
            Thread.sleep(150);
        }
        // Reached after ten seconds without settling.
        throw new AssertionError("the chart was not built");
    }

    /**
     * @return where the mark of a row with the x and y values is drawn, in visualization
     *         coordinates, by the stand-in's layout (a margin of 10 and an inset of 8)
     */
    Point mark(double x, double y) {
        // 36 is twice 18, which is the margin of 10 plus the inset of 8, taken on each side.
        double w = component.getNavigation().getVisualizationSize().width - 36;
        double h = component.getNavigation().getVisualizationSize().height - 36;
        // x runs 1..4 across the width and y 10..30 up the height, so x 2 lies at 18 + w / 3 and y
        // 30 at the top, 18.
        return new Point((int) Math.round(18 + (x - 1) / 3 * w), (int) Math.round(18 + h - (y - 10) / 20 * h));
    }

    Point screen(Point vis) {
        return component.getNavigation().fromVisToScreen(vis);
    }

    void mouse(final int id, final Point at, final int modifiers) throws Exception {
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run() {
                OverlayPane overlay = component.getOverlay();
                // Events go straight to the overlay, which hands them to the controllers; a wheel
                // event is one notch with rotation -1, and only a click has a click count of 1.
                overlay.dispatchEvent(id == MouseEvent.MOUSE_WHEEL
                        ? new MouseWheelEvent(overlay, id, System.currentTimeMillis(), modifiers, at.x, at.y, 0, false,
                                MouseWheelEvent.WHEEL_UNIT_SCROLL, 1, -1)
                        : new MouseEvent(overlay, id, System.currentTimeMillis(), modifiers, at.x, at.y,
                                id == MouseEvent.MOUSE_CLICKED ? 1 : 0, false, MouseEvent.BUTTON1));
            }
        });
    }

    /**
     * Presses, releases and clicks the first button at the screen point.
     */
    void click(Point at, int modifiers) throws Exception {
        // Only the press carries the button-down mask; at release and click the button is already
        // up.
        mouse(MouseEvent.MOUSE_PRESSED, at, modifiers | MouseEvent.BUTTON1_DOWN_MASK);
        mouse(MouseEvent.MOUSE_RELEASED, at, modifiers);
        mouse(MouseEvent.MOUSE_CLICKED, at, modifiers);
    }

    /**
     * Presses the first button at the first screen point, drags through the others and releases
     * it at the last.
     */
    void drag(int modifiers, Point... path) throws Exception {
        // The path needs at least one point; an empty path fails at path[0].
        mouse(MouseEvent.MOUSE_PRESSED, path[0], modifiers | MouseEvent.BUTTON1_DOWN_MASK);
        for (int i = 1; i < path.length; i++) {
            mouse(MouseEvent.MOUSE_DRAGGED, path[i], modifiers | MouseEvent.BUTTON1_DOWN_MASK);
        }
        mouse(MouseEvent.MOUSE_RELEASED, path[path.length - 1], modifiers);
    }

    void close() throws Exception {
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run() {
                // The frame is disposed on the event thread.
                frame.dispose();
            }
        });
    }
}
