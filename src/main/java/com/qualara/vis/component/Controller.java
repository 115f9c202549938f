package com.qualara.vis.component;

import java.awt.Graphics2D;
import java.awt.event.ComponentListener;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.awt.event.MouseWheelListener;

/**
 * Handles the user's mouse and key input on a visualization component. Controllers are ordered
 * (compareTo) and offered each event in that order; a listener getter returning null means the
 * controller takes no events of that kind.
 */
@SuppressWarnings("rawtypes")
public interface Controller extends Comparable {
    /**
     * Comparable is raw here, so compareTo receives a plain Object and each implementation casts
     * it itself. That is why raw type warnings are suppressed on the interface.
     */
    MouseListener getMouseListener();

    MouseMotionListener getMouseMotionListener();

    MouseWheelListener getMouseWheelListener();

    KeyListener getKeyListener();

    ComponentListener getComponentListener();

    /**
     * @return true when a controller without a listener for the event wants it passed to the
     *         component beneath at once
     */
    boolean shouldDispachToComponentNow(MouseEvent e);

    /**
     * Whether a controller is active decides which of paintOverlay and paintOverlayInactive
     * applies to it.
     */
    void setActive(boolean active);

    boolean isActive();

    /**
     * Paints what the active controller shows over the chart, in component coordinates.
     */
    void paintOverlay(Graphics2D g);

    /**
     * Paints what the controller shows over the chart while inactive.
     */
    void paintOverlayInactive(Graphics2D g);

    /**
     * @return true when the controller carries on when the specification is replaced
     */
    boolean canBeReused();
}
