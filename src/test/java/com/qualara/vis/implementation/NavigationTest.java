/*
 * Switches ComponentNavigation between SIZE_TO_FIT, PAN_ZOOM and SCROLL and checks the controllers
 * installed, the output size, the offset and the magnification. Each test gets a new 300 by 200
 * host in open. Changes go through on, which runs them on the event thread and then waits for the
 * rebuild, so reads see the finished layout.
 */
package com.qualara.vis.implementation;

import static com.qualara.vis.graphboard.DesignerFixture.onEdt;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.qualara.vis.component.Controller;

import java.awt.Dimension;
import java.awt.Point;
import java.awt.event.MouseEvent;
import java.util.List;
import java.util.concurrent.Callable;

import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * Size to fit, pan and zoom, and scrolling each set their controllers and show the chart their
 * way; the navigation keeps within its limits.
 */
public class NavigationTest {
    private ChartHost host;
    private ComponentNavigation navigation;

    @Before
    public void open() throws Exception {
        // the chart's own size is 400 by 300, the view 300 by 200
        host = new ChartHost(ChartHost.DATA, 300, 200);
        navigation = host.component.getNavigation();
    }

    @After
    public void close() throws Exception {
        host.close();
    }

    /**
     * Runs the change on the event thread, then waits until the chart is rebuilt.
     */
    private void on(final Runnable run) throws Exception {
        SwingUtilities.invokeAndWait(run);
        host.waitIdle();
    }

    private void method(final ComponentNavigation.Method method) throws Exception {
        on(new Runnable() {
            public void run() {
                navigation.setMethod(method);
            }
        });
    }

    @Test
    public void eachMethodSetsItsControllersAndShowsTheChartItsWay() throws Exception {
        // The host starts in size to fit, so the output equals the view.
        assertEquals(new Dimension(300, 200), navigation.getFullOutputSize());

        method(ComponentNavigation.Method.PAN_ZOOM);
        List<Controller> controllers = host.visualization.getInternalControllers();
        assertEquals(1, controllers.size());
        assertTrue(controllers.get(0) instanceof PanAndZoomController);
        // At magnification 1 the output is the chart's own 400 by 300.
        assertEquals(new Dimension(400, 300), navigation.getFullOutputSize());
        // Dragging from (200, 150) to (150, 120) moves the content by (−50, −30).
        host.drag(0, new Point(200, 150), new Point(150, 120));
        assertEquals(new Point(-50, -30), navigation.getOffset());
        // One wheel unit with rotation −1 zooms by 1.25: 400 × 1.25 = 500 and 300 × 1.25 = 375.
        host.mouse(MouseEvent.MOUSE_WHEEL, new Point(0, 0), 0);
        host.waitIdle();
        assertEquals(1.25, navigation.getMagnification(), 1e-9);
        assertEquals(new Dimension(500, 375), navigation.getFullOutputSize());
        // the point under the mouse stays there
        assertEquals(new Point(50, 30), navigation.fromScreenToVis(new Point(0, 0)));

        method(ComponentNavigation.Method.SCROLL);
        // Scroll mode installs no internal controllers and sizes the component to the chart. Since
        // 400 exceeds the 300-wide view, the horizontal bar appears.
        assertTrue(host.visualization.getInternalControllers().isEmpty());
        assertEquals(new Dimension(400, 300), navigation.getFullOutputSize());
        assertEquals(new Dimension(400, 300), host.component.getSize());
        assertTrue(host.pane.getHorizontalScrollBar().isVisible());

        method(ComponentNavigation.Method.SIZE_TO_FIT);
        // Size to fit follows the viewport's extent rather than a fixed size.
        assertEquals(host.pane.getViewport().getExtentSize(), navigation.getFullOutputSize());
    }

    @Test
    public void zoomAndPanStayWithinTheirLimits() throws Exception {
        // size to fit takes no zoom and no offset
        on(new Runnable() {
            public void run() {
                // Under size to fit both calls are overruled, as the next two assertions show.
                navigation.setMagnification(2);
                navigation.setOffset(new Point(-40, -40));
            }
        });
        assertEquals(1, navigation.getMagnification(), 0);
        assertEquals(new Point(0, 0), navigation.getOffset());

        method(ComponentNavigation.Method.PAN_ZOOM);
        Point offset = onEdt(new Callable<Point>() {
            public Point call() {
                // Zero and negative magnifications are rejected and it stays at 1.
                navigation.setMagnification(0);
                navigation.setMagnification(-1);
                // A positive offset would leave space left of and above the chart, so it is held
                // at (0, 0).
                navigation.setOffset(new Point(40, 40));
                return new Point(navigation.getOffset());
            }
        });
        assertEquals(1, navigation.getMagnification(), 0);
        // a chart larger than the view is panned no further than its edges
        assertEquals(new Point(0, 0), offset);
        on(new Runnable() {
            public void run() {
                navigation.setOffset(new Point(-500, -500));
            }
        });
        // The offset stops at view minus chart: 300 − 400 = −100 and 200 − 300 = −100.
        assertEquals(new Point(-100, -100), navigation.getOffset());
        // a chart smaller than the view is centred
        on(new Runnable() {
            public void run() {
                navigation.setMagnification(0.5);
            }
        });
        // At 0.5 the chart is 200 by 150 inside the 300 by 200 view, centred at ((300−200)/2,
        // (200−150)/2) = (50, 25).
        assertEquals(new Point(50, 25), navigation.getOffset());
    }

    @Test
    public void theMaximumAreaLimitsTheChartImage() throws Exception {
        method(ComponentNavigation.Method.SCROLL);
        on(new Runnable() {
            public void run() {
                // The limit takes effect on refresh and caps the image area at 10000 pixels, 100
                // by 100 here.
                host.component.setMaxArea(10000);
                host.component.refresh();
            }
        });
        assertEquals(new Dimension(100, 100), navigation.getFullOutputSize());
    }
}
