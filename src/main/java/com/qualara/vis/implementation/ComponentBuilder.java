package com.qualara.vis.implementation;

import com.qualara.vis.Progress;
import com.qualara.vis.Visualization;
import com.qualara.vis.component.hit.HitInfo;
import com.qualara.vis.component.hit.HitProcessor;
import com.qualara.vis.exception.VisualizationException;
import com.qualara.vis.exception.VisualizationRuntimeException;
import com.qualara.vis.processors.Graphics2DProcessor;
import com.qualara.vis.processors.TwinProcessors;
import com.qualara.vis.specification.VisualizationInterruptedException;
import com.qualara.vis.util.Log;

import java.awt.AlphaComposite;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics2D;
import java.awt.Transparency;
import java.awt.font.FontRenderContext;
import java.awt.image.BufferedImage;
import java.util.Collection;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.swing.SwingUtilities;
import javax.swing.SwingWorker;

/**
 * This class is responsible for putting together the image, and associated HitInfo
 * to correspond to a particular {@link VisualizationComponentImpl VisualizationComponent}
 */
public final class ComponentBuilder {

	/**
	 * The component needed, to properly create an image configured for the same graphics.
	 */
	private VisualizationComponentImpl component;

	/**
	 * Thread lock to allow the building actions to coordinate
	 */
	private final Object workerLock = "LOCK";

	/**
	 * The place to go regarding navigation (including the image size)
	 */
	private final ComponentNavigation navigation;

	/**
	 * The condition of the build
	 */
	private ComponentDrawingState drawingState;

	/**
	 * The interface to building operations
	 */
	private SwingWorker worker;

	/**
	 * When set to true, faceting on the axes is included in the hit information.
	 */
	private boolean includeFacetingOnAxes;

	/**
	 * Some errors shouldn't be reported during builds.
	 * This is set to true to indicate to not report errors in the next build.
	 */
	private boolean ignoreErrorsWhileBuilding;

	/**
	 * The size limit of the image, in pixels (width times height).
	 */
	private int maxSize = 10000000;

	/**
	 * A listener interface for when building starts and ends
	 */
	private final CopyOnWriteArrayList<BuildReporter> buildStatusListeners =
		new CopyOnWriteArrayList<BuildReporter>();

	/**
	 * The results of the build
	 */
	private BuildResults built;

	/**
	 * Constructor, to properly tie the builder to the framework.
	 *
	 * @param component The component to associate.
	 * @param navigation The navigation to provide status to.
	 */
	public ComponentBuilder(final VisualizationComponentImpl component,
		final ComponentNavigation navigation) {

		this.component = component;
		this.navigation = navigation;

		// A new builder starts out needing an image, so the first scheduled build always runs
		// instead of being dropped as up to date.
		drawingState = ComponentDrawingState.IMAGE_NEEDS_UPDATING;
	}

	/**
	 * Fetch the current image
	 *
	 * @return The current image
	 */
	public BufferedImage getImage() throws VisualizationException {
		BufferedImage image = null;
		// Returns null before any build completes and after setImageNotBuildable or
		// detachComponent clear the results.
		if (this.built != null) {
			image = this.built.image;
		}
		return image;
	}

	/**
	 * Fetch the features corresponding to the current image.
	 *
	 * @return The current hit information
	 */
	public Collection<HitInfo> getHits() throws VisualizationException {
		Collection<HitInfo> hits = null;
		// Null when nothing is built; a transitory build stores a null hit collection too, so
		// callers must handle null even when an image exists.
		if (this.built != null) {
			hits = this.built.items;
		}
		return hits;
	}

	/**
	 * Call this method if one wishes axes faceting to be turned on in the image
	 * that may be produced. Once "on" this method has no way to undo it.
	 * This method will cause a {@link #scheduleBuild} operation to
	 * occur now or in the near future.
	 *
	 * @param include True if should include axes faceting.
	 */
	public void setIncludeFacetingOnAxes(final boolean include) {
		if (include) {
			// The flag only ever goes from false to true, and a rebuild is scheduled only on that
			// first change; repeated calls do nothing.
			if (!this.includeFacetingOnAxes) {
				this.includeFacetingOnAxes = include;
				scheduleBuild();
			}
		}
	}

