/*
 * Drives the store and retrieve dialogs end to end. Each test starts a command through
 * UICommandFactory, or builds a dialog directly, so that it runs off the test thread. It finds the
 * shown window with waitFor and fills it through the SwingDialogs helpers, with Swing state
 * changed inside onEdt. It then presses the dialog's action button and checks both the returned
 * result and what the repository now holds. All tests share the class rule's server and the one
 * Repository set in connect, so everything stored stays there for later tests, and each test works
 * in a folder name of its own.
 */
package com.qualara.pes;

import static com.qualara.SwingDialogs.all;
import static com.qualara.SwingDialogs.button;
import static com.qualara.SwingDialogs.click;
import static com.qualara.SwingDialogs.clickFor;
import static com.qualara.SwingDialogs.clickForMessage;
import static com.qualara.SwingDialogs.labelled;
import static com.qualara.SwingDialogs.onEdt;
import static com.qualara.SwingDialogs.open;
import static com.qualara.SwingDialogs.type;
import static com.qualara.SwingDialogs.waitClosed;
import static com.qualara.SwingDialogs.waitFor;
import static com.qualara.SwingDialogs.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.qualara.SwingDialogs;
import com.qualara.pes.ui.component.RetrievePanel;
import com.qualara.pes.ui.controls.DateChooser;
import com.qualara.pes.ui.controls.DateRadioButtonLabelAndPicker;
import com.qualara.pes.ui.dialog.AddLabelDialog;
import com.qualara.pes.ui.dialog.FileVersionSelectionDialog;
import com.qualara.pes.ui.dialog.PathSelectActionType;
import com.qualara.pes.ui.dialog.RetrieveFolderDialog;
import com.qualara.pes.ui.dialog.RetrieveSearchDialog;
import com.qualara.pes.ui.dialog.SelectUserOrGroupDialog;
import com.qualara.pes.ui.dialog.StoreDialog;
import com.qualara.pes.ui.dialog.TopicChooserDialog;
import com.qualara.pes.util.SPSSRepositoryFileType;
import com.qualara.pes.util.VisualizationType;
import com.qualara.repository.client.application.DefaultTopic;
import com.qualara.repository.client.application.Repository;
import com.qualara.repository.client.application.RepositoryConnectionDescriptor;
import com.qualara.repository.client.application.RepositoryFileObject;
import com.qualara.repository.client.application.RepositoryFileVersion;
import com.qualara.repository.client.application.RepositoryFolder;
import com.qualara.repository.client.application.RepositoryServerException;
import com.qualara.repository.client.application.RepositoryResource;

import java.awt.Container;
import java.awt.Point;
import java.awt.Window;
import java.awt.event.MouseEvent;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicReference;

import javax.swing.AbstractButton;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JSpinner;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.JTree;
import javax.swing.SwingUtilities;
import javax.swing.event.ListDataEvent;
import javax.swing.event.ListDataListener;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreePath;

import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * Storing and retrieving files through the store and retrieve dialogs, as a host program opens
 * them, against the repository stand-in.
 */
public class StoreRetrieveTest {

    /**
     * One server serves the whole class, so repository contents pile up across tests in whatever
     * order JUnit runs them.
     */
    @ClassRule
    public static final SwingDialogs.StandIn server = new SwingDialogs.StandIn();

    /**
     * A fresh local folder for each test, used for source files and for retrieve targets.
     */
    @Rule
    public final TemporaryFolder local = new TemporaryFolder();

    /**
     * Set once in connect and shared by every test and by the static store helper, to seed the
     * repository and inspect it without going through any dialog.
     */
    private static Repository repository;

    @BeforeClass
    public static void connect() throws Exception {
        // Set before any dialog is built, so that the English texts looked up below, such as
        // "Description:", "OK", "Search" and "Add...", match what the dialogs show.
        Locale.setDefault(Locale.ENGLISH);
        repository = SwingDialogs.connect(server.getPort(), "alice");
    }

