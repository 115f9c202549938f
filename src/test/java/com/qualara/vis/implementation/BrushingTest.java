package com.qualara.vis.implementation;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertNotNull;

import com.qualara.vis.model.data.source.BrushingSource;

import java.awt.Point;
import java.awt.event.InputEvent;

import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.Test;

/**
 * Brushing marks the rows of the marks hit by a click, a rubber band or a lasso; ctrl or shift
 * inverts those rows instead.
 */
public class BrushingTest {
    private ChartHost host;

    @After
    public void close() throws Exception {
        host.close();
    }

    private void open(String mode) throws Exception {
        // The mode is pasted in as attribute text, so it must begin with a blank.
        host = new ChartHost(ChartHost.DATA + "<brushing target=\"pt\" source=\"s\"" + mode + "/>", 300, 200);
    }

    private double[] brushed() throws Exception {
        // Brushing changes the source through a rebuild; waiting first avoids reading the old
        // values.
        host.waitIdle();
        // The augmentation holds one value per source row, with 1 marking a brushed row.
        return ((BrushingSource) host.visualization.getSourceImmediately("s")).getAugmentation();
    }

    @Test
    public void aClickMarksTheRowHitAndCtrlOrShiftInverts() throws Exception {
        open("");
        // The mark at x 2 and y 20 belongs to row 1.
        host.click(host.screen(host.mark(2, 20)), 0);
        assertArrayEquals(new double[] {0, 1, 0, 0}, brushed(), 0);
        // Ctrl adds row 3 and keeps row 1.
        host.click(host.screen(host.mark(4, 30)), InputEvent.CTRL_DOWN_MASK);
        assertArrayEquals(new double[] {0, 1, 0, 1}, brushed(), 0);
        // Shift on a brushed row turns it back to 0.
        host.click(host.screen(host.mark(2, 20)), InputEvent.SHIFT_DOWN_MASK);
        assertArrayEquals(new double[] {0, 0, 0, 1}, brushed(), 0);
        // a plain click off the marks clears the rows
        host.click(host.screen(new Point(host.mark(1, 10).x, host.mark(4, 30).y)), 0);
        assertArrayEquals(new double[] {0, 0, 0, 0}, brushed(), 0);
    }

    @Test
    public void aRubberBandMarksTheRowsInsideIt() throws Exception {
        open("");
        Point first = host.screen(host.mark(1, 10));
        Point second = host.screen(host.mark(2, 20));
        // Row 1 is higher on screen than row 0, so each corner takes its y from the other mark, 6
        // pixels beyond it.
        host.drag(0, new Point(first.x - 6, second.y - 6), new Point(second.x + 6, first.y + 6));
        assertArrayEquals(new double[] {1, 1, 0, 0}, brushed(), 0);
        Point last = host.screen(host.mark(4, 30));
        // With ctrl the band inverts rows 1 and 3; row 2, at y 15, lies below the band.
        host.drag(InputEvent.CTRL_DOWN_MASK, new Point(second.x - 6, last.y - 6), new Point(last.x + 6, second.y + 6));
        assertArrayEquals(new double[] {1, 0, 0, 1}, brushed(), 0);
    }

    @Test
    public void aLassoMarksTheRowsItEncloses() throws Exception {
        open(" selectionMode=\"lasso\"");
        Point first = host.screen(host.mark(1, 10));
        Point third = host.screen(host.mark(3, 15));
        // a slanted band around the first and third marks that passes below the second, which
        // lies inside their bounding box
        host.drag(0, new Point(first.x - 10, first.y + 10), new Point(first.x - 10, first.y - 10),
                new Point(third.x + 10, third.y - 10), new Point(third.x + 10, first.y + 10),
                new Point(first.x - 10, first.y + 10));
        assertArrayEquals(new double[] {1, 0, 1, 0}, brushed(), 0);
        // the lasso shows the wand cursor, loaded by the component
        for (Object controller : host.component.getControllers()) {
            if (controller instanceof BrushController)
                assertNotNull(((BrushController) controller).controllerCursor);
        }
    }

    /**
     * Once detached, the component's overlay no longer hands the mouse to the controllers.
     */
    @Test
    public void aDetachedComponentBrushesNothing() throws Exception {
        open("");
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run() {
                host.component.detach();
            }
        });
        host.click(host.screen(host.mark(2, 20)), 0);
        assertArrayEquals(new double[] {0, 0, 0, 0},
                ((BrushingSource) host.visualization.getSourceImmediately("s")).getAugmentation(), 0);
    }
}
