/*
 * Tests the Location... button of the template chooser and of the save dialog against a repository
 * server shared by the class. The first test stores a renamed copy of the bar template in a
 * repository folder. It checks that the chooser lists the local "Bar" at first, the repository's
 * "Shared Bar" after switching, and "Bar" again after switching back to the local folder. The
 * second test saves a template from the save dialog into a repository folder and polls the
 * repository until it appears. clickFor presses a button that opens a modal window without waiting
 * for it, click presses a button and waits, and waitForTemplates polls the chooser's list.
 */
package com.qualara.vis.graphboard.template;

import static com.qualara.SwingDialogs.all;
import static com.qualara.SwingDialogs.button;
import static com.qualara.vis.graphboard.DesignerFixture.onEdt;
import static com.qualara.vis.graphboard.DesignerFixture.write;
import static com.qualara.vis.graphboard.template.TemplateFixture.chooseFile;
import static com.qualara.vis.graphboard.template.TemplateFixture.templateChooser;
import static com.qualara.vis.graphboard.template.TemplateFixture.templateNames;
import static org.junit.Assert.assertEquals;

import com.qualara.SwingDialogs;
import com.qualara.pes.ui.dialog.RetrieveFolderDialog;
import com.qualara.pes.util.VisualizationType;
import com.qualara.repository.client.application.Repository;
import com.qualara.vis.graphboard.DesignerFixture;
import com.qualara.vis.graphboard.Graphboard;
import com.qualara.vis.template.Template;
import com.qualara.vis.template.TemplateFactory;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;

import javax.swing.JDialog;
import javax.swing.JTextField;
import javax.swing.JTree;

import org.junit.ClassRule;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The template location: the chooser's Location button switches to a repository folder (chosen in
 * the folder chooser, against the repository stand-in) and back to the local template folder.
 */
public class TemplateLocationTest {
    /**
     * A class rule, so both tests use the one server and its port; each test connects its own
     * Repository to it.
     */
    @ClassRule
    public static final SwingDialogs.StandIn server = new SwingDialogs.StandIn();
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    @Rule
    public DesignerFixture.Cleanup cleanup = new DesignerFixture.Cleanup();

    @Test
    public void repositoryFolderListsItsTemplatesAndLocalListsTheLocalOnes() throws Exception {
        Repository repository = SwingDialogs.connect(server.getPort(), "alice");
        // The copy's name attribute is changed so its listing can be told apart from the local
        // Bar; replace changes nothing if that exact text is absent.
        String remote = TemplateFixture.barTemplate().replace("name=\"Bar\"", "name=\"Shared Bar\"");
        // The file goes into a new top-level folder "charts" with the template MIME type; the
        // trailing arguments are passed as null.
        repository.storeFile(repository.createFolder(repository.getRootFolder(), "charts"), "shared.viztemplate",
                VisualizationType.TEMPLATE.getMimeType(), new ByteArrayInputStream(remote.getBytes(StandardCharsets.UTF_8)),
                "alice", null, null, null, null, null, null);
        TemplateFixture.templateFolder(folder.newFolder("templates"));
        Graphboard graphboard = DesignerFixture.showDesigner();
        TemplateFixture.startMenuItem(graphboard, 1);
        chooseFile(write(folder.getRoot(), "sales.csv", "region,amount\nNorth,10\n"));
        JDialog chooser = templateChooser();
        // Before any switch the chooser lists the local folder, which holds only the bar template.
        assertEquals(Arrays.asList("Bar"), templateNames(chooser));

        chooseRepositoryFolder(button(chooser, "Location..."), "charts");
        // The list reloads after the folder is chosen, so it is polled instead of read once.
        waitForTemplates(chooser, Arrays.asList("Shared Bar"));
        // The chosen folder is kept on the graphboard as a path from the repository root.
        assertEquals("/charts", graphboard.getRepositoryPathInfo().getSelectFolderPath());

        // back to the local folder
        JDialog location = clickFor(button(chooser, "Location..."), PathSelectDialog.class);
        // Local folder and then OK are each pressed with click, which waits for the press on the
        // event thread before the next step.
        click(button(location, "Local folder"));
        click(button(location, "OK"));
        waitForTemplates(chooser, Arrays.asList("Bar"));
    }