    /** Answers the input message that the opener shows: types the text and clicks OK. */
    static void answer(Window owner, Runnable opener, String text) throws Exception {
        // The opener is posted to the event thread rather than run here, because the input message
        // it shows is modal and would block the caller; posting it keeps this thread free to poll.
        SwingUtilities.invokeLater(opener);
        // Polls 200 times, 25 ms apart, so it waits about five seconds before giving up.
        for (int i = 0; i < 200; i++) {
            for (Window w : Window.getWindows()) {
                // Any showing window that contains a JOptionPane counts as the input message.
                if (w.isShowing() && !all((Container) w, JOptionPane.class).isEmpty()) {
                    // The first text field found in that window is taken as the input field.
                    type(all((Container) w, JTextField.class).get(0), text);
                    click(button((Container) w, "OK"));
                    return;
                }
            }
            Thread.sleep(25);
        }
        throw new AssertionError("no input asked");
    }

    /**
     * Lists the names of the model's elements in model order, for polling the browse list inside
     * waitUntil. Each element must be a RepositoryResource, or the cast throws ClassCastException.
     */
    static List<String> names(JList list) {
        String[] names = new String[list.getModel().getSize()];
        for (int i = 0; i < names.length; i++) {
            names[i] = ((RepositoryResource) list.getModel().getElementAt(i)).getName();
        }
        return Arrays.asList(names);
    }

    /**
     * Writes the content as UTF-8 into a new file of that name in the per-test folder;
     * TemporaryFolder.newFile fails if the name is already taken there.
     */
    private File localFile(String name, String content) throws Exception {
        File file = local.newFile(name);
        Files.write(file.toPath(), content.getBytes("UTF-8"));
        return file;
    }

    /**
     * Stores directly as alice. A non-null label becomes the version's only label, and topics pass
     * through as given. Storing the same name into the same folder again makes a further version,
     * and the tests below depend on that.
     */
    private static RepositoryFileVersion store(RepositoryFolder folder, String name, String mimeType, String content,
            String label, List<DefaultTopic> topics) throws Exception {
        return repository.storeFile(folder, name, mimeType, new ByteArrayInputStream(content.getBytes("UTF-8")), "alice",
                label == null ? null : new String[] { label }, null, null, null, topics, null);
    }

