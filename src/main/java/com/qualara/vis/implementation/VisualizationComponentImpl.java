package com.qualara.vis.implementation;

import com.qualara.vis.Visualization;
import com.qualara.vis.component.Controller;
import com.qualara.vis.component.HitDetector;
import com.qualara.vis.component.VisualizationComponent;
import com.qualara.vis.component.VisualizationComponentErrorHandler;
import com.qualara.vis.component.VisualizationComponentListener;
import com.qualara.vis.exception.VisualizationException;
import com.qualara.vis.specification.SpecificationChangeEvent;
import com.qualara.vis.specification.interaction.BrushingSpecification;
import com.qualara.vis.specification.interaction.DrillDownSpecification;
import com.qualara.vis.util.Log;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.font.FontRenderContext;
import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.swing.JComponent;
import javax.swing.JScrollPane;
import javax.swing.Scrollable;
import javax.swing.SwingUtilities;

/**
 * The Swing component that shows a {@link Visualization}. It builds the chart image off the event
 * thread ({@link ComponentBuilder}), places it by its {@link ComponentNavigation}, and hands the
 * mouse, caught by the {@link OverlayPane} over the chart, to its controllers through an
 * {@link EventMediator}: those the specification's brushing, drill-down and animation ask for,
 * and those the visualization holds (navigation). In a scroll pane it fills the view unless the
 * navigation scrolls.
 */
public class VisualizationComponentImpl extends JComponent implements VisualizationComponent, Scrollable {
    private Visualization visualization;
    private final OverlayPane overlay;
    private final ComponentNavigation navigation;
    private final ComponentBuilder builder;
    private final EventMediator mediator;
    private final HitDetector hitDetector = new HitDetector();
    /**
     * Copy-on-write so listeners and controllers can be removed while being iterated, as
     * setVisualization does.
     */
    private final List<VisualizationComponentListener> listeners =
            new CopyOnWriteArrayList<VisualizationComponentListener>();
    /** the controllers made for the specification's interactions */
    private final List<Controller> controllers = new CopyOnWriteArrayList<Controller>();
    /** the visualization's internal controllers, as last handed to the mediator */
    private List<Controller> internalControllers = new ArrayList<Controller>();
    /**
     * The default handler only logs; the two-argument form ignores whether undo is allowed.
     */
    private VisualizationComponentErrorHandler errorHandler = new VisualizationComponentErrorHandler() {
        public void handleThrowable(Throwable e) {
            Log.severe("Chart not built: " + e); //$NON-NLS-1$
        }

        public void handleThrowable(Throwable e, boolean isUndoAllowed) {
            handleThrowable(e);
        }
    };
    private boolean scrollUIUsed;

    public VisualizationComponentImpl(Visualization visualization) {
        this.visualization = visualization;
        // No layout manager: the overlay is sized by hand in componentResized.
        setLayout(null);
        setBackground(Color.WHITE);
        ControllerCursors.loadCustomCursors();
        overlay = new OverlayPane(this);
        add(overlay);
        navigation = new ComponentNavigation(this, ComponentNavigation.Method.SIZE_TO_FIT);
        builder = new ComponentBuilder(this, navigation);
        builder.addListener(new BuildReporter() {
            public void startingBuild() {
            }

            // Hits always follow the latest build; when they cannot be had the detector holds none
            // rather than those of an older image.
            public void finishedBuild() {
                try {
                    hitDetector.setHits(builder.getHits());
                }
                catch (VisualizationException e) {
                    hitDetector.setHits(null);
                }
                repaint();
            }
        });
        mediator = new EventMediator(this);
        addComponentListener(new ComponentAdapter() {
            @Override
            public void componentResized(ComponentEvent e) {
                // Keeps the overlay covering the whole component so it receives every mouse event
                // over the chart.
                overlay.setBounds(0, 0, getWidth(), getHeight());
                // Each resize schedules a new build at the new size.
                refresh();
            }
        });
        makeControllers();
        // Added straight to the list and the mediator, not through addController, so it is neither
        // a listener nor activated here.
        AnimationController animation = AnimationController.makeAnimationController(this);
        controllers.add(animation);
        mediator.addController(animation);
    }

