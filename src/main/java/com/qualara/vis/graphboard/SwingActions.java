package com.qualara.vis.graphboard;

import com.qualara.vis.graphboard.actions.ActionInternationalization;
import com.qualara.vis.graphboard.actions.file.CurrentFile;
import com.qualara.vis.graphboard.actions.file.ExportAsVizmlAction;
import com.qualara.vis.graphboard.actions.file.ImageFileType;
import com.qualara.vis.graphboard.actions.file.OpenAction;
import com.qualara.vis.graphboard.actions.file.WriteImageFileAction;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;

import javax.swing.AbstractAction;
import javax.swing.Action;

/**
 * The graphboard's Swing actions, which the main window's menus show, and the file the chart
 * belongs to.
 */
public class SwingActions
{
	public final Action OPEN;
	public final Action EXPORT_XML;
	/** PNG and JPEG images, each at normal and high resolution */
	public final Action[] EXPORT_IMAGE;
	public final Action EXIT;
	/** show where templates are retrieved from (set by the template chooser's owner) */
	public ActionListener RETRIEVE_TEMPLATE;
	/** show where templates are stored (set by the template chooser's owner) */
	public ActionListener STORE_TEMPLATE;

	private final CurrentFile currentFile;

	public SwingActions(Graphboard graphboard)
	{
		currentFile = new CurrentFile(graphboard);
		OPEN = new OpenAction(graphboard, currentFile);
		EXPORT_XML = new ExportAsVizmlAction(graphboard, currentFile);
		EXPORT_IMAGE = new Action[] {
				new WriteImageFileAction(ActionInternationalization.getLocalizedMessage("png"), graphboard, ImageFileType.PNG, false, "png"), //$NON-NLS-1$ //$NON-NLS-2$
				new WriteImageFileAction(ActionInternationalization.getLocalizedMessage("pngHighRes"), graphboard, ImageFileType.PNG, true, "pngHighRes"), //$NON-NLS-1$ //$NON-NLS-2$
				new WriteImageFileAction(ActionInternationalization.getLocalizedMessage("jpeg"), graphboard, ImageFileType.JPEG, false, "jpeg"), //$NON-NLS-1$ //$NON-NLS-2$
				new WriteImageFileAction(ActionInternationalization.getLocalizedMessage("jpegHighRes"), graphboard, ImageFileType.JPEG, true, "jpegHighRes")}; //$NON-NLS-1$ //$NON-NLS-2$
		EXIT = new AbstractAction(ActionInternationalization.getLocalizedMessage("exit")) //$NON-NLS-1$
		{
			public void actionPerformed(ActionEvent e)
			{
				if (currentFile.saveConfirm())
				{
					System.exit(0);
				}
			}
		};
	}

	public void setCurrentFile(File file)
	{
		currentFile.setCurrentFile(file);
		currentFile.resetChanges();
	}
}