    /**
     * Stores a local syntax file into /reports with a description, keywords, an author, a label,
     * an expiry date, a topic and a read grant for bob. It checks the generated syntax and the
     * stored attributes, then stores the file again to get version 2.
     */
    @Test
    public void storesWithAttributesAndStoresAgainAsVersionTwo() throws Exception {
        RepositoryFolder reports = repository.createFolder(repository.getRootFolder(), "reports");
        // seed.sps carries a topic so that the topic chooser has a tree whose first leaf is the
        // topic expected as TOPICS below.
        store(repository.getRootFolder(), "seed.sps", "text/plain", "x", null,
                Collections.singletonList(new DefaultTopic("/finance/2024")));
        // bob signs on once, so the directory knows him
        new Repository(new RepositoryConnectionDescriptor("localhost", server.getPort(), "bob", "", "pw", false))
                .getRootFolder().getFolders();
        File sales = localFile("sales.sps", "GET FILE='sales.sav'.");

        // The reference is later passed to waitClosed, which hands back the command's result once
        // the dialog has gone.
        AtomicReference<ResultObjectInfo> stored = open(
                () -> UICommandFactory.getInstance().storeCmd(sales.getPath(), SPSSRepositoryFileType.STATISTICS_SYNTAX));
        StoreDialog dialog = waitFor(StoreDialog.class);
        // The folder is set on the event thread; it is where the primary syntax below places the
        // file.
        onEdt(() -> {
            dialog.setCurrentFolder(reports);
            return null;
        });
        type(labelled(dialog, "Description:"), "Sales of the third quarter");
        type(labelled(dialog, "Keywords:"), "sales;q3");
        type(labelled(dialog, "Author:"), "Alice");
        // Only the buttons labelled "Add..." are kept, in component order. They are used as label
        // (0), topic (1) and user or group (2), so a change in the dialog's layout order breaks
        // these indexes.
        List<AbstractButton> adds = all(dialog, AbstractButton.class);
        adds.removeIf(b -> !"Add...".equals(b.getText()));

        AddLabelDialog label = clickFor(adds.get(0), AddLabelDialog.class);
        type(all(label, JTextField.class).get(0), "final");
        click(label.getButtonPanel().getOkButton());

        // the expiry date is picked in the date chooser, ten days on: eleven days with the expiry day
        Calendar expires = Calendar.getInstance();
        expires.add(Calendar.DAY_OF_MONTH, 10);
        DateRadioButtonLabelAndPicker picker = all(dialog, DateRadioButtonLabelAndPicker.class).get(0);
        click(picker.getExpireDateRB());
        DateChooser chooser = clickFor(all(picker, JButton.class).get(0), DateChooser.class);
        onEdt(() -> {
            // The month combo takes Calendar.MONTH, which counts from 0 for January, and the
            // spinner takes the full year. For example, ten days after the 25th of one month lands
            // in the next month, so both must be set before the day is picked.
            all(chooser, JComboBox.class).get(0).setSelectedIndex(expires.get(Calendar.MONTH));
            all(chooser, JSpinner.class).get(0).setValue(expires.get(Calendar.YEAR));
            return null;
        });
        // The day is chosen by the button whose text is the day of the month, for example "5". It
        // is looked up only after month and year are set.
        click(button(chooser, Integer.toString(expires.get(Calendar.DAY_OF_MONTH))));

        TopicChooserDialog topics = clickFor(adds.get(1), TopicChooserDialog.class);
        JTree tree = all(topics, JTree.class).get(0);
        onEdt(() -> {
            DefaultMutableTreeNode root = (DefaultMutableTreeNode) tree.getModel().getRoot();
            // getFirstLeaf walks down to the first leaf under the root, which is the node that
            // TOPICS names below.
            DefaultMutableTreeNode year = (DefaultMutableTreeNode) root.getFirstLeaf();
            tree.setSelectionPath(new TreePath(year.getPath()));
            return null;
        });
        click(topics.getButtonPanel().getOkButton());

        SelectUserOrGroupDialog users = clickFor(adds.get(2), SelectUserOrGroupDialog.class);
        // The user and group dialog must open at exactly its preferred size.
        assertEquals(users.getPreferredSize(), users.getSize());
        // "bo" is expected to find bob, who signed on above; index 0 assumes he is the first
        // match.
        type(all(users, JTextField.class).get(0), "bo");
        click(button(users, "Search"));
        onEdt(() -> {
            all(users, JList.class).get(0).setSelectedIndex(0);
            return null;
        });
        click(users.getButtonPanel().getOkButton());

        // The primary syntax is the target's repository path, /reports/sales.sps, with the scheme
        // in front.
        assertEquals("spsscr:/reports/sales.sps", onEdt(() -> dialog.generatePrimarySyntax()));
        // The secondary syntax has one attribute per line, each after a newline and two spaces, in
        // this fixed order. The label is in double quotes and the other values are in single
        // quotes, and EXPIRATION counts the eleven days that the comment above works out.
        assertEquals("\n  DESCRIPTION='Sales of the third quarter'\n  KEYWORDS='sales;q3'\n  AUTHOR='Alice'"
                + "\n  VERSIONLABEL=\"final\"\n  EXPIRATION=11\n  TOPICS='/finance/2024'"
                + "\n  SECURITY PRINCIPAL='bob' PERMISSIONS=READ", onEdt(() -> dialog.generateSecondarySyntax()));
        // an apostrophe is doubled inside a quoted value
        type(labelled(dialog, "Author:"), "Alice O'Neil");
        assertTrue(onEdt(() -> dialog.generateSecondarySyntax()).contains("\n  AUTHOR='Alice O''Neil'\n"));
        // The author is set back so that the stored file and the assertions below see "Alice".
        type(labelled(dialog, "Author:"), "Alice");
        // The click is posted instead of run here, so the test thread can wait in waitClosed while
        // the store runs on the event thread.
        SwingUtilities.invokeLater(() -> dialog.getButtonPanel().getStoreButton().doClick());
        ResultObjectInfo result = waitClosed(stored);
        assertEquals("/reports", result.getRemoteFolderPath());
        assertEquals("sales.sps", result.getRemoteResourceName());

        RepositoryFileObject file = repository.getFileObject("/reports/sales.sps");
        assertEquals("Sales of the third quarter", file.getDescription());
        assertEquals(Arrays.asList("sales", "q3"), file.getKeywords());
        assertEquals("Alice", file.getAuthor());
        assertEquals(Arrays.asList(new DefaultTopic("/finance/2024")), file.getTopics());
        // Bob's entry exists only because of the SECURITY PRINCIPAL line built from the user
        // dialog.
        assertEquals(Integer.valueOf(1), file.getObjectPermissions().getPermissions().get("bob"));
        assertEquals(Integer.valueOf(16), file.getObjectPermissions().getPermissions().get("alice"));
        RepositoryFileVersion first = file.getLatestVersion();
        // LATEST is listed first, then the label added in the dialog.
        assertEquals(Arrays.asList("LATEST", "final"), Arrays.asList(first.getLabels()));
        SimpleDateFormat day = new SimpleDateFormat("yyyy-MM-dd");
        // Compared by calendar day only, since the chooser picks a day and the stored time of day
        // need not match today's.
        assertEquals(day.format(expires.getTime()), day.format(first.getExpirationDate()));
        // getVersionNumber returns the version as a string read from the version URI; the first
        // store gives "1".
        assertEquals("1", RetrieveSearchDialog.getVersionNumber(first.toURI()));

        // again: the same name in the same folder makes version 2; no name shows the dialog's message
        AtomicReference<ResultObjectInfo> again = open(
                () -> UICommandFactory.getInstance().storeCmd(sales.getPath(), SPSSRepositoryFileType.STATISTICS_SYNTAX));
        StoreDialog second = waitFor(StoreDialog.class);
        onEdt(() -> {
            second.setCurrentFolder(reports);
            // With an empty name, the store button shows a message instead of storing;
            // clickForMessage returns that message's text.
            second.setResourceName("");
            return null;
        });
        assertEquals("Pick a file or type a file name",
                clickForMessage(second, second.getButtonPanel().getStoreButton()));
        // the type's extension is added to a name without it
        onEdt(() -> {
            second.setResourceName("sales");
            return null;
        });
        // "sales" became sales.sps, so this store goes to the same file as before.
        assertEquals("spsscr:/reports/sales.sps", onEdt(() -> second.generatePrimarySyntax()));
        SwingUtilities.invokeLater(() -> second.getButtonPanel().getStoreButton().doClick());
        waitClosed(again);
        RepositoryFileVersion latest = repository.getFileObject("/reports/sales.sps").getLatestVersion();
        assertEquals("2", RetrieveSearchDialog.getVersionNumber(latest.toURI()));
        // The "final" label stays on version 1 while the new store becomes the latest version, 2.
        assertEquals("1", RetrieveSearchDialog.getVersionNumber(repository.getFileObject("/reports/sales.sps")
                .getVersion("final").toURI()));
    }

