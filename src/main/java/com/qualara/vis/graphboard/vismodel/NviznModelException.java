package com.qualara.vis.graphboard.vismodel;

/**
 * A change to the designer's model failed; the cause says why.
 */
public class NviznModelException extends Exception
{
	public NviznModelException(Throwable cause)
	{
		// The message is the cause's toString(). The cause is never dropped.
		super(cause);
	}
}
