/*
 * Lets the user pick an .xml target in a file chooser and writes the model's visualization
 * specification to it as UTF-8 XML. The chooser shows a checkbox that writes the graphboard's
 * embed-data flag as soon as it is toggled, and writeFile reads that flag to pick a branch. Both
 * branches work on a clone of the specification, so the displayed model is not changed. When
 * embedding, ConvertToEmbeddedAction produces an embedded data source that replaces the clone's
 * delimited-file sources, and data reduction is stripped before writing. writeFile returns the
 * file it settled on and sets isOk only after a full write.
 */
package com.qualara.vis.graphboard.actions.file;

import com.qualara.vis.action.filter.RemoveDataReductionAction;
import com.qualara.vis.action.source.ConvertToEmbeddedAction;
import com.qualara.vis.exception.VisualizationException;
import com.qualara.vis.graphboard.Graphboard;
import com.qualara.vis.graphboard.actions.ActionInternationalization;
import com.qualara.vis.graphboard.util.GraphboardPreferences;
import com.qualara.vis.graphboard.util.VisFileChooser;
import com.qualara.vis.graphboard.vismodel.NviznModelException;
import com.qualara.vis.specification.VisualizationSpecification;
import com.qualara.vis.specification.data.DelimitedFileSourceSpecification;
import com.qualara.vis.specification.data.EmbeddedSourceSpecification;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.OutputStreamWriter;

import javax.swing.JCheckBox;

public class ExportAsVizmlAction extends ExportAsFileAction
{
    private final CurrentFile currentFile;
    private final Graphboard graphboard;


    public ExportAsVizmlAction(Graphboard graphboard, CurrentFile currentFile)
    {
        super(graphboard, ActionInternationalization.getLocalizedMessage("exportXml"));
        this.graphboard = graphboard;
        this.currentFile = currentFile;
    }


    public void actionPerformed(ActionEvent e)
    {
        try
        {
            // The stored export location is only a fallback: when the current document has a file,
            // the chooser opens on that file instead.
            File file = GraphboardPreferences.getFile("export");
            if (currentFile.getFile() != null)
            {
                file = currentFile.getFile();
            }

            VisFileChooser fc = new VisFileChooser(graphboard, file, new String[]{".xml"}, ActionInternationalization.getLocalizedMessage("xmlDesc"), true);
            final JCheckBox ckbox = new JCheckBox(ActionInternationalization.getLocalizedMessage("saveEmbeddedData"));
            ckbox.setSelected(graphboard.isSaveEmbeddedData());
            // The toggle changes the graphboard setting right away, so it stays changed even if
            // the chooser is then cancelled.
            ckbox.addActionListener(new ActionListener()
            {
                public void actionPerformed(ActionEvent e)
                {
                    graphboard.setSaveEmbeddedData(ckbox.isSelected());
                }
            });
            fc.setSideComponent(ckbox);
            // writeFile returns at once for a null choice, so a cancelled chooser writes nothing.
            writeFile(fc.chooseFile());
        }
        catch (Throwable t)
        {
            // Any failure in choosing or writing is passed to the graphboard's error handler
            // instead of leaving the Swing event.
            graphboard.getErrorHandler().handleThrowable(t);
        }
    }


    @Override
    File writeFile(File f) throws IOException, NviznModelException, VisualizationException
    {
        if (f == null)
        {
            return f;
        }
        // The check is case-sensitive: "chart" becomes "chart.xml", and "chart.XML" becomes
        // "chart.XML.xml".
        if (!f.getName().endsWith(".xml"))
        { f = new File(f.getParentFile(), f.getName()+".xml"); }

        // The prompt appears only for an existing file. If it is cancelled, the file is returned
        // unwritten and isOk is left unset.
        if (f.exists() && isCancelledForPromptWhenFileExiting(f))
        {
            return f;
        }

        // The stream is opened only after the overwrite check, because opening a FileOutputStream
        // truncates an existing file.
        OutputStream fos = new FileOutputStream(f);
        OutputStreamWriter w = new OutputStreamWriter(fos, "utf-8");
        // The preference stores the file itself, so the next export dialog starts on it.
        GraphboardPreferences.putFile("export", f);

        if (graphboard.isSaveEmbeddedData())
        {
            // The conversion and removals below act on this clone, leaving the live specification
            // intact.
            VisualizationSpecification spec = (VisualizationSpecification)graphboard.getModel().getVisualizationSpecification().clone();
            EmbeddedSourceSpecification embeddedDataSpec = (EmbeddedSourceSpecification) new ConvertToEmbeddedAction(
                    graphboard.getUserSources(),
                    graphboard.getCredentials()).modifyWhole(spec);

            //for now we are removing all DelimitedFileSource from the topmost spec
            DelimitedFileSourceSpecification[] files = spec.findDescendantsOfType(DelimitedFileSourceSpecification.class);
            // Each delimited-file source found in the clone is removed, so the embedded source
            // added next takes their place.
            if (files != null && files.length > 0)
            {
                for (DelimitedFileSourceSpecification file : files)
                { spec.remove(file); }
            }

            spec.addData(embeddedDataSpec);
            new RemoveDataReductionAction().modify(spec);
            spec.writeXml(w);
        }
        else
        {
            // Without embedding, data reduction is removed from a copy too, so the chart shown
            // keeps it.
            VisualizationSpecification spec = (VisualizationSpecification)graphboard.getModel().getVisualizationSpecification().clone();
            new RemoveDataReductionAction().modify(spec);
            spec.writeXml(w);
        }
        // The writer is closed first so that its buffered characters are flushed to the stream.
        w.close();
        fos.close();
        isOk = true;
        return f;
    }

}
