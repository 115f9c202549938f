package com.qualara.vis.engine.builder;

import com.qualara.vis.Progress;
import com.qualara.vis.exception.UniqueSpecificationExpectedException;
import com.qualara.vis.exception.VisualizationException;
import com.qualara.vis.model.algebra.Purpose;
import com.qualara.vis.model.algebra.SourceInfo;
import com.qualara.vis.model.algebra.VarSet;
import com.qualara.vis.model.algebra.domain.Domain;
import com.qualara.vis.model.data.column.Column;
import com.qualara.vis.model.data.column.MultipleResponseVariableInfo;
import com.qualara.vis.model.data.column.Variable;
import com.qualara.vis.model.data.source.BrushingSource;
import com.qualara.vis.model.data.source.DecoratedSource;
import com.qualara.vis.specification.VisualizationSpecification;
import com.qualara.vis.specification.data.DataSpecification;
import com.qualara.vis.specification.data.SourceVariableSpecification;
import com.qualara.vis.specification.data.VariableSpecification;
import com.qualara.vis.specification.domain.DomainSpecification;
import com.qualara.vis.util.Log;
import com.qualara.vis.util.Utilities;

import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * The <code>DataBuilder</code> class creates data and other related information
 * from a specification file. This data, information and elements are placed
 * into the pool.
 */
public class DataBuilder
{
	private DataBuilder()
	{
		super();
	}

	public static void build(Pool pool, FormatBuilder fb,
			VisualizationSpecification spec, Progress progress) throws VisualizationException
	{
		VariableSpecification[] varSpecs = spec.getVariableSpecifications();
		// Checked before any reading so a second weight fails before data work starts.
		ensureNoDuplicateWeight(varSpecs);

		DataPool dp = new DataPool(spec, pool, fb, progress);

		// Reading-data progress moves from .01 to .15 across this method.
		Utilities.progress(progress, Progress.ProgressType.ReadingData, .01);

		Log.finer("Building variables");
		for (VariableSpecification vs : varSpecs)
			dp.getVariable(vs);

		Utilities.progress(progress, Progress.ProgressType.ReadingData, .14);

		Log.finer("Building domains");
		DomainSpecification[] domSpecs = spec.getDomainSpecifications();
		for (DomainSpecification domSpec : domSpecs)
			dp.getDomain(domSpec);

		Log.finer("Building brush variables");
		// Brushing sources add extra variables that are not listed in the specification, so these
		// are built last, after the sources are pooled.
		for (Iterator i = pool.classIterator(Pool.GENERAL,
				BrushingSource.class); i.hasNext();)
		{
			BrushingSource brush = (BrushingSource) i.next();
			if (brush instanceof DecoratedSource)
				for (SourceVariableSpecification varSpec : ((DecoratedSource) brush).getAdditionalSourceVariables())
					dp.getVariable(varSpec);
		}

		Log.finer("Done");
		Utilities.progress(progress, Progress.ProgressType.ReadingData, .15);
	}

	/**
	 * Makes variable sets that have simple purposes being set. These variable
	 * sets represent a simple translation from a column and cannot be deeper.
	 * 
	 * @param pool
	 *            The pool to look inside
	 * @param p
	 *            The purpose of the variable sets being created
	 * @return A map of variable sets.
	 * @throws VisualizationException
	 *             If a problem occurs while creating the values
	 */
	public static Map<String, VarSet> makeSimpleVarsets(Pool pool, Purpose p) throws VisualizationException
	{
		Collection<Column> columns = pool.getValues(Pool.COLUMN);
		// Sized to the column count with load factor 1 so the table does not grow while simple
		// varsets fill it; multiple response sets added later may still grow it.
		Map<String, VarSet> map = new HashMap<String, VarSet>(columns.size(), 1);

		for (Column c : columns)
		{
			VarSet set = makeSimpleVarset(pool, c, p);
			map.put(c.getId(), set);
		}

		// The multiple response sets are built from the simple column varsets, so they only come
		// after those exist.
		if (!map.isEmpty()) // otherwise there are no multiple response sets.
		{
			addMRVarsets(map, pool, p);
		}

		return map;
	}

	/**
	 * Adds varsets that represent multiple response sets to the given map 
	 * 
	 * @param toAdd
	 *            The map to add the varsets to.
	 * @param pool
	 *            The pool with the information.
	 * @param p The purpose of the varset being created
	 * @throws VisualizationException
	 *             If something happens while creating the column varsets.
	 */
	private static void addMRVarsets(Map<String, VarSet> toAdd, Pool pool, Purpose p) throws VisualizationException
	{
		for (Iterator<Variable> i = pool.classIterator(Pool.GENERAL, Variable.class); i.hasNext();)
		{
			Variable var = i.next();
			MultipleResponseVariableInfo mr = var.getMultipleResponseInfo();
			if (mr != null)
			{
				// The map holding the column varsets is passed in, so each set can be built from
				// them.
				VarSet set = mr.makeVarSet(var, toAdd, pool, p);
				// Marks the first dimension as a multiple response set.
				set.getInfo().getDimensionData(0).setMrset(true);
				// Stored under the variable id; that key replaces any column varset of the same
				// id.
				toAdd.put(var.getId(), set);
			}
		}
	}

	/**
	 * Makes a simple variable set (cannot go deeper). The purpose of this
	 * varset will be p.
	 * 
	 * @param c
	 *            The column to convert
	 * @param pool
	 *            The pool with information
	 * @param p
	 *            The purpose of the variable set being created
	 * @return A varset based on the given column
	 * @throws VisualizationException
	 *             When the varset cannot be made.
	 */
	public static VarSet makeSimpleVarset(Pool pool, Column c, Purpose p)
			throws VisualizationException
	{
		// Expects a Variable pooled under the column's id; without one this throws.
		Variable var = (Variable) pool.get(Pool.GENERAL, c.getId());
		Domain d = var.makeDomain(pool);
		SourceInfo info = null;
		if (var.getSource() != null)
			info = (SourceInfo) pool.get(Pool.GENERAL, var.getSource().getID()
					+ "_#info");
		return Column.createSimpleVarSet(c, d, p, info);
	}

	/**
	 * Makes sure that only one weight variable is associated with every
	 * DataSpecification.
	 */
	private static void ensureNoDuplicateWeight(
			VariableSpecification[] varSpecs)
			throws UniqueSpecificationExpectedException
	{
		//Need to note the previous weights used, to make sure we're not reusing them for another source
		Map<DataSpecification, VariableSpecification> usedWeights = new HashMap<DataSpecification, VariableSpecification>();
		for (VariableSpecification vs : varSpecs)
		{
			Boolean weight = vs.getWeight();
			// A null weight flag counts as not weighted.
			if (weight != null && weight)
			{
				DataSpecification d = vs.getSource();
				// The second weight for the same data source is refused, whichever order they come
				// in.
				if (usedWeights.get(d) != null)
					throw new UniqueSpecificationExpectedException(
							"weight",
							d.getIdType());
				usedWeights.put(d, vs);
			}
		}
	}
}
