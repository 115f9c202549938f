/*
 * Drives File > Open Data for Template through TemplateFixture: the menu item opens a file
 * chooser, and the chosen data file leads on to the template chooser. There a template is selected
 * and its slots are filled with variables. The first test uses the template folder under the base
 * directory and checks that OK builds a bar chart whose axes and source come from the CSV. The
 * second test points the designer at a temporary template folder and adds a copy of the bar
 * template with a higher version. It then opens a .txt file, which goes through the delimiter
 * dialog first, and checks that the newer template is grey and keeps OK disabled.
 */
package com.qualara.vis.graphboard.template;

import static com.qualara.SwingDialogs.all;
import static com.qualara.SwingDialogs.button;
import static com.qualara.vis.graphboard.DesignerFixture.onEdt;
import static com.qualara.vis.graphboard.DesignerFixture.paintChart;
import static com.qualara.vis.graphboard.DesignerFixture.write;
import static com.qualara.vis.graphboard.template.TemplateFixture.chooseFile;
import static com.qualara.vis.graphboard.template.TemplateFixture.fillSlot;
import static com.qualara.vis.graphboard.template.TemplateFixture.selectTemplate;
import static com.qualara.vis.graphboard.template.TemplateFixture.templateChooser;
import static com.qualara.vis.graphboard.template.TemplateFixture.templateList;
import static com.qualara.vis.graphboard.template.TemplateFixture.templateNames;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.qualara.vis.graphboard.DesignerFixture;
import com.qualara.vis.graphboard.Graphboard;
import com.qualara.vis.graphboard.delimited.DelimiterBuilder;
import com.qualara.vis.graphboard.util.BuildGraphboardDirectories;
import com.qualara.vis.graphboard.util.GraphboardPreferences;
import com.qualara.vis.specification.VisualizationSpecification;
import com.qualara.vis.specification.data.DelimitedFileSourceSpecification;
import com.qualara.vis.specification.data.SourceVariableSpecification;
import com.qualara.vis.specification.element.IntervalSpecification;

import java.awt.Color;
import java.awt.Component;
import java.io.File;
import java.util.Arrays;
import java.util.concurrent.Callable;
import java.util.prefs.Preferences;

import javax.swing.AbstractButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JList;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * File > Open Data for Template: the data goes to the template chooser, where a template of the
 * template folder and the variables put into its slots make the chart.
 */
