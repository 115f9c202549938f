/*
 * Drives the designer's start-up. main is run with -help, and start() repeats what run() does
 * after the licence check by invoking GraphboardApp's private setup methods through reflection on
 * the event thread. Tests then inspect the shown frame and its File menu, the navigation method,
 * the current file and user.dir. They also paint the chart and count red and green pixels to see
 * whether the style sheet was applied. Chart, style and CSV files live in the temporary folder,
 * and the Cleanup rule puts user.dir back and disposes the windows after each test.
 */
package com.qualara.vis.graphboard;

import static com.qualara.vis.graphboard.DesignerFixture.CHART;
import static com.qualara.vis.graphboard.DesignerFixture.count;
import static com.qualara.vis.graphboard.DesignerFixture.onEdt;
import static com.qualara.vis.graphboard.DesignerFixture.paintChart;
import static com.qualara.vis.graphboard.DesignerFixture.write;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.qualara.vis.Row;
import com.qualara.vis.Source;
import com.qualara.vis.graphboard.actions.file.CurrentFile;
import com.qualara.vis.graphboard.actions.file.WriteImageFileAction;
import com.qualara.vis.graphboard.licensing.GraphboardLicenseInfoProvider;
import com.qualara.vis.implementation.ComponentNavigation;
import com.qualara.vis.implementation.VisualizationImplementation;
import com.qualara.vis.specification.data.DataSpecification;

import java.awt.Color;
import java.awt.Window;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.Iterator;
import java.util.concurrent.Callable;

import javax.imageio.ImageIO;
import javax.swing.JMenu;
import javax.swing.SwingUtilities;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The designer's start: the help option, and what run() does behind the licence check (the
 * licence refusal itself is in LicensingLoaderTest).
 */