	/**
	 * Set the maximum size of an image built by this component (in pixels)
	 *
	 * @param maxSize the size
	 */
	public void setMaxSize(final int maxSize) {
		this.maxSize = maxSize;
	}

	/**
	 * Adds a build listener for indicating status of a build
	 *
	 * @param listener the listener to add
	 */
	public void addListener(final BuildReporter listener) {
		buildStatusListeners.add(listener);
	}

	/**
	 * Removes a build listener for indicating status of a build
	 *
	 * @param listener the listener to remove
	 */
	public void removeListener(final BuildReporter listener) {
		buildStatusListeners.remove(listener);
	}

	private void fireStartBuild() {
	  for (final BuildReporter listeners : buildStatusListeners) {
      listeners.startingBuild();
    }
	}

  private void fireFinishBuild() {
    for (final BuildReporter listener : buildStatusListeners) {
      listener.finishedBuild();
    }
  }

  /**
	 * Do the build now on the calling thread. To thread this operation, call
	 * {@link #scheduleBuild}
	 */
	private void buildNow() throws VisualizationException {
    // After detachComponent the component is null, so a worker still queued finishes without
    // touching anything.
    if (component == null) {
      return;
    }

    /* Make sure the component is ready to build */
	  if (component.getGraphicsConfiguration() == null) {
			setImageNotBuildable();
			return;
		}

		// A not-buildable state stays put until something else resets it, such as scheduleBuild
		// marking the image as needing updating.
		if (ComponentDrawingState.IMAGE_NOT_BUILDABLE == drawingState) {
			return;
		}

		final Visualization visualization = component.getVisualization();
	  final Progress oldProgress = visualization.getProgress();
		// Wraps the visualization's own progress once so a kill flag can be added; later builds
		// reuse the wrapper instead of nesting another.
		if (!(oldProgress instanceof BuildProgress)) {
	    visualization.setProgress(new BuildProgress(oldProgress));
	  }

    /* Clear kill flag */
		((BuildProgress) visualization.getProgress()).setKill(false);
		try {
			Log.fine("Starting build");
			drawingState = ComponentDrawingState.IMAGE_BEING_BUILT;
			final Dimension size = component.getSize();
      // Under 10 pixels on either side the component is treated as too small to draw into.
      if (size.width < 10 || size.height < 10) {
				setImageNotBuildable();
        return;
      }

			// In size-to-fit mode this is the component size; otherwise it is the visualization's
			// own size, capped by maxSize.
			final Dimension outputSize = getVisualizationSize(size);
			if (outputSize.width < 10 || outputSize.height < 10) {
				setImageNotBuildable();
				return;
			}

      final BuildResults results = doBuild(outputSize);
      Log.fine("Built image of size: " + results.image.getWidth() + " x " +
        results.image.getHeight());
      // Results are replaced only on success, so a failed or interrupted build keeps nothing half
      // drawn. A rebuild asked for during this build keeps its state, so done() starts it.
      built = results;
      if (drawingState == ComponentDrawingState.IMAGE_BEING_BUILT) {
        drawingState = ComponentDrawingState.IMAGE_IS_UPTODATE;
      }
		} catch (final VisualizationInterruptedException it) {
			if (component == null || visualization == null) {
				return;
			}

			if (oldProgress != null) {
				oldProgress.report(Progress.ProgressType.GettingResults, 1.0);
			}
			// A kill set by scheduleBuild also sets the state to needing updating; that case is
			// left alone so done() can start the next build.
			if (drawingState == ComponentDrawingState.IMAGE_NEEDS_UPDATING) {
				Log.finer("Interrupted because we need updating");
				return;
			}
			Log.finer("Interrupted presumably by the user");
			setImageNotBuildable();
		} catch (final Throwable t) {
			if (component == null || visualization == null) {
				return;
			}

			// Errors are swallowed when a rebuild is already pending or a specification change was
			// announced, since the spec may be only partly updated.
			if (ignoreErrorsWhileBuilding || drawingState == ComponentDrawingState.IMAGE_NEEDS_UPDATING) {
				Log.finer("Some error when we were told we need updating");
				return;
			}
			Log.finer("A real error while building");

			setImageNotBuildable();
			// Checked visualization errors are rethrown as they are; anything else is wrapped in
			// the runtime exception type.
			if (t instanceof VisualizationException) {
				throw (VisualizationException) t;
			} else if (t instanceof VisualizationRuntimeException) {
				throw (VisualizationRuntimeException) t;
			} else {
				throw new VisualizationRuntimeException(t);
			}
		} finally {
			// Reports completion to the outer progress on every exit path, so its display never
			// stays stuck part way.
			if (oldProgress != null) {
				oldProgress.report(Progress.ProgressType.GettingResults, 1.0);
			}
			// Ignoring errors covers a single build only, whatever its outcome.
			ignoreErrorsWhileBuilding = false;
		}
	}

