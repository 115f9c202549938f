package com.qualara.vis.engine.builder;

import com.qualara.vis.exception.VisualizationException;
import com.qualara.vis.model.scales.EndpointMethod;
import com.qualara.vis.model.scales.ScaleModel;
import com.qualara.vis.model.scales.ScaleSystemManager;
import com.qualara.vis.specification.FrameSpecification;
import com.qualara.vis.specification.coordinate.CoordinatesSpecification;
import com.qualara.vis.specification.dimension.DimensionSpecification;
import com.qualara.vis.util.Log;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * The <code>CoordinateSystemBuilder</code> class will process the coordinate
 * specifications of a frame to create a scale system manager holding the
 * scale models for each of them.
 */
final class CoordinateSystemBuilder
{
	/**
	 * Shared with the builder; scale system managers are stored under GENERAL by coordinate id.
	 */
	private final Pool pool;

	CoordinateSystemBuilder(Pool pool)
	{
		super();
		this.pool = pool;
	}

	public void build(FrameSpecification frame) throws VisualizationException
	{
		Log.finer("Building coordinate systems");
		ScaleSpecificationBuilder ssb = new ScaleSpecificationBuilder(pool);
		CoordinatesSpecification[] coords = frame.findDescendantsOfType(CoordinatesSpecification.class);
		for (CoordinatesSpecification coord : coords)
		{
			List<ScaleModel> smList = new ArrayList<ScaleModel>();
			DimensionSpecification[] dims = coord.getDimensionSpecifications();
			for (DimensionSpecification dim : dims)
				smList.add(ssb.makeScaleModel(dim, false));
			int count = 0;
			for (DimensionSpecification dim : dims)
			{
				if (dim.getClusterVariable() != null)
				{
					// When only one dimension was declared, a filler scale goes in first so the
					// cluster scale lands third.
					if (smList.size() == 1)
						// the coordinate spec failed to define the third
						// dimension
						smList.add(buildNiceScale());
					// Each clustered dimension adds one more scale after the declared ones.
					smList.add(buildNiceScale());
					count++;
				}
			}
			ScaleModel[] sm = smList.toArray(new ScaleModel[smList.size()]);
			// The first clustered index stays 0 and later ones skip one place; with count 2 the
			// scales at 0 and 2 are marked.
			for (int i = 0; i < count; i++)
			{
				int index = i;
				if (index > 0)
					index++;
				sm[index].setClustered(true);
			}
			ScaleSystemManager ssm = new ScaleSystemManager(sm);
			ssm.setIdentifier(coord);
			// Overwrites any manager already pooled for this coordinate id.
			pool.put(Pool.GENERAL, coord.getId(), ssm);
		}
	}

	/**
	 * Creates a scale model whose lower and upper endpoints use nice values.
	 * 
	 * @return The new scale model
	 */
	private ScaleModel buildNiceScale()
	{
		ScaleModel sm = new ScaleModel();
		sm.setLowerMapping(EndpointMethod.NICE);
		sm.setUpperMapping(EndpointMethod.NICE);
		return sm;
	}

	/**
	 * Must run after build; only managers already in the pool get built.
	 */
	public void resolve() throws VisualizationException
	{
		Log.finer("Resolving Coordinate Systems");
		Iterator<ScaleSystemManager> it = pool.classIterator(Pool.GENERAL, ScaleSystemManager.class);
		while (it.hasNext())
			it.next().build();
	}
}
