package com.qualara.vis.graphboard.template.templateExtractor;

import com.qualara.pes.PESBrowser;
import com.qualara.pes.util.VisualizationType;
import com.qualara.vis.graphboard.Graphboard;
import com.qualara.vis.graphboard.actions.ActionInternationalization;

import java.awt.event.ActionEvent;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import javax.swing.AbstractAction;

/**
 * Saves the chart as a template: the template extractor asks for its name, description, slots
 * and styles, then the template is written to the local template folder, or stored in the
 * repository folder chosen as the template location.
 */
public class SaveAsTemplateAction extends AbstractAction
{
	private final Graphboard graphboard;

	public SaveAsTemplateAction(Graphboard graphboard)
	{
		super(ActionInternationalization.getLocalizedMessage("saveAsTemplate")); //$NON-NLS-1$
		this.graphboard = graphboard;
	}

	public void actionPerformed(ActionEvent e)
	{
		try
		{
			TemplateExtractor extractor = new TemplateExtractor(graphboard);
			// Cancelled in the dialog: nothing is written.
			if (!extractor.isWanted())
				return;
			// The same UTF-8 bytes go to the local file or the repository.
			byte[] contents = extractor.getContents().getBytes(StandardCharsets.UTF_8);
			if (extractor.isLocal())
			{
				File directory = graphboard.getTemplateDirectory();
				// Creates the folder on first save. Files.write overwrites a file of the same
				// name.
				directory.mkdirs();
				Files.write(new File(directory, extractor.getFileName()).toPath(), contents);
			}
			else
			{
				PESBrowser.getRepository().storeFile(graphboard.getRepositoryPathInfo().getRemoteFolder(), extractor.getFileName(),
						VisualizationType.TEMPLATE.getMimeType(), new ByteArrayInputStream(contents), null, null,
						extractor.getDescription(), null, null, null, null);
			}
		}
		catch (Exception x)
		{
			// Any failure, in the dialog or in writing, goes to the graphboard's error handler
			// rather than out of the action.
			graphboard.getErrorHandler().handleThrowable(x);
		}
	}
}
