package com.qualara.vis.graphboard.styleSheet;

/**
 * The designer's style sheets could not be loaded.
 */
public class StyleSheetLoaderException extends Exception
{
	public StyleSheetLoaderException(Throwable cause)
	{
		// Keeps the failure that stopped the loading as the cause.
		super(cause);
	}
}
