/*
 * Tests the delimiter dialog on a semicolon-separated text file whose quoted first field holds a
 * semicolon. Before each test the file is written to a temporary folder and the dialog is built on
 * the event thread. show() opens the dialog modally from an invokeLater task so the test thread
 * can still drive it, and returns a future that ends when showSource returns. One test toggles two
 * delimiter boxes, checks the preview and presses OK; the other cancels. The dialog is disposed
 * after each test.
 */
package com.qualara.vis.graphboard.delimited;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.qualara.vis.graphboard.DesignerFixture;
import com.qualara.vis.graphboard.Graphboard;
import com.qualara.vis.model.data.source.Sources;
import com.qualara.vis.specification.data.DelimitedFileSourceSpecification;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;

import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The delimiter dialog on a .txt file: the preview follows the delimiters chosen, and OK gives the
 * matching specification.
 */
public class DelimiterBuilderTest {
    /**
     * Each test gets a fresh folder that is deleted afterwards, so the fixed name scores.txt never
     * meets a file left by another test.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    private DelimiterBuilder builder;
    /**
     * Only the file path and generic variable name are set here; the chosen specification's file
     * path is later compared against this one.
     */
    private DelimitedFileSourceSpecification spec;

    @Before
    public void open() throws Exception {
        File txt = folder.newFile("scores.txt");
        // A header row and two data rows. Split on ';' with quotes respected, the row "Lee; Ann";3
        // gives the two values Lee; Ann and 3, so the preview ends up with 2 columns and 2 rows.
        Files.write(txt.toPath(), "name;score\n\"Lee; Ann\";3\nBo;4\n".getBytes(StandardCharsets.UTF_8));
        spec = new DelimitedFileSourceSpecification(txt.getPath());
        spec.setGenericVariableName("Variable");
        // invokeAndWait blocks until the builder exists, so the tests never see it null.
        SwingUtilities.invokeAndWait(() -> builder = new DelimiterBuilder(new Graphboard()));
    }

    @After
    public void close() throws Exception {
        SwingUtilities.invokeAndWait(() -> builder.dispose());
    }

    /** Shows the dialog (modal) on the event thread; the future ends when it closes. */
    private CompletableFuture<Void> show() throws Exception {
        // It completes normally when showSource returns, or exceptionally with what that call
        // threw, so closed.get rethrows failures from the event thread in the test.
        CompletableFuture<Void> closed = new CompletableFuture<Void>();
        // invokeLater, not invokeAndWait: the modal showSource blocks until the dialog closes, so
        // invokeAndWait would hold the test thread and nothing could press the dialog's buttons.
        SwingUtilities.invokeLater(() -> {
            try {
                builder.showSource(spec);
                closed.complete(null);
            } catch (Exception e) {
                closed.completeExceptionally(e);
            }
        });
        // The clicks that follow must reach a dialog that is already visible.
        DesignerFixture.waitUntil(builder::isShowing);
        return closed;
    }

    @Test
    public void choosingTheSemicolonResplitsThePreviewAndOkGivesTheSpecification() throws Exception {
        CompletableFuture<Void> closed = show();
        SwingUtilities.invokeAndWait(() -> {
            // With the delimiters set when the dialog opens, the semicolon lines are not split.
            assertEquals(1, builder.preview.getColumnCount());
            // After these two toggles ';' is the only delimiter, as the check on getDelimiterChars
            // confirms.
            builder.delimiterBoxes[2].doClick();
            builder.delimiterBoxes[1].doClick();
            assertEquals(2, builder.preview.getColumnCount());
            // The header row supplies the column names and is not counted as a row, which leaves 2
            // data rows.
            assertEquals("score", builder.preview.getColumnName(1));
            // The quoted field stays whole even though it contains the delimiter.
            assertEquals("Lee; Ann", builder.preview.getValueAt(0, 0));
            assertEquals(2, builder.preview.getRowCount());
            builder.okButton.doClick();
        });
        // Waits up to 10 seconds for the modal call to return; a timeout throws and fails the
        // test.
        closed.get(10, TimeUnit.SECONDS);

        DelimitedFileSourceSpecification chosen = builder.getDelimitedSpec();
        assertArrayEquals(new char[] {';'}, chosen.getDelimiterChars());
        assertEquals(Boolean.TRUE, chosen.getFirstRowHasVars());
        assertEquals(spec.getFilePath(), chosen.getFilePath());
        // makeSource reads the file with the chosen specification, and because the first row holds
        // the variables, they are the header names.
        assertArrayEquals(new String[] {"name", "score"}, Sources.makeSource(chosen, null).getVariables());
    }

    @Test
    public void cancelGivesNoSpecification() throws Exception {
        CompletableFuture<Void> closed = show();
        SwingUtilities.invokeAndWait(() -> builder.cancelButton.doClick());
        closed.get(10, TimeUnit.SECONDS);
        // Cancel leaves no specification behind, even though the dialog was given one to show.
        assertNull(builder.getDelimitedSpec());
    }
}
