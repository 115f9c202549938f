package com.qualara.vis.graphboard.actions.file;

import com.qualara.vis.graphboard.Graphboard;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

/**
 * An action that starts a new chart in the graphboard; perform does the work.
 */
public abstract class NewVisualizationAction extends AbstractAction
{
	protected final Graphboard graphboard;

	public NewVisualizationAction(Graphboard graphboard, String title)
	{
		super(title);
		this.graphboard = graphboard;
	}

	/**
	 * The event is ignored, so a direct call to perform does exactly what the action does.
	 */
	public void actionPerformed(ActionEvent e)
	{
		perform();
	}

	public abstract void perform();
}
