/*
 * Opens a visualization file into the graphboard's model, choosing the loader by file extension.
 * actionPerformed asks the current file to confirm unsaved changes, shows a chooser and passes the
 * result to openFile, which is public and can also be called directly with a file. openFile sets
 * the working-directory property, records the choice and loads the file. On any failure it resets
 * the model to an empty base. After success or failure, template-extractor preferences and change
 * tracking are reset.
 */
package com.qualara.vis.graphboard.actions.file;

import com.qualara.vis.exception.EmptyFileException;
import com.qualara.vis.graphboard.Graphboard;
import com.qualara.vis.graphboard.actions.ActionInternationalization;
import com.qualara.vis.graphboard.template.templateExtractor.TemplateExtractorPreferences;
import com.qualara.vis.graphboard.util.GraphboardPreferences;
import com.qualara.vis.graphboard.util.VisFileChooser;
import com.qualara.vis.graphboard.vismodel.NviznModel;
import com.qualara.vis.util.Log;

import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.io.File;
import java.io.FileInputStream;

import javax.swing.AbstractAction;
import javax.swing.JOptionPane;

public class OpenAction extends AbstractAction
{
    /**
     * The model is captured once at construction, while the failure path fetches it again from the
     * graphboard.
     */
    private NviznModel model;
    private CurrentFile currentFile;
    private Graphboard graphboard;



    public OpenAction(Graphboard graphboard, CurrentFile currentFile)
    {
        super(ActionInternationalization.getLocalizedMessage("open"));
        this.currentFile = currentFile;
        this.graphboard = graphboard;
        model = graphboard.getModel();
    }

    public void actionPerformed(ActionEvent e)
    {
        // When saveConfirm reports false, nothing is opened.
        if (!currentFile.saveConfirm())
        {
            return;
        }

        Frame frame = JOptionPane.getFrameForComponent(graphboard);
        File f = new VisFileChooser(frame, GraphboardPreferences.getFile("open"), new String[]{".viz", ".xml", ".gpl"}, ActionInternationalization.getLocalizedMessage("allReadableFiles", new Object[]{"*.viz", "*.xml", "*.gpl"}), false).chooseFile();
        if (f != null)
        {
            openFile(f);
        }

    }


    public void openFile(File f)
    {
        try
        {
            // For a bare relative name getParentFile() is null, and the resulting exception is
            // handled below like any load failure.
            System.setProperty("user.dir", f.getParentFile().getAbsolutePath());

            Log.fine("user.dir is now " + System.getProperty("user.dir"));

            // The choice is recorded before loading, so the chooser remembers even a file that
            // fails to open.
            GraphboardPreferences.putFile("open", f);
            graphboard.setEditEnabled(true);
            FileInputStream fis = new FileInputStream(f);

            // One byte is read only to reject an empty file. Each loader below gets a fresh
            // stream, so that byte is not missing from what it parses.
            if (fis.read() == -1)
            {
                throw new EmptyFileException(f.getName());
            }

            // The match is case-sensitive: .gpl and .xml both go to setBase, with false and true
            // respectively, and any other name, such as .viz, goes through read.
            if (f.getName().endsWith(".gpl"))
            {
                model.setBase(new FileInputStream(f), false);
                currentFile.setCurrentFile(f);
            }
            else if (f.getName().endsWith(".xml"))
            {
                model.setBase(new FileInputStream(f), true);
                currentFile.setCurrentFile(f);
            }
            else
            {
                model.read(new FileInputStream(f));
                currentFile.setCurrentFile(f);
            }

        }
        catch (Throwable t)
        {
            // The current file is not updated on this path, since the setCurrentFile calls were
            // skipped.
            graphboard.getModel().setEmptyBase();
            graphboard.getErrorHandler().handleThrowable(t, false);
        }
        // These resets run whether loading succeeded or failed.
        TemplateExtractorPreferences.resetPreferences();
        currentFile.resetChanges();
    }
}
