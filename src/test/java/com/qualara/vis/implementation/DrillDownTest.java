package com.qualara.vis.implementation;

import static org.junit.Assert.assertEquals;

import com.qualara.vis.component.VisualizationComponent;

import java.awt.event.MouseEvent;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.After;
import org.junit.Test;

/**
 * A click on a mark with a drill-down calls the drill-down's policy with the link of the mark's
 * row.
 */
public class DrillDownTest {
    /** the links the policy was called with */
    static final List<String> LINKS = new CopyOnWriteArrayList<String>();

    /**
     * The policy the drill-down names.
     */
    public static class Recorder implements DrillDownPolicy {
        public void handleLink(String link, VisualizationComponent component, MouseEvent evt) {
            LINKS.add(link);
        }
    }

    private ChartHost host;

    @After
    public void close() throws Exception {
        host.close();
    }

    @Test
    public void aClickOnAMarkFollowsItsRowsLink() throws Exception {
        host = new ChartHost(ChartHost.DATA + "<drillDown target=\"pt\" variable=\"vlink\" function=\""
                + Recorder.class.getName() + "\"/>", 300, 200);
        host.click(host.screen(host.mark(3, 15)), 0);
        // No row has x 1 and y 30, so this click hits no mark and adds no link.
        host.click(host.screen(host.mark(1, 30)), 0);
        assertEquals(java.util.Arrays.asList("http://c"), LINKS);
    }
}
