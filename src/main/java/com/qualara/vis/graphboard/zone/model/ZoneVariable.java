package com.qualara.vis.graphboard.zone.model;

import com.qualara.vis.specification.data.MeasurementLevel;

/**
 * A variable of the data a chart is made from, as the designer offers it: its name in the data,
 * its label, and its measurement level (its variable type), which the user may change.
 */
public class ZoneVariable
{
	private final String name;
	private final String label;
	/**
	 * Null until set; null counts as categorical.
	 */
	private MeasurementLevel variableType;

	public ZoneVariable(String name, String label, MeasurementLevel variableType)
	{
		this.name = name;
		this.label = label;
		this.variableType = variableType;
	}

	public String getName()
	{
		return name;
	}

	/**
	 * @return the label, or null when the data gives none
	 */
	public String getLabel()
	{
		return label;
	}

	public MeasurementLevel getVariableType()
	{
		return variableType;
	}

	public void setVariableType(MeasurementLevel variableType)
	{
		this.variableType = variableType;
	}

	/**
	 * @return whether the variable is categorical (nominal or ordinal)
	 */
	public boolean isCategorical()
	{
		// Null counts as categorical, as does any level weaker than interval.
		return variableType == null || variableType.weakerThan(MeasurementLevel.interval);
	}

	public String toString()
	{
		// An empty label falls back to the name, as a missing one does.
		return label == null || label.length() == 0 ? name : label;
	}
}
