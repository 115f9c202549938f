/*
 * Turns the graphboard's current visualization into template text. A clone of the specification
 * has its data reduction, unused domains and useless variables removed, and its Mr variables
 * replaced by categorical ones. A TemplateExtractorDialog is then shown, and if the dialog reports
 * it is wanted, the contents, file name, locality and description are derived from its
 * InfoProvider. All work is done in the constructor, and the getters only report the results
 * afterwards. The dialog is disposed but kept, so getSelectFolderPath can still query it.
 */
package com.qualara.vis.graphboard.template.templateExtractor;

import com.qualara.vis.action.ActionHelper;
import com.qualara.vis.action.filter.RemoveDataReductionAction;
import com.qualara.vis.exception.VisualizationException;
import com.qualara.vis.graphboard.Graphboard;
import com.qualara.vis.graphboard.template.util.TemplateExtractorHelper;
import com.qualara.vis.graphboard.util.GraphboardPreferences;
import com.qualara.vis.graphboard.vismodel.NviznModelException;
import com.qualara.vis.specification.VisualizationSpecification;
import com.qualara.vis.support.xml.LocalizedString;

import java.io.IOException;

import javax.swing.JOptionPane;

public class TemplateExtractor {
    private String contents;

    private boolean isWanted;

    private String fileName;

    private boolean local;

    private LocalizedString description;

    /**
     * dialog is kept so that other information can be queried from
     * the dialog box after it has been closed.
     */
    private final TemplateExtractorDialog dialog;

    public TemplateExtractor(Graphboard graphboard) throws NviznModelException, IOException, VisualizationException {
        String workingStyleSheet = graphboard.getModel().getWorkingStyleSheet();
        String baseStyleSheet = graphboard.getModel().getBaseStyleSheet();
        /* Get a clone of VisualizationSpecification. */
        VisualizationSpecification vs = (VisualizationSpecification)graphboard.getModel().getVisualizationSpecification().clone();

        // Runs on the clone, not on the model's own specification object.
        prepareVisaulizationSpecificationForTemplateExtraction(vs);

        // Make user interact with dialog to get template's name, description
        dialog = new TemplateExtractorDialog(
            graphboard,
            JOptionPane.getFrameForComponent(graphboard.getVisualizationComponent().getJComponent()),
            vs,
            graphboard.getCredentials(),
            baseStyleSheet,
            workingStyleSheet
        );
        // When the dialog is not wanted, contents is null, isWanted stays false, and fileName and
        // description stay null.
        if (dialog.isWanted()) {
            TemplateExtractorHelper.InfoProvider info = dialog.getInfoProvider();
            contents = TemplateExtractorHelper.extractTemplate(vs, info);
            isWanted = true;
            // Path and separator characters are replaced, so a name like "a/b:c" becomes "a_b_c"
            // before the extension is added.
            String cleaned = cleanFileName(TemplateExtractorHelper.getFormattedFileName(info.getName().toString()));
                /* Local templates take the file extension chosen by preference. */
                if (dialog.isLocal()) {
                    // A local template takes its extension from the "palette-clem-version"
                    // preference; a non-local one always gets ".viztemplate".
                    fileName = cleaned + (GraphboardPreferences.getBoolean("palette-clem-version", false) ? ".viztmpl" : ".viztemplate");
                }
                else {
                    fileName = cleaned;
                    fileName = cleaned + ".viztemplate";
                }
            local = dialog.isLocal();
            description = info.getDescription();
        }
        else
            contents = null;
        dialog.dispose();
    }

    private void prepareVisaulizationSpecificationForTemplateExtraction(VisualizationSpecification vs) throws VisualizationException {
        /* Remove data reduction. */
        RemoveDataReductionAction removeDataReductionAction = new RemoveDataReductionAction();
        removeDataReductionAction.modify(vs);
        /* Remove all unused domains. */
        ActionHelper.removeUselessDomains(vs);
        TemplateExtractorHelper.replaceMrVariableWithCategoricalVariable(vs);
        /* Remove all useless variables. */
        ActionHelper.stripUselessVariables(vs);
    }

    /**
     * Only backslash, slash, semicolon and colon are replaced with underscores; every other
     * character is kept.
     */
    private String cleanFileName(String fileName) {
        // Restrictive definition.
        return fileName.replace('\\', '_').replace('/', '_').replace(';', '_').replace(':', '_');
    }

    public String getFileName() {
        return fileName;
    }

    public String getContents() {
        return contents;
    }

    public boolean isWanted() {
        return isWanted;
    }

    public boolean isLocal() {
        return local;
    }

    // Accesses information from the dialog loaded by the constructor.
    public String getSelectFolderPath() {
        return dialog.getSelectFolderPath();
    }

    public String getDescription() {
        return description.toString();
    }
}
