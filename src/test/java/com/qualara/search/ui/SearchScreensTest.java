/*
 * Drives two repository search screens through real Swing components and checks what they list and
 * return. A class-wide server rule serves the repository, and storeFiles connects once and stores
 * three syntax files whose content is their description, so both tests search the same fixed data.
 * The helpers handle the user's timing: search clicks and waits for the blocking glass pane to
 * lift, titles polls the table until it has the expected row count, and day formats a calendar day
 * the way the date fields are typed. Component reads and writes go through onEdt, invokeLater or
 * invokeAndWait, so they run on the Swing event thread.
 */
package com.qualara.search.ui;

import static com.qualara.SwingDialogs.all;
import static com.qualara.SwingDialogs.button;
import static com.qualara.SwingDialogs.click;
import static com.qualara.SwingDialogs.onEdt;
import static com.qualara.SwingDialogs.open;
import static com.qualara.SwingDialogs.type;
import static com.qualara.SwingDialogs.waitClosed;
import static com.qualara.SwingDialogs.waitFor;
import static com.qualara.SwingDialogs.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.qualara.SwingDialogs;
import com.qualara.pes.ResultObjectInfo;
import com.qualara.pes.UICommandFactory;
import com.qualara.pes.ui.component.BlockingGlassPane;
import com.qualara.pes.ui.dialog.RetrieveSearchDialog;
import com.qualara.pes.util.SPSSRepositoryFileType;
import com.qualara.pes.util.WaitCursorHandler;
import com.qualara.repository.client.application.Repository;
import com.qualara.repository.client.application.RepositoryFileObject;
import com.qualara.repository.client.application.RepositoryFolder;
import com.qualara.search.ui.model.RepositoryResult;
import com.qualara.search.ui.panel.SearchOptionsPanel;
import com.qualara.search.ui.panel.SearchPanel;
import com.qualara.search.ui.panel.SearchTermsPanel;

import java.awt.Component;
import java.awt.event.MouseEvent;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import javax.swing.AbstractButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The search screens against the stand-in: the retrieve dialog's Search tab and the older
 * SearchPanel.
 */
public class SearchScreensTest {

    /**
     * Class rule, so one server serves both tests and storeFiles can reach it through getPort()
     * before any test runs.
     */
    @ClassRule
    public static final SwingDialogs.StandIn server = new SwingDialogs.StandIn();

    /**
     * A fresh folder for each test; the retrieve test gives the retrieve command a folder made
     * here as its target.
     */
    @Rule
    public final TemporaryFolder local = new TemporaryFolder();

    /**
     * Connected once in storeFiles as alice and shared by both tests, which only search and
     * retrieve, so the three stored files stay as stored.
     */
    private static Repository repository;

    @BeforeClass
    public static void storeFiles() throws Exception {
        // day() formats full month names with the default locale, so the locale is set to English
        // before any test types a date; otherwise the typed text would depend on the machine's
        // locale.
        Locale.setDefault(Locale.ENGLISH);
        repository = SwingDialogs.connect(server.getPort(), "alice");
        // Each file gets one keyword equal to its base name, and only sales is stored with alice
        // as author, so each search below has a known answer: keyword sales finds one file, author
        // bob finds two.
        RepositoryFolder folder = repository.createFolder(repository.getRootFolder(), "search");
        store(folder, "sales.sps", "alice", "Quarterly sales", "sales");
        store(folder, "costs.sps", "bob", "Office costs", "costs");
        store(folder, "staff.sps", "bob", "Head count", "staff");
    }

    private static void store(RepositoryFolder folder, String name, String author, String description, String keyword)
            throws Exception {
        // The description is stored both as the file content and as its description, so the
        // retrieve test can compare the retrieved bytes with the same text the details label
        // shows.
        repository.storeFile(folder, name, SPSSRepositoryFileType.STATISTICS_SYNTAX.getMimeType(),
                new ByteArrayInputStream(description.getBytes("UTF-8")), author, null, description,
                Arrays.asList(keyword), null, null, null);
    }

