package com.qualara.vis.graphboard.actions.file;

import com.qualara.vis.exception.VisualizationException;
import com.qualara.vis.graphboard.Graphboard;
import com.qualara.vis.graphboard.actions.ActionInternationalization;
import com.qualara.vis.graphboard.vismodel.NviznModelException;

import java.io.File;
import java.io.IOException;

import javax.swing.AbstractAction;
import javax.swing.JOptionPane;

/**
 * An action that writes the chart to a file the user chooses.
 */
public abstract class ExportAsFileAction extends AbstractAction
{
	private final Graphboard graphboard;
	/** set when a file was written */
	protected boolean isOk;

	public ExportAsFileAction(Graphboard graphboard, String title)
	{
		super(title);
		this.graphboard = graphboard;
	}

	/**
	 * Writes the file (the suffix is added where it is missing).
	 * @return the file, or null when no file was chosen
	 */
	abstract File writeFile(File f) throws IOException, NviznModelException, VisualizationException;

	/**
	 * Asks whether the existing file is to be replaced.
	 * @return true when the user declines
	 */
	protected boolean isCancelledForPromptWhenFileExiting(File f)
	{
		// The file name fills {0} of the "overwrite" pattern. Closing the dialog returns something
		// other than OK_OPTION, so it counts as declining, and the caller must not write the file.
		return JOptionPane.showConfirmDialog(graphboard, ActionInternationalization.getLocalizedMessage("overwrite", new Object[] {f.getName()}), //$NON-NLS-1$
				ActionInternationalization.getLocalizedMessage("confirm"), JOptionPane.OK_CANCEL_OPTION, JOptionPane.QUESTION_MESSAGE) != JOptionPane.OK_OPTION; //$NON-NLS-1$
	}
}
