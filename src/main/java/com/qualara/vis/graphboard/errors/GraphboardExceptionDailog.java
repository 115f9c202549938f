package com.qualara.vis.graphboard.errors;

import com.qualara.vis.graphboard.Graphboard;

/**
 * The designer's error dialog, shown over the graphboard's window; it offers undo only when the
 * graphboard's model has a change to undo.
 */
public class GraphboardExceptionDailog extends ExceptionDialog
{
	private final Graphboard owner;

	public GraphboardExceptionDailog(Graphboard owner)
	{
		super(owner);
		this.owner = owner;
	}

	@Override
	public boolean showDialog(String message, String details, String stackTrace, boolean undoAllowed)
	{
		// Undo is offered only when the caller allows it and the model can undo. A false
		// undoAllowed skips the canUndo call.
		return super.showDialog(message, details, stackTrace, undoAllowed && owner.getModel().canUndo());
	}
}
