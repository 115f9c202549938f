/*
 * Drives an animation over a ten-row chart and checks which rows' marks are drawn and what range
 * the AnimationSpecification records. Each test builds a ChartHost from the shared data plus one
 * animation element, and close disposes it afterwards. Helpers find named controls in the
 * component tree on the event thread and press buttons with doClick. The shown rows are read back
 * through the hit detector after the chart has rebuilt.
 */
package com.qualara.vis.implementation;

import static com.qualara.vis.graphboard.DesignerFixture.onEdt;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.qualara.vis.component.hit.HitInfo;
import com.qualara.vis.specification.interaction.AnimationSpecification;

import java.awt.Component;
import java.awt.Container;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import javax.swing.AbstractButton;
import javax.swing.JSlider;
import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.Test;

/**
 * An animation on a number or date column: its play and step buttons and its sliders filter the
 * rows shown, and the range shown is written into the animation's specification.
 */
public class AnimationTest {
    /** ten rows, one a year from 2000 and one a day from 2020-01-01 */
    private static final String DATA;
    static {
        // Row i holds year 2000+i, v = i % 3 and a zero-padded day. For example i = 0 gives
        // 2000;0;2020-01-01 and i = 9 gives 2009;0;2020-01-10.
        StringBuilder rows = new StringBuilder();
        for (int i = 0; i < 10; i++) {
            rows.append("<row>").append(2000 + i).append(';').append(i % 3).append(";2020-01-")
                    .append(String.format("%02d", i + 1)).append("</row>");
        }
        DATA = "<embeddedSource id=\"s\"><names>year;v;day</names><types>double;double;string</types>" + rows
                + "</embeddedSource><sourceVariable id=\"vx\" source=\"s\" sourceName=\"year\"/>"
                + "<sourceVariable id=\"vy\" source=\"s\" sourceName=\"v\"/>"
                + "<graph><point id=\"pt\"><x variable=\"vx\"/><y variable=\"vy\"/></point></graph>";
    }

    /**
     * Created by each test and disposed in close.
     */
    private ChartHost host;

    @After
    public void close() throws Exception {
        host.close();
    }

    private AnimationSpecification animation() {
        // Takes the first animation in the specification; each test declares exactly one.
        return host.visualization.getSpecification().findDescendantsOfType(AnimationSpecification.class)[0];
    }

    /**
     * @return the rows of the marks shown
     */
    private List<Integer> shown() throws Exception {
        // A filter change rebuilds the chart, so the hit detector is read only after the build
        // settles.
        host.waitIdle();
        List<Integer> rows = new ArrayList<Integer>();
        Object pt = host.visualization.getSpecification().getSpecification("pt");
        // For every shape drawn for element pt, it collects the hits inside the shape's bounds.
        // Hits on other specifications, such as the graph frame, are skipped. The first case index
        // of each hit is kept once, so the result is the sorted list of zero-based rows drawn.
        for (java.awt.Shape shape : host.component.getHitDetector().getAllShapesFor(
                HitInfo.makeSimple(host.visualization.getSpecification().getSpecification("pt")), true)) {
            for (HitInfo hit : host.component.getHitDetector().getHits(shape.getBounds())) {
                if (hit.getSpecification() == pt && !rows.contains(hit.getCases()[0]))
                    rows.add(hit.getCases()[0]);
            }
        }
        java.util.Collections.sort(rows);
        return rows;
    }

    private <T extends Component> T find(final Class<T> type, final String name) throws Exception {
        // The component tree is walked on the event thread through onEdt.
        return onEdt(new Callable<T>() {
            public T call() {
                return find(host.component, type, name);
            }
        });
    }

    /**
     * Depth-first search that returns the first component matching both type and name, or null if
     * none does.
     */
    private static <T extends Component> T find(Container in, Class<T> type, String name) {
        for (Component c : in.getComponents()) {
            if (type.isInstance(c) && name.equals(c.getName()))
                return type.cast(c);
            T found = c instanceof Container ? find((Container) c, type, name) : null;
            if (found != null)
                return found;
        }
        return null;
    }

    private void press(String button) throws Exception {
        final AbstractButton b = find(AbstractButton.class, button);
        // invokeAndWait makes the button's action finish before the test reads the result.
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run() {
                b.doClick();
            }
        });
    }

    @Test
    public void playStepAndSliderFilterTheRowsOfANumberColumn() throws Exception {
        // As a filter, the animation initially shows only the row whose year equals the start, row
        // 0 for 2000.
        host = new ChartHost(DATA + "<animation source=\"s\" sourceColumnName=\"year\" isFilter=\"true\"/>", 400, 300);
        assertEquals(java.util.Arrays.asList(0), shown());
        assertEquals(2000, animation().getStart().toDouble(), 0);

        // One step moves both start and end by one year, so only row 1 (2001) is drawn.
        press("stepForward");
        assertEquals(java.util.Arrays.asList(1), shown());
        assertEquals(2001, animation().getStart().toDouble(), 0);
        assertEquals(2001, animation().getEnd().toDouble(), 0);

        // the user's click reaches the button through the overlay and the event mediator
        final AbstractButton play = find(AbstractButton.class, "play");
        // Unlike press, this goes through host.click on the overlay. Point (5, 5) inside the play
        // button is converted to component coordinates.
        host.click(onEdt(new Callable<java.awt.Point>() {
            public java.awt.Point call() {
                return javax.swing.SwingUtilities.convertPoint(play, 5, 5, host.component);
            }
        }), 0);
        // Polls for up to ten seconds until playback has advanced the start to 2004 or later.
        long end = System.currentTimeMillis() + 10000;
        while (animation().getStart().toDouble() < 2004 && System.currentTimeMillis() < end) {
            Thread.sleep(20);
        }
        // Pressing play again is expected to stop playback, so the start read next matches the
        // rows drawn.
        press("play");
        double start = animation().getStart().toDouble();
        assertTrue(String.valueOf(start), start >= 2004);
        // The row shown is the start year minus 2000, e.g. 2004 gives row 4.
        assertEquals(java.util.Arrays.asList((int) start - 2000), shown());

        // the range runs from 2000 to 2010 (nicely rounded) in thousandths
        final JSlider low = find(JSlider.class, "low");
        final JSlider high = find(JSlider.class, "high");
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run() {
                // The high slider's 500 maps to 2000 + 0.5 × 10 = 2005 and the low slider's 300 to
                // 2003, so rows 3, 4 and 5 are drawn.
                high.setValue(500);
                low.setValue(300);
            }
        });
        assertEquals(java.util.Arrays.asList(3, 4, 5), shown());
        assertEquals(2003, animation().getStart().toDouble(), 0);
        assertEquals(2005, animation().getEnd().toDouble(), 0);
    }

    @Test
    public void aStepOnADateColumnMovesByItsStep() throws Exception {
        // The day column is a string, so the pattern is what turns it into dates.
        host = new ChartHost(DATA + "<animation source=\"s\" sourceColumnName=\"day\" isFilter=\"true\""
                + " inputDateFormatPattern=\"yyyy-MM-dd\"/>", 400, 300);
        assertEquals(java.util.Arrays.asList(0), shown());
        // nine days give a step of one day
        press("stepForward");
        press("stepForward");
        // Two one-day steps from 2020-01-01 reach 2020-01-03, which is row 2.
        assertEquals(java.util.Arrays.asList(2), shown());
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        // Start and end are the same day, so the window holds one row.
        assertEquals("2020-01-03", format.format(animation().getStart().toDate()));
        assertEquals("2020-01-03", format.format(animation().getEnd().toDate()));
    }
}
