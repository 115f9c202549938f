package com.qualara.vis.implementation;

import com.qualara.vis.Row;
import com.qualara.vis.Source;
import com.qualara.vis.Visualization;
import com.qualara.vis.component.hit.HitInfo;
import com.qualara.vis.exception.BadParameterException;
import com.qualara.vis.exception.VisualizationException;
import com.qualara.vis.implementation.swingControllers.FullAnimationPanel;
import com.qualara.vis.implementation.swingControllers.ManipulationAnimationPanel;
import com.qualara.vis.model.data.source.BrushingSource;
import com.qualara.vis.model.data.source.FilteredSource;
import com.qualara.vis.model.data.source.VariableType;
import com.qualara.vis.model.data.source.WrappedSource;
import com.qualara.vis.model.scales.EndpointMethod;
import com.qualara.vis.model.scales.NiceRange;
import com.qualara.vis.specification.DataValue;
import com.qualara.vis.specification.DataValueType;
import com.qualara.vis.specification.FrameSpecification;
import com.qualara.vis.specification.SpecificationChangeEvent;
import com.qualara.vis.specification.data.MeasurementLevel;
import com.qualara.vis.specification.domain.SortMethodType;
import com.qualara.vis.specification.interaction.AnimationModeType;
import com.qualara.vis.specification.interaction.AnimationSpecification;
import com.qualara.vis.specification.interaction.AnimationTickMethod;
import com.qualara.vis.util.Log;
import com.qualara.vis.util.OrderedSet;
import com.qualara.vis.util.Range;
import com.qualara.vis.util.RangeExpander;
import com.qualara.vis.util.StringComparator;

import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.Shape;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.SortedSet;
import java.util.TreeSet;

import javax.swing.AbstractAction;
import javax.swing.JComponent;
import javax.swing.Timer;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * This class is a controller for starting/stopping the animation panel.
 */
public class AnimationController extends AbstractController {

    /**
     * A format to use when reading input dates values.
     */
    private String inputDateFormatPattern;

    /**
     * The name of the column in the source that we are animating.
     */
    private String sourceColumn;

    /**
     * The target frame that we are animating.  This is used to determine the dimensions of the panel that will control
     * the animation.
     */
    private FrameSpecification targetFrame;

    /**
     * The corresponding specification.  This can be <code>null</code>.
     */
    private AnimationSpecification specification;

    /**
     * The controlling panel.
     */
    private ManipulationAnimationPanel panel;

    /**
     * The full range of the animation (<code>start</code> and <code>end</code>), the increment of a single step
     * (<code>delta</code>) and the currently shown range (<code>currentStart</code> and <code>currentEnd</code>).
     */
    private DataValue start, end, delta, currentStart, currentEnd;

    /**
     * A formater to use when converting to or from date values.
     */
    private DateFormat dateFormat;

    /**
     * All possible category values for the source.  {@link #start} and {@link #end} will always be one of these values
     * when the temporal type is a category.
     */
    private SortedSet<String> categories;

    /**
     * If <code>true</code>, then the animation is playing.
     */
    private boolean playing;

    /**
     * If <code>true</code>, then changes of the panel are not propagated through {@link #panelChanged}.  This is set
     * while the panel thumbs are set from this controller.
     */
    private boolean doNotPropagate;

    /**
     * If <code>true</code>, then the size or location of the panel needs to be computed.
     */
    private boolean needsPlacement;

    /**
     * An initial value to use for the start value of the animation.  This may be <code>null</code>.  If non-null, then
     * this is value used for <code>currentStart</code> in the dialog.
     */
    private DataValue initialStart;

    /**
     * An initial value to use for the end value of the animation.  This may be <code>null</code>.  If non-null, then
     * this is value used for <code>currentEnd</code> in the dialog.
     */
    private DataValue initialEnd;

    /**
     * If the temporal type is a category and relabeling is used, then this maps each value to its label.
     */
    private Map<String, String> relabels;

    /**
     * If <code>true</code>, then the specification was replaced and the build has not finished yet.  Thus we should
     * not attempt to change where the panel appears since it will be placed after the change completes.
     */
    private boolean isChanged;

    /**
     * The timer that is used to run the animation.
     */
    private final Timer timer;

    /**
     * If <code>true</code>, then code that needs to run due to a step causing a build completion should be performed.
     */
    private boolean isStep;

    /**
     * Indicator of whether or not the animation controller is active (true) or not (false).
     */
    private boolean isActive;

    /**
     * If <code>true</code>, then the build was caused by the interactions controller handling drag.
     */
    private boolean isBuildFromDragController;

    /**
     * The frame rate for the animation as frames per second.
     */
    private int frameRate;

    {
        frameRate = 24;
    }

    /**
     * Constructs an {@link AnimationController}.
     *
     * @param component the graph component
     */
    private AnimationController(VisualizationComponentImpl component) {
        super(component, 300);
        Log.entering();
        AnimationSpecification specification = getAnimationSpecification();
        initialize(specification);
        // At 24 frames per second the timer fires every 1000 / 24 = 41 milliseconds; the instance
        // initializer sets frameRate before this constructor body runs.
        timer = new Timer(1000 / frameRate, null);
        Log.exiting();
    }

    /**
     * Constructs an {@link AnimationController} and initializes listeners.
     *
     * @param component The component.
     * @return The controller that was created.
     */
    static AnimationController makeAnimationController(VisualizationComponentImpl component) {
        Log.entering(component);
        final AnimationController controller = new AnimationController(component);
        component.addListener(controller);
        // The same handler drives the timer and listens for builds so that it can skip ticks
        // during a build.
        final TimerHandler timerHandler = new TimerHandler(controller);
        controller.timer.addActionListener(timerHandler);
        component.addBuildListener(timerHandler);
        Log.exiting(controller);
        return controller;
    }

