/*
 * Saves a template through File menu item 2 from a designer whose chart has a point style sheet.
 * The test fills the save dialog's name, description and first slot name, picks the "All styles"
 * option and presses OK, then reads back the .viztemplate written to the template folder. The same
 * designer then drops its style sheet, opens a CSV through menu item 1 and builds a chart from the
 * saved template. The test checks that this chart is painted green and maps the renamed slot and
 * the kept slot to the new columns. enter commits a text field the way Enter would.
 */
package com.qualara.vis.graphboard.template;

import static com.qualara.SwingDialogs.all;
import static com.qualara.SwingDialogs.button;
import static com.qualara.vis.graphboard.DesignerFixture.count;
import static com.qualara.vis.graphboard.DesignerFixture.onEdt;
import static com.qualara.vis.graphboard.DesignerFixture.paintChart;
import static com.qualara.vis.graphboard.DesignerFixture.write;
import static com.qualara.vis.graphboard.template.TemplateFixture.chooseFile;
import static com.qualara.vis.graphboard.template.TemplateFixture.fillSlot;
import static com.qualara.vis.graphboard.template.TemplateFixture.selectTemplate;
import static com.qualara.vis.graphboard.template.TemplateFixture.templateChooser;
import static com.qualara.vis.graphboard.template.TemplateFixture.templateNames;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.qualara.vis.graphboard.DesignerFixture;
import com.qualara.vis.graphboard.Graphboard;
import com.qualara.vis.graphboard.util.GraphboardPreferences;
import com.qualara.vis.specification.data.SourceVariableSpecification;
import com.qualara.vis.specification.element.PointSpecification;
import com.qualara.vis.template.Template;
import com.qualara.vis.template.TemplateFactory;

import java.awt.Color;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;

import javax.swing.JDialog;
import javax.swing.JList;
import javax.swing.JRadioButton;
import javax.swing.JTextField;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * File > Save as Template: the name, description, slot names and style choice give a
 * .viztemplate in the template folder, which the template chooser lists and which makes the same
 * chart of new data.
 */
public class SaveAsTemplateTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    @Rule
    public DesignerFixture.Cleanup cleanup = new DesignerFixture.Cleanup();

    @Test
    public void savedTemplateIsListedAndRebuildsTheChartOnNewData() throws Exception {
        File templates = folder.newFolder("templates");
        // The preference is set before the designer is shown, and no bar template is written here,
        // so the folder later holds only the saved template.
        GraphboardPreferences.putFile("templateDirectory", templates);
        final Graphboard graphboard = DesignerFixture.showDesigner();
        onEdt(new Callable<Void>() {
            public Void call() throws Exception {
                // Both model changes run on the event thread; they give the designer a chart to
                // save and a style sheet for its points, which the later Color.GREEN count checks.
                graphboard.getModel().setBase(DesignerFixture.CHART, Boolean.TRUE);
                graphboard.getModel().setBaseStyleSheet(new ByteArrayInputStream("<point color=\"#00FF00\"/>".getBytes(StandardCharsets.UTF_8)), false);
                return null;
            }
        });

        TemplateFixture.startMenuItem(graphboard, 2);
        final JDialog extractor = DesignerFixture.dialog("Save as Template", d -> "Save as Template".equals(d.getTitle()));
        final List<JTextField> fields = all(extractor, JTextField.class);
        onEdt(new Callable<Void>() {
            public Void call() {
                // the template's name and description, then the first variable's slot name
                enter(fields.get(0), "Green Points");
                enter(fields.get(1), "Points of two numbers");
                // The chart's variables are listed as x then y; renaming the first to "across" is
                // why the saved template's first required variable is "across" and the second
                // stays "y".
                JList variables = all(extractor, JList.class).get(0);
                assertEquals(Arrays.asList("x", "y"), Arrays.asList(variables.getModel().getElementAt(0).toString(),
                        variables.getModel().getElementAt(1).toString()));
                enter(fields.get(2), "across");
                // All styles is chosen so the style goes into the template; the chart built later
                // has no style sheet, so green points there can come only from the template.
                for (JRadioButton b : all(extractor, JRadioButton.class)) {
                    if (b.getText().equals("All styles"))
                        b.doClick();
                }
                button(extractor, "OK").doClick();
                return null;
            }
        });

        // The file name is the template name entered in field 0 plus .viztemplate.
        final File saved = new File(templates, "Green Points.viztemplate");
        // OK returns before the file need exist, so the test waits for it.
        DesignerFixture.waitUntil(saved::exists);
        String text = new String(Files.readAllBytes(saved.toPath()), StandardCharsets.UTF_8);
        // Past the XML declaration's closing ?>, the trimmed text must begin with the
        // visualization element; the whole text is the failure message.
        assertTrue(text, text.substring(text.indexOf("?>") + 2).trim().startsWith("<visualization"));
        // Read back through TemplateFactory from the same folder, by the name given in field 0.
        Template template = TemplateFactory.getLocalDirectoryInstance(templates).getTemplate("Green Points");
        assertEquals("Points of two numbers", template.getDescription());
        assertEquals("across", template.getRequiredVariables()[0].getId());
        assertEquals("y", template.getRequiredVariables()[1].getId());

        // the chart of new data, without the style sheet: the template keeps the green points
        onEdt(new Callable<Void>() {
            public Void call() throws Exception {
                // An empty stream replaces the style sheet set above.
                graphboard.getModel().setBaseStyleSheet(new ByteArrayInputStream(new byte[0]), false);
                return null;
            }
        });
        TemplateFixture.startMenuItem(graphboard, 1);
        // Two numeric columns, age and height, with three rows, one for each of the template's two
        // slots.
        chooseFile(write(folder.getRoot(), "heights.csv", "age,height\n5,110\n8,128\n12,150\n"));
        JDialog chooser = templateChooser();
        // Only the saved template is listed, since the folder was given no other.
        assertEquals(Arrays.asList("Green Points"), templateNames(chooser));
        selectTemplate(chooser, "Green Points");
        // fillSlot finds the slot's combo box by its name, so the renamed slot is addressed as
        // "across".
        fillSlot(chooser, "across", "age");
        fillSlot(chooser, "y", "height");
        final JDialog shown = chooser;
        onEdt(new Callable<Void>() {
            public Void call() {
                button(shown, "OK").doClick();
                return null;
            }
        });
        // The painted image must hold at least one pixel of exactly Color.GREEN.
        assertTrue(count(paintChart(graphboard), Color.GREEN) > 0);
        PointSpecification point = graphboard.getModel().getVisualizationSpecification().findDescendantsOfType(PointSpecification.class)[0];
        assertEquals("age", ((SourceVariableSpecification) point.getX()).getSourceName());
        assertEquals("height", ((SourceVariableSpecification) point.getY()).getSourceName());
    }

    /** Types the text and presses Enter in the field. */
    private static void enter(JTextField field, String text) {
        field.setText(text);
        // ActionMap.get returns null when the field has no "commit" action, and this line would
        // then throw a NullPointerException; the action gets a null event.
        field.getActionMap().get("commit").actionPerformed(null);
    }
}
