package com.qualara.vis.graphboard.styleSheet.component;

/**
 * The sample chart that shows a style could not be drawn.
 */
public class BadStyleDemoSpecException extends Exception
{
	public BadStyleDemoSpecException(Throwable cause)
	{
		// Keeps the failure that stopped the drawing as the cause.
		super(cause);
	}
}
