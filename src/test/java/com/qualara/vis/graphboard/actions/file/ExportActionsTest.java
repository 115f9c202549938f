/*
 * Shows a designer with a titled chart as its base, then drives File > Export as XML and File >
 * Export Image through the actions' write methods. XML output is read back as UTF-8 and parsed
 * into a specification, with and without embedded data. Image output is read with ImageIO and
 * checked for size and colour. In the overwrite cases the write is queued on the event thread,
 * where the modal replace question blocks. The test thread finds that dialog, answers or closes
 * it, and waits on a latch for the write to return.
 */
package com.qualara.vis.graphboard.actions.file;

import static com.qualara.vis.graphboard.DesignerFixture.CHART;
import static com.qualara.vis.graphboard.DesignerFixture.count;
import static com.qualara.vis.graphboard.DesignerFixture.dialog;
import static com.qualara.vis.graphboard.DesignerFixture.onEdt;
import static com.qualara.vis.graphboard.DesignerFixture.paintChart;
import static com.qualara.vis.graphboard.DesignerFixture.press;
import static com.qualara.vis.graphboard.DesignerFixture.texts;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.qualara.vis.Visualization;
import com.qualara.vis.graphboard.DesignerFixture;
import com.qualara.vis.graphboard.Graphboard;
import com.qualara.vis.specification.LabelFrameSpecification;
import com.qualara.vis.specification.VisualizationSpecification;
import com.qualara.vis.specification.data.EmbeddedSourceSpecification;
import com.qualara.vis.specification.data.VariableSpecification;

import java.awt.Color;
import java.awt.event.WindowEvent;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.StringReader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.concurrent.Callable;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import javax.imageio.ImageIO;
import javax.swing.Action;
import javax.swing.JDialog;
import javax.swing.SwingUtilities;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * File > Export as XML and File > Export Image.
 */
public class ExportActionsTest {
    /**
     * Adds a title label with a non-ASCII character, to check the UTF-8 output, and a two-row
     * dataReduction inside the embedded source.
     */
    private static final String TITLED = CHART.replace("</visualization>",
            "<labelFrame purpose=\"title\"><label>Umsätze</label></labelFrame></visualization>")
            .replace("</embeddedSource>", "<dataReduction maxRows=\"2\"/></embeddedSource>");
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    private Graphboard graphboard;
    @Rule
    public DesignerFixture.Cleanup cleanup = new DesignerFixture.Cleanup();

    @Before
    public void setUp() throws Exception {
        // Base is set on the event thread after the designer is shown, so every test starts from
        // the titled chart.
        graphboard = DesignerFixture.showDesigner();
        onEdt(new Callable<Void>() {
            public Void call() throws Exception {
                graphboard.getModel().setBase(TITLED, true);
                return null;
            }
        });
    }

    @Test
    public void xmlIsUtf8VizmlWithOrWithoutEmbeddedData() throws Exception {
        ExportAsVizmlAction export = (ExportAsVizmlAction) graphboard.getSwingActions().EXPORT_XML;
        // A name without an extension gets ".xml", and the returned file is the one actually
        // written.
        File plain = export.writeFile(new File(folder.getRoot(), "plain"));
        assertEquals("plain.xml", plain.getName());
        String text = new String(Files.readAllBytes(plain.toPath()), StandardCharsets.UTF_8);
        assertTrue(text, text.contains("Umsätze"));
        // The export leaves out the dataReduction, while the model still holds it, as the next
        // line checks.
        assertFalse(text, text.contains("dataReduction"));
        assertTrue(graphboard.getModel().getVisualizationSpecification().getDataSpecifications()[0].getDataReductionChild() != null);
        VisualizationSpecification read = new VisualizationSpecification(new StringReader(text));
        assertEquals("s", read.getVariableSpecifications()[0].getSource().getId());
        // Frame 1 of the read specification is the title label added in TITLED.
        assertTrue(read.getFrameSpecifications()[1] instanceof LabelFrameSpecification);

        // With embedded data saved, both variables point to one new source whose id is not "s". It
        // holds all four rows of x and y even though the dataReduction limits rows to two.
        graphboard.setSaveEmbeddedData(true);
        File embedded = export.writeFile(new File(folder.getRoot(), "embedded.xml"));
        read = new VisualizationSpecification(new StringReader(new String(Files.readAllBytes(embedded.toPath()), StandardCharsets.UTF_8)));
        VariableSpecification x = read.getVariableSpecifications()[0];
        VariableSpecification y = read.getVariableSpecifications()[1];
        assertFalse("s".equals(x.getSource().getId()));
        assertSame(x.getSource(), y.getSource());
        Object[] columns = ((EmbeddedSourceSpecification) x.getSource()).getData();
        assertArrayEquals(new double[] {1, 2, 3, 4}, (double[]) columns[0], 0);
        assertArrayEquals(new double[] {10, 20, 15, 30}, (double[]) columns[1], 0);
        // The model's own variables still use source "s", so exporting embedded data leaves the
        // model unchanged.
        assertEquals("s", graphboard.getModel().getVisualizationSpecification().getVariableSpecifications()[0].getSource().getId());
    }