    /**
     * Finds a corresponding specification for the graph.
     *
     * @return A specification.  This can be <code>null</code>.
     */
    private AnimationSpecification getAnimationSpecification() {
        Log.entering();
        AnimationSpecification result = null;
        if (component != null) {
            Visualization visualization = component.getVisualization();
            if (visualization != null) {
                AnimationSpecification[] specifications = visualization.getSpecification()
                    .findDescendantsOfType(AnimationSpecification.class);
                if (specifications.length > 0) {
                    result = specifications[0];
                }
            }
        }
        Log.exiting(result);
        return result;
    }

    /**
     * Initializes the controller based on input state and specification.
     *
     * @param specification A specification.  This can be <code>null</code>.
     */
    private void initialize(AnimationSpecification specification) {
        Log.entering();
        if (specification == null) {
            clearAll();
            Log.finer("Initialized cleared - no specification");
        } else {
            sourceColumn = specification.getSourceColumnName();
            initialStart = specification.getStart();
            initialEnd = specification.getEnd();
            delta = specification.getDelta();
            Log.finest("delta set to: ", delta);
            targetFrame = specification.getTargetFrame();
            inputDateFormatPattern = specification.getInputDateFormatPattern();
            this.specification = specification;
            final Boolean isActive = specification.isActive();
            // The controller is active only when the notification, if set yet, allows it and the specification does
            // not turn it off; an unset flag counts as on.
            setActiveWithoutUpdatingSpecifiation((getNotification() == null || getNotification().shouldBeActive(this)) && (isActive == null || isActive.booleanValue()));
            needsPlacement = true;
            Log.finer("Initialized based on " + specification);
        }
        Log.exiting();
    }

    /**
     * Clears anything that is specification specific.  Rather than clearing the specification, this method presumes
     * that the specification is still valid and need to be re-initialized.
     */
    private void clearState() {
        Log.entering();
        initialStart = null;
        initialEnd = null;
        start = null;
        end = null;
        delta = null;
        Log.finest("delta set to: ", delta);
        categories = null;
        dateFormat = null;
        currentStart = null;
        currentEnd = null;
        relabels = null;
        Log.exiting();
    }

    /**
     * Clears all state for the animation.  This sets all fields to <code>null</code> or <code>false</code>.
     */
    private void clearAll() {
        Log.entering();
        clearState();
        sourceColumn = null;
        targetFrame = null;
        inputDateFormatPattern = null;
        specification = null;
        needsPlacement = false;
        active = false;
        Log.exiting();
    }




    /**
     * Causes a single step (in the forward direction) if playing.
     *
     * @return <code>true</code> if a step was performed.
     */
    private boolean step() {
        Log.entering();
        if (active && playing) {
            isStep = true;
            doSingleStep(true);
            Log.exiting(true);
            return true;
        }
        Log.exiting(false);
        return false;
    }

    /**
     * Sets the activity state without updating the specification.
     *
     * @param active If <code>true</code>, then this controller should be active.
     */
    private void setActiveWithoutUpdatingSpecifiation(boolean active) {
        Log.entering(active);
        this.active = active;
        if (panel != null) {
            // Activating attaches the panel; deactivating also stops playback so the timer does
            // not step a hidden animation.
            if (active && panel.getParent() == null) {
                Log.finer("adding panel to component");
                component.getJComponent().add(panel);
            } else if (!active && panel.getParent() != null) {
                timer.stop();
                playing = false;
                component.getJComponent().remove(panel);
            }
            panel.setEnabled(active);
            panel.setPlaying(active && playing);
        }
        Log.exiting();
    }

    /*
    * (non-Javadoc)
    *
    * @see com.qualara.vis.implementation.Controller#setActive(boolean)
    */
    @Override
    public void setActive(boolean active) {
        Log.entering(active);
        setActiveWithoutUpdatingSpecifiation(active);
        this.updateSpecification();
        // The visualization is saved only on a transition from active to inactive.
        if (isActive && !active) {
            this.saveAndBackupVisualization();
        }
        isActive = active;
        Log.exiting();
    }

    /**
     * Paints the overlay.
     *
     * @see com.qualara.vis.implementation.Controller#paintOverlay(java.awt.Graphics2D)
     */
    @Override
    public void paintOverlay(Graphics2D g) {
        Log.entering();
        if (specification != null) {
            placePanel();
        }
        Log.exiting();
    }

    /**
     * Paints the overlay when this controller is not active.
     *
     * @see com.qualara.vis.implementation.Controller#paintOverlayInactive(java.awt.Graphics2D)
     */
    @Override
    public void paintOverlayInactive(Graphics2D g) {
        Log.entering();
        if (specification != null) {
            ensureReady();
            if (panel != null && panel.isEnabled()) {
                Log.finer("panel was enabled when it should not have been");
                panel.setEnabled(false);
            }
            placePanel();
        }
        Log.exiting();
    }

    @Override
    public boolean canBeReused() {
        return true;
    }

    /**
     * Get the component.
     *
     * @return The component.
     * @see com.qualara.vis.implementation.Controller#getComponent()
     */
    @Override
    public JComponent getComponent() {
        return panel;
    }

    /**
     * Indicates that the specification has changed.
     *
     * @param e The change event.
     */
    @Override
    public void specificationChanged(SpecificationChangeEvent e) {
        Log.entering();
        needsPlacement = true;
        // A drag build is handled as a panel change on completion instead of reinitializing from
        // the specification.
        isBuildFromDragController = e != null && "drag interaction".equals(e.getCommand());
        Log.exiting();
    }