public class GraphboardAppTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    /**
     * Needed because opening a start file moves user.dir to the file's folder, as the user.dir
     * check below shows, and start() leaves a shown frame behind.
     */
    @Rule
    public DesignerFixture.Cleanup cleanup = new DesignerFixture.Cleanup();

    @Test
    public void helpPrintsTheUsageAndOpensNoWindow() throws Exception {
        PrintStream out = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        // Standard output goes into a buffer so the usage text can be checked; the finally
        // restores the real stream even if main throws.
        System.setOut(new PrintStream(printed, true, "UTF-8"));
        try {
            GraphboardApp.main(new String[] {"-help"});
        }
        finally {
            System.setOut(out);
        }
        // An empty task run with invokeAndWait returns only after the work queued earlier on the
        // event thread has run, so the window check sees anything main scheduled.
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run() {
            }
        });
        assertTrue(printed.toString("UTF-8"), printed.toString("UTF-8").startsWith("Usage: GraphboardApp"));
        // With -help no window may be showing.
        for (Window w : Window.getWindows())
            assertTrue(!w.isShowing());
    }

    @Test
    public void startFileStyleSheetAndPanning() throws Exception {
        File chart = write(folder.getRoot(), "chart.viz", CHART);
        File style = write(folder.getRoot(), "green.xml", "<point color=\"#00FF00\"/>");
        // Options come before the single file argument; the style sheet makes points green while
        // the chart's own style is red.
        Graphboard graphboard = start("-pan", "-stylesheet", style.getPath(), chart.getPath());

        VizDesignerFrame frame = (VizDesignerFrame) SwingUtilities.getWindowAncestor(graphboard);
        assertTrue(frame.isShowing());
        JMenu file = frame.getJMenuBar().getMenu(0);
        assertEquals(1, frame.getJMenuBar().getMenuCount());
        // Item texts are joined with "|"; the "null" entry is the separator slot, for which
        // getItem returns null.
        assertEquals("Open...|Open Data for Template...|Save as Template...|Export as XML...|Export Image|null|Exit", items(file));
        assertEquals(ComponentNavigation.Method.PAN_ZOOM, graphboard.getVisualizationComponent().getNavigation().getMethod());
        assertEquals(chart.getCanonicalFile(), currentFile(graphboard).getFile());
        // The working folder becomes the start file's folder, compared as canonical paths.
        assertEquals(chart.getParentFile().getCanonicalPath(), System.getProperty("user.dir"));
        BufferedImage image = paintChart(graphboard);
        // Green present and red absent shows that the base style sheet replaced the chart's red
        // style.
        assertTrue(count(image, Color.GREEN) > 0);
        assertEquals(0, count(image, Color.RED));
    }

    @Test
    public void rawModeShowsTheChartWithoutStyleSheetAndScrollNavigates() throws Exception {
        File chart = write(folder.getRoot(), "chart.viz", CHART);
        File style = write(folder.getRoot(), "green.xml", "<point color=\"#00FF00\"/>");
        // With -raw the same green style sheet has no effect and the chart stays red; -scroll
        // selects scroll navigation instead of pan and zoom.
        Graphboard graphboard = start("-raw", "-scroll", "-stylesheet", style.getPath(), chart.getPath());

        assertEquals(ComponentNavigation.Method.SCROLL, graphboard.getVisualizationComponent().getNavigation().getMethod());
        BufferedImage image = paintChart(graphboard);
        assertTrue(count(image, Color.RED) > 0);
        assertEquals(0, count(image, Color.GREEN));
    }

    @Test
    public void aCsvStartFileBecomesTheBaseAndTheChartReadsItsRows() throws Exception {
        // A two-column CSV start file becomes the base, giving two variables and a source whose id
        // matches the data specification.
        File csv = write(folder.getRoot(), "sales.csv", "region,sales\nNorth,10\nSouth,20\n");
        Graphboard graphboard = start(csv.getPath());

        DataSpecification data = graphboard.getModel().getVisualizationSpecification().getDataSpecifications()[0];
        assertEquals(2, graphboard.getModel().getVisualizationSpecification().getVariableSpecifications().length);
        Source source = ((VisualizationImplementation) graphboard.getVisualizationComponent().getVisualization())
                .getSources()[0];
        assertEquals(data.getId(), source.getID());
        assertEquals(Arrays.asList("region", "sales"), Arrays.asList(source.getVariables()));
        // The first next() skips the North row; the second returns South with sales 20.
        Iterator<Row> rows = source.iterator(Arrays.asList("region", "sales"));
        rows.next();
        Row south = rows.next();
        assertEquals("South", south.getString("region"));
        assertEquals(20, south.getDouble("sales"), 0);
    }

    @Test
    public void theChartOfAStartFileExportsAsImages() throws Exception {
        Graphboard graphboard = start(write(folder.getRoot(), "chart.viz", CHART).getPath());
        paintChart(graphboard);
        // Export actions 0 to 3 are given the bare name "chart" plus the index, and add the
        // extension themselves: .png for the first two, .jpg for the last two.
        String[] names = {"chart0.png", "chart1.png", "chart2.jpg", "chart3.jpg"};
        for (int i = 0; i < names.length; i++) {
            ((WriteImageFileAction) graphboard.getSwingActions().EXPORT_IMAGE[i]).writeImageFile(new File(folder.getRoot(), "chart" + i));
            assertTrue(names[i], count(ImageIO.read(new File(folder.getRoot(), names[i])), Color.RED) > 0);
        }
    }

    /**
     * Does what GraphboardApp.run does after the licence check, with these options.
     */
    private static Graphboard start(String... args) throws Exception {
        // Options are parsed here on the test thread; the app object carries them into the private
        // steps invoked below.
        final GraphboardApp app = new GraphboardApp(new VizDesignerOptions(args));
        return onEdt(new Callable<Graphboard>() {
            public Graphboard call() throws Exception {
                Graphboard graphboard = new Graphboard();
                DesignerHelper helper = DesignerHelper.getHelper();
                helper.startEclipseHelp();
                VizDesignerFrame frame = VizDesignerFrame.makeVizDesignerFrame(graphboard, helper);
                // As in run(), the licence info provider is set before the option steps.
                graphboard.getPermissionModel().setLicenseInfoProvider(new GraphboardLicenseInfoProvider());
                // The four private steps, each taking the graphboard, run in this fixed order,
                // with setStartingFile last after the navigation, style sheet and raw mode
                // settings; the frame is shown only after all of them.
                for (String step : new String[] {"setNavigationMethod", "setBaseStylesheet", "setRawMode", "setStartingFile"}) {
                    Method method = GraphboardApp.class.getDeclaredMethod(step, Graphboard.class);
                    method.setAccessible(true);
                    method.invoke(app, graphboard);
                }
                frame.setVisible(true);
                return graphboard;
            }
        });
    }

    /**
     * Joins the menu's item texts with "|", writing "null" for slots whose getItem is null.
     */
    private static String items(JMenu menu) {
        StringBuilder text = new StringBuilder();
        for (int i = 0; i < menu.getItemCount(); i++)
            text.append(i > 0 ? "|" : "").append(menu.getItem(i) == null ? null : menu.getItem(i).getText());
        return text.toString();
    }

    /**
     * Reads the private currentFile field of SwingActions by reflection, since the tests need the
     * file the actions consider open.
     */
    private static CurrentFile currentFile(Graphboard graphboard) throws Exception {
        Field field = SwingActions.class.getDeclaredField("currentFile");
        field.setAccessible(true);
        return (CurrentFile) field.get(graphboard.getSwingActions());
    }
}