    @Test
    public void aTemplateSavedToARepositoryFolderIsStoredThere() throws Exception {
        Repository repository = SwingDialogs.connect(server.getPort(), "alice");
        // An empty repository folder to save into.
        repository.createFolder(repository.getRootFolder(), "shared");
        TemplateFixture.templateFolder(folder.newFolder("templates"));
        final Graphboard graphboard = DesignerFixture.showDesigner();
        onEdt(new Callable<Void>() {
            public Void call() throws Exception {
                // Gives the designer a chart, so there is something to save as a template.
                graphboard.getModel().setBase(DesignerFixture.CHART, Boolean.TRUE);
                return null;
            }
        });
        TemplateFixture.startMenuItem(graphboard, 2);
        // Takes the dialog the menu item opened, found by type alone.
        final JDialog extractor = SwingDialogs.waitFor(JDialog.class);
        chooseRepositoryFolder(button(extractor, "Location..."), "shared");
        onEdt(new Callable<Void>() {
            public Void call() {
                JTextField name = all(extractor, JTextField.class).get(0);
                name.setText("Stored Points");
                // The name is committed the way enter does in SaveAsTemplateTest, before OK is
                // pressed.
                name.getActionMap().get("commit").actionPerformed(null);
                button(extractor, "OK").doClick();
                return null;
            }
        });
        // The template can be stored after OK returns, so the repository folder is read every 50
        // ms for up to 10 seconds.
        long end = System.currentTimeMillis() + 10000;
        Template[] stored;
        do {
            Thread.sleep(50);
            stored = TemplateFactory.getRepositoryInstance(repository, "/shared", null, null).getTemplates();
        } while (stored.length == 0 && System.currentTimeMillis() < end);
        assertEquals("Stored Points", stored[0].getName());
        // The first template in the local folder is still the bar template.
        assertEquals(Arrays.asList("Bar"), Arrays.asList(TemplateFactory.getLocalDirectoryInstance(graphboard.getTemplateDirectory()).getTemplates()[0].getName()));
    }

    /**
     * Location..., the repository, Folder..., the folder, Choose Folder: the location dialog
     * closes on the chosen folder.
     */
    private static void chooseRepositoryFolder(javax.swing.AbstractButton locationButton, final String name) throws Exception {
        // Buttons that open a modal window go through clickFor; the others go through click.
        JDialog location = clickFor(locationButton, PathSelectDialog.class);
        click(button(location, "Repository"));
        final RetrieveFolderDialog folders = clickFor(button(location, "Folder..."), RetrieveFolderDialog.class);
        final JTree tree = all(folders, JTree.class).get(0);
        // The folder tree fills after the dialog shows; the test waits until the tree is enabled
        // and shows at least two rows.
        DesignerFixture.waitUntil(new Callable<Boolean>() {
            public Boolean call() {
                return tree.isEnabled() && tree.getRowCount() > 1;
            }
        });
        onEdt(new Callable<Void>() {
            public Void call() {
                for (int row = 0; row < tree.getRowCount(); row++) {
                    // Rows match when the node's text contains the name, and each match replaces
                    // the selection, so the last matching row is the one chosen.
                    if (tree.getPathForRow(row).getLastPathComponent().toString().contains(name))
                        tree.setSelectionRow(row);
                }
                return null;
            }
        });
        click(button(folders, "Choose Folder"));
    }

    /** Clicks the button, which opens a modal dialog holding a component of the type. */
    private static <T extends java.awt.Window> T clickFor(final javax.swing.AbstractButton b, Class<T> type) throws Exception {
        // The press runs later on the event thread because the modal dialog it opens would hold
        // that call; the test thread goes on to wait for the window type.
        javax.swing.SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                b.doClick();
            }
        });
        return SwingDialogs.waitFor(type);
    }

    private static void click(final javax.swing.AbstractButton b) throws Exception {
        // Runs the press on the event thread and returns after it, so it is used only for presses
        // that open no modal window.
        onEdt(new Callable<Void>() {
            public Void call() {
                b.doClick();
                return null;
            }
        });
    }

    private static void waitForTemplates(final JDialog chooser, final List<String> names) throws Exception {
        // Polls the listed names every 50 ms for up to 10 seconds.
        long end = System.currentTimeMillis() + 10000;
        while (!names.equals(templateNames(chooser)) && System.currentTimeMillis() < end)
            Thread.sleep(50);
        // Asserted once more so that a timeout fails with both the expected and the actual lists.
        assertEquals(names, templateNames(chooser));
    }
}