    /**
     * Indicates that the specification was replaced.  This causes any state being maintained to be cleared.
     */
    @Override
    public void specificationWasReplaced() {
        Log.entering();
        clearAll();
        removeControls();
        needsPlacement = true;
        // Blocks placement until the rebuild after replacement finishes, when finishedBuild clears
        // this flag.
        isChanged = true;
        Log.exiting();
    }

    /**
     * Indicates that the component size has changed.  The panel may need to be repositioned.
     */
    @Override
    public void sizeChanged() {
        Log.entering();
        needsPlacement = true;
        Log.exiting();
    }

    /**
     * Initializes (if necessary) the animation controller when the graph has completed rebuilding.  There are four
     * cases to be handled.
     * <ul>
     * <li>animationSpecification is <code>null</code> and local animationSpecification is <code>null</code>: Do
     * nothing.</li>
     * <li>animationSpecification is <code>null</code> and local animationSpecification is <b>non-null</b>: Call
     * <code>initialize</code> with the <code>null</code> animationSpecification and remove the controls.</li>
     * <li>animationSpecification is <b>non-null</b> and local animationSpecification is <code>null</code>: Call
     * <code>clearAll</code>, call <code>initialize</code> with the <b>non-null</b> animationSpecification.</li>
     * <li>animationSpecification is <b>non-null</b> and local animationSpecification is <b>non-null</b>: See
     * below.</li>
     * </ul>
     * And here's see below:
     * <ul>
     * <li>animationSpecification == local animationSpecification: update the activity state.</li>
     * <li>animationSpecification != local animationSpecification: call <code>clearAll</code>,
     * <code>removeControls</code>, call <code>initialize</code> with the new animationSpecification.</li>
     * </ul>
     */
    private void reInitialize() {

        Log.entering();

        AnimationSpecification newSpecification = getAnimationSpecification();
        if (newSpecification == null && specification == null) {
            // Do nothing
        } else if (newSpecification == null) {
            initialize(newSpecification);
            removeControls();
        } else if (specification == null) {
            clearAll();
            initialize(newSpecification);
            ensureReady();
        } else if (specification == newSpecification) {
            Boolean isActive = specification.isActive();
            setActiveWithoutUpdatingSpecifiation((getNotification() == null || getNotification().shouldBeActive(this)) && (isActive == null || isActive.booleanValue()));
            ensureReady();
        } else {
            clearAll();
            removeControls();
            initialize(newSpecification);
            ensureReady();
        }

        // Update local variable for next time
        specification = newSpecification;

        Log.exiting();
    }

    /**
     * Removes the controls from the visualization component.
     */
    private void removeControls() {
        Log.entering();
        if (panel != null) {
            panel.unwire();
            panel = null;
        }
        Log.exiting();
    }

    /**
     * Places the panel if it needs to be placed.
     */
    private void placePanel() {
        Log.entering();
        if (!needsPlacement) {
            Log.exiting("Don't need placement");
            return;
        }
        if (panel == null) {
            Log.exiting("Panel is null");
            return;
        }
        // Placement waits while a replaced specification is still building; needsPlacement stays
        // set so it happens later.
        if (isChanged) {
            Log.exiting("nothing has changed.");
            return;
        }
        Log.finer("Setting panel bounds");
        final FrameSpecification frameSpec = findTargetFrame();
        if (frameSpec != null) {
            final HitInfo info = HitInfo.makeSimple(frameSpec);
            final Collection shapes = component.getHitDetector().getAllShapesFor(info, true);
            // The panel is fitted to the target frame only when exactly one shape is found;
            // otherwise its bounds are left alone.
            if (shapes.size() == 1) {
                Shape shape = (Shape) shapes.iterator().next();
                final Rectangle bounds = component.getNavigation().fromVisToScreen(shape.getBounds());
                panel.setBounds(bounds);
            }
        } else {
            // Without a target frame the panel is a strip of its default height along the bottom
            // of the component.
            final Dimension dims = ((VisualizationComponentImpl) this.component).getSize();
            panel.setBounds(0, dims.height - panel.getDefaultHeight(), dims.width, panel.getDefaultHeight());
        }
        if (panel.getParent() == null) {
            Log.finer("Needed to add panel when it already should have been added");
            component.getJComponent().add(panel);
        }
        Log.finer("revalidating component");
        component.getJComponent().revalidate();
        needsPlacement = false;
        Log.exiting();
    }

    /**
     * Retrieves the actual specification for the target frame.  The supplied target frame is just an identifier for the
     * correct specification that may or may not have a frame associated with it.
     *
     * @return A frame specification or <code>null</code>.
     */
    private FrameSpecification findTargetFrame() {
        Log.entering();
        if (targetFrame != null) {
            Visualization visualization = component.getVisualization();
            for (FrameSpecification frameSpecification : visualization.getSpecification().getFrameSpecifications()) {
                if (frameSpecification.getId().equals(targetFrame.getId())) {
                    Log.exiting(frameSpecification);
                    return frameSpecification;
                }
            }
        }
        Log.exiting();
        return null;
    }