	/**
	 * Build an image at the current visualization size on the calling thread,
	 * without collecting hit information.
	 *
	 * @throws VisualizationException if something breaks
	 */
	public void buildTransitory() throws VisualizationException {
		if (component == null) {
			return;
		}
		drawingState = ComponentDrawingState.IMAGE_BEING_BUILT;

    final Dimension outputSize = navigation.getVisualizationSize();
    // Setting the same size again does not change navigation; the call only makes sure the
    // transforms are up to date.
    navigation.setVisualizationSize(outputSize);

    final BufferedImage image =
      component.getGraphicsConfiguration().createCompatibleImage(
        navigation.getFullOutputSize().width, navigation.getFullOutputSize().height,
        Transparency.TRANSLUCENT);

    final Graphics2D imageGraphics2D = image.createGraphics();
    navigation.transformToBuildImage(imageGraphics2D);

    imageGraphics2D.setColor(new Color(0, 0, 0, 0));
    // SrcIn with a fully transparent colour clears every pixel to transparent; switching back to
    // SrcOver lets later drawing blend normally.
    imageGraphics2D.setComposite(AlphaComposite.SrcIn);
    imageGraphics2D.fillRect(0, 0, outputSize.width, outputSize.height);
    imageGraphics2D.setComposite(AlphaComposite.SrcOver);

    component.applyHints(imageGraphics2D);

    final Graphics2DProcessor graphics2DProcessor = new Graphics2DProcessor(imageGraphics2D);
    component.getVisualization().runProcessor(graphics2DProcessor);

    imageGraphics2D.dispose();

    // Transitory images carry no hit information, so hit lookups return null until a full build
    // runs.
    built = new BuildResults(image, null);
    drawingState = ComponentDrawingState.IMAGE_IS_UPTODATE;
	}

	/**
	 * The associated component has been detached, so pull things in and make it
	 * easier for the builder class to be GC'd even in the presence of the
	 * build thread being around.
	 */
	public void detachComponent() {
	  // Kills any running build so a background thread stops soon after the component goes away.
	  final Visualization oldVis = component.getVisualization();
	  if (oldVis != null) {
  		Progress progress = oldVis.getProgress();
  		if (progress instanceof ComponentBuilder.BuildProgress) {
  			((ComponentBuilder.BuildProgress) progress).setKill(true);
  		}
  		setImageNotBuildable();
	  }
		built = null;
		component = null;
		// Clearing the worker under the lock makes a queued invokeLater runnable return without
		// running it.
		synchronized (workerLock) {
			worker = null;
		}
	}

	/**
	 * Schedules a build by sticking a worker on to do something.
	 */
	public void scheduleBuild() {
		// Locks are always taken in the same order, workerLock then this, which keeps the worker
		// check and its replacement atomic.
		synchronized (workerLock) {
			synchronized (this) {
				if (worker != null) {
					handleBuildRequestInMidBuild();
				} else {
					placeWorkerOnEDT();
				}
			}
		}
	}

	private void handleBuildRequestInMidBuild() {
		// A running build is killed and marked as needing updating; its done() then schedules a
		// fresh build with current settings.
		if (drawingState == ComponentDrawingState.IMAGE_BEING_BUILT) {
			Log.fine(
				"Already scheduled and in progress -- killing existing build and setting flag to get a rebuild");
			drawingState = ComponentDrawingState.IMAGE_NEEDS_UPDATING;
			final Progress progress = component.getVisualization().getProgress();
			if (progress instanceof BuildProgress) {
				((BuildProgress) progress).setKill(true);
			} else {
				Log.severe("Progress on the visualization was not ours!");
			}
		} else {
			Log.fine("Already scheduled, but not started, so no action needed");
			drawingState = ComponentDrawingState.IMAGE_NEEDS_UPDATING;
		}
	}

