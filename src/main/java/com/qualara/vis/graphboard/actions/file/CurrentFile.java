package com.qualara.vis.graphboard.actions.file;

import com.qualara.vis.graphboard.Graphboard;
import com.qualara.vis.graphboard.actions.ActionInternationalization;
import com.qualara.vis.graphboard.vismodel.NviznModelEvent;
import com.qualara.vis.graphboard.vismodel.NviznModelEventListener;

import java.io.File;

import javax.swing.JOptionPane;

/**
 * The file the chart was opened from, and whether the chart changed since.
 */
public class CurrentFile implements NviznModelEventListener
{
	private final Graphboard graphboard;
	private File file;
	private boolean changed;

	public CurrentFile(Graphboard graphboard)
	{
		this.graphboard = graphboard;
		// Registering here means every model event after construction marks the chart as changed.
		graphboard.getModel().addListener(this);
	}

	public void modelChanged(NviznModelEvent ev)
	{
		// Any event counts, even one that restores the earlier state; only resetChanges clears the
		// flag.
		changed = true;
	}

	public File getFile()
	{
		return file;
	}

	public void setCurrentFile(File file)
	{
		this.file = file;
	}

	/**
	 * Marks the chart as unchanged.
	 */
	public void resetChanges()
	{
		changed = false;
	}

	/**
	 * @return true when the chart has no changes, or the user agrees to lose them
	 */
	public boolean saveConfirm()
	{
		// No dialog appears while the chart is unchanged. Closing the dialog gives a result other
		// than OK_OPTION, so it counts as refusing to lose the changes.
		return !changed || JOptionPane.showConfirmDialog(graphboard, ActionInternationalization.getLocalizedMessage("loseChanges"), //$NON-NLS-1$
				ActionInternationalization.getLocalizedMessage("confirm"), JOptionPane.OK_CANCEL_OPTION) == JOptionPane.OK_OPTION; //$NON-NLS-1$
	}
}