    /**
     * Performs a single step (forward or backward) for the animation.
     *
     * @param forward If <code>true</code> do a single step forward, otherwise do one step backward.
     */
    private void doSingleStep(boolean forward) {
        Log.entering(forward);
        ensureReady();
        DataValue current = delta;
        // A zero numeric delta (the categorical default) would never move the range, so one step
        // of 1.0 is used instead, which for categories advances by one value.
        if (current.getType() == DataValueType.DOUBLE && current.toDouble() == 0) {
            current = new DataValue(1.0, DataValueType.DOUBLE);
        }
        // The width of the shown range is captured before moving so that a wrap-around can rebuild
        // a range of the same width from the opposite endpoint.
        DataValue currentDelta = DataValueUtilities.subtract(currentEnd, currentStart, categories, delta.getType());
        if (forward) {
            Log.finest("before: currentStart = " + currentStart.toString() + " currentEnd = " + currentEnd.toString()
                + " delta = " + delta.toString());
            currentStart = DataValueUtilities.add(currentStart, current, categories);
            currentEnd = DataValueUtilities.add(currentEnd, current, categories);
            Log.finest("after: currentStart = " + currentStart.toString() + " currentEnd = " + currentEnd.toString());
            // Forward stepping keeps the range while its end is not past the overall end. Once
            // past it, categories always restart at the first value, while other types restart
            // only when the start has also reached the end, so a numeric or date range may partly
            // overhang the end for a few steps.
            if (!DataValueUtilities.after(currentEnd, end)) {
                // Nothing to do
            } else if (DataValueType.STRING.equals(currentStart.getType())) {
                currentStart = start;
                currentEnd = DataValueUtilities.add(currentStart, currentDelta, categories);
            } else if (DataValueUtilities.equalOrAfter(currentStart, end)) {
                currentStart = start;
                currentEnd = DataValueUtilities.add(currentStart, currentDelta, categories);
            }
        } else {
            currentStart = DataValueUtilities.subtract(currentStart, current, categories, delta.getType());
            currentEnd = DataValueUtilities.subtract(currentEnd, current, categories, delta.getType());
            // Mirror of the forward case: categories wrap to the last value as soon as the start
            // falls before the overall start, and other types wrap only once the whole range is
            // before it.
            if (!DataValueUtilities.before(currentStart, start)) {
                // Nothing to do
            } else if (DataValueType.STRING.equals(currentStart.getType())) {
                currentStart = DataValueUtilities.subtract(end, currentDelta, categories, delta.getType());
                currentEnd = end;
            } else if (DataValueUtilities.before(currentEnd, start)) {
                currentStart = DataValueUtilities.subtract(end, currentDelta, categories, delta.getType());
                currentEnd = end;
            }
        }
        updateSpecification();
        Log.exiting();
    }

    /**
     * Ensures that the range and delta are initialized.
     */
    private void ensureReady() {
        Log.entering();
        if (panel != null && panel.getParent() == null) {
            needsPlacement = true;
            placePanel();
        }
        // The data has already been read once start is set, so later calls only re-add a detached
        // panel.
        if (start != null) {
            return;
        }
        final Locale locale;
        final Locale temp = specification.getTop().getLocale();
        if (temp != null) {
            locale = temp;
        } else {
            locale = Locale.getDefault();
        }
        Log.finer("Initializing data");
        try {
            initializeData(sourceColumn);
            if (start == null) {
                Log.exiting();
                return;
            }
            // Initial values from the specification are converted to the type of the data
            // endpoints so later comparisons and arithmetic use one type.
            initialStart = DataValueUtilities.convert(initialStart, start.getType(), dateFormat);
            initialEnd = DataValueUtilities.convert(initialEnd, start.getType(), dateFormat);

            if (initialStart != null) {
                currentStart = initialStart;
                currentEnd = initialEnd;
                // Without a delta from the specification, the step becomes the width of the
                // initial range, or the distance from its start to the end of the data when no
                // initial end is given.
                if (specification.getDelta() == null) {
                    if (initialEnd != null) {
                        delta = DataValueUtilities.subtract(initialEnd, initialStart, categories, delta.getType());
                        Log.finest("delta set to: ", delta, " because delta not specified by user.  Value is initialEnd - initialStart");
                    } else {
                        delta = DataValueUtilities.subtract(end, initialStart, categories, delta.getType());
                        Log.finest("delta set to: ", delta, " because delta not specified by user.  Value is end - initialStart");
                    }
                }
            } else if (initialEnd != null) {
                // With only an initial end, the shown range is one delta wide ending there,
                // clipped so it never starts before the data.
                currentStart = DataValueUtilities.subtract(initialEnd, delta, categories, delta.getType() );
                if (DataValueUtilities.before(currentStart, start)) {
                    currentStart = start;
                }
            }

            // In manipulation mode with a delta given, the delta is replaced by the full data
            // span.
            if (specification.getDelta() != null && specification.getMode() == AnimationModeType.MANIPULATION) {
                delta = DataValueUtilities.subtract(end, start, categories, delta.getType());
                Log.finest("delta set to: ", delta, " because we are in manipulation mode and delta not specified.  Value is end - start");
            }
        } catch (VisualizationException e) {
            Log.severe("Error initializing: " + e.toString());
        }
        Log.finer("Initializing panel");
        final AnimationTickMethod tickMethod = specification.getAnimationTickMethod();
        final AnimationModeType mode = specification.getMode();
        if (mode == AnimationModeType.FULL_ANIMATION) {
            final PlayPauseAction playPause = new PlayPauseAction();
            final StepForwardAction stepForward = new StepForwardAction();
            final StepBackwardAction stepBackward = new StepBackwardAction();
            // Full animation defaults to an empty range at the first value, so playback begins at
            // the start; manipulation defaults to the whole data range.
            if (currentStart == null) {
                currentStart = start;
            }
            if (currentEnd == null) {
                currentEnd = start;
            }
            panel = new FullAnimationPanel(playPause, stepForward, stepBackward, start, end, dateFormat, categories,
                locale, tickMethod, relabels, timer);
        } else if (mode == AnimationModeType.MANIPULATION) {
            if (currentStart == null) {
                currentStart = start;
            }
            if (currentEnd == null) {
                currentEnd = end;
            }
            panel = new ManipulationAnimationPanel(start, end, dateFormat, categories, locale, tickMethod, relabels);
            playing = false;
        } else {
            // Only the two known modes have a panel; any other mode leaves the controller
            // unusable.
            throw new IllegalStateException();
        }
        initializePanel();
        Log.finer("update the specification");
        updateSpecification();
        Log.finer("Completed initialization giving range [" + start + ", " + end + "]");
        component.refresh();
        Log.exiting();
    }

