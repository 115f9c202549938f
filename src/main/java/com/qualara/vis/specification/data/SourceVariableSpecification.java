package com.qualara.vis.specification.data;

import java.util.Collections;

/**
 * A SourceVariableSpecification is a concrete implementation of VariableSpecification that corresponds<br> to a variable as it appears in a data source.
 * It holds the name of the variable in the data source, a reference to the data source and<br> the input date format pattern of the variable in that data source.
 * 
 * 
 */
public class SourceVariableSpecification extends VariableSpecification 
{
	private static final String SOURCENAME = "sourceName";
	private static final String INPUTDATEFORMATPATTERN = "inputDateFormatPattern";
	/**
	 * The original source name is kept apart from the source name, and each has its own setter.
	 */
	private static final String ORIGINAL_SOURCE_NAME = "originalSourceName";
	
    /**
     * Default constructor
     */
    public SourceVariableSpecification()
    {
        // Both the name and the source start as null.
        this(null,null);
    }

    /**
     * Create an instance.
     * @param name the name in the data source for this instance. Can be null.
     * @param source the data source. Can be null. 
     */
    public SourceVariableSpecification(String name, DataSpecification source)
    {
    	// The base class gets an empty list; the name and source are then stored in that order.
    	super(Collections.emptyList());
    	setSourceName(name);
    	setSource(source);
    }
    
	public void setSourceName(String name) {
		setAttribute(SOURCENAME, name);
	}

    /**
     * Create an instance.
     * @param name the name in the data source for this instance. Can be null.
     * @param source the data source. Can be null. 
     * @param categorical true if it is categorical.
     */
    public SourceVariableSpecification(String name, DataSpecification source, boolean categorical)
    {
        this(name, source);
        // Categorical is set after the name and source are stored.
        setCategorical(categorical);
    }


	/**
	 * @return Returns the inputDateFormatPattern.
	 */
	public String getInputDateFormatPattern() {
		// Null when no pattern has been set.
		return getAttributeAsString(INPUTDATEFORMATPATTERN);
	}

	/**
	 * @return Returns the sourceName.
	 */
	public String getSourceName() {
		return getAttributeAsString(SOURCENAME);
	}
	
	/**
	 * @return the original source name
	 */
	public String getOriginalSourceName() {
		return getAttributeAsString(ORIGINAL_SOURCE_NAME);
	}
	
	public void setOriginalSourceName(String originalSourceName) {
		setAttribute(ORIGINAL_SOURCE_NAME, originalSourceName);
	}
	/**
	 * @param inputDateFormat The inputDateFormatPattern to set.
	 */
	public void setInputDateFormatPattern(String inputDateFormat) {
		setAttribute(INPUTDATEFORMATPATTERN, inputDateFormat );
	}
}
