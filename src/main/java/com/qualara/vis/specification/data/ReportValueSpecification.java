package com.qualara.vis.specification.data;

import com.qualara.vis.specification.AbstractSpecification;

/**
 * Report formatted prompt (selected) value
 */
public class ReportValueSpecification extends AbstractSpecification 
{
	private static final String VALUE = "value";

	/**
     * Default constructor.
     */
    public ReportValueSpecification() {
    	}

    
    /**
     * Stores the given string as the value attribute.
     */
    public ReportValueSpecification(String value) {
    	setValue(value);
    }


    /**
     * Set the prompt value
     * @param value
     */
    public void setValue(String value)
    {
		setAttribute(VALUE, value);
    }
    public String getValue() {
    	return getAttributeAsString(VALUE);
    }
}