    /**
     * Unwraps 0 or more layers of filterings.
     *
     * @param fullSource The input source.
     * @return The input source once all filters are removed.
     */
    private Source getBaseSource(Source fullSource) {
        Log.entering(fullSource);
        Source baseSource = fullSource;
        // Only filtering layers are stripped; any other wrapper stops the unwrapping.
        while (baseSource instanceof FilteredSource) {
            baseSource = ((FilteredSource) baseSource).getWrapped();
        }
        Log.exiting(baseSource);
        return baseSource;
    }

    /**
     * Returns the data source for the animation.
     *
     * @return A data source.
     */
    private Source getSource() {
        Log.entering();
        final String sourceId = specification.getSource().getId();
        Log.finest("Getting source " + sourceId);
        final VisualizationImplementation visualization = (VisualizationImplementation) component.getVisualization();
        Source ans = visualization.getSourceImmediately(sourceId);
        // Falls back to the user sources when the visualization has no source under that id.
        if (ans == null) {
            ans = (Source) visualization.getUserSources().get(sourceId);
        }
        Log.exiting(ans);
        return ans;
    }

    /**
     * Initializes the endpoints and increment for animation based on the given column name.
     *
     * @param columnName The column name.
     * @throws VisualizationException If a data error happens.
     */
    private void initializeData(String columnName) throws VisualizationException {
        Log.entering(columnName);
        Source fullSource = getSource();
        Source baseSource = getBaseSource(fullSource);
        Log.finest("Found source " + baseSource);
        final VariableType type = baseSource.getType()[getColumnIndex(baseSource, columnName)];
        // An explicit input date pattern forces date handling even when the column type is not a
        // date; otherwise interval or stronger levels are numeric and weaker ones categorical.
        if (inputDateFormatPattern != null || type.isDate()) {
            initializeForDateColumn(baseSource, columnName);
        } else if (!MeasurementLevel.interval.strongerThan(type.getMeasurementLevel())) {
            initializeForNonDateNumericColumn(baseSource, columnName);
        } else {
            initializeForCategorical(baseSource, columnName);
        }
        // Resets the shown range to the specification's initial values; ensureReady converts them
        // to the endpoint type afterwards.
        currentStart = initialStart;
        currentEnd = initialEnd;
        Log.exiting();
    }

    /**
     * Returns the specification for the animation.
     *
     * @return The specification for the animation.
     */
    AnimationSpecification getSpecification() {
        return specification;
    }

    /**
     * Initializes the endpoints and increment for animation based on the given column name.  This identifies the
     * unique values in the column, sorts them, and uses the first and last value as the endpoint.
     *
     * @param baseSource The data source.
     * @param columnName The column name.
     * @throws VisualizationException If something happens.
     */
    private void initializeForCategorical(Source baseSource, String columnName) throws VisualizationException {
        Log.entering(baseSource, columnName);
        SortMethodType sortMethodType = this.specification.getSortMethod();
        final Comparator comparator;
        // Natural sorting orders categories by string; data sorting keeps them in the order first
        // read from the source.
        if (sortMethodType == null || sortMethodType.equals(SortMethodType.NATURAL)) {
            comparator = StringComparator.ASCENDING;
        } else if (sortMethodType.equals(SortMethodType.DATA)) {
            comparator = null;
        } else {
            throw new BadParameterException("sortMethod", sortMethodType.toString());
        }
        final SortedSet cats;
        if (comparator == null) {
            cats = new OrderedSet();
        } else {
            cats = new TreeSet(comparator);
        }
        Log.finest("Iterating source for " + columnName);
        Iterator it = baseSource.iterator(Collections.singleton(columnName));
        while (it.hasNext()) {
            Row row = (Row) it.next();
            final String val = row.getString(columnName);
            Log.finest("Read Value: \'" + val + '\'');
            // Null values are not categories and never become start or end.
            if (val == null) {
                // Nothing to do
            } else {
                cats.add(val);
            }
        }
        categories = cats;
        // With no categories there is nothing to animate, so state is cleared and the panel
        // disabled rather than leaving start and end unset without reason.
        if (cats.isEmpty()) {
            clearState();
            if (panel != null) {
                panel.setEnabled(false);
            }
        } else {
            start = new DataValue((String) cats.first(), DataValueType.STRING);
            end = new DataValue((String) cats.last(), DataValueType.STRING);
            if (delta == null) {
                delta = new DataValue(0.0);
                Log.finest("delta set to: ", delta);
            } else {
                // Categorical steps are counts of categories, so any specified delta is coerced to
                // a double.
                delta = new DataValue(delta.toDouble(), DataValueType.DOUBLE);
                Log.finest("delta set to: ", delta);
            }
            // The column label entry names another column whose values label each category.
            String[] labels = baseSource.getColumnLabels();
            if (labels != null) {
                int index = getColumnIndex(baseSource, columnName);
                String label = labels[index];
                if (label != null) {
                    makeRelabelMap(baseSource, columnName, label);
                }
            }
        }
        Log.exiting();
    }

