/*
 * Runs the designer's template path on a .sav file against a local DataAccessServer. setUp starts
 * the server, publishes its port in a system property and gives the designer a template folder
 * holding the bar template; tearDown clears the property and stops the server. One test writes a
 * .sav file and opens it through File menu item 1 and the file chooser. It then checks which
 * variables the Bar template's Y Axis slot offers, fills both slots and confirms that the built
 * chart reads that file. The other test opens a file that is not there and looks for the error
 * message in the dialog that shows.
 */
package com.qualara.vis.graphboard.template;

import static com.qualara.SwingDialogs.all;
import static com.qualara.SwingDialogs.button;
import static com.qualara.vis.graphboard.DesignerFixture.onEdt;
import static com.qualara.vis.graphboard.DesignerFixture.paintChart;
import static com.qualara.vis.graphboard.DesignerFixture.texts;
import static com.qualara.vis.graphboard.template.TemplateFixture.chooseFile;
import static com.qualara.vis.graphboard.template.TemplateFixture.fillSlot;
import static com.qualara.vis.graphboard.template.TemplateFixture.selectTemplate;
import static com.qualara.vis.graphboard.template.TemplateFixture.templateChooser;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.qualara.statistics.datafile.SavFiles;
import com.qualara.statistics.datafile.dataserver.DataAccessServer;
import com.qualara.vis.graphboard.DesignerFixture;
import com.qualara.vis.graphboard.Graphboard;
import com.qualara.vis.specification.data.SavFileSourceSpecification;
import com.qualara.vis.specification.data.SourceVariableSpecification;
import com.qualara.vis.specification.element.IntervalSpecification;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;

import javax.swing.JComboBox;
import javax.swing.JDialog;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * Open Data for Template on a statistics data file (.sav), read through the data-file driver and
 * its data-access server stand-in.
 */
public class OpenSavForTemplateTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    @Rule
    public DesignerFixture.Cleanup cleanup = new DesignerFixture.Cleanup();
    private DataAccessServer server;
    private Graphboard graphboard;

    @Before
    public void setUp() throws Exception {
        server = new DataAccessServer(0, 2, 9);
        server.setDataDirectory(folder.getRoot());
        server.start();
        // The port is read only after start(), and the property is set before the designer is
        // shown, so any file opened in a test goes through this server's port.
        System.setProperty("statisticsDataFileDriverPort", Integer.toString(server.getPort()));
        // Gives the designer a fresh template folder holding only the bar template, so the chooser
        // below can select "Bar".
        TemplateFixture.templateFolder(folder.newFolder("templates"));
        graphboard = DesignerFixture.showDesigner();
    }

    @After
    public void tearDown() throws Exception {
        // System properties are shared by the whole JVM, so clearing this one keeps the stopped
        // server's port from reaching later tests.
        System.clearProperty("statisticsDataFileDriverPort");
        server.stop();
    }

    @Test
    public void savVariablesAreListedAndTheChartOfItsDataShows() throws Exception {
        File sav = SavFiles.write(folder.getRoot());
        // startMenuItem runs the item through invokeLater, so this thread is not held by the modal
        // file chooser and template chooser it opens.
        TemplateFixture.startMenuItem(graphboard, 1);
        chooseFile(sav);
        final JDialog chooser = templateChooser();
        selectTemplate(chooser, "Bar");
        List<String> offered = onEdt(new Callable<List<String>>() {
            public List<String> call() {
                List<String> names = new ArrayList<String>();
                for (JComboBox combo : all(chooser, JComboBox.class)) {
                    if ("Y Axis".equals(combo.getName())) {
                        // Starts at 1, so the combo's first entry is left out and only the entries
                        // after it are compared with the expected variable names.
                        for (int i = 1; i < combo.getItemCount(); i++)
                            names.add(combo.getItemAt(i).toString());
                    }
                }
                return names;
            }
        });
        // the numbers may be the bars' values; the name and the dates (read as text) are categorical
        assertEquals(Arrays.asList("ID", "SCORE"), offered);
        fillSlot(chooser, "X Axis", "NAME");
        fillSlot(chooser, "Y Axis", "SCORE");
        onEdt(new Callable<Void>() {
            public Void call() {
                button(chooser, "OK").doClick();
                return null;
            }
        });
        paintChart(graphboard);
        // Read after the chart is painted; [0] fails with an index error if the specification
        // holds no interval element.
        IntervalSpecification bar = graphboard.getModel().getVisualizationSpecification().findDescendantsOfType(IntervalSpecification.class)[0];
        assertEquals("NAME", ((SourceVariableSpecification) bar.getX()).getSourceName());
        // The source keeps the absolute path of the file chosen above.
        assertEquals(sav.getAbsolutePath(), ((SavFileSourceSpecification) bar.getX().getSource()).getFilePath());
    }

    @Test
    public void aSavFileThatDoesNotExistShowsTheErrorHandlersMessage() throws Exception {
        TemplateFixture.startMenuItem(graphboard, 1);
        // Nothing is written at this path, so opening it must fail.
        chooseFile(new File(folder.getRoot(), "absent.sav"));
        List<String> texts = texts(DesignerFixture.dialog());
        // The list of all texts is the failure message, so a miss shows what the dialog said.
        assertTrue(texts.toString(), texts.contains("The file was not found."));
    }
}
