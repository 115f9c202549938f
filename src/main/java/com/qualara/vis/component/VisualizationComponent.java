package com.qualara.vis.component;

import com.qualara.vis.Visualization;
import com.qualara.vis.implementation.BuildReporter;
import com.qualara.vis.implementation.ComponentNavigation;
import com.qualara.vis.implementation.OverlayPane;

import javax.swing.JComponent;

/**
 * A Swing component that shows a visualization and lets controllers work on it.
 */
public interface VisualizationComponent {
    Visualization getVisualization();

    JComponent getJComponent();

    /**
     * @return the transparent pane over the chart that receives the mouse
     */
    OverlayPane getOverlay();

    ComponentNavigation getNavigation();

    /**
     * @return the hit detector over the chart as last built, in visualization coordinates
     */
    HitDetector getHitDetector();

    /**
     * @return true when the chart is built and shown, so that events can be handled
     */
    boolean ready();

    /**
     * Rebuilds the chart.
     */
    void refresh();

    void addBuildListener(BuildReporter listener);

    /**
     * Limits the area of the chart image, in pixels.
     */
    void setMaxArea(int maxArea);

    /**
     * Shows no chart until the next rebuild (after an error that was kept).
     */
    void setUnshowable();
}