    /**
     * Get the column index for the given column name.
     *
     * @param baseSource The source to consider.
     * @param columnName The name to find.
     * @return The column index or <code>-1</code> if not found.
     */
    private int getColumnIndex(Source baseSource, String columnName) {
        Log.entering(baseSource, columnName);
        String[] names = baseSource.getVariables();
        for (int i = 0; i < names.length; i++) {
            if (columnName.equals(names[i])) {
                Log.exiting(i);
                return i;
            }
        }
        Log.exiting(-1);
        return -1;
    }

    /**
     * Builds the map from the values of the value column to the labels in the specified label column.
     *
     * @param baseSource The source having the fields.
     * @param columnName The value column.
     * @param labelName The column containing the label names.
     * @throws VisualizationException Indicates that something has gone awry.
     */
    private void makeRelabelMap(Source baseSource, String columnName, String labelName) throws VisualizationException {
        Log.entering(baseSource, columnName, labelName);
        relabels = new HashMap<String, String>();
        List<String> requestedFields = new ArrayList<String>();
        requestedFields.add(columnName);
        requestedFields.add(labelName);
        Iterator it = baseSource.iterator(requestedFields);
        while (it.hasNext()) {
            Row row = (Row) it.next();
            final String value = row.getString(columnName);
            final String label = row.getString(labelName);
            // Repeated values keep the label from the last row read.
            relabels.put(value, label);
        }
        Log.exiting();
    }

    /**
     * Initializes the endpoints and increment for animation based on the given column name.  This requires that the
     * column actually contains dates that can be parsed.
     *
     * @param baseSource The source to consider.
     * @param columnName The name of the column to consider.
     * @throws VisualizationException If something happens.
     */
    private void initializeForDateColumn(Source baseSource, String columnName) throws VisualizationException {
        Log.entering(baseSource, columnName);
        if (inputDateFormatPattern != null) {
            dateFormat = new SimpleDateFormat(inputDateFormatPattern);
        } else {
            final String format = baseSource.getDateInputFormats()[getColumnIndex(baseSource, columnName)];
            dateFormat = new SimpleDateFormat(format);
        }
        Iterator it = baseSource.iterator(Collections.singleton(columnName));
        Date min = null, max = null;
        while (it.hasNext()) {
            final Row row = (Row) it.next();
            final String val = row.getString(columnName);
            try {
                if (val == null) {
                    // Nothing to do
                } else {
                    Date date = dateFormat.parse(val);
                    if (min == null || date.before(min)) {
                        min = date;
                    }
                    if (max == null || date.after(max)) {
                        max = date;
                    }
                }
            } catch (ParseException ignore) {
                // Unparsable values are skipped
            }
        }
        // If no value parsed, min and max stay null and the endpoints are built from null dates.
        start = new DataValue(min);
        end = new DataValue(max);
        if (delta == null) {
            // The default date step grows with the span of the data. For example a span of 10 days
            // gives days / 5 = 2, a step of 2 days, and 40 minutes gives a step of 300 seconds.
            final double totalSeconds = (end.toDate().getTime() - start.toDate().getTime()) / 1000.0;
            final double hours = totalSeconds / 3600.0;
            final double days = hours / 24.0;
            if (totalSeconds < 15.0) {
                delta = new DataValue(1.0, DataValueType.SECONDS);
            } else if (totalSeconds < 60.0) {
                delta = new DataValue(5.0, DataValueType.SECONDS);
            } else if (totalSeconds < 10.0 * 60) {
                delta = new DataValue(20.0, DataValueType.SECONDS);
            } else if (totalSeconds < 60.0 * 60) {
                delta = new DataValue(300.0, DataValueType.SECONDS);
            } else if (hours < 24) {
                delta = new DataValue(3600.0, DataValueType.SECONDS);
            } else if (days < 3.0) {
                delta = new DataValue(4 * 3600.0, DataValueType.SECONDS);
            } else {
                // Spans below 3 days take the seconds branches; at 3 to 5 days floor(days / 5) is
                // 0, so the step is kept at no less than one day.
                delta = new DataValue(Math.max(1.0, Math.floor(days / 5)), DataValueType.DAYS);
            }
        }
        Log.finest("delta set to: ", delta);
        // Endpoints are rebuilt from their dates after delta is derived, keeping the same
        // instants.
        start = new DataValue(start.toDate());
        end = new DataValue(end.toDate());
        Log.exiting();
    }

    /**
     * Initializes the endpoints and increment for animation based on the given column name.  This identifies the range
     * for the column, and uses the min and max value (using nice intervals) as the end points.  Additionally, a delta
     * is chosen based on the range of the column.
     *
     * @param baseSource The source to consider.
     * @param columnName The column name.
     * @throws VisualizationException If something happens.
     */
    private void initializeForNonDateNumericColumn(Source baseSource, String columnName) throws VisualizationException {
        Log.entering(baseSource, columnName);
        // Only scans the column when some endpoint or the delta is still unset, so a delta from
        // the specification survives and is not recomputed.
        if (start == null || delta == null || end == null) {
            Log.finest("initializing on column " + columnName);
            Range range = Range.EMPTY;
            Iterator it = baseSource.iterator(Collections.singleton(columnName));
            while (it.hasNext()) {
                final Row row = (Row) it.next();
                range = range.union(row.getDouble(columnName));
            }
            Log.finest("column range = " + range);
            // Endpoints are widened to nice round values so the slider ticks fall on readable
            // numbers; delta is then the nicest step for that widened range.
            RangeExpander expander = new RangeExpander(EndpointMethod.NICE, EndpointMethod.NICE);
            range = expander.expand(range);
            Log.finest("expanded range = " + range);
            start = new DataValue(range.getMin());
            end = new DataValue(range.getMax());
            if (delta == null) {
                delta = new DataValue(NiceRange.getNicestDelta(range, true));
                Log.finest("delta set to: ", delta);
            }
        }
        Log.exiting();
    }

