package com.qualara.vis.implementation;

import com.qualara.vis.component.VisualizationComponent;

import java.awt.event.MouseEvent;

/**
 * <code>Drilldown</code> policy encapsulates the process of making
 * a DrillDownSpecification work. This allows people to plug in their own
 * DrillDown policy.
 */
public interface DrillDownPolicy {
    /**
     * Invoked by controllers within the VisualizationComponent
     * when a drilldown link is clicked. Policy objects have
     * to provide meaningful implementations of this.
     *
     * @param link      link to drilldown to
     * @param component component to drilldown in
     * @param evt       mouse event that triggered this
     */
    public void handleLink(String link, VisualizationComponent component, MouseEvent evt);
}