    /**
     * Seeds /archive/notes.sps with two versions, with the label "first" only on version 1. It
     * browses to the file, picks version 1 through the version chooser, retrieves it into a local
     * folder, and checks the file and the syntax.
     */
    @Test
    public void browsesAndRetrievesTheChosenVersion() throws Exception {
        RepositoryFolder archive = repository.createFolder(repository.getRootFolder(), "archive");
        String mime = SPSSRepositoryFileType.STATISTICS_SYNTAX.getMimeType();
        RepositoryFileVersion one = store(archive, "notes.sps", mime, "one", "first", null);
        RepositoryFileVersion two = store(archive, "notes.sps", mime, "two", null, null);
        File target = local.newFolder("retrieved");

        // a host calls the command from its own thread, as the README's example does
        AtomicReference<ResultObjectInfo> retrieved = new AtomicReference<ResultObjectInfo>();
        // retrieveCmd returns only after the dialog closes, so it runs on its own thread while the
        // test thread drives the dialog. A RepositoryServerException is rethrown unchecked, which
        // ends that thread and leaves retrieved unset.
        new Thread(() -> {
            try {
                retrieved.set(UICommandFactory.getInstance().retrieveCmd(target.getPath(), SPSSRepositoryFileType.STATISTICS_SYNTAX));
            } catch (RepositoryServerException e) {
                throw new IllegalStateException(e);
            }
        }).start();
        RetrieveSearchDialog dialog = waitFor(RetrieveSearchDialog.class);
        RetrievePanel panel = all(dialog, RetrievePanel.class).get(0);
        JList list = all(panel, JList.class).get(0);
        // The list fills from the root after the dialog shows. Waiting until "archive" appears
        // makes sure that load has finished before the folder is changed.
        waitUntil(() -> names(list).contains("archive"));
        onEdt(() -> {
            dialog.setCurrentFolder(archive);
            return null;
        });
        waitUntil(() -> names(list).equals(Arrays.asList("notes.sps")));
        onEdt(() -> {
            list.setSelectedIndex(0);
            return null;
        });
        // Selecting the file makes its latest version, two, the current one.
        assertEquals(two.toURI(), dialog.getCurrentVersion().toURI());
        // a search row's older version selects its file in the list and stays the version taken
        onEdt(() -> {
            dialog.setCurrentRepositoryFile(one.toURI());
            return null;
        });
        // The list selection moves to notes.sps even though the version given is not the latest.
        assertEquals(Arrays.asList("notes.sps"), onEdt(() -> Arrays.asList(((RepositoryResource) list.getSelectedValue()).getName())));
        // The primary syntax names version 1 after the '#'.
        assertEquals("/archive/notes.sps#m.1", onEdt(() -> dialog.generatePrimarySyntax()));

        AbstractButton versions = button(panel, "Version...");
        FileVersionSelectionDialog chooser = clickFor(versions, FileVersionSelectionDialog.class);
        JTable table = all(chooser, JTable.class).get(0);
        // One row for each of the two stored versions.
        assertEquals(2, table.getRowCount());
        onEdt(() -> {
            for (int row = 0; row < table.getRowCount(); row++) {
                // Column 1 holds the label. Only the row labelled "first" is selected;
                // setRowSelectionInterval replaces any earlier selection.
                if ("first".equals(table.getValueAt(row, 1))) {
                    table.setRowSelectionInterval(row, row);
                }
            }
            return null;
        });
        click(chooser.getButtonPanel().getContinueButton());
        // The chooser must be gone before Retrieve is pressed, or the click would land while it is
        // still up.
        waitUntil(() -> !chooser.isShowing());

        SwingUtilities.invokeLater(() -> dialog.getFoldersButtonPanel().getRetrieveButton().doClick());
        ResultObjectInfo result = waitClosed(retrieved);
        // The retrieved object is the local path as a string. It lies directly in target, and its
        // content "one" proves that version 1 was written rather than the latest.
        File file = new File((String) result.getRetrievedObject());
        assertEquals(target, file.getParentFile());
        assertEquals("one", new String(Files.readAllBytes(file.toPath()), "UTF-8"));
        assertEquals("/archive", result.getRemoteFolderPath());
        assertEquals("notes.sps", dialog.getResourceAttributes().getTargetName());
        assertEquals("1", RetrieveSearchDialog.getVersionNumber(dialog.getResourceAttributes().getPesURI()));
        assertEquals("/archive/notes.sps#m.1", onEdt(() -> dialog.generatePrimarySyntax()));
        // Nothing else was chosen, so the secondary syntax holds only the lock setting.
        assertEquals("\n  LOCK=NO", dialog.generateSecondarySyntax());
    }