    /**
     * Wires the listeners to the panel that is used for animation.
     */
    private void initializePanel() {
        Log.entering();
        PanelMouseAdapter mouseListener = new PanelMouseAdapter();
        panel.addMouseListener(mouseListener);
        synchronizeSlider();
        component.getJComponent().addComponentListener(new ComponentAdapter() {
            @Override
            public void componentResized(ComponentEvent e) {
                needsPlacement = true;
            }
        });
        panel.addListener(new AnimationPanelListener());
        panel.setPlaying(active && playing);
        panel.setEnabled(active);
        component.getJComponent().add(panel);
        Log.exiting();
    }

    /**
     * Sets whether the panel is playing or paused.
     *
     * @param playing If <code>true</code>, then the panel should play, otherwise the panel should be paused.
     */
    private void setPlaying(boolean playing) {
        Log.entering(playing);
        this.playing = playing;
        // The timer is only toggled on a real change, so repeated calls do not restart it.
        if (timer.isRunning() != playing) {
            if (playing) {
                timer.start();
            } else {
                timer.stop();
            }
        }
        if (panel != null) {
            panel.setPlaying(active && this.playing);
        }
        Log.exiting();
    }

    /**
     * Stops playing, takes a single step of the animation and refreshes the component.  The slider is synchronized
     * here unless a timer step is pending.
     *
     * @param forward If <code>true</code> step forward, otherwise step backward.
     */
    private void singleStep(boolean forward) {
        Log.entering(forward);
        setPlaying(false);
        doSingleStep(forward);
        // During a timer step the slider is synchronized after the build finishes instead.
        if (!isStep) {
            synchronizeSlider();
        }
        component.refresh();
        Log.exiting();
    }

    /**
     * Sets the slider values from the start and end of the animation.
     */
    private void synchronizeSlider() {
        Log.entering();
        if (panel != null) {
            Log.finest("Setting currentStart to " + currentStart);
            // Guards against the thumb change echoing back through panelChanged and resetting the
            // range or stopping play.
            doNotPropagate = true;
            panel.setThumb(currentStart, currentEnd);
            doNotPropagate = false;
        }
        Log.exiting();
    }

    /**
     * Takes the current start and end and converts them to a brushing augmentation.
     *
     * @param brushingSource The source to augment.
     * @throws VisualizationException If something happens.
     */
    private void updateBrushing(BrushingSource brushingSource) throws VisualizationException {
        Log.entering(brushingSource);
        if (brushingSource != null) {
            final double[] augmentation = brushingSource.getAnimationAugmentation();
            Iterator it = brushingSource.iterator(Collections.singleton(sourceColumn));
            if (augmentation != null) {
                // Augmentation is indexed by row order, so the source iterator must return rows in
                // the same order and count as the augmentation array.
                int i = 0;
                while (it.hasNext()) {
                    final Row row = (Row) it.next();
                    final String rawValue = row.getString(sourceColumn);
                    DataValue value;
                    if (rawValue == null) {
                        value = null;
                    } else {
                        if (dateFormat == null) {
                            value = new DataValue(rawValue, currentStart.getType());
                        } else {
                            final Date date;
                            try {
                                date = dateFormat.parse(rawValue);
                                value = new DataValue(date);
                            } catch (ParseException ignore) {
                                value = null;
                                Log.warning("Cannot parse date: " + rawValue);
                            }
                        }
                    }
                    // Rows with a missing or unparsable value are always dimmed, as are those
                    // outside the inclusive range currentStart to currentEnd.
                    if (value == null) {
                        augmentation[i] = 0.0;
                    } else if (DataValueUtilities.before(value, currentStart) || DataValueUtilities.after(value, currentEnd)) {
                        augmentation[i] = 0.0;
                    } else {
                        augmentation[i] = 1.0;
                    }
                    ++i;
                }
                Log.finest("setting augmentation");
                brushingSource.setAnimationAugmentation(augmentation);
            }
        }
        Log.exiting();
    }

    /**
     * Takes the current start and end and converts them to a filter.
     *
     * @param filteredSource The source to filter.
     */
    private void updateFilter(FilteredSource filteredSource) {
        Log.entering(filteredSource);
        if (filteredSource != null) {
            final DataValueType type = currentStart.getType();
            if (type == DataValueType.DATE) {
                filteredSource.setFilter(currentStart.toDate(), currentEnd.toDate(), null, sourceColumn, dateFormat);
            } else if (type == DataValueType.DOUBLE) {
                filteredSource.setFilter(currentStart.toDouble(), currentEnd.toDouble(), sourceColumn);
            } else if (type == DataValueType.STRING) {
                final String min = currentStart.toString();
                final String max = currentEnd.toString();
                Log.finer("from " + min + " to " + max);
                // subSet excludes its upper bound, so max is added back to make the category
                // filter inclusive at both ends; for categories a..e with range b..d this yields
                // b, c, d.
                SortedSet vals = new TreeSet(categories.subSet(min, max));
                vals.add(max);
                filteredSource.setFilter(vals, sourceColumn);
            } else {
                throw new IllegalStateException();
            }
        }
        Log.exiting();
    }