    /** The titles listed in the table (file name column), once the listing has this many rows. */
    private static List<String> titles(JTable table, int rows) throws Exception {
        // Polls for up to 200 rounds of 25 ms, about five seconds, because results arrive from a
        // background search; if the count never matches, the rows present are still returned and
        // the caller's assertEquals reports the difference.
        for (int i = 0; i < 200 && onEdt(() -> table.getRowCount()) != rows; i++) {
            Thread.sleep(25);
        }
        return onEdt(() -> {
            List<String> titles = new ArrayList<String>();
            for (int row = 0; row < table.getRowCount(); row++) {
                titles.add(String.valueOf(table.getValueAt(row, 0)));
            }
            // Sorted so the assertions do not depend on the order in which the server returns
            // rows.
            titles.sort(null);
            return titles;
        });
    }

    /** Clicks Search and waits until the search has ended, as a user must before the next one. */
    private static void search(AbstractButton searchButton) throws Exception {
        click(searchButton);
        // The dialog is blocked by a BlockingGlassPane while a search runs; a root pane whose
        // glass pane is of another kind counts as not blocked, so the wait ends at once there.
        waitUntil(() -> {
            Component pane = SwingUtilities.getRootPane(searchButton).getGlassPane();
            return !(pane instanceof BlockingGlassPane) || !((BlockingGlassPane) pane).isBlocked();
        });
    }

