/*
 * Opens the shared four-row chart and paints the component into an image. It checks for red at the
 * mark of the row with x 2, y 20 and white 20 pixels to its right. It then asks the hit detector
 * at that point and checks the hits in order: first the point element with its row and colour,
 * then graph g1.
 */
package com.qualara.vis.implementation;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import com.qualara.vis.component.hit.HitClass;
import com.qualara.vis.component.hit.HitInfo;
import com.qualara.vis.graphboard.DesignerFixture;

import java.awt.Color;
import java.awt.Point;
import java.awt.image.BufferedImage;

import org.junit.After;
import org.junit.Test;

/**
 * The chart shows in the component, and a click on a mark finds the mark's element and row.
 */
public class ChartComponentTest {
    private ChartHost host;

    @After
    public void close() throws Exception {
        host.close();
    }

    @Test
    public void theChartShowsAndAClickOnAMarkGivesItsElementAndCase() throws Exception {
        host = new ChartHost(ChartHost.DATA, 300, 200);
        Point mark = host.screen(host.mark(2, 20));
        BufferedImage shown = DesignerFixture.paint(host.component);
        // Style red sets #FF0000, which equals Color.RED, so the mark's centre pixel must be that
        // colour.
        assertEquals(Color.RED.getRGB(), shown.getRGB(mark.x, mark.y));
        assertEquals(Color.WHITE.getRGB(), shown.getRGB(mark.x + 20, mark.y));

        // The hit detector works in visualization coordinates, so the screen point is converted
        // back.
        HitInfo[] hits = host.component.getHitDetector().getHits(host.component.getNavigation().fromScreenToVis(mark));
        assertSame(host.visualization.getSpecification().getSpecification("pt"), hits[0].getSpecification());
        assertSame(HitClass.ELEMENT, hits[0].getHitClass());
        // The row with x 2 and y 20 is the second row, so its case index is 1.
        assertArrayEquals(new int[] {1}, hits[0].getCases());
        assertEquals(Color.RED, hits[0].getColor());
        // below the mark lies the graph's frame
        assertSame(host.visualization.getSpecification().getSpecification("g1"), hits[1].getSpecification());
    }
}
