package com.qualara.vis.implementation;

import com.qualara.vis.component.Controller;
import com.qualara.vis.component.VisualizationComponent;
import com.qualara.vis.util.Log;

import java.awt.Component;
import java.awt.Container;
import java.awt.Point;
import java.awt.event.ComponentEvent;
import java.awt.event.ComponentListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.awt.event.MouseWheelEvent;
import java.awt.event.MouseWheelListener;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

import javax.swing.JComponent;
import javax.swing.SwingUtilities;

/**
 * The EventMediator registers itself with the MouseListeners and
 * MouseMotionListeners on the underlying {@link OverlayPane}. When
 * a VisualizationComponent has active interactions they register
 * {@link com.qualara.vis.component.Controller}s with the mediator.
 * The Mediator dispatches MouseEvents and MouseMotionEvents to the
 * Controllers based upon their ordering. If the event was not
 * consumed by any of the interactions, then the event is passed
 * through to the underlying swing.Component.. This provides
 * low-level interactions access to the events.
 */
public class EventMediator implements MouseListener, MouseMotionListener, ComponentListener, MouseWheelListener,
        KeyListener {
    /**
     * Internal container for controllers..
     */
    private final List<Controller> controllers = new LinkedList<Controller>();

    /**
     * The Component handled by this Mediator.
     */
    private final JComponent component;

    /**
     * The overlay whose mouse and resize events this mediator dispatches.
     */
    private final OverlayPane overlay;

    /**
     * Creates a new <code>EventMediator</code> for the supplied
     * <code>VisualizationComponent</code>.
     *
     * @param compWithOverlay the <code>VisualizationComponent</code>
     */
    public EventMediator(VisualizationComponent compWithOverlay) {
        // Key events come from the real component, while mouse and resize events come from the
        // overlay drawn on top of it.
        this.component = compWithOverlay.getJComponent();
        this.overlay = compWithOverlay.getOverlay();
        // Add us to the overlay
        overlay.addMouseListener(this);
        overlay.addMouseMotionListener(this);
        overlay.addComponentListener(this);
        // and keylistener to components real component
        this.component.addKeyListener(this);
        overlay.addMouseWheelListener(this);
        // Wheel events on the parent are also routed here, so scrolling over a surrounding
        // container reaches the controllers; this only happens if a parent exists at construction
        // time.
        if (this.component.getParent() != null) {
            this.component.getParent().addMouseWheelListener(this);
        }
    }

    /**
     * Adds the supplied <code>Controller</code> to the list of
     * controllers managed.
     *
     * @param controller the <code>Controller</code> to add
     */
    public void addController(Controller controller) {
        synchronized (this.controllers) {
            // Duplicates are ignored, so each controller receives each event at most once.
            if (!this.controllers.contains(controller)) {
                // re-adding same controller will not cause it to "jump order"
                this.controllers.add(controller);
                // Dispatch order is the controllers' natural ordering, re-sorted after each
                // addition.
                Collections.sort(this.controllers);
            }
        }
    }

    /**
     * Removes all <code>Controller</code>s from the list of
     * controllers managed.
     */
    public void removeAll() {
        synchronized (this.controllers) {
            this.controllers.clear();
        }
    }

    /**
     * Removes the supplied <code>Controller</code> from the list of
     * controllers managed.
     *
     * @param iac the <code>Controller</code> to remove
     */
    public void removeController(Controller iac) {
        synchronized (this.controllers) {
            this.controllers.remove(iac);
        }
    }

    /**
     * Forwards the supplied MouseEvent to registered receivers.
     *
     * @param event the mouse event
     */
    public void mouseClicked(MouseEvent event) {
        // Iterates over a copy, so controllers may add or remove controllers while an event is
        // being handled. Once any controller consumes the event, dispatch stops and the component
        // never receives it.
        for (Controller controller : getControllers()) {
            if (event.isConsumed()) {
                Log.finer("Event consumed");
                return;
            }
            MouseListener mouseListener = controller.getMouseListener();
            if (mouseListener != null) {
                Log.finer("Calling on " + mouseListener);
                mouseListener.mouseClicked(event);
            } else if (controller.shouldDispachToComponentNow(event)) {
                dispatchToComponent(event);
                return;
            }
        }
        dispatchToComponent(event);
    }

    /**
     * Forwards an unconsumed event to the component beneath the overlay, because the overlay would
     * otherwise intercept all mouse input.
     */
    private void dispatchToComponent(MouseEvent event) {
        if (event.isConsumed()) {
            return;
        }
        Component target = component;
        if (component instanceof Container) {
            // find deepest component !
            for (Component c : ((Container) component).getComponents()) {
                // The overlay itself is skipped, or events would be sent back to this mediator.
                if (c == null || !c.isVisible() || c instanceof OverlayPane) {
                    continue;
                }
                Point loc = c.getLocation();
                Component isComp;
                if (c instanceof Container) {
                    // Child locations are in parent coordinates, so the event point is shifted
                    // into each child's space before the hit test.
                    isComp = SwingUtilities.getDeepestComponentAt(c, event.getX() - loc.x, event.getY() - loc.y);
                } else {
                    isComp = c.getComponentAt(event.getX() - loc.x, event.getY() - loc.y);
                }
                // Later children override earlier ones, so the last visible hit among the children
                // wins.
                if (isComp != null && isComp.isVisible()) {
                    // take the inner unless it's not visible
                    target = isComp;
                }
            }
        }
        // A new event is built with the target as source and coordinates relative to the target,
        // because Swing listeners expect both to match the receiving component.
        Point targetPoint = SwingUtilities.convertPoint(component, event.getPoint(), target);
        if (event instanceof MouseWheelEvent) {
            MouseWheelEvent wheelEvent = (MouseWheelEvent) event;
            // Wheel events are rebuilt as MouseWheelEvent so scroll type, amount and rotation are
            // kept.
            target.dispatchEvent(new MouseWheelEvent(target, wheelEvent.getID(), wheelEvent.getWhen(),
                    wheelEvent.getModifiers(), targetPoint.x, targetPoint.y, wheelEvent.getClickCount(),
                    wheelEvent.isPopupTrigger(), wheelEvent.getScrollType(), wheelEvent.getScrollAmount(),
                    wheelEvent.getWheelRotation()));
        } else {
            target.dispatchEvent(new MouseEvent(target, event.getID(), event.getWhen(), event.getModifiers(),
                    targetPoint.x, targetPoint.y, event.getClickCount(), event.isPopupTrigger()));
        }
    }

    /**
     * Forwards the supplied MouseEvent to registered receivers.
     *
     * @param event the mouse event
     */
    public void mouseEntered(MouseEvent event) {
        for (Controller controller : getControllers()) {
            if (event.isConsumed()) {
                Log.finer("Event consumed");
                return;
            }
            MouseListener mouseListener = controller.getMouseListener();
            if (mouseListener != null) {
                Log.finer("Calling on " + mouseListener);
                mouseListener.mouseEntered(event);
            } else if (controller.shouldDispachToComponentNow(event)) {
                dispatchToComponent(event);
                return;
            }
        }
        dispatchToComponent(event);
    }

    /**
     * Forwards the supplied MouseEvent to registered receivers.
     *
     * @param event the mouse event
     */
    public void mouseExited(MouseEvent event) {
        for (Controller controller : getControllers()) {
            if (event.isConsumed()) {
                Log.finer("Event consumed");
                return;
            }
            MouseListener mouseListener = controller.getMouseListener();
            if (mouseListener != null) {
                Log.finer("Calling on " + mouseListener);
                mouseListener.mouseExited(event);
            } else if (controller.shouldDispachToComponentNow(event)) {
                dispatchToComponent(event);
                return;
            }
        }
        dispatchToComponent(event);
    }

    /**
     * Forwards the supplied MouseEvent to registered receivers.
     *
     * @param event the mouse event
     */
    public void mousePressed(MouseEvent event) {
        for (Controller controller : getControllers()) {
            if (event.isConsumed()) {
                Log.finer("Event consumed");
                return;
            }
            MouseListener mouseListener = controller.getMouseListener();
            if (mouseListener != null) {
                Log.finer("Calling on " + mouseListener);
                mouseListener.mousePressed(event);
            } else if (controller.shouldDispachToComponentNow(event)) {
                dispatchToComponent(event);
                return;
            }
        }
        dispatchToComponent(event);
    }

    /**
     * Forwards the supplied MouseEvent to registered receivers.
     *
     * @param event the mouse event
     */
    public void mouseReleased(MouseEvent event) {
        for (Controller controller : getControllers()) {
            if (event.isConsumed()) {
                Log.finer("Event consumed");
                return;
            }
            MouseListener mouseListener = controller.getMouseListener();
            if (mouseListener != null) {
                Log.finer("Calling on " + mouseListener);
                mouseListener.mouseReleased(event);
            } else if (controller.shouldDispachToComponentNow(event)) {
                dispatchToComponent(event);
                return;
            }
        }
        dispatchToComponent(event);
    }

    /**
     * Forwards the supplied mouse event to registered mouseMotionListeners.
     *
     * @param event the mouse event
     */
    public void mouseMoved(MouseEvent event) {
        for (Controller controller : getControllers()) {
            if (event.isConsumed()) {
                Log.finer("Event consumed");
                return;
            }
            MouseMotionListener mouseMotionListener = controller.getMouseMotionListener();
            if (mouseMotionListener != null) {
                Log.finer("Calling on " + mouseMotionListener);
                mouseMotionListener.mouseMoved(event);
            } else if (controller.shouldDispachToComponentNow(event)) {
                dispatchToComponent(event);
                return;
            }
        }
        dispatchToComponent(event);
    }

    /**
     * Forwards the supplied MouseEvent to registered receivers.
     *
     * @param event the mouse event
     */
    public void mouseDragged(MouseEvent event) {
        for (Controller controller : getControllers()) {
            if (event.isConsumed()) {
                Log.finer("Event consumed");
                return;
            }
            MouseMotionListener mouseMotionListener = controller.getMouseMotionListener();
            // Animation controllers never receive drag events, even when they have a motion
            // listener.
            if (mouseMotionListener != null && !(controller instanceof AnimationController)) {
                Log.finer("Calling on " + mouseMotionListener);
                mouseMotionListener.mouseDragged(event);
            } else if (controller.shouldDispachToComponentNow(event)) {
                dispatchToComponent(event);
                return;
            }
        }
        dispatchToComponent(event);
    }

    /**
     * Forwards the MouseWheelEvent to registered mouseWheelListeners.
     *
     * @param event the mouse event
     */
    public void mouseWheelMoved(MouseWheelEvent event) {
        for (Controller controller : getControllers()) {
            if (event.isConsumed()) {
                Log.finer("Event consumed");
                return;
            }
            MouseWheelListener mouseWheelListener = controller.getMouseWheelListener();
            if (mouseWheelListener != null) {
                Log.finer("Calling on " + mouseWheelListener);
                mouseWheelListener.mouseWheelMoved(event);
            } else if (controller.shouldDispachToComponentNow(event)) {
                dispatchToComponent(event);
                return;
            }
        }
        dispatchToComponent(event);
    }

    /**
     * Forwards the supplied ComponentEvent to registered receivers.
     *
     * @param event the Component event.
     */
    public void componentResized(ComponentEvent event) {
        // Component events are not consumable, so every controller receives them and nothing goes
        // to the component.
        for (Controller controller : getControllers()) {
            ComponentListener componentListener = controller.getComponentListener();
            if (componentListener != null) {
                Log.finer("Calling on " + componentListener);
                componentListener.componentResized(event);
            }
        }
    }

    /**
     * Forwards the supplied ComponentEvent to registered receivers.
     *
     * @param event the Component event.
     */
    public void componentMoved(ComponentEvent event) {
        for (Controller controller : getControllers()) {
            ComponentListener componentListener = controller.getComponentListener();
            if (componentListener != null) {
                Log.finer("Calling on " + componentListener);
                componentListener.componentMoved(event);
            }
        }
    }

    /**
     * Forwards the supplied ComponentEvent to registered receivers.
     *
     * @param event the Component event.
     */
    public void componentShown(ComponentEvent event) {
        for (Controller controller : getControllers()) {
            ComponentListener componentListener = controller.getComponentListener();
            if (componentListener != null) {
                Log.finer("Calling on " + componentListener);
                componentListener.componentShown(event);
            }
        }
    }

    /**
     * Forwards the supplied ComponentEvent to registered receivers.
     *
     * @param event the Component event.
     */
    public void componentHidden(ComponentEvent event) {
        for (Controller controller : getControllers()) {
            ComponentListener componentListener = controller.getComponentListener();
            if (componentListener != null) {
                Log.finer("Calling on " + componentListener);
                componentListener.componentHidden(event);
            }
        }
    }

    /**
     * Forwards the supplied KeyEvent to registered receivers.
     *
     * @param event the Key event.
     */
    public void keyPressed(KeyEvent event) {
        // Key events are never passed on to the component after the controllers have seen them.
        for (Controller controller : getControllers()) {
            if (event.isConsumed()) {
                Log.finer("Event consumed");
                return;
            }
            KeyListener keyListener = controller.getKeyListener();
            if (keyListener != null) {
                Log.finer("Calling on " + keyListener);
                keyListener.keyPressed(event);
            }
        }
    }

    /**
     * Forwards the supplied KeyEvent to registered receivers.
     *
     * @param event the Key event.
     */
    public void keyReleased(KeyEvent event) {
        for (Controller controller : getControllers()) {
            if (event.isConsumed()) {
                Log.finer("Event consumed");
                return;
            }
            KeyListener keyListener = controller.getKeyListener();
            if (keyListener != null) {
                Log.finer("Calling on " + keyListener);
                keyListener.keyReleased(event);
            }
        }
    }

    /**
     * Forwards the supplied KeyEvent to registered receivers.
     *
     * @param event the Key event.
     */
    public void keyTyped(KeyEvent event) {
        for (Controller controller : getControllers()) {
            if (event.isConsumed()) {
                Log.finer("Event consumed");
                return;
            }
            KeyListener keyListener = controller.getKeyListener();
            if (keyListener != null) {
                Log.finer("Calling on " + keyListener);
                keyListener.keyTyped(event);
            }
        }
    }

    /**
     * Removes this mediator's listeners from the component and
     * drops all managed controllers.
     */
    public void detachComponent() {
        // Listeners are removed from where the constructor added them: the overlay, the component
        // and the parent.
        overlay.removeMouseListener(this);
        overlay.removeMouseMotionListener(this);
        overlay.removeMouseWheelListener(this);
        overlay.removeComponentListener(this);
        component.removeKeyListener(this);
        if (component.getParent() != null) {
            component.getParent().removeMouseWheelListener(this);
        }
        removeAll();
    }

    /**
     * Checks if no controllers are managed.
     *
     * @return <code>true</code> if no controllers are managed
     */
    public boolean isEmpty() {
        synchronized (this.controllers) {
            return this.controllers.isEmpty();
        }
    }

    /**
     * Gets a copy of the List of the Controllers attached to the EventMediator.
     *
     * @return the current list of Controllers ordered by priority.
     */
    private List<Controller> getControllers() {
        // Returns a snapshot so callers can iterate without holding the lock.
        synchronized (this.controllers) {
            return new LinkedList<Controller>(this.controllers);
        }
    }
}
