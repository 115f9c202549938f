/*
 * Tests the database source dialog against a live database reached through the Postgres helper.
 * Before each test the shops table is dropped and recreated with three rows. The dialog is then
 * built on the event thread with URL, driver, user and query filled in, leaving the password to
 * each test. showDialog blocks while the modal dialog is open, so it is started with invokeLater
 * and its return value is collected in a future. One test gives the right password and checks the
 * returned specification and stored login. The other gives a wrong password, answers Yes to the
 * error message, then cancels.
 */
package com.qualara.vis.graphboard.jdbc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.qualara.SwingDialogs;
import com.qualara.vis.graphboard.DesignerFixture;
import com.qualara.vis.graphboard.Graphboard;
import com.qualara.vis.model.data.source.Postgres;
import com.qualara.vis.specification.data.DatabaseSourceSpecification;

import java.sql.Connection;
import java.sql.Statement;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;

import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * The database dialog against the PostgreSQL database on loopback: OK gives the specification
 * once the query runs, or shows the driver's message and offers to change the settings.
 */
public class DatabaseSourceBuilderTest {
    /**
     * Kept as a constant because the returned specification's query is compared against it.
     */
    private static final String SQL = "SELECT city, sales FROM shops";
    private DatabaseSourceBuilder builder;

    @Before
    public void open() throws Exception {
        // Try-with-resources closes the statement and connection before the dialog is built, and
        // dropping the table first gives each test the same three rows even after an earlier run.
        try (Connection connection = Postgres.connect(); Statement statement = connection.createStatement()) {
            statement.execute("DROP TABLE IF EXISTS shops");
            statement.execute("CREATE TABLE shops (city text, sales integer)");
            statement.execute("INSERT INTO shops VALUES ('Oslo', 3), ('Rome', 5), ('Lima', 2)");
        }
        // invokeAndWait, so all fields are filled before the test begins.
        SwingUtilities.invokeAndWait(() -> {
            builder = new DatabaseSourceBuilder(new Graphboard());
            builder.urlField.setText(Postgres.URL);
            builder.driverField.setText(Postgres.DRIVER);
            builder.userField.setText(Postgres.USER);
            builder.sqlArea.setText(SQL);
        });
    }

    @After
    public void close() throws Exception {
        SwingUtilities.invokeAndWait(() -> builder.dispose());
    }

    @Test
    public void okGivesTheSpecificationOnceTheQueryRuns() throws Exception {
        CompletableFuture<DatabaseSourceSpecification> shown = new CompletableFuture<DatabaseSourceSpecification>();
        // Completes with what showDialog returns: the specification after OK, or null after
        // cancel.
        SwingUtilities.invokeLater(() -> shown.complete(builder.showDialog()));
        // The password must go into a dialog that is already showing.
        DesignerFixture.waitUntil(builder::isShowing);
        SwingUtilities.invokeAndWait(() -> {
            builder.pwdField.setText(Postgres.PASSWORD);
            builder.buttonPanel.getOKButton().doClick();
        });
        DatabaseSourceSpecification spec = shown.get(10, TimeUnit.SECONDS);
        assertEquals(Postgres.URL, spec.getUrl());
        assertEquals(Postgres.DRIVER, spec.getDriver());
        assertEquals(SQL, spec.getQuery());
        // The login is stored in the graphboard's credentials under the URL; element 0 is the user
        // name.
        assertEquals(Postgres.USER, builder.getGraphboard().getCredentials().getLogin(Postgres.URL)[0]);
    }

    @Test
    public void aWrongPasswordShowsTheDriversMessageAndYesShowsTheDialogAgain() throws Exception {
        CompletableFuture<DatabaseSourceSpecification> shown = new CompletableFuture<DatabaseSourceSpecification>();
        SwingUtilities.invokeLater(() -> shown.complete(builder.showDialog()));
        DesignerFixture.waitUntil(builder::isShowing);
        SwingUtilities.invokeAndWait(() -> builder.pwdField.setText("wrong"));
        // invokeLater, unlike the line above: the click brings up a message that waits for an
        // answer, and invokeAndWait would hold the test thread that must press Yes.
        SwingUtilities.invokeLater(() -> builder.buttonPanel.getOKButton().doClick());
        // The builder holds no JOptionPane, so this predicate picks out the message dialog.
        JDialog message = DesignerFixture.dialog("message", d -> !SwingDialogs.all(d, JOptionPane.class).isEmpty());
        String text = (String) SwingDialogs.all(message, JOptionPane.class).get(0).getMessage();
        // The message carries the driver's own text, with the question to change the settings
        // added at the end.
        assertTrue(text, text.contains("password authentication failed"));
        assertTrue(text, text.endsWith("Do you want to change the settings?"));
        DesignerFixture.press(message, "Yes");
        // Yes shows the builder again; wait for it before cancelling.
        DesignerFixture.waitUntil(builder::isShowing);
        // The cancel action is invoked directly with a null event, after which showDialog returns
        // null.
        SwingUtilities.invokeAndWait(() -> builder.buttonPanel.getCancelAction().actionPerformed(null));
        assertNull(shown.get(10, TimeUnit.SECONDS));
    }
}
