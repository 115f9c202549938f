package com.qualara.vis.implementation;

import java.awt.Point;
import java.awt.event.MouseEvent;
import java.awt.event.MouseWheelEvent;
import java.awt.event.MouseWheelListener;

/**
 * Pans the chart when the mouse is dragged and zooms it, about the mouse, when the wheel turns.
 */
class PanAndZoomController extends AbstractController implements MouseWheelListener {
    /** the magnification gained by one notch of the wheel */
    private static final double ZOOM_STEP = 1.25;

    private Point last;

    PanAndZoomController(VisualizationComponentImpl component) {
        super(component, 400);
    }

    @Override
    public MouseWheelListener getMouseWheelListener() {
        return this;
    }

    @Override
    public void mousePressed(MouseEvent e) {
        // A press while not ready leaves no anchor, so the drag that follows does nothing.
        last = isReadyForEvent() ? e.getPoint() : null;
    }

    @Override
    public void mouseReleased(MouseEvent e) {
        last = null;
    }

    @Override
    public void mouseDragged(MouseEvent e) {
        if (last == null || !isReadyForEvent())
            return;
        ComponentNavigation navigation = component.getNavigation();
        Point offset = navigation.getOffset();
        // Moves the offset by the mouse's movement since the last event; a drag from (10,10) to
        // (15,8) adds (5,-2).
        navigation.setOffset(new Point(offset.x + e.getX() - last.x, offset.y + e.getY() - last.y));
        last = e.getPoint();
        e.consume();
    }

    public void mouseWheelMoved(MouseWheelEvent e) {
        if (!isReadyForEvent())
            return;
        ComponentNavigation navigation = component.getNavigation();
        // Taken before the magnification changes, so it is the visualization point under the mouse
        // at the old scale.
        Point under = navigation.fromScreenToVis(e.getPoint());
        // Each notch scales by 1.25; rotation away from the user is negative and so zooms in. Two
        // notches toward the user give 1.25^-2 = 0.64.
        double magnification = navigation.getMagnification() * Math.pow(ZOOM_STEP, -e.getWheelRotation());
        navigation.setMagnification(magnification);
        // keep the point under the mouse where it was
        navigation.setOffset(new Point(e.getX() - (int) Math.round(under.x * magnification),
                e.getY() - (int) Math.round(under.y * magnification)));
        e.consume();
    }
}
