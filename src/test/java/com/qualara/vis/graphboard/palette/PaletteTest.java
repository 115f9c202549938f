/*
 * Drives the main window's palette, through its colour item and its pattern item, against charts
 * set into the model. Each chart is set on the event thread, and awaitMark waits until the chart's
 * hit detector has a mark for the chart's first element. A click is then dispatched to the overlay
 * at a chart point, converted from visualization to screen coordinates, and this sets the
 * palette's selection. Picking a choice in an item's grid window restyles the element through the
 * model. The result is read back both from the specification's style and by counting pixels of one
 * colour in a painted image.
 */
package com.qualara.vis.graphboard.palette;

import static com.qualara.vis.graphboard.DesignerFixture.CHART;
import static com.qualara.vis.graphboard.DesignerFixture.count;
import static com.qualara.vis.graphboard.DesignerFixture.onEdt;
import static com.qualara.vis.graphboard.DesignerFixture.paintChart;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.qualara.SwingDialogs;
import com.qualara.vis.component.hit.HitInfo;
import com.qualara.vis.graphboard.DesignerFixture;
import com.qualara.vis.graphboard.Graphboard;
import com.qualara.vis.graphboard.VizDesignerFrame;
import com.qualara.vis.graphboard.paletteChoice.ButtonGridChoiceWindow;
import com.qualara.vis.graphboard.util.GraphboardPreferences;
import com.qualara.vis.graphboard.vismodel.ElementSelectionLevel;
import com.qualara.vis.implementation.OverlayPane;
import com.qualara.vis.specification.element.ElementSpecification;
import com.qualara.vis.specification.style.StyleSpecification;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.util.concurrent.Callable;

import javax.swing.AbstractButton;
import javax.swing.JButton;
import javax.swing.SwingUtilities;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;

/**
 * The palette in the main window (as GraphboardApp.run makes it behind the licence check): a
 * click in the chart selects, the items restyle the selection through the model.
 */
public class PaletteTest {
    /** the chart of DesignerFixture with a point element that has no style */
    private static final String UNSTYLED = CHART.replace(" style=\"red\"", "");

    private Graphboard graphboard;
    /**
     * Found in setUp as the first Palette inside the frame that holds the graphboard.
     */
    private Palette palette;
    /**
     * Taken from palette.items by position, 0 for colour and 1 for pattern; if the order changes,
     * the casts throw ClassCastException.
     */
    private PaletteMainColorItem color;
    private PalettePatternItem pattern;
    @Rule
    public DesignerFixture.Cleanup cleanup = new DesignerFixture.Cleanup();

    @Before
    public void setUp() throws Exception {
        GraphboardPreferences.loadStandardProperties("vizdesigner");
        graphboard = DesignerFixture.showDesigner();
        palette = onEdt(new Callable<Palette>() {
            public Palette call() {
                // The palette sits in the frame around the graphboard, not inside the graphboard.
                VizDesignerFrame frame = (VizDesignerFrame) SwingUtilities.getWindowAncestor(graphboard);
                return SwingDialogs.all(frame, Palette.class).get(0);
            }
        });
        color = (PaletteMainColorItem) palette.items.get(0);
        pattern = (PalettePatternItem) palette.items.get(1);
    }

    @Test
    public void gridColourIsAppliedAndShown() throws Exception {
        show(CHART);
        clickMark();
        assertTrue(color.getMainButton().isEnabled());
        // The action command holds the current colour as hex, here the red of CHART's point style.
        assertEquals("#FF0000", color.getActionCommand());

        ButtonGridChoiceWindow window = (ButtonGridChoiceWindow) color.modifier;
        // Picks blue from the grid that the colour item's modifier opens.
        openAndPick(color, window, "#0000FF");
        // The chart is rebuilt for the new style; the style and the painted image are read only
        // after that.
        awaitMark();
        assertEquals(Color.BLUE, pointStyle().getColor());
        BufferedImage image = paintChart(graphboard);
        assertTrue(count(image, Color.BLUE) > 0);
        // Not one red pixel remains, so the new colour replaces the old one everywhere.
        assertEquals(0, count(image, Color.RED));
        assertEquals("#0000FF", color.getActionCommand());
        // Picking a choice closes the grid window.
        assertFalse(window.getWindow().isVisible());
    }

