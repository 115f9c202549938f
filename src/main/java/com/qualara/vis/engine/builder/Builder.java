package com.qualara.vis.engine.builder;

import com.qualara.vis.Credentials;
import com.qualara.vis.Progress;
import com.qualara.vis.exception.VisualizationException;
import com.qualara.vis.model.data.source.Sources;
import com.qualara.vis.model.graphics.Graphic;
import com.qualara.vis.specification.Specification;
import com.qualara.vis.specification.SpecificationChangeSeverity;
import com.qualara.vis.specification.VisualizationSpecification;
import com.qualara.vis.util.Log;
import com.qualara.vis.util.Utilities;

import java.awt.Dimension;
import java.awt.geom.Dimension2D;
import java.awt.geom.Rectangle2D;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * The <code>Builder</code> class is the main class used when converting a
 * specification into a graphic (or a set of graphics). This class is also
 * repeatedly invoked to update existing graphics based on changes in the
 * specification. To do this, a Builder holds onto the <code>Pool</code>
 * available after all the specification components are generated.
 */
public class Builder
{
	/**
	 * Kept across builds so later calls can update the last graphic instead of rebuilding it; it
	 * is emptied only by clear calls, never replaced.
	 */
	private final Pool pool = new Pool();
	private Dimension userSize = null;
	private Graphic root;
	private FormatBuilder formatBuilder;
	/**
	 * Weak keys let an entry go once its specification is no longer referenced elsewhere, so this
	 * cache never keeps old specifications alive.
	 */
	private Map<Specification, Object> persistedDataInformation = new WeakHashMap<Specification, Object>();
	private Progress progress;

	/**
	 * Create a Builder.
	 */
	public Builder()
	{
		super();
	}

	/**
	 * Returns the pool that the last build of the specification created
	 *
	 * @return the pool that the last build of the specification created
	 */
	public Pool getPool()
	{
		return pool;
	}

	/**
	 * Returns the user size if one was set, otherwise the size of the Graphic
	 * last created by this builder.
	 *
	 * @return The graphic's size, or null if nothing has been built
	 * @throws VisualizationException If the size could not be computed
	 */
	public Dimension2D getSize() throws VisualizationException
	{
		// A size set by the caller always wins over the size of the built graphic.
		if (userSize != null)
			return userSize;
		if (root == null)
			return null;
		Rectangle2D bounds = root.getBounds();
		// The size runs from the origin to the far edge of the bounds and is cut to whole pixels,
		// so bounds ending at (640.7, 480.2) give 640 by 480.
		return new Dimension((int) bounds.getMaxX(), (int) bounds.getMaxY());
	}

	/**
	 * Sets the size of the Graphic(s) created by this Builder.
	 *
	 * @param userSize The new size to use
	 */
	public void setUserSize(Dimension userSize)
	{
		this.userSize = userSize;
	}

	/**
	 * Builds the data given the supplied specification and caches the
	 * information in the pool for later use.
	 *
	 * @param spec The specification to process.
	 * @throws VisualizationException If any part of the build process proves
	 *            problematic.
	 */
	public final void buildData(VisualizationSpecification spec) throws VisualizationException
	{
		Log.fine("Building Data");
		// The format builder is made in specificationChanged, so that must run before this or a
		// null formatter is passed on.
		DataBuilder.build(pool, formatBuilder, spec, progress);
		Log.fine("Ending Data Build");
	}

