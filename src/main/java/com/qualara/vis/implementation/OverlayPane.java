package com.qualara.vis.implementation;

import com.qualara.vis.component.Controller;

import java.awt.Graphics;
import java.awt.Graphics2D;

import javax.swing.JComponent;

/**
 * The transparent pane over the chart of a {@link VisualizationComponentImpl}: it receives the
 * mouse for the {@link EventMediator} and shows what the controllers paint over the chart.
 */
public class OverlayPane extends JComponent {
    private final VisualizationComponentImpl component;

    OverlayPane(VisualizationComponentImpl component) {
        this.component = component;
        // Not opaque, so the chart painted beneath shows through wherever no controller paints.
        setOpaque(false);
    }

    @Override
    protected void paintComponent(Graphics g) {
        // Paints on a copy so strokes, colours and transforms set by controllers stay out of the
        // caller's graphics; disposed below.
        Graphics2D g2 = (Graphics2D) g.create();
        for (Controller controller : component.getControllers()) {
            if (controller.isActive())
                controller.paintOverlay(g2);
            else
                controller.paintOverlayInactive(g2);
        }
        g2.dispose();
    }
}
