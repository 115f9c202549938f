/*
 * Describes one embedded multiple-response set as three attributes: a target name, a list of
 * component names and a Boolean category flag. The component list is stored as one delimited
 * string, so setComponents and getComponents must agree on the separator.
 */
package com.qualara.vis.specification.data;

import com.qualara.vis.specification.AbstractSpecification;
import com.qualara.vis.util.StringUtilities;

public class EmbeddedMultipleResponseInfoSpecification extends AbstractSpecification {
	/**
	 * Used by both setComponents and getComponents; changing it would make previously stored
	 * component strings split differently.
	 */
	private final static char DELIMITER = ';';
	private static final String TARGET = "target";
	private static final String COMPONENTS = "components";
	private static final String CATEGORY_COMPONENTS = "categoryComponents";

	public EmbeddedMultipleResponseInfoSpecification() {
		super();
	}
	public EmbeddedMultipleResponseInfoSpecification(String target, String[] components, Boolean category) {
		this();
		setTarget(target);
		setComponents(components);
		setCategoryComponents(category);
	}
	public void setTarget(String target) {
		setAttribute(TARGET, target);
	}
	/**
	 * Joins the names into a single string with DELIMITER before storing it.
	 */
	public void setComponents(String[] components) {
		setAttribute(COMPONENTS, StringUtilities.fromArray(components, DELIMITER));
	}
	public void setCategoryComponents(Boolean category) {
		setAttribute(CATEGORY_COMPONENTS, category);
	}
	public String getTarget() {
		return getAttributeAsString(TARGET);
	}
	public String[] getComponents() {
		String components = getAttributeAsString(COMPONENTS);
		return StringUtilities.toArray(components, DELIMITER, false);
	}
	public Boolean getCategoryComponents() {
		return getAttributeAsBoolean(CATEGORY_COMPONENTS);
	}
}