    /**
     * A file type set on the dialog by the host must become the picker's selection and reach the
     * picker's model as exactly one contents change.
     */
    @Test
    public void aFileTypeSetByTheHostIsToldToThePicker() throws Exception {
        AtomicReference<ResultObjectInfo> retrieved = open(() -> UICommandFactory.getInstance()
                .retrieveCmd(local.getRoot().getPath(), SPSSRepositoryFileType.SPSS_OUTPUT_VIEWER));
        RetrieveSearchDialog dialog = waitFor(RetrieveSearchDialog.class);
        JComboBox picker = all(dialog, RetrievePanel.class).get(0).getFileTypePicker();
        List<ListDataEvent> changes = new ArrayList<ListDataEvent>();
        // The listener is added on the event thread before setFileType, so it sees the change this
        // call makes and nothing from the dialog's setup.
        onEdt(() -> {
            // the combo box's look and feel repaints the picker on this event
            picker.getModel().addListDataListener(new ListDataListener() {
                public void contentsChanged(ListDataEvent e) {
                    changes.add(e);
                }

                public void intervalAdded(ListDataEvent e) {
                }

                public void intervalRemoved(ListDataEvent e) {
                }
            });
            dialog.setFileType(SPSSRepositoryFileType.SPSS_OUTPUT_DRAFT);
            return null;
        });
        assertEquals(SPSSRepositoryFileType.SPSS_OUTPUT_DRAFT, picker.getSelectedItem());
        // Exactly one contentsChanged event, so the selection change is announced once.
        assertEquals(1, changes.size());
        // Cancel closes the dialog, and retrieveCmd then returns.
        click(dialog.getFoldersButtonPanel().getCancelButton());
        waitClosed(retrieved);
    }

