package com.qualara.vis.graphboard.errors;

import com.qualara.vis.graphboard.Graphboard;

/**
 * The designer's error dialog, shown over the graphboard's window.
 */
public class GraphboardExceptionDailog extends ExceptionDialog
{
	public GraphboardExceptionDailog(Graphboard owner)
	{
		super(owner);
	}
}