    @Test
    public void xmlOverAnExistingFileAsksFirst() throws Exception {
        final File file = folder.newFile("chart.xml");
        Files.write(file.toPath(), "old".getBytes(StandardCharsets.UTF_8));
        // Counted down only after writeFile returns, which lets the test thread wait for the write
        // once it has answered the question.
        final CountDownLatch done = new CountDownLatch(1);
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                try {
                    ((ExportAsVizmlAction) graphboard.getSwingActions().EXPORT_XML).writeFile(file);
                }
                catch (Exception e) {
                    // A failure here skips countDown, so the await below times out after ten
                    // seconds and the test fails.
                    throw new RuntimeException(e);
                }
                done.countDown();
            }
        });
        JDialog dialog = dialog();
        assertTrue(texts(dialog).toString(), texts(dialog).contains("chart.xml already exists. Replace it?"));
        // Cancel leaves the old contents in place and clears isOk.
        press(dialog, "Cancel");
        assertTrue(done.await(10, TimeUnit.SECONDS));
        assertEquals("old", new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8));
        assertFalse(((ExportAsVizmlAction) graphboard.getSwingActions().EXPORT_XML).isOk);
    }

    @Test
    public void anImageOverAnExistingFileIsNotWrittenWhenTheQuestionIsClosed() throws Exception {
        final File file = folder.newFile("chart.png");
        Files.write(file.toPath(), "old".getBytes(StandardCharsets.UTF_8));
        final CountDownLatch done = new CountDownLatch(1);
        SwingUtilities.invokeLater(() -> {
            try {
                ((WriteImageFileAction) graphboard.getSwingActions().EXPORT_IMAGE[0]).writeImageFile(file);
            }
            catch (Exception e) {
                throw new RuntimeException(e);
            }
            done.countDown();
        });
        final JDialog dialog = dialog();
        // The WINDOW_CLOSING event is dispatched on the event thread; closing the question counts
        // as no replace, so the write returns and the file keeps "old".
        SwingUtilities.invokeLater(() -> dialog.dispatchEvent(new WindowEvent(dialog, WindowEvent.WINDOW_CLOSING)));
        assertTrue(done.await(10, TimeUnit.SECONDS));
        assertEquals("old", new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8));
    }

    @Test
    public void imagesArePngAndJpegAtNormalAndHighResolution() throws Exception {
        paintChart(graphboard);
        Visualization shown = graphboard.getVisualizationComponent().getVisualization();
        // Output size of the shown chart; the exported images are compared against it.
        int width = shown.getOutputWidth(null);
        int height = shown.getOutputHeight(null);
        String[] names = {"chart0.png", "chart1.png", "chart2.jpg", "chart3.jpg"};
        // Actions 1 and 3 write at five times this size, 0 and 2 at normal size.
        int[] scales = {1, 5, 1, 5};
        Action[] actions = graphboard.getSwingActions().EXPORT_IMAGE;
        for (int i = 0; i < actions.length; i++) {
            assertTrue(actions[i].isEnabled());
            ((WriteImageFileAction) actions[i]).writeImageFile(new File(folder.getRoot(), "chart" + i));
            BufferedImage image = ImageIO.read(new File(folder.getRoot(), names[i]));
            assertEquals(names[i], width * scales[i], image.getWidth());
            assertEquals(names[i], height * scales[i], image.getHeight());
            assertTrue(names[i], count(image, Color.RED) > 0);
            // count allows a small colour distance, so red and black still count after JPEG
            // compression shifts pixel values.
            assertTrue(names[i], count(image, Color.BLACK) > 0);
        }
    }
}
