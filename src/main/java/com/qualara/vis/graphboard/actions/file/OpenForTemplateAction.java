package com.qualara.vis.graphboard.actions.file;

import com.qualara.vis.graphboard.Graphboard;
import com.qualara.vis.graphboard.actions.ActionInternationalization;
import com.qualara.vis.graphboard.delimited.DelimiterBuilder;
import com.qualara.vis.graphboard.template.WorkbenchTemplateBuilder;
import com.qualara.vis.graphboard.util.GraphboardPreferences;
import com.qualara.vis.graphboard.util.VisFileChooser;
import com.qualara.vis.specification.data.DelimitedFileSourceSpecification;
import com.qualara.vis.specification.data.SavFileSourceSpecification;

import java.io.File;
import java.io.IOException;

import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JOptionPane;

/**
 * An action that opens a data file for a user to start creating a template. All
 * supported file types are included in the open dialog. Once the user chooses
 * a data file this action will show the user either the Delimiter Builder or
 * Data Template Maker. If user uses the Delimiter Builder and needs a template
 * file they will be able to continue to the Data Tempalte Maker.
 *
 */
public final class OpenForTemplateAction extends NewVisualizationAction
{
    private final WorkbenchTemplateBuilder templateBuilder;
    /**
     * Takes precedence over the stored preference so repeated opens in one session start in the
     * same folder.
     */
    private File lastFile;  // when the user opens a file this action stores in order to remember where to open
    private JComboBox encodingComboBox;


    public OpenForTemplateAction (Graphboard g, WorkbenchTemplateBuilder templateBuilder)
    {
        super(g, ActionInternationalization.getLocalizedMessage("openForTemplate"));
        this.templateBuilder = templateBuilder;
    }


    @Override
    public void perform()
    {
        // Shows a data-file chooser with an encoding selector, then routes .sav files straight to
        // the template builder and text files through the delimiter builder when needed.
        File defaultFile = GraphboardPreferences.getFile("open-data");
        if (lastFile != null)
        {
            defaultFile = lastFile;
        }

        VisFileChooser fc = new VisFileChooser(JOptionPane.getFrameForComponent(graphboard), defaultFile, new String[]{".csv", ".txt", ".data", ".sav"}, "Data Files(*.csv;*.txt;*.data;*.sav)", false);
        // getAddComponents rebuilds encodingComboBox, so each dialog starts with the default
        // encoding selected.
        fc.setSideComponent(getAddComponents());
        File f = fc.chooseFile();
        if (f != null)
        {
            try
            {
                GraphboardPreferences.putFile("open-data", f);
                System.setProperty("user.dir", f.getParentFile().getAbsolutePath());
                lastFile = f;

                // Suffix tests are lower-cased here, so ".SAV" and ".Txt" are handled like their
                // lowercase forms.
                if (f.getName().toLowerCase().endsWith(".sav"))
                { openSPSSSavFile(f); }
                else
                {
                    DelimitedFileSourceSpecification dSpec = createDelimitedFileSourceSpecification(f);
                    dSpec.setGenericVariableName("Variable");

                    // .csv files skip the Delimiter Builder and go straight to the template
                    // builder with default delimiting.
                    if (f.getName().toLowerCase().endsWith(".txt") || f.getName().toLowerCase().endsWith(".data"))
                    {
                        DelimiterBuilder db = new DelimiterBuilder(graphboard);
                        db.showSource(dSpec);
                        // A cancelled Delimiter Builder ends the action without opening the
                        // template builder.
                        if (db.getDelimitedSpec() == null) // null means user canceled
                        { return; }
                        dSpec = db.getDelimitedSpec();
                    }

                    templateBuilder.showSource(dSpec);
                }
            }
            catch (Exception t)
            {
                graphboard.getErrorHandler().handleThrowable(t);
            }
        }
    }


    /**
     * Must run before createDelimitedFileSourceSpecification, which reads the combo box this
     * method creates.
     */
    private JComponent[] getAddComponents()
    {
        String encoding = ActionInternationalization.getLocalizedMessage("encoding");
        JLabel encodingLabel = new JLabel(encoding);
        encodingComboBox = new JComboBox(getEncodings());
        encodingComboBox.getAccessibleContext().setAccessibleDescription(encoding);
        encodingLabel.setLabelFor(encodingComboBox);
        return new JComponent[]{encodingLabel, encodingComboBox};
    }


    private String[] getEncodings()
    {
        String defaultEnc = ActionInternationalization.getLocalizedMessage("defaultEncoding");
        // Index 0 is the localized default entry; the other three are charset names passed to the
        // spec as-is.
        return new String[]{defaultEnc, "UTF-8", "UTF-16", "Shift_JIS"};
    }


    private DelimitedFileSourceSpecification createDelimitedFileSourceSpecification(File f) throws IOException
    {
        // The canonical path resolves "." and ".." segments, unlike the absolute path used for
        // .sav files.
        DelimitedFileSourceSpecification dSpec = new DelimitedFileSourceSpecification(f.getCanonicalPath());
        int selected = encodingComboBox.getSelectedIndex();
        // Index 0 (default) and -1 (no selection) leave the spec's encoding unset instead of
        // storing the localized label.
        if (selected != -1 && selected != 0)
        {
            dSpec.setEncoding(encodingComboBox.getSelectedItem().toString());
        }
        return dSpec;
    }


    private void openSPSSSavFile(File f)
    {
        SavFileSourceSpecification dSpec = new SavFileSourceSpecification(f.getAbsolutePath());
        templateBuilder.showSource(dSpec);
    }

}
