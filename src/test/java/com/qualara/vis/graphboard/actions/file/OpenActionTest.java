/*
 * Opens files through OpenAction.openFile on the event thread, then checks the model, the painted
 * chart and the current file that SwingActions keeps in a private field. Chart (.viz) and VizML
 * (.xml) files carry the same VizML text. A .gpl file is parsed into a delimited file source,
 * variables and a point element. For files that fail, the test reads the error dialog's label and
 * button texts, presses OK, and expects an empty model, even though a valid chart was loaded just
 * before. One test sets the designer's look and feel as start-up does and opens a file through the
 * real file chooser.
 */
package com.qualara.vis.graphboard.actions.file;

import static com.qualara.vis.graphboard.DesignerFixture.CHART;
import static com.qualara.vis.graphboard.DesignerFixture.count;
import static com.qualara.vis.graphboard.DesignerFixture.dialog;
import static com.qualara.vis.graphboard.DesignerFixture.onEdt;
import static com.qualara.vis.graphboard.DesignerFixture.paintChart;
import static com.qualara.vis.graphboard.DesignerFixture.press;
import static com.qualara.vis.graphboard.DesignerFixture.texts;
import static com.qualara.vis.graphboard.DesignerFixture.write;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.qualara.SwingDialogs;
import com.qualara.vis.graphboard.DesignerFixture;
import com.qualara.vis.graphboard.Graphboard;
import com.qualara.vis.graphboard.GraphboardApp;
import com.qualara.vis.graphboard.VizDesignerOptions;
import com.qualara.vis.graphboard.laf.SpssPlasticXPLookAndFeel;
import com.qualara.vis.specification.GraphSpecification;
import com.qualara.vis.specification.VisualizationSpecification;
import com.qualara.vis.specification.data.DelimitedFileSourceSpecification;
import com.qualara.vis.specification.element.ElementSpecification;

import java.awt.Color;
import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.List;
import java.util.concurrent.Callable;

import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.LookAndFeel;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * File > Open: chart files (.viz), VizML files (.xml) and graph-language files (.gpl), and the
 * files that cannot be opened.
 */
