package com.qualara.vis.specification.data;

import com.qualara.vis.specification.AbstractSpecification;

/**
 * Report formatted prompt information
 */
public class ReportVariableSpecification extends AbstractSpecification 
{
	private static final String NAME = "name";

	/**
     * Default constructor.
     */
    public ReportVariableSpecification() {
    }
    
    /**
     * Create an instance
     * @param name the name of the prompt variable
     * @param promptValues the values that are associated with the prompt (selected value)
     */
    public ReportVariableSpecification(String name, ReportValueSpecification[] promptValues) 
    {
    	setName( name );
    	// promptValues must be non-null; each value is added as a child in array order.
    	addPromptValueChildren(promptValues);
    }

	
    /**
     * Set the name of the prompt variable
     * @param name
     */
    public void setName(String name)
    {
		setAttribute(NAME, name );
    }
    public String getName() {
    	return getAttributeAsString(NAME);
    }
    
    /**
     * A null array throws; an empty array adds nothing.
     */
    public void addPromptValueChildren(ReportValueSpecification[] promptValues) {
        for (ReportValueSpecification promptValue : promptValues)
        {
        	addPromptValueChild(promptValue);
        }
    }

    public void addPromptValueChild(ReportValueSpecification promptValue) {
        // Children come back in getPromptValueChildren.
        add(promptValue);
    }

    public ReportValueSpecification[] getPromptValueChildren() {
    	return (ReportValueSpecification[]) getChildrenAsArray(ReportValueSpecification.class);
    }
 
}
