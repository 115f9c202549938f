package com.qualara.vis.graphboard.zone.model;

import com.qualara.vis.specification.VisualizationSpecification;
import com.qualara.vis.specification.data.SourceVariableSpecification;
import com.qualara.vis.specification.data.VariableSpecification;

import java.util.ArrayList;
import java.util.List;

/**
 * The variables of the data the chart shows, one for each source variable of its specification.
 */
public class AvailableVariables
{
	/**
	 * Null, not empty, when the specification has no source variables.
	 */
	private ZoneVariable[] values;

	public ZoneVariable[] getValues()
	{
		return values;
	}

	/**
	 * Takes the source variables of the specification, keeping the type of those already known.
	 */
	public void update(VisualizationSpecification spec)
	{
		List<ZoneVariable> made = new ArrayList<ZoneVariable>();
		// Kept in the specification's order. Variables that are not source variables are skipped.
		for (VariableSpecification v : spec.getVariableSpecifications())
		{
			if (!(v instanceof SourceVariableSpecification))
				continue;
			String name = ((SourceVariableSpecification) v).getSourceName();
			ZoneVariable known = find(name);
			// A known name keeps its object, so a type the user set survives. A new variable
			// starts with no type.
			made.add(known != null ? known : new ZoneVariable(name, v.getLabel(), null));
		}
		values = made.isEmpty() ? null : made.toArray(new ZoneVariable[made.size()]);
	}

	private ZoneVariable find(String name)
	{
		if (values != null)
		{
			for (ZoneVariable v : values)
			{
				// With duplicate names, the first match wins.
				if (v.getName().equals(name))
					return v;
			}
		}
		return null;
	}
}