    /**
     * The offset counts days from now, so -1 is yesterday and 0 today; the pattern gives the full
     * month name, the day without padding and a four-digit year.
     */
    private static String day(int offset) {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DAY_OF_MONTH, offset);
        return new SimpleDateFormat("MMMMM d, yyyy").format(c.getTime());
    }

    @Test
    public void searchTabFindsByKeywordAuthorAndDateAndRetrievesARow() throws Exception {
        File target = local.newFolder("retrieved");
        // open runs the retrieve command off the test thread and returns a reference that
        // waitClosed later reads for the command's result.
        java.util.concurrent.atomic.AtomicReference<ResultObjectInfo> retrieved = open(() -> UICommandFactory
                .getInstance().retrieveCmd(target.getPath(), SPSSRepositoryFileType.STATISTICS_SYNTAX));
        RetrieveSearchDialog dialog = waitFor(RetrieveSearchDialog.class);
        onEdt(() -> {
            // Tab index 1 is the Search tab; the options panel, its fields and the table are
            // looked up only after it is selected.
            dialog.getTabbedPane().setSelectedIndex(1);
            return null;
        });
        SearchOptionsPanel options = all(dialog, SearchOptionsPanel.class).get(0);
        AbstractButton search = button(options, "Search");
        List<JTextField> fields = all(options, JTextField.class);
        JTable table = all(dialog, JTable.class).get(0);
        // nothing entered: the screen offers no search
        assertFalse(search.isEnabled());

        // The search is limited to chosen fields, and each part of this test turns on one field at
        // a time; the text field indexes used below (5 keyword, 4 author, 2 and 3 dates) are
        // positions in the panel's component order.
        click(button(options, "Search only in"));
        click(button(options, "Keywords"));
        type(fields.get(5), "sales");
        search(search);
        assertEquals(Arrays.asList("sales.sps"), titles(table, 1));

        // A second click on Keywords turns that criterion off again; left on, the author search
        // would also need the keyword sales and could not return the two files bob wrote.
        click(button(options, "Keywords"));
        click(button(options, "Author"));
        type(fields.get(4), "bob");
        search(search);
        assertEquals(Arrays.asList("costs.sps", "staff.sps"), titles(table, 2));

        click(button(options, "Author"));
        click(button(options, "Dates"));
        onEdt(() -> {
            // Combo index 0 is used with one date, in field 2; index 1, chosen further down, is
            // used with a range from field 2 to field 3.
            all(options, JComboBox.class).get(0).setSelectedIndex(0);
            return null;
        });
        type(fields.get(2), day(-1));
        search(search);
        // All three files were stored today in storeFiles, so none is dated on or before
        // yesterday.
        assertEquals(Arrays.asList(), titles(table, 0));
        // the dates are whole days: on or before today, and between yesterday and today, take
        // today's files at any time of day
        type(fields.get(2), day(0));
        search(search);
        assertEquals(Arrays.asList("costs.sps", "sales.sps", "staff.sps"), titles(table, 3));
        onEdt(() -> {
            all(options, JComboBox.class).get(0).setSelectedIndex(1);
            return null;
        });
        type(fields.get(2), day(-1));
        type(fields.get(3), day(0));
        search(search);
        assertEquals(Arrays.asList("costs.sps", "sales.sps", "staff.sps"), titles(table, 3));

        // a row opens to its details; a double-click retrieves it
        int row = onEdt(() -> {
            // Finds the staff row by its file name, because the table order is not fixed, and
            // selects it so the details show that file; -1 comes back if the row is absent.
            for (int r = 0; r < table.getRowCount(); r++) {
                if ("staff.sps".equals(table.getValueAt(r, 0))) {
                    table.setRowSelectionInterval(r, r);
                    return r;
                }
            }
            return -1;
        });
        // Selecting the row alone fills the details with the description and makes that file the
        // dialog's retrieved object, before any double-click.
        assertTrue(all(dialog, JLabel.class).stream().anyMatch(l -> "Head count".equals(l.getText())));
        assertEquals("staff.sps", ((RepositoryFileObject) dialog.getRetrievedObject()).getName());
        // A synthetic click with a click count of 2, 5 pixels in and 2 pixels below the top of the
        // row's first cell, is posted with invokeLater so the test thread is free to wait for the
        // dialog to close.
        SwingUtilities.invokeLater(() -> table.dispatchEvent(new MouseEvent(table, MouseEvent.MOUSE_CLICKED,
                System.currentTimeMillis(), 0, 5, table.getCellRect(row, 0, true).y + 2, 2, false, MouseEvent.BUTTON1)));
        // waitClosed yields the command's result, whose retrieved object is a path string; the
        // bytes at that path must equal the stored description.
        ResultObjectInfo result = waitClosed(retrieved);
        File file = new File((String) result.getRetrievedObject());
        assertEquals("Head count", new String(Files.readAllBytes(file.toPath()), "UTF-8"));
    }

    @Test
    public void searchPanelSearchesAndReturnsTheSelectedRows() throws Exception {
        // The panel is built and shown on the event thread inside a plain JDialog; its two
        // listeners do nothing, so the test observes only the panel's own table.
        JDialog frame = onEdt(() -> {
            JDialog d = new JDialog();
            SearchPanel panel = new SearchPanel(repository, e -> { }, e -> { },
                    WaitCursorHandler.createWaitCursorHandler(d));
            d.getContentPane().add(panel);
            d.pack();
            d.setVisible(true);
            return d;
        });
        try {
            SearchPanel panel = all(frame, SearchPanel.class).get(0);
            SearchTermsPanel terms = panel.getSearchTermsPanel();
            // all file types (no type chosen): the keyword alone finds the file
            type(terms.getKeywordsField(), "costs");
            click(terms.getSearchButton());
            JTable table = all(frame, JTable.class).get(0);
            // Called only to wait until the single costs row has arrived; the titles it returns
            // are not checked here.
            titles(table, 1);
            onEdt(() -> {
                table.setRowSelectionInterval(0, 0);
                return null;
            });
            List<String> selected = new ArrayList<String>();
            // getSelectedModelRows turns the table selection into model objects, and the title of
            // each selected file row is collected for the check.
            for (RepositoryResult r : panel.getSelectedModelRows()) {
                selected.add(r.getFileRow().getTitle());
            }
            assertEquals(Arrays.asList("costs.sps"), selected);
        } finally {
            // Disposed on the event thread in finally, so a failed assertion does not leave the
            // dialog open for the next test.
            SwingUtilities.invokeAndWait(() -> frame.dispose());
        }
    }
}