    /**
     * Creates /budgets with the browse panel's new-folder button, renames it by a second single
     * click, and checks both changes in the repository.
     */
    @Test
    public void makesAndRenamesAFolderFromTheBrowsePanel() throws Exception {
        AtomicReference<ResultObjectInfo> retrieved = open(() -> UICommandFactory.getInstance()
                .retrieveCmd(local.getRoot().getPath(), SPSSRepositoryFileType.STATISTICS_SYNTAX));
        RetrieveSearchDialog dialog = waitFor(RetrieveSearchDialog.class);
        RetrievePanel panel = all(dialog, RetrievePanel.class).get(0);
        JList list = all(panel, JList.class).get(0);
        // The button is found by its tool tip; findFirst().get() throws NoSuchElementException if
        // no button has it.
        AbstractButton newFolder = all(panel, AbstractButton.class).stream()
                .filter(b -> "Create a new folder".equals(b.getToolTipText())).findFirst().get();
        // answer posts doClick to the event thread and types "budgets" into the name prompt it
        // opens.
        answer(dialog, newFolder::doClick, "budgets");
        waitUntil(() -> names(list).contains("budgets"));
        assertEquals("budgets", repository.getFolder("/budgets").getName());

        // a second single click on the same folder renames it
        Point row = onEdt(() -> list.indexToLocation(names(list).indexOf("budgets")));
        // A MOUSE_CLICKED event with click count 1 and the left button, dispatched straight to the
        // list without a press and release before it.
        Runnable singleClick = () -> list.dispatchEvent(new MouseEvent(list, MouseEvent.MOUSE_CLICKED,
                System.currentTimeMillis(), 0, row.x + 2, row.y + 2, 1, false, MouseEvent.BUTTON1));
        // The first click runs to completion on the event thread and selects the folder. The
        // second click, on the same row, goes through answer because it opens the rename prompt.
        onEdt(() -> {
            singleClick.run();
            return null;
        });
        answer(dialog, singleClick, "budgets2027");
        waitUntil(() -> names(list).contains("budgets2027") && !names(list).contains("budgets"));
        assertEquals("/budgets2027", repository.getFolder("/budgets2027").getFullPathName());
        click(dialog.getFoldersButtonPanel().getCancelButton());
        // Cancelling gives a result without a repository.
        assertEquals(null, waitClosed(retrieved).getRepository());
    }

