/*
 * Attaches cell properties from a visualization specification to built graphics or axes. The
 * constructor first maps every element in the specification to a numbering of its table facet
 * variables. Each set-cell-properties entry is then turned into an action list rule, using the
 * facet map chosen for it, and the rule is added to the action list of each matching target. Graph
 * targets are looked up in the pool's SGRAPH section by specification id, while axis targets are
 * picked from a supplied list. So the pool must already hold built graphics and styles before
 * either public entry point runs.
 */
package com.qualara.vis.engine.builder;

import com.qualara.vis.exception.BadParameterException;
import com.qualara.vis.exception.VisualizationException;
import com.qualara.vis.model.graphics.actionList.ActionListRule;
import com.qualara.vis.model.graphics.actionList.CellPropertyChangeable;
import com.qualara.vis.specification.GraphSpecification;
import com.qualara.vis.specification.Specification;
import com.qualara.vis.specification.VisualizationSpecification;
import com.qualara.vis.specification.coordinate.CoordinatesSpecification;
import com.qualara.vis.specification.element.ElementSpecification;
import com.qualara.vis.specification.facet.FacetLayoutSpecification;
import com.qualara.vis.specification.facet.FacetingSpecification;
import com.qualara.vis.specification.facet.SetCellPropertiesRuleSpecification;
import com.qualara.vis.specification.facet.SetCellPropertiesSpecification;
import com.qualara.vis.specification.facet.SetPageBreakSpecification;
import com.qualara.vis.specification.facet.UnionSpecification;
import com.qualara.vis.specification.facet.WhereSpecification;
import com.qualara.vis.specification.style.CellPropertySpecification;
import com.qualara.vis.specification.style.SetFormatSpecification;
import com.qualara.vis.specification.style.SetFrameStyleSpecification;
import com.qualara.vis.specification.style.SetMetaDataSpecification;
import com.qualara.vis.specification.style.SetStyleSpecification;
import com.qualara.vis.util.Log;
import com.qualara.vis.util.format.Format;
import com.qualara.vis.view.styles.Style;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class CellPropertiesBuilder
{

	private final Pool pool;
	private final FormatBuilder formatBuilder;
	private final VisualizationSpecification visSpec;
	/**
	 * Keyed by element specification; each value maps a table facet variable id to its 1-based
	 * position, and is filled once in the constructor.
	 */
	private final Map<ElementSpecification, Map<String, Integer>> facetMap;

	public CellPropertiesBuilder(Pool pool, FormatBuilder formatBuilder,
			VisualizationSpecification visSpec)
	{
		this.pool = pool;
		this.formatBuilder = formatBuilder;
		this.visSpec = visSpec;
		// Must run after visSpec is assigned, since the map is computed from its element
		// descendants.
		facetMap = makeFacetMapForVisualization();
	}

	public FormatBuilder getFormatBuilder()
	{
		return formatBuilder;
	}

	private Map<ElementSpecification, Map<String, Integer>> makeFacetMapForVisualization()
	{
		Map<ElementSpecification, Map<String, Integer>> map = new HashMap<ElementSpecification, Map<String, Integer>>();
		ElementSpecification[] elems = visSpec.findDescendantsOfType(ElementSpecification.class);
		for (ElementSpecification elem : elems)
			map.put(elem, makeFacetMapForElement(elem));
		return map;
	}

	/**
	 * Returns an empty map when the element's graph has no faceting child or no table facet
	 * variables are found.
	 */
	@SuppressWarnings("unchecked")
	private Map<String, Integer> makeFacetMapForElement(ElementSpecification elem)
	{
		GraphSpecification gs = elem.findAncestorOfType(GraphSpecification.class);
		FacetingSpecification fs = gs.getFacetingChild();
		Map<String, Integer> map = new HashMap<String, Integer>();
		if (fs == null)
		{
			return map;
		}
		List<String> tf = ExpressionBuilder.getTableFacetVariables(fs, elem);
		if (tf == null)
		{
			return map;
		}
		Log.finest("Table Facet Variables = " + tf.toString());
		// The id "1" is skipped without using up a number, so ["a", "1", "b"] gives a=1, b=2.
		int i = 1;
		int count = tf.size();
		for (int x = 0; x < count; x++)
		{
			String varId = tf.get(x);
			if (!varId.equals("1"))
				map.put(varId, i++);
		}
		return map;
	}

	/**
	 * Only facet layouts inside the given graph are used, and targets are resolved through the
	 * pool because no axes list is passed.
	 */
	public void addCellProperties(GraphSpecification graph) throws VisualizationException
	{
		FacetLayoutSpecification[] fls = graph.findDescendantsOfType(FacetLayoutSpecification.class);
		for (FacetLayoutSpecification fl : fls)
		{
			SetCellPropertiesSpecification[] scps = fl.getSetCellProperties();
			for (SetCellPropertiesSpecification scp : scps)
				addCellProperty(scp, null);
		}
	}

	public Pool getPool()
	{
		return pool;
	}

	/**
	 * Unlike addCellProperties, this searches the whole visualization and matches targets against
	 * the given axes instead of the pool.
	 */
	public void addCellPropertiesToAxes(List< ? extends CellPropertyChangeable> axes) throws VisualizationException
	{
		FacetLayoutSpecification[] fls = visSpec.findDescendantsOfType(FacetLayoutSpecification.class);
		for (FacetLayoutSpecification fl : fls)
		{
			SetCellPropertiesSpecification[] scps = fl.getSetCellProperties();
			for (SetCellPropertiesSpecification scp : scps)
				addCellProperty(scp, axes);
		}
	}

	/**
	 * Creates the action list rule for the given cell properties and applies
	 * it to each of their targets.
	 */
	private void addCellProperty(SetCellPropertiesSpecification scp, List< ? extends CellPropertyChangeable> axes) throws VisualizationException
	{
		final Map<String, Integer> tableFacetVariables = getFacetMap(scp);
		// One rule is built per set-cell-properties entry and shared by all of its cell properties
		// and targets.
		final ActionListRule rule = ActionListRule.makeRule(scp.getUnionChild(), scp.getApplyToConverse(), tableFacetVariables);

		final CellPropertySpecification[] cellProperties = scp.getCellProperties();
		for (CellPropertySpecification cellProperty : cellProperties)
		{
			// A cell property without a target stops the whole entry with an exception, even if
			// earlier properties were already applied.
			if (cellProperty.getTarget() == null)
				throw new BadParameterException("target", null, cellProperty.getId());
			List<CellPropertyChangeable> target = getTarget(cellProperty.getTarget(), axes);
			for (CellPropertyChangeable cellPropertyChangeable : target)
			{
				applyRuleToTarget(rule, cellPropertyChangeable, cellProperty);
			}
		}
	}

	/**
	 * Chooses a facet map in three passes, and the first match wins: a target inside an element,
	 * then a target inside coordinates that some element references, then a where clause variable
	 * found in one of the graph's elements.
	 */
	private Map<String, Integer> getFacetMap(SetCellPropertiesSpecification scp)
	{
		Map<String, Integer> map = null;
		CellPropertySpecification[] cps = scp.getCellProperties();
		for (CellPropertySpecification cps2 : cps)
		{
			ElementSpecification es = cps2.getTarget().findAncestorOfType(ElementSpecification.class);
			if (es != null)
			{
				return facetMap.get(es);
			}
		}
		// Second pass: a coordinates target is tied to the first element specification that
		// references those coordinates by id.
		cps = scp.getCellProperties();
		for (CellPropertySpecification cps2 : cps)
		{
			CoordinatesSpecification coord = cps2.getTarget().findAncestorOfType(CoordinatesSpecification.class);
			if (coord != null)
			{
				Specification[] refs = coord.getTop().getReferencesTo(coord.getId());
				for (Specification s : refs)
				{
					if (s instanceof ElementSpecification)
					{
						ElementSpecification es = (ElementSpecification) s;
						return facetMap.get(es);
					}
				}
			}
		}
		// Third pass: only the first where specification of the first intersect is examined, and
		// only if it is a WhereSpecification.
		GraphSpecification graph = scp.findAncestorOfType(GraphSpecification.class);
		UnionSpecification union = scp.getUnionChild();
		if (union == null)
			return null;
		SetCellPropertiesRuleSpecification[] rules = union.getIntersectSpecifications()[0].getWhereSpecifications();
		if (rules[0] instanceof WhereSpecification)
		{
			String id = ((WhereSpecification) rules[0]).getVariableSpecification().getId();
			for (ElementSpecification es : graph.getElementSpecifications())
			{
				Map<String, Integer> m = facetMap.get(es);
				// Returns the first element of the graph whose facet map contains the where clause
				// variable.
				if (m.get(id) != null)
					return m;
			}
		}

		// Returns null in this case, so the rule is made without a facet map.
		Log.fine("Could not match variable in where clause. Ignoring setCellProperty");
		return map;
	}

	/**
	 * The dispatch depends on the concrete cell property type; any type not listed raises
	 * UnsupportedOperationException.
	 */
	private void applyRuleToTarget(ActionListRule rule, CellPropertyChangeable target, CellPropertySpecification cellProperty) throws VisualizationException
	{
		if (target == null)
			return;
		// Style and frame style properties take the built Style from the pool's SGRAPH section
		// under the style specification's id.
		if (cellProperty instanceof SetStyleSpecification)
			target.getActionList().addSetStyleSpecification((SetStyleSpecification) cellProperty, rule, (Style) pool.get(Pool.SGRAPH,
					((SetStyleSpecification) cellProperty).getStyle().getId()));
		else if (cellProperty instanceof SetFrameStyleSpecification)
			target.getActionList().addSetFrameStyleSpecification((SetFrameStyleSpecification) cellProperty, rule, (Style) pool.get(Pool.SGRAPH,
					((SetFrameStyleSpecification) cellProperty).getStyle().getId()));
		else if (cellProperty instanceof SetFormatSpecification)
		{
			SetFormatSpecification set = (SetFormatSpecification) cellProperty;
			Format format = formatBuilder.buildIfPresent(set.getFormatChild());
			// If no format child is present the property is silently skipped, and nothing is added
			// to the action list.
			if (format != null)
			{
				format.addDefinesReference(set.getDefinesReference());
				target.getActionList().addSetFormatSpecification(set, rule, format);
			}

		}
		else if (cellProperty instanceof SetMetaDataSpecification)
			target.getActionList().addMetaDataSpecification((SetMetaDataSpecification) cellProperty, rule);
		else if (cellProperty instanceof SetPageBreakSpecification)
			target.getActionList().addPageBreakSpecification((SetPageBreakSpecification) cellProperty, rule);
		else
			throw new UnsupportedOperationException();
	}

	/**
	 * Returns a list because an axis id can match several axes, while a pool lookup gives at most
	 * one target.
	 */
	private List<CellPropertyChangeable> getTarget(Specification s, List< ? extends CellPropertyChangeable> axes) throws BadParameterException
	{
		LinkedList<CellPropertyChangeable> result = new LinkedList<CellPropertyChangeable>();
		String id = s.getId();
		if (id == null)
			throw new BadParameterException("target", null);
		if (axes == null)
		{
			Object obj = pool.get(Pool.SGRAPH, id);
			// A target id absent from the pool yields an empty list, so the property applies to
			// nothing without error.
			if (obj == null)
				return result;
			if (obj instanceof CellPropertyChangeable)
			{
				result.add((CellPropertyChangeable) obj);
				return result;
			}
			// The id exists in the pool but names an object that cannot take cell properties.
			throw new BadParameterException("target", s.getId());
		}
		else
			//If axes != null, we are dealing with cellProperties on an axis
		{
			// Every axis that reports itself as a target for the id is collected; an empty axes
			// list yields no targets.
			for (CellPropertyChangeable axis : axes)
				if (axis.isTargetFor(id))
					result.add(axis);
			return result;
		}
	}
}