public class OpenActionTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    @Rule
    public DesignerFixture.Cleanup cleanup = new DesignerFixture.Cleanup();
    private Graphboard graphboard;

    @Before
    public void setUp() throws Exception {
        graphboard = DesignerFixture.showDesigner();
    }

    @Test
    public void vizAndVizmlFilesLoadAndShow() throws Exception {
        for (String name : new String[] {"chart.viz", "chart.xml"}) {
            // The .xml copy turns red into blue, so the painted colour shows that the newly opened
            // file is the one drawn, not the one before it.
            File file = write(folder.getRoot(), name, CHART.replace("#FF0000", name.endsWith(".viz") ? "#FF0000" : "#0000FF"));
            open(file);
            assertTrue(name, count(paintChart(graphboard), name.endsWith(".viz") ? Color.RED : Color.BLUE) > 0);
            assertEquals(file, currentFile().getFile());
        }
    }

    @Test
    public void emptyFileShowsTheErrorAndLeavesAnEmptyModel() throws Exception {
        // A valid chart is loaded first, so the empty model afterwards shows that the failed open
        // cleared it rather than keeping the old chart.
        open(write(folder.getRoot(), "chart.viz", CHART));
        open(write(folder.getRoot(), "empty.viz", ""));
        JDialog dialog = dialog();
        List<String> texts = texts(dialog);
        assertTrue(texts.toString(), texts.contains("The delimited file could not be read."));
        // The "Caused by:" line names the file that could not be read.
        assertTrue(texts.toString(), texts.contains("Caused by: empty.viz"));
        press(dialog, "OK");
        assertEquals(0, graphboard.getModel().getVisualizationSpecification().getFrameSpecifications().length);
    }

    @Test
    public void gplFileShowsTheChartOfItsStatements() throws Exception {
        // unit.category() makes x categorical, while y, with no unit, reads as Boolean.FALSE
        // rather than null. The relative "data.csv" is resolved against the .gpl file's folder.
        File file = write(folder.getRoot(), "chart.gpl", "SOURCE: s = csvSource(file(\"data.csv\"))\n"
                + "DATA: x = col(source(s), name(\"x\"), unit.category())\nDATA: y = col(source(s), name(\"y\"))\n"
                + "ELEMENT: point(position(x*y))\n");
        write(folder.getRoot(), "data.csv", "x,y\n1,10\n2,20\n");
        open(file);
        VisualizationSpecification spec = graphboard.getModel().getVisualizationSpecification();
        assertEquals(new File(folder.getRoot(), "data.csv").getAbsolutePath(),
                ((DelimitedFileSourceSpecification) spec.getDataSpecifications()[0]).getFilePath());
        ElementSpecification point = ((GraphSpecification) spec.getFrameSpecifications()[0]).getElementSpecifications()[0];
        assertSame(spec.getVariableSpecifications()[0], point.getX());
        assertSame(spec.getVariableSpecifications()[1], point.getY());
        assertEquals(Boolean.TRUE, point.getX().getCategorical());
        assertEquals(Boolean.FALSE, point.getY().getCategorical());
        assertEquals(file, currentFile().getFile());
        // the chart of the file's data shows: two marks in the default mark colour
        assertTrue(count(paintChart(graphboard), new Color(0x3366CC)) > 0);
    }

    @Test
    public void gplErrorsShowTheirMessagesAndLeaveAnEmptyModel() throws Exception {
        // Each case holds the file text, the expected message, and an expected cause line, where
        // null means no cause is checked. The last case uses x and y with no statements declaring
        // them.
        String[][] cases = {
                {"ELEMENT: point(position(colour(x)))\n", "The graph definition uses a function that does not exist.", "Caused by: colour"},
                {"SOURCE: s = csvSource(file(\"data.csv))\n", "The graph definition could not be read.", null},
                {"ELEMENT: point(position(x*y)\n", "The graph definition could not be read.", null},
                {"ELEMENT: point(position(x*y))\n", "A function was given an argument it cannot use.", null}};
        for (String[] c : cases) {
            // A valid chart is reloaded each round, so every failure has to empty the model on its
            // own.
            open(write(folder.getRoot(), "chart.xml", CHART));
            open(write(folder.getRoot(), "bad.gpl", c[0]));
            JDialog dialog = dialog();
            List<String> texts = texts(dialog);
            assertTrue(texts.toString(), texts.contains(c[1]));
            assertTrue(texts.toString(), c[2] == null || texts.contains(c[2]));
            press(dialog, "OK");
            assertEquals(0, graphboard.getModel().getVisualizationSpecification().getFrameSpecifications().length);
        }
    }

    @Test
    public void theDesignersLookAndFeelShowsTheFileChooserWithItsIcons() throws Exception {
        LookAndFeel before = UIManager.getLookAndFeel();
        try {
            // the look and feel as GraphboardApp.run sets it, before the window is built
            Method setLookAndFeel = GraphboardApp.class.getDeclaredMethod("setLookAndFeel");
            setLookAndFeel.setAccessible(true);
            setLookAndFeel.invoke(new GraphboardApp(new VizDesignerOptions(new String[0])));
            assertEquals(SpssPlasticXPLookAndFeel.class, UIManager.getLookAndFeel().getClass());
            // Windows built under the old look and feel are closed, and a new designer is shown so
            // its components use the new one.
            DesignerFixture.closeAll();
            graphboard = DesignerFixture.showDesigner();
            File file = write(folder.getRoot(), "chart.viz", CHART);
            // OPEN is queued on the event thread because the chooser is modal and blocks there.
            // The test thread waits for a shown dialog that contains a JFileChooser.
            SwingUtilities.invokeLater(() -> graphboard.getSwingActions().OPEN.actionPerformed(null));
            JFileChooser chooser = SwingDialogs.all(dialog("file chooser",
                    d -> !SwingDialogs.all(d, JFileChooser.class).isEmpty()), JFileChooser.class).get(0);
            // Both icons must come from the installed look and feel, the folder icon through the
            // chooser.
            assertNotNull(UIManager.getIcon("OptionPane.errorIcon"));
            assertNotNull(chooser.getIcon(folder.getRoot()));
            // Selecting and approving happen on the event thread; the approval closes the chooser
            // and loads the file.
            onEdt(() -> {
                chooser.setSelectedFile(file);
                chooser.approveSelection();
                return null;
            });
            assertTrue(count(paintChart(graphboard), Color.RED) > 0);
            assertEquals(file, currentFile().getFile());
        }
        finally {
            // Restores the previous look and feel for later tests, even if an assertion failed.
            UIManager.setLookAndFeel(before);
        }
    }

    /**
     * Runs openFile on the event thread and waits for it to return; any error dialog is then found
     * by the caller.
     */
    private void open(final File file) throws Exception {
        onEdt(new Callable<Void>() {
            public Void call() {
                ((OpenAction) graphboard.getSwingActions().OPEN).openFile(file);
                return null;
            }
        });
    }

    /**
     * Reads the private currentFile field by reflection from the actions' runtime class.
     */
    private CurrentFile currentFile() throws Exception {
        Field field = graphboard.getSwingActions().getClass().getDeclaredField("currentFile");
        field.setAccessible(true);
        return (CurrentFile) field.get(graphboard.getSwingActions());
    }
}
