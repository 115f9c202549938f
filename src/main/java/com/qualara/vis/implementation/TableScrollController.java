package com.qualara.vis.implementation;

import java.awt.Rectangle;
import java.awt.event.MouseWheelEvent;
import java.awt.event.MouseWheelListener;

import javax.swing.JComponent;

/**
 * Scrolls the component in the scroll pane around it by rows when the wheel turns.
 */
class TableScrollController extends AbstractController implements MouseWheelListener {
    /** the height of a row scrolled by one notch, in pixels */
    private static final int ROW = 20;

    TableScrollController(VisualizationComponentImpl component) {
        super(component, 400);
    }

    @Override
    public MouseWheelListener getMouseWheelListener() {
        return this;
    }

    public void mouseWheelMoved(MouseWheelEvent e) {
        if (!isReadyForEvent())
            return;
        JComponent c = component.getJComponent();
        Rectangle visible = c.getVisibleRect();
        // One notch scrolls one 20-pixel row; rotation toward the user is positive and scrolls
        // down, so three notches move 60 pixels.
        visible.translate(0, e.getWheelRotation() * ROW);
        // The request passes up the ancestors, so nothing scrolls unless a scroll pane holds the
        // component.
        c.scrollRectToVisible(visible);
        e.consume();
    }
}