	/**
	 * Builds the graphic for the supplied specification. If a graphic was
	 * already built and the change severity does not require a full rebuild,
	 * the existing graphic is updated instead.
	 *
	 * @param formerFile Passed on to the frame builder when building or
	 *            updating the graphic.
	 * @param spec The specification to process.
	 * @param severity The severity of the change in the specification.
	 * @return The graphic created.
	 * @throws VisualizationException If any part of the build process proves
	 *            problematic.
	 */
	public final Graphic buildGraphic(Integer formerFile,
			VisualizationSpecification spec, SpecificationChangeSeverity severity)
			throws VisualizationException
	{
		Utilities.progress(progress, Progress.ProgressType.Building, .2);
		// Styles go into the pool before the frame builder starts, so frames can look them up by
		// id.
		buildStyles(formatBuilder, spec);
		Utilities.progress(progress, Progress.ProgressType.Building, .22);

		FrameBuilder fb = new FrameBuilder(spec, pool, formatBuilder, spec.getVersion(), progress);
		Log.fine("Building Frame");
		// The existing graphic is updated in place only when one exists and the change is known
		// and small; a null severity is treated as needing a full rebuild.
		if (root != null && severity != null
				&& !severity.needsFullRebuild())
			fb.update(root, severity, userSize, formerFile, formatBuilder);
		else
		{
			// The new graphic replaces the stored root, so the next small change updates this one.
			root = fb.build(userSize, formerFile, formatBuilder);
		}
		Log.fine("Finished build");
		return root;
	}

	/**
	 * Process the top-level DataSources indicated by a specification.
	 * 
	 * @param prevBrushedIds
	 *            Map passed on to the creation of the data sources.
	 * @param newSpec
	 *            Specification whose data sources are created.
	 * @param credentials
	 *            <code>Credentials</code> object to use for any data-source
	 *            operations.
	 * @param severity
	 *            Describes how the specification has changed since it was last
	 *            given to the builder.
	 * @throws VisualizationException
	 *             If any part of the build process proves problematic.
	 */
	public final void buildSources(Map prevBrushedIds,
			VisualizationSpecification newSpec, Credentials credentials, SpecificationChangeSeverity severity) throws VisualizationException
	{
		// A null severity counts as a full rebuild, the same rule used in buildGraphic and
		// specificationChanged.
		if (severity == null || severity.needsFullRebuild())
		{
			// Clearing first stops sources from the old specification being mixed with the new
			// ones.
			pool.clear();
		}
		Log.fine("Adding external entities");
		Sources.makeDataSources(pool, newSpec, prevBrushedIds, formatBuilder, persistedDataInformation, credentials);
	}

	/**
	 * Clear cached information held in the pool.
	 *
	 * @param forceFullRereading If true, the pool's data is cleared; otherwise
	 *            everything but the sources is cleared.
	 */
	public void clearCachedInfo(boolean forceFullRereading)
	{
		if (forceFullRereading)
			pool.clearData();
		else
			pool.clearAllButSources();
	}

	/**
	 * Notifies this Builder that the specification has changed since it was
	 * last given to it. If a full rebuild is needed, the pool and the last
	 * built graphic are thrown out.
	 *
	 * @param newSpec The new specification being applied.
	 * @param severity How the specification changed since it was last used
	 */
	public void specificationChanged(VisualizationSpecification newSpec, SpecificationChangeSeverity severity)
	{
		// Dropping the root as well as the pool makes the next buildGraphic do a full build rather
		// than update a graphic whose pool entries are gone.
		if (severity == null || severity.needsFullRebuild())
		{
			pool.clear();
			root = null;
		}

		// recreate the format builder for the new specification's locale
		formatBuilder = new FormatBuilder(newSpec.getLocale(), pool);
	}

	/**
	 * Rebuilt on every graphic build, so style changes take effect even when the graphic is only
	 * updated.
	 */
	private void buildStyles(FormatBuilder fb, VisualizationSpecification spec)
	{
		Log.finer("start");
		StyleBuilder sb = new StyleBuilder(pool);
		sb.buildStyles(fb, spec.getStyleSpecifications());
		sb.buildStyleCyles(fb, spec.getStyleCycleSpecifications());
		Log.finer("finish");
	}

	public Dimension getUserSize()
	{
		return userSize;
	}

	/**
	 * Set a <code>Progress</code> for the builder to update during the build
	 * process.
	 *
	 * @param progress The <code>Progress</code> to update
	 */
	public void setProgress(Progress progress)
	{
		this.progress = progress;
	}
}