    /**
     * Makes one brushing controller for the specification's brushings and one drill-down
     * controller per drill-down.
     */
    private void makeControllers() {
        BrushController brush = null;
        for (BrushingSpecification brushing : visualization.getSpecification()
                .findDescendantsOfType(BrushingSpecification.class)) {
            // All brushings share one controller, made with the first brushing's selection mode;
            // later ones only add their targets.
            if (brush == null) {
                brush = new BrushController(this, brushing.getSelectionMode());
                addController(brush);
            }
            if (brushing.getTarget() != null)
                brush.addTarget(brushing.getTarget());
        }
        for (DrillDownSpecification drillDown : visualization.getSpecification()
                .findDescendantsOfType(DrillDownSpecification.class)) {
            addController(new DrillDownController(this, drillDown));
        }
    }

    /**
     * Order: kept as a controller, told of specification changes, activated, then given mouse
     * events by the mediator.
     */
    private void addController(AbstractController controller) {
        controllers.add(controller);
        addListener(controller);
        controller.setActive(true);
        mediator.addController(controller);
    }

    /**
     * Shows another visualization: the specification's controllers that cannot carry on are
     * dropped and made anew, the visualization's internal controllers move to it, and listeners
     * hear that the specification was replaced.
     */
    public void setVisualization(Visualization newVisualization) {
        // Runs before the field changes, since the old visualization is read here.
        for (Controller controller : internalControllers) {
            visualization.removeInternalController(controller);
            newVisualization.addInternalController(controller);
        }
        visualization = newVisualization;
        // The copy-on-write list is iterated as a snapshot, so removing inside the loop is
        // allowed. Reusable controllers stay and hear of the replacement below.
        for (Controller controller : controllers) {
            if (!controller.canBeReused()) {
                controllers.remove(controller);
                listeners.remove(controller);
                mediator.removeController(controller);
                builder.removeListener((BuildReporter) controller);
            }
        }
        hitDetector.specificationWasReplaced();
        for (VisualizationComponentListener listener : listeners) {
            listener.specificationWasReplaced();
        }
        // New controllers are made after the listeners were told, so they do not get that notice.
        makeControllers();
        refresh();
    }

    /**
     * Tells the listeners (the controllers) that the specification shown changed, and builds the
     * chart anew.
     */
    public void specificationChanged(SpecificationChangeEvent event) {
        for (VisualizationComponentListener listener : listeners) {
            listener.specificationChanged(event);
        }
        refresh();
    }

    /**
     * Stops the build under way and takes the mediator's listeners and the controllers off the
     * component, when it is no longer used.
     */
    public void detach() {
        // The build is stopped and the mediator's listeners taken off before the lists are
        // emptied.
        builder.detachComponent();
        mediator.detachComponent();
        controllers.clear();
        listeners.clear();
    }

    public Visualization getVisualization() {
        return visualization;
    }

    public JComponent getJComponent() {
        return this;
    }

    public OverlayPane getOverlay() {
        return overlay;
    }

    public ComponentNavigation getNavigation() {
        return navigation;
    }

    public HitDetector getHitDetector() {
        return hitDetector;
    }

    public boolean ready() {
        return builder.getState() == ComponentDrawingState.IMAGE_IS_UPTODATE;
    }

    /**
     * Hands the visualization's internal controllers to the mediator and builds the chart anew.
     */
    public void refresh() {
        // Only a VisualizationImplementation has internal controllers; any other visualization has
        // none.
        List<Controller> now = visualization instanceof VisualizationImplementation
                ? ((VisualizationImplementation) visualization).getInternalControllers()
                : Collections.<Controller>emptyList();
        // Controllers the visualization dropped since the last refresh leave the mediator and, if
        // they listen to builds, the builder.
        for (Controller controller : internalControllers) {
            if (!now.contains(controller)) {
                mediator.removeController(controller);
                if (controller instanceof BuildReporter)
                    builder.removeListener((BuildReporter) controller);
            }
        }
        // Every current controller is handed over again on each refresh, new or not.
        for (Controller controller : now) {
            mediator.addController(controller);
        }
        // A copy, so the next refresh compares against this moment's list.
        internalControllers = new ArrayList<Controller>(now);
        // The build runs later; the repaint shows whatever image is current meanwhile.
        builder.scheduleBuild();
        repaint();
    }

    public void addBuildListener(BuildReporter listener) {
        builder.addListener(listener);
    }

    public void addListener(VisualizationComponentListener listener) {
        listeners.add(listener);
    }