    @Test
    public void mainButtonGivesTheElementItsColour() throws Exception {
        show(UNSTYLED);
        clickMark();
        // With no style on the element, the item still offers #3366CC.
        assertEquals("#3366CC", color.getActionCommand());
        onEdt(new Callable<Void>() {
            public Void call() {
                ((AbstractButton) color.getMainButton()).doClick();
                return null;
            }
        });
        // The main button applies the offered colour without opening the grid: 0x3366CC is red
        // 0x33, green 0x66 and blue 0xCC.
        assertEquals(new Color(0x3366CC), pointStyle().getColor());
    }

    @Test
    public void patternIsAppliedToAllMarksAndNotToOne() throws Exception {
        show(CHART);
        // Red pixel count of the solid fill, the baseline for the hatching check.
        int solid = count(paintChart(graphboard), Color.RED);
        clickMark();
        // The first click on the element selects all of its marks.
        assertEquals(ElementSelectionLevel.ALL, palette.getElementSelectionLevel());
        assertTrue(pattern.getMainButton().isEnabled());
        assertEquals("0", pattern.getActionCommand());

        openAndPick(pattern, (ButtonGridChoiceWindow) pattern.modifier, "5");
        awaitMark();
        assertEquals("5", pattern.getActionCommand());
        assertEquals(Integer.valueOf(5), pointStyle().getPatternIndex());
        int hatched = count(paintChart(graphboard), Color.RED);
        // Hatching replaces part of the red fill, so the red count must fall below three quarters
        // of the solid count in integer arithmetic; with solid = 1000 the hatched count must be
        // under 750 and above 0.
        assertTrue(solid + " " + hatched, hatched > 0 && hatched < solid * 3 / 4);

        // a second click on the element selects the one mark, which takes no pattern or colour
        clickMark();
        // A click on an element that is already selected narrows the selection to the single mark.
        assertEquals(ElementSelectionLevel.INDIVIDUAL, palette.getElementSelectionLevel());
        assertFalse(pattern.getMainButton().isEnabled());
        assertFalse(color.getMainButton().isEnabled());
    }

    @Test
    public void whichSelectionsEnableWhichItems() throws Exception {
        show(CHART);
        // Before any click the palette has no hit and both items are disabled.
        assertNull(palette.getHitInfo());
        assertFalse(color.getMainButton().isEnabled());
        assertFalse(pattern.getMainButton().isEnabled());

        // the graph's frame: a main colour, no pattern
        click(new Point(15, 15));
        // (15, 15) in visualization coordinates lands on the graph's frame.
        assertTrue(color.getMainButton().isEnabled());
        assertFalse(pattern.getMainButton().isEnabled());

        // an element with a pattern aesthetic keeps its colour but takes no pattern; one whose
        // colour follows the data takes no colour
        show(CHART.replace("</point>", "<patternAesthetic/></point>"));
        clickMark();
        assertTrue(color.getMainButton().isEnabled());
        assertFalse(pattern.getMainButton().isEnabled());
        show(CHART.replace("</point>", "<patternAesthetic affect=\"main\"/></point>"));
        clickMark();
        // With affect="main" the pattern aesthetic drives the main colour, so the colour item is
        // disabled.
        assertFalse(color.getMainButton().isEnabled());

        // nothing under the click
        click(new Point(1, 1));
        // (1, 1) hits nothing, which clears the hit and disables the colour item again.
        assertNull(palette.getHitInfo());
        assertFalse(color.getMainButton().isEnabled());
    }

