/*
 * Holds the data side of an aesthetic: the variable it reads and the optional summary statistic
 * applied to it. Two instances are equal when both parts are equivalent in the Specification sense
 * rather than identical, and either part may be null.
 */
package com.qualara.vis.model.graphics.guides.legend2.concept;

import com.qualara.vis.specification.aesthetic.AestheticSpecification;
import com.qualara.vis.specification.data.VariableSpecification;
import com.qualara.vis.specification.statistic.SummaryStatisticSpecification;

public final class AestheticValue {
	
	private final VariableSpecification variable;
	private final SummaryStatisticSpecification summary;

	/**
	 * Copies the specification's variable and summary child as they are; either one can be null.
	 */
	public static AestheticValue getInstance(
			final AestheticSpecification specification
	) {
		final VariableSpecification variable = specification.getVariable();
		final SummaryStatisticSpecification summary =
				specification.getSummaryChild();
		
		return new AestheticValue(variable,summary);
	}
	
	public AestheticValue(
			final VariableSpecification variable,
			final SummaryStatisticSpecification summary
	) {
		this.variable = variable;
		this.summary = summary;
	}
	
	public final VariableSpecification getVariable() {
		return variable;
	}
	
	public final SummaryStatisticSpecification getSummary() {
		return summary;
	}
	
	@Override
	public boolean equals(final Object obj) {
		if(!(obj instanceof AestheticValue))
			return false;
		
		final AestheticValue that = (AestheticValue)obj;
		// equivalentWithNulls treats two nulls as a match and a null against a non-null as a
		// mismatch.
		if(!Utilities.equivalentWithNulls(this.variable,that.variable))
			return false;
		if(!Utilities.equivalentWithNulls(this.summary,that.summary))
			return false;
		
		return true;
	}
	
	@Override
	public String toString() {
		final StringBuilder sb = new StringBuilder(91);
		
		sb.append('[');
		// Null parts are skipped and present parts are joined with no separator, so a value with
		// neither part prints as "[]".
		if(variable != null)
			sb.append(variable);
		
		if(summary != null)
			sb.append(summary);
		sb.append(']');
		
		return sb.toString();
	}
	
	@Override
	public int hashCode() {
		// Starts at 53 and adds the hash of each non-null part, so swapping variable and summary
		// between two objects gives the same hash.
		int h = 53;
		
		if(variable != null)
			h += variable.hashCode();
		
		if(summary != null)
			h += summary.hashCode();
		
		return h;
	}
}
