package com.qualara.vis.specification.data;

import com.qualara.vis.specification.AbstractSpecification;
import com.qualara.vis.util.StringUtilities;

public final class AggregateSpecification extends AbstractSpecification {
	private static final String KEY_VARIABLES = "keyVariables";
	private static final String GENERATED_COUNT = "generatedCount";

	/**
	 * @return The list of key variable names
	 */
	public String[] getKeyVariables() {
		// The stored value is one string of names separated by ';'; the third argument to toArray
		// differs from the one used for multiple response components.
		String variables = getAttributeAsString(KEY_VARIABLES);
		return StringUtilities.toArray(variables, ';', true);
	}

	/**
	 * Joins the names with ';', so a name that itself contains ';' would come back split in two.
	 */
	public void setKeyVariable(String[] keyVariables) {
		setAttribute(KEY_VARIABLES, StringUtilities.fromArray(keyVariables, ';'));
	}

	/**
	 * @return The name of the generated count variable.
	 */
	public String getGeneratedCount() {
		return getAttributeAsString(GENERATED_COUNT);
	}

	/**
	 * Sets the name of the generated count variable.
	 */
	public void setGeneratedCount(String generatedCount) {
		setAttribute(GENERATED_COUNT, generatedCount);
	}
}