    private void show(final String chart) throws Exception {
        onEdt(new Callable<Void>() {
            public Void call() throws Exception {
                // Set on the event thread; awaitMark then waits for the chart built from this
                // specification.
                graphboard.getModel().setBase(chart, Boolean.TRUE);
                return null;
            }
        });
        awaitMark();
    }

    private StyleSpecification pointStyle() {
        // Reads the main style of the first ElementSpecification found in the model's current
        // specification.
        return graphboard.getModel().getVisualizationSpecification()
                .findDescendantsOfType(ElementSpecification.class)[0].getMainStyle();
    }

    /**
     * Clicks the middle of the element's first mark.
     */
    private void clickMark() throws Exception {
        // awaitMark guarantees a built mark; the click goes to the centre of its shape's bounding
        // box.
        Rectangle bounds = awaitMark().getShape().getBounds();
        click(new Point((int) bounds.getCenterX(), (int) bounds.getCenterY()));
    }

    /**
     * @return a mark of the chart as built for the model's specification, once it is built
     */
    private HitInfo awaitMark() throws Exception {
        // Taken from the current specification and compared by identity below, so hits still left
        // from an earlier chart do not count and the wait lasts until the chart is rebuilt.
        final ElementSpecification element = graphboard.getModel().getVisualizationSpecification()
                .findDescendantsOfType(ElementSpecification.class)[0];
        final HitInfo[] mark = new HitInfo[1];
        // the hits of the chart as built for the model's specification
        DesignerFixture.waitUntil(new Callable<Boolean>() {
            public Boolean call() {
                // A 5000 by 5000 area from the origin covers the whole chart; if several hits
                // match, the last one is kept.
                for (HitInfo hit : graphboard.getVisualizationComponent().getHitDetector().getHits(new Rectangle(0, 0, 5000, 5000))) {
                    if (hit.getSpecification() == element)
                        mark[0] = hit;
                }
                // waitUntil calls this again until it returns true.
                return mark[0] != null;
            }
        });
        return mark[0];
    }

    /**
     * Clicks the overlay at the point of the chart (visualization coordinates).
     */
    private void click(final Point vis) throws Exception {
        onEdt(new Callable<Void>() {
            public Void call() {
                OverlayPane overlay = graphboard.getVisualizationComponent().getOverlay();
                // The overlay's mouse handling works in screen coordinates, so the point is
                // converted first.
                Point p = graphboard.getVisualizationComponent().getNavigation().fromVisToScreen(vis);
                // A synthetic single click with button 1 and no modifiers, dispatched straight to
                // the overlay so no real mouse is needed.
                overlay.dispatchEvent(new MouseEvent(overlay, MouseEvent.MOUSE_CLICKED, System.currentTimeMillis(), 0,
                        p.x, p.y, 1, false, MouseEvent.BUTTON1));
                return null;
            }
        });
    }

    /**
     * Opens the item's window by its arrow and presses the choice of that action command.
     */
    private void openAndPick(final PaletteItem item, final ButtonGridChoiceWindow window, final String choice)
            throws Exception {
        onEdt(new Callable<Void>() {
            public Void call() {
                // Acting on the main button opens the item's grid window, which the next line
                // requires to be visible.
                item.doChoiceAction(item.getMainButton());
                assertTrue(window.getWindow().isVisible());
                // If no button has the command, button returns null and doClick throws
                // NullPointerException.
                button(window.getWindow().getContentPane(), choice).doClick();
                return null;
            }
        });
    }

    /**
     * Depth-first search that returns the first JButton whose action command equals the one given,
     * or null if there is none.
     */
    private static JButton button(Container container, String command) {
        for (Component c : container.getComponents()) {
            if (c instanceof JButton && command.equals(((JButton) c).getActionCommand()))
                return (JButton) c;
            // A nested match is searched for a second time so it can be returned; a miss gives
            // null and the loop moves on.
            if (c instanceof Container && button((Container) c, command) != null)
                return button((Container) c, command);
        }
        return null;
    }
}
