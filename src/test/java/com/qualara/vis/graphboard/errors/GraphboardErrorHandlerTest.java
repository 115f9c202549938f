/*
 * Checks that handling a model exception that wraps an unknown-column error shows the message
 * mapped for that cause. It also checks that the dialog offers Undo only once the model has a
 * change. The same error is raised twice: first on a freshly shown designer, then after a base
 * chart has been set through the model on the event thread. Pressing Undo in the second dialog
 * leaves the specification with no frames.
 */
package com.qualara.vis.graphboard.errors;

import static com.qualara.vis.graphboard.DesignerFixture.CHART;
import static com.qualara.vis.graphboard.DesignerFixture.dialog;
import static com.qualara.vis.graphboard.DesignerFixture.onEdt;
import static com.qualara.vis.graphboard.DesignerFixture.press;
import static com.qualara.vis.graphboard.DesignerFixture.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.qualara.vis.exception.UnknownColumnException;
import com.qualara.vis.graphboard.DesignerFixture;
import com.qualara.vis.graphboard.Graphboard;
import com.qualara.vis.graphboard.vismodel.NviznModelException;

import java.util.List;
import java.util.concurrent.Callable;

import javax.swing.JDialog;

import org.junit.Rule;
import org.junit.Test;

/**
 * The error handler shows the message mapped for the error's cause, and offers undo when the
 * model has a change to undo.
 */
public class GraphboardErrorHandlerTest {
    @Rule
    public DesignerFixture.Cleanup cleanup = new DesignerFixture.Cleanup();

    @Test
    public void showsTheMappedMessageWithUndoWhenTheModelCanUndo() throws Exception {
        final Graphboard graphboard = DesignerFixture.showDesigner();
        // The same error object is reused for both dialogs, so only the model's state differs
        // between them.
        Exception error = new NviznModelException(new UnknownColumnException("no column z"));

        graphboard.getErrorHandler().handleThrowable(error);
        JDialog dialog = dialog();
        List<String> texts = texts(dialog);
        assertTrue(texts.toString(), texts.contains("A field named in the visualization is not in the data."));
        // A freshly shown designer has nothing to undo.
        assertFalse(texts.toString(), texts.contains("Undo"));
        press(dialog, "OK");

        onEdt(new Callable<Void>() {
            public Void call() throws Exception {
                // Setting a base chart gives the model a change to undo, which is what the second
                // dialog needs in order to offer Undo.
                graphboard.getModel().setBase(CHART, true);
                return null;
            }
        });
        graphboard.getErrorHandler().handleThrowable(error);
        dialog = dialog();
        press(dialog, "Undo");
        // A final copy of the reassigned variable, so the lambda below can read it.
        final JDialog undone = dialog;
        // The model is read only after the dialog has closed, so the undo has already run.
        DesignerFixture.waitUntil(() -> !undone.isShowing());
        // Undo removes the base chart, so no frame specifications remain; the model is read on the
        // event thread.
        assertEquals(0, onEdt(new Callable<Integer>() {
            public Integer call() {
                return graphboard.getModel().getVisualizationSpecification().getFrameSpecifications().length;
            }
        }).intValue());
    }
}
