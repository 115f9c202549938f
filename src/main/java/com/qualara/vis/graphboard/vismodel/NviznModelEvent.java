package com.qualara.vis.graphboard.vismodel;

/**
 * A change to the designer's model; its type says what changed.
 */
public class NviznModelEvent
{
	/** the specification shown was replaced or changed */
	public static final String SPECIFICATION_CHANGED = "specificationChanged"; //$NON-NLS-1$

	private final String type;

	/**
	 * The model sends only SPECIFICATION_CHANGED. The type is compared as a string.
	 */
	public NviznModelEvent(String type)
	{
		this.type = type;
	}

	public String getType()
	{
		return type;
	}
}