    /**
     * Updates the specification with the current state.
     */
    private void updateSpecification() {
        Log.entering();
        if (start != null) {
            // A filter specification hides rows outside the range; otherwise rows stay and are
            // brushed through the augmentation.
            if (Boolean.TRUE.equals(specification.getIsFilter())) {
                final FilteredSource filteredSource = getFilteredSource(getSource());
                updateFilter(filteredSource);
            } else {
                try {
                    final BrushingSource brushingSource = getBrushingSource(getSource());
                    updateBrushing(brushingSource);
                } catch (VisualizationException e) {
                    Log.warning("Error: " + e.toString());
                }
            }
            specification.setStart(currentStart);
            specification.setEnd(currentEnd);
            Log.finest("Invalidating hits");
            // Hit regions are dropped because filtering or brushing changes what is drawn.
            component.getHitDetector().specificationWasReplaced();
        }
        Log.exiting();
    }

    /**
     * Unwraps the wrapped source until we find a brushing source.
     *
     * @param fullSource The wrapped source.
     * @return The found brushing source.  This may be <code>null</code>.
     */
    private BrushingSource getBrushingSource(final Source fullSource) {
        Log.entering(fullSource);
        Source source = fullSource;
        BrushingSource result = null;
        // The search stops at the first source that is not a wrapper, returning null if no
        // brushing layer lies above it.
        while (source instanceof WrappedSource) {
            if (source instanceof BrushingSource) {
                result = (BrushingSource) source;
                break;
            } else {
                source = ((WrappedSource) source).getWrapped();
            }
        }
        Log.exiting(result);
        return result;
    }

    /**
     * Unwraps the wrapped source until we find a filtered source.
     *
     * @param fullSource The wrapped source.
     * @return The found filtered source.  This may be <code>null</code>.
     */
    private FilteredSource getFilteredSource(final Source fullSource) {
        Log.entering(fullSource);
        Source source = fullSource;
        FilteredSource result = null;
        while (source instanceof WrappedSource) {
            if (source instanceof FilteredSource) {
                result = (FilteredSource) source;
                break;
            } else {
                source = ((WrappedSource) source).getWrapped();
            }
        }
        Log.exiting(result);
        return result;
    }

    /**
     * Called when the state of the panel changes.
     */
    private void panelChanged() {
        Log.entering();
        // Any manual change to the panel stops playback first.
        setPlaying(false);
        if (panel != null) {
            currentStart = panel.getLow();
            currentEnd = panel.getHigh();
            // Without a delta from the specification, the step follows the width the user dragged.
            if (specification.getDelta() == null) {
                delta = DataValueUtilities.subtract(panel.getHigh(), currentStart, categories, delta.getType());
                Log.finest("delta set to: ", delta);
            }
            updateSpecification();
            component.refresh();
        }
        Log.exiting();
    }

    /**
     * Monitors the mouse over the component to propagate changes to the underlying component and back.
     */
    private class PanelMouseAdapter extends MouseAdapter {

        private Cursor userCursor;

        /*
        * (non-Javadoc)
        *
        * @see java.awt.event.MouseAdapter#mouseEntered(java.awt.event.MouseEvent)
        */
        @Override
        public void mouseEntered(MouseEvent e) {
            Log.entering();
            userCursor = component.getJComponent().getCursor();
            ((VisualizationComponentImpl)component).resetCursor();
            Log.exiting();
        }

        /*
        * (non-Javadoc)
        *
        * @see java.awt.event.MouseAdapter#mouseExited(java.awt.event.MouseEvent)
        */
        @Override
        public void mouseExited(MouseEvent e) {
            Log.entering();
            if (userCursor != null) {
                component.getJComponent().setCursor(userCursor);
                userCursor = null;
            }
            if (panel.isChanged()) {
                panelChanged();
                panel.setChanged(false);
            }
            Log.exiting();
        }
    }

    /**
     * Handles action events on the timer.
     */
    private static class TimerHandler implements ActionListener, BuildReporter {

        private AnimationController controller;
        private boolean isBuilding;

        private TimerHandler(AnimationController controller) {
            this.controller = controller;
        }

        public void actionPerformed(ActionEvent e) {
            Log.entering(e);
            // Ticks that arrive while a build runs are dropped, so a slow build never queues
            // several steps at once.
            if (isBuilding) {
                // Nothing to do
            } else if (controller.step()) {
                controller.component.refresh();
                // Set right away so the next tick is ignored even before the build reports that it
                // started.
                isBuilding = true;
            }
            Log.exiting();
        }

        public void startingBuild() {
            Log.entering();
            isBuilding = true;
            Log.exiting();
        }

        public void finishedBuild() {
            Log.entering();
            isBuilding = false;
            controller.isChanged = false;
            if (controller.isBuildFromDragController) {
                controller.isBuildFromDragController = false;
                controller.panelChanged();
            } else {
                // Every ordinary build may bring a new specification, so the controller reconciles
                // against it.
                controller.reInitialize();
            }
            if (controller.isStep) {
                controller.synchronizeSlider();
                controller.isStep = false;
            }
            Log.exiting();
        }
    }

    /**
     * Goes one backward.
     */
    private class StepBackwardAction extends AbstractAction {

        public void actionPerformed(ActionEvent e) {
            Log.entering();
            singleStep(false);
            Log.exiting();
        }
    }

    /**
     * Goes one step forward.
     */
    private class StepForwardAction extends AbstractAction {

        public void actionPerformed(ActionEvent e) {
            Log.entering();
            singleStep(true);
            Log.exiting();
        }
    }

    /**
     * Toggles between playing and not playing the animation.
     */
    private class PlayPauseAction extends AbstractAction {

        public void actionPerformed(ActionEvent e) {
            Log.entering();
            setPlaying(!playing);
            Log.exiting();
        }
    }

    /**
     * Handles changes in the panel controls.
     */
    private class AnimationPanelListener implements ChangeListener {

        public void stateChanged(ChangeEvent e) {
            Log.entering();
            if (!doNotPropagate) {
                panelChanged();
            }
            Log.exiting();
        }
    }
}