	private void placeWorkerOnEDT() {
		Log.fine("Scheduling Build");
		drawingState = ComponentDrawingState.IMAGE_NEEDS_UPDATING;
		worker = new BuildSwingWorker();
		// Execution is deferred to the event thread; if the image became up to date meanwhile, the
		// worker is dropped and nothing runs.
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				synchronized (workerLock) {
					if (worker == null) {
						return;
					}
					if (drawingState == ComponentDrawingState.IMAGE_IS_UPTODATE) {
						worker = null;
					} else {
						worker.execute();
					}
				}
			}
		});
	}

	/**
	 * Do the building step (as called from the build method, or during an existing build)
	 *
	 * @param outputSize the fixed output size to use
	 *
	 * @return The output values.
	 * @throws VisualizationException if something breaks
	 */
	private BuildResults doBuild(final Dimension outputSize)
		throws VisualizationException {

    final long start = System.currentTimeMillis();
    Log.fine("building image and hit info");

    // The navigation size must be set first, because getFullOutputSize and the scale transform
    // below depend on it.
    navigation.setVisualizationSize(outputSize);

    final BufferedImage image =
      component.getGraphicsConfiguration().createCompatibleImage(
        navigation.getFullOutputSize().width, navigation.getFullOutputSize().height,
        Transparency.TRANSLUCENT);

    final Graphics2D imageGraphics2D = image.createGraphics();
    navigation.transformToBuildImage(imageGraphics2D);

    imageGraphics2D.setColor(new Color(0, 0, 0, 0));
    imageGraphics2D.setComposite(AlphaComposite.SrcIn);
    imageGraphics2D.fillRect(0, 0, outputSize.width, outputSize.height);
    imageGraphics2D.setComposite(AlphaComposite.SrcOver);

    component.applyHints(imageGraphics2D);

    final Visualization vis = component.getVisualization();

    // If the navigation is SIZE_TO_FIT, we need to make sure this is applied,
    // because otherwise we just use whatever happens to be in the spec
    if (navigation.getMethod() == ComponentNavigation.Method.SIZE_TO_FIT) {
      vis.setOutputSize(outputSize.width, outputSize.height);
    }

    final Graphics2DProcessor graphics2DProcessor = new Graphics2DProcessor(imageGraphics2D);
    final HitProcessor interactiveProcessor = new HitProcessor(true, includeFacetingOnAxes);

    // One pass over the visualization draws the image and collects hit information together, so
    // both match exactly.
    vis.runProcessor(new TwinProcessors(graphics2DProcessor, interactiveProcessor));
    imageGraphics2D.dispose();
    final Collection<HitInfo> items = interactiveProcessor.getItems();

    /*
     * If the size of the image created differs from the size of the component,
     * update the component's preferred size and revalidate its parent.
     */
    if (image.getWidth() != component.getWidth() ||
        image.getHeight() != component.getHeight()) {
      component.setPreferredSize(
        new Dimension(image.getWidth(), image.getHeight()));
      component.invalidate();
      if (component.getParent() != null) {
        component.getParent().validate();
      }
    }

    Log.fine("Build image and hit info : " +
      ((System.currentTimeMillis() - start) / 1000F) + 's');

    return new BuildResults(image, items);
	}

	/**
	 * Fetches the state of the builder
	 *
	 * @return The ComponentDrawingState for the builder.
	 */
	ComponentDrawingState getState() {
		return drawingState;
	}

  /**
   * Using the currently set information regarding navigation size issues and the
   * component size, provides the appropriate size for building the output image.
   *
   * @param size The size to treat as the Component size.
   * @return The size this component would desire the image to be if built.
   * @throws VisualizationException if something breaks
   */
  Dimension getVisualizationSize(final Dimension size)
    throws VisualizationException {

    /*
     * We size-to-fit, so the answer is trivial
     */
    if (navigation.getMethod() == ComponentNavigation.Method.SIZE_TO_FIT) {
      return size;
    }

    final Visualization vis = component.getVisualization();

  	/* Let the visualization choose its own size */
    vis.setOutputSize(-1, -1);
    final FontRenderContext fontRenderContext = component.getFontRenderContext();

  	/* First check how big we are */
    Dimension testSize = new Dimension(vis.getOutputWidth(fontRenderContext), vis.getOutputHeight(fontRenderContext));

  	/* Set the minimum graph size */
    if (testSize.width < 5 || testSize.height < 5) {
      // Each side is raised to at least 5 pixels, and the visualization is given that size.
      testSize = new Dimension(Math.max(testSize.width,5),Math.max(testSize.height, 5));
      vis.setOutputSize(testSize.width,testSize.height);
    }
		// With the default maxSize of 10,000,000, a 3000 x 3000 image (9,000,000 pixels) is kept
		// as it is.
		if (testSize.width * testSize.height <= maxSize) {
      return testSize;
		}
    // The longer side is trimmed so the area fits, never going below the shorter side. For example
    // 1000 x 20000 becomes 1000 x 10000.
    if (testSize.width < testSize.height) {
      testSize.height = Math.max(testSize.width, maxSize / testSize.width);
    }
    if (testSize.height < testSize.width) {
      testSize.width = Math.max(testSize.height, maxSize / testSize.height);
    }

    // If both sides are large, a square of side sqrt(maxSize) is used instead; the default gives
    // 3162 x 3162.
    if (testSize.getWidth() * testSize.getHeight() > maxSize) {
      testSize.width = (int)Math.sqrt(maxSize);
      testSize.height = (int)Math.sqrt(maxSize);
    }

    vis.setOutputSize(testSize.width, testSize.height);
    return testSize;
  }

	public void setBuiltImage(final BufferedImage image) {
		built.image = image;
	}

	/**
	 * Set the state to indicate that the image isn't buildable (typically
	 * because the component is too small).
	 */
	public void setImageNotBuildable() {
		drawingState = ComponentDrawingState.IMAGE_NOT_BUILDABLE;
		built = null;
	}

  /**
   * Indicate to the object that a dangerous operation is about to take place
   * that may cause builds to fail (especially exceptions, but perhaps logically as well).
   * <p>
   * Error reporting is disabled for the next build; errors are instead silently ignored.
   * <p>
   * A typical use is in updating a spec; during the change it may be in transition,
   * so a build may happen before it's coherent.
   * <pre>
   * if (builder != null) {
   *   builder.aboutToMakeSpecificationChange();
   * }
   *
   * ... operations ...
   * </pre>
   * Afterwards, a rebuild is typically triggered.
   */
	public void aboutToMakeSpecificationChange() {
		ignoreErrorsWhileBuilding = true;
	}

  private class BuildSwingWorker extends SwingWorker {
		@Override
		public Object doInBackground() {
      try {
        fireStartBuild();
        buildNow();
      } catch (final VisualizationException | VisualizationRuntimeException e) {
  			if (component == null) {
  				return null;
  			}
        component.getErrorHandler().handleThrowable(e);
      }
			return null;
		}

		@Override
		public void done() {
			synchronized (workerLock) {
				worker = null;
				// A build requested during this one is run now; listeners hear of completion only
				// when no further build follows.
				if (drawingState == ComponentDrawingState.IMAGE_NEEDS_UPDATING) {
					scheduleBuild();
				}
				else {
				  fireFinishBuild();
				}
			}
		}
	}

  private static class BuildResults {

    private BuildResults(final BufferedImage image, final Collection<HitInfo> items) {
  	  this.image = image;
      this.items = items;
  	}

    private BufferedImage image;
    private final Collection<HitInfo> items;
  }

	private static final class BuildProgress implements Progress {

	  private final Progress base;

	  private boolean kill = false;

	  private BuildProgress(final Progress base) {
	    this.base = base;
	  }

	  public void setKill(final boolean kill) {
	    this.kill = kill;
	  }

	  public boolean abort() {
	    // A build stops either on its own kill flag or when the wrapped progress asks to abort.
	    return kill || (base != null && base.abort());
	  }

	  public void report(final ProgressType type, final double level) {
	    if (base != null) {
  	    base.report(type, level);
	    }
	  }
	}
}
