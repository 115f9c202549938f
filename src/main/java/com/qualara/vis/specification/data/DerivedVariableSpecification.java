/*
 * Describes a variable whose content comes from a stored expression value, with an optional
 * language, an inherited categorical flag, and value-map entries kept as child specifications.
 */
package com.qualara.vis.specification.data;

import java.util.Collections;

public class DerivedVariableSpecification extends VariableSpecification {
	private static final String VALUE = "value";
	private static final String LANGUAGE = "language";

	public DerivedVariableSpecification() {
		this(null, null);
	}

	public DerivedVariableSpecification(String value) {
		this(value, null);
	}

	public DerivedVariableSpecification(String value, boolean isCategorical) {
		this(value, Boolean.valueOf(isCategorical));
	}

	/**
	 * Every public constructor ends here; the shorter ones pass null for the value or the
	 * categorical flag, and the boolean overload boxes its flag.
	 */
	private DerivedVariableSpecification(String value, Boolean isCategorical) {
		super(Collections.EMPTY_LIST);
		setValue(value);
		setCategorical(isCategorical);
	}

	public void addValueMap(ValueMapEntrySpecification valueMap) {
		add(valueMap);
	}

	/**
	 * Filters the children down to ValueMapEntrySpecification instances, such as those added by
	 * addValueMap.
	 */
	public ValueMapEntrySpecification[] getValueMapChildren() {
		return (ValueMapEntrySpecification[]) getChildrenAsArray(ValueMapEntrySpecification.class);
	}

	public void setLanguage(String language) {
		setAttribute(LANGUAGE, language);
	}

	public String getLanguage() {
		return getAttributeAsString(LANGUAGE);
	}

	public void setValue(String value) {
		setAttribute(VALUE, value);
	}
	
	public String getValue() {
		return getAttributeAsString(VALUE);
	}
}