public class OpenForTemplateTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    @Rule
    public DesignerFixture.Cleanup cleanup = new DesignerFixture.Cleanup();
    private Graphboard graphboard;

    @Before
    public void setUp() throws Exception {
        // no template folder chosen: the designer reads its own, which the build fills
        Preferences.userNodeForPackage(GraphboardPreferences.class).remove("templateDirectory");
        // The preference is removed before the designer is shown, so the designer starts without a
        // chosen template folder.
        graphboard = DesignerFixture.showDesigner();
    }

    @Test
    public void csvDataFillsTheShippedBarTemplateAndTheChartShows() throws Exception {
        // With no folder chosen, the template directory is templates under the base directory.
        assertEquals(new File(BuildGraphboardDirectories.getBaseDir(), "templates"), graphboard.getTemplateDirectory());
        // Two columns and three data rows.
        File csv = write(folder.getRoot(), "sales.csv", "region,amount\nNorth,10\nSouth,20\nEast,15\n");
        TemplateFixture.startMenuItem(graphboard, 1);
        chooseFile(csv);
        final JDialog chooser = templateChooser();
        // The title names the data file.
        assertEquals("Template Chooser: sales.csv", chooser.getTitle());
        // The folder used here offers exactly one template, Bar.
        assertEquals(Arrays.asList("Bar"), templateNames(chooser));

        final AbstractButton ok = button(chooser, "OK");
        // a slot left empty keeps OK disabled
        selectTemplate(chooser, "Bar");
        fillSlot(chooser, "X Axis", "region");
        // Only X Axis is filled.
        assertFalse(ok.isEnabled());
        fillSlot(chooser, "Y Axis", "amount");
        assertTrue(ok.isEnabled());
        // Pressing OK on the event thread builds the chart from the template and the chosen
        // variables.
        onEdt(new Callable<Void>() {
            public Void call() {
                ok.doClick();
                return null;
            }
        });

        // Called only to paint the chart; the image is not checked.
        paintChart(graphboard);
        VisualizationSpecification spec = graphboard.getModel().getVisualizationSpecification();
        IntervalSpecification bar = spec.findDescendantsOfType(IntervalSpecification.class)[0];
        assertEquals("region", ((SourceVariableSpecification) bar.getX()).getSourceName());
        assertEquals("amount", ((SourceVariableSpecification) bar.getY()).getSourceName());
        // The stored path is compared with the canonical form of the temporary file's path, which
        // can differ from getPath.
        assertEquals(csv.getCanonicalPath(), ((DelimitedFileSourceSpecification) bar.getX().getSource()).getFilePath());
        // The variables region and amount.
        assertEquals(2, graphboard.getAvailableVariables().getValues().length);
    }

    @Test
    public void txtDataGoesThroughTheDelimiterDialogFirstAndATooNewTemplateCannotBeUsed() throws Exception {
        File templates = folder.newFolder("templates");
        TemplateFixture.templateFolder(templates);
        // The version is raised and the name changed, so the chooser lists this copy next to Bar.
        write(templates, "future.viztemplate", TemplateFixture.barTemplate().replace("version=\"2.2\"", "version=\"9.1\"")
                .replace("name=\"Bar\"", "name=\"Future Bar\""));
        // Semicolon-separated, so the delimiters must change before name and score become separate
        // variables.
        File txt = write(folder.getRoot(), "scores.txt", "name;score\nLee;3\nBo;4\n");
        TemplateFixture.startMenuItem(graphboard, 1);
        chooseFile(txt);
        // A .txt file opens the delimiter dialog before the template chooser.
        final DelimiterBuilder delimiters = (DelimiterBuilder) DesignerFixture.dialog("delimiter dialog", d -> d instanceof DelimiterBuilder);
        onEdt(new Callable<Void>() {
            public Void call() {
                // Each click flips a box; after both, the rows split into name and score, which
                // the slot filling below relies on.
                for (JCheckBox box : all(delimiters, JCheckBox.class)) {
                    if (box.getText().equals("Semicolon") || box.getText().equals("Comma"))
                        box.doClick();
                }
                button(delimiters, "OK").doClick();
                return null;
            }
        });
        final JDialog chooser = templateChooser();
        // Both templates are listed, the shipped one first.
        assertEquals(Arrays.asList("Bar", "Future Bar"), templateNames(chooser));
        // the template newer than this version is shown as too new, and cannot be used
        Color future = onEdt(new Callable<Color>() {
            public Color call() {
                JList list = templateList(chooser);
                // The cell for Future Bar, at index 1, is rendered unselected and unfocused, so
                // its foreground comes from the template alone and not from selection colours.
                Component c = list.getCellRenderer().getListCellRendererComponent(list, list.getModel().getElementAt(1), 1, false, false);
                return c.getForeground();
            }
        });
        // Grey marks a template newer than this version.
        assertEquals(Color.gray, future);
        selectTemplate(chooser, "Future Bar");
        fillSlot(chooser, "X Axis", "name");
        fillSlot(chooser, "Y Axis", "score");
        // All slots are filled, yet OK stays disabled for the newer template.
        assertFalse(button(chooser, "OK").isEnabled());
        selectTemplate(chooser, "Bar");
        fillSlot(chooser, "X Axis", "name");
        fillSlot(chooser, "Y Axis", "score");
        // The same variables in Bar enable OK, so only the version keeps the other template from
        // being used.
        assertTrue(button(chooser, "OK").isEnabled());
    }
}