    /**
     * Builds a folder chooser for opening templates over /templates, which holds two versions of
     * bars.viztemplate with "gold" on the first. It checks that a label picked in one folder is
     * dropped on moving to another, and what the chooser returns.
     */
    @Test
    public void folderChooserReturnsFolderLabelAndFile() throws Exception {
        RepositoryFolder templates = repository.createFolder(repository.getRootFolder(), "templates");
        store(templates, "bars.viztemplate", VisualizationType.TEMPLATE.getMimeType(), "<template/>", "gold", null);
        store(templates, "bars.viztemplate", VisualizationType.TEMPLATE.getMimeType(), "<template v='2'/>", null, null);

        // The callable ends only when setVisible returns, after the dialog has closed; it then
        // fills closed with the dialog.
        AtomicReference<RetrieveFolderDialog> closed = open(() -> {
            RetrieveFolderDialog d = new RetrieveFolderDialog(null, PathSelectActionType.OPEN_TEMPLATE, null);
            d.setVisible(true);
            return d;
        });
        RetrieveFolderDialog dialog = waitFor(RetrieveFolderDialog.class);
        JTree tree = all(dialog, JTree.class).get(0);
        // The tree is enabled only when it is not loading. More than one row means the root's
        // children are in.
        waitUntil(() -> tree.isEnabled() && tree.getRowCount() > 1);
        // Selects each row whose text contains "templates" in turn, so the last such row stays
        // selected.
        Callable<Void> selectTemplates = () -> {
            for (int row = 0; row < tree.getRowCount(); row++) {
                if (tree.getPathForRow(row).getLastPathComponent().toString().contains("templates")) {
                    tree.setSelectionRow(row);
                }
            }
            return null;
        };
        onEdt(selectTemplates);
        JTable files = all(dialog, JTable.class).get(0);
        JComboBox labels = all(dialog, JComboBox.class).get(0);
        // One file in the table and three entries in the label combo mark the folder's contents as
        // loaded.
        waitUntil(() -> tree.isEnabled() && files.getRowCount() == 1 && labels.getItemCount() == 3);
        // a label chosen in one folder is not kept for the next folder, whose labels differ
        onEdt(() -> {
            SwingDialogs.select(labels, "gold");
            // Row 0 is the root, whose label combo has only one entry.
            tree.setSelectionRow(0);
            return null;
        });
        waitUntil(() -> tree.isEnabled() && labels.getItemCount() == 1);
        // The label picked in /templates is not carried over to the root.
        assertEquals(null, dialog.getSelectedLabel());
        onEdt(selectTemplates);
        waitUntil(() -> tree.isEnabled() && files.getRowCount() == 1 && labels.getItemCount() == 3);
        onEdt(() -> {
            SwingDialogs.select(labels, "gold");
            // Row 0 is the only file, bars.viztemplate.
            files.setRowSelectionInterval(0, 0);
            return null;
        });
        click(button(dialog, "Choose Folder"));
        waitClosed(closed);
        assertEquals(RetrieveFolderDialog.OK, dialog.getResult());
        // The chosen folder comes back both as a path and as a folder object, and the two must
        // agree.
        assertEquals("/templates", dialog.getSeletFolderPath());
        assertEquals(templates.getFullPathName(), dialog.getSelectFoleder().getFullPathName());
        assertEquals("gold", dialog.getSelectedLabel());
        assertEquals("bars.viztemplate", dialog.getSelectedFileName());
    }
}