    public void setMaxArea(int maxArea) {
        builder.setMaxSize(maxArea);
    }

    public void setUnshowable() {
        builder.setImageNotBuildable();
        hitDetector.specificationWasReplaced();
        repaint();
    }

    public VisualizationComponentErrorHandler getErrorHandler() {
        return errorHandler;
    }

    public void setErrorHandler(VisualizationComponentErrorHandler errorHandler) {
        this.errorHandler = errorHandler;
    }

    /**
     * @return the specification's controllers and the visualization's internal ones
     */
    List<Controller> getControllers() {
        // A fresh list on each call, so callers may iterate while the controllers change.
        List<Controller> all = new ArrayList<Controller>(controllers);
        all.addAll(internalControllers);
        return all;
    }

    /**
     * Takes back the cursor that a controller set, showing the cursor of the component's parent.
     */
    public void resetCursor() {
        setCursor(null);
    }

    /**
     * Sets the rendering hints the chart is drawn with.
     */
    public void applyHints(Graphics2D g) {
        g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
        g.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
        g.setRenderingHint(RenderingHints.KEY_FRACTIONALMETRICS, RenderingHints.VALUE_FRACTIONALMETRICS_OFF);
    }

    /**
     * @return the font measure that matches {@link #applyHints}
     */
    public FontRenderContext getFontRenderContext() {
        // Identity transform, antialiasing on, fractional metrics off, to match applyHints, so
        // text measured here has the size it is drawn at.
        return new FontRenderContext(null, true, false);
    }

    /**
     * Shows scroll bars in the scroll pane around the component when the navigation scrolls, and
     * lets the component fill the view otherwise.
     */
    void setScrollUIUsed(ComponentNavigation.Method method) {
        // Both scroll methods show scroll bars; any other method keeps the component at the view's
        // size.
        scrollUIUsed = method == ComponentNavigation.Method.SCROLL || method == ComponentNavigation.Method.TABLE_SCROLL;
        JScrollPane pane = (JScrollPane) SwingUtilities.getAncestorOfClass(JScrollPane.class, this);
        if (pane != null) {
            pane.setHorizontalScrollBarPolicy(scrollUIUsed ? JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED
                    : JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
            pane.setVerticalScrollBarPolicy(scrollUIUsed ? JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED
                    : JScrollPane.VERTICAL_SCROLLBAR_NEVER);
        }
        // Revalidated so the viewport asks again whether the component tracks its size.
        revalidate();
    }

    @Override
    public void addNotify() {
        super.addNotify();
        // A build needs the component shown; re-adding it builds again.
        refresh();
    }

    @Override
    protected void paintComponent(Graphics g) {
        // Background first, since the image may be missing or smaller than the component.
        g.setColor(getBackground());
        g.fillRect(0, 0, getWidth(), getHeight());
        BufferedImage image;
        try {
            image = builder.getImage();
        }
        catch (VisualizationException e) {
            image = null;
        }
        if (image != null) {
            Graphics2D g2 = (Graphics2D) g.create();
            // The navigation places and scales the copy, so the image is drawn at its own origin.
            navigation.transformToDrawImage(g2);
            g2.drawImage(image, 0, 0, null);
            g2.dispose();
        }
    }

    /**
     * @return the size set, which each build sets to the image's, else the chart's own size
     */
    @Override
    public Dimension getPreferredSize() {
        if (isPreferredSizeSet())
            return super.getPreferredSize();
        return new Dimension(visualization.getOutputWidth(getFontRenderContext()),
                visualization.getOutputHeight(getFontRenderContext()));
    }

    public Dimension getPreferredScrollableViewportSize() {
        return getPreferredSize();
    }

    public int getScrollableUnitIncrement(Rectangle visibleRect, int orientation, int direction) {
        // 16 pixels per arrow click.
        return 16;
    }

    public int getScrollableBlockIncrement(Rectangle visibleRect, int orientation, int direction) {
        // A block is one full visible page in the scrolled direction.
        return orientation == javax.swing.SwingConstants.VERTICAL ? visibleRect.height : visibleRect.width;
    }

    public boolean getScrollableTracksViewportWidth() {
        return !scrollUIUsed;
    }

    public boolean getScrollableTracksViewportHeight() {
        return !scrollUIUsed;
    }
}
