package com.qualara.vis.graphboard.vismodel;

/**
 * Whether a change made through the palette applies to all the marks of an element or to the one
 * picked.
 */
public enum ElementSelectionLevel
{
	ALL, INDIVIDUAL
}
