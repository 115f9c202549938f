/*
 * Checks that a database query becomes a table source whose columns carry measurement levels, date
 * flags and date input formats, and that a driver class that cannot be found is reported by name.
 * The first test creates and fills a table over its own connection, then closes it before the
 * source reads. The source then finds its login in the Credentials under the same URL that spec()
 * places in the specification. Row texts are compared through the helper in DelimitedSourceTest.
 */
package com.qualara.vis.model.data.source;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.qualara.vis.Credentials;
import com.qualara.vis.exception.VisualizationDatabaseDriverException;
import com.qualara.vis.specification.data.DatabaseSourceSpecification;
import com.qualara.vis.specification.data.MeasurementLevel;

import java.sql.Connection;
import java.sql.Statement;
import java.util.Arrays;

import org.junit.Test;

/**
 * Database queries read through java.sql: the column types become numbers, dates and text.
 */
public class DatabaseSourceTest {
    /**
     * Every specification here uses the shared database URL, so only the driver class and the
     * query vary between tests.
     */
    private static DatabaseSourceSpecification spec(String driver, String query) {
        DatabaseSourceSpecification spec = new DatabaseSourceSpecification();
        spec.setDriver(driver);
        spec.setUrl(Postgres.URL);
        spec.setQuery(query);
        return spec;
    }

    @Test
    public void numberDateAndTextColumnsAreReadWithTheLoginOfTheUrl() throws Exception {
        // When no server answers, Postgres.connect skips the test through an assumption, or fails
        // it when the CI variable is set, so nothing below runs against a missing database.
        try (Connection connection = Postgres.connect(); Statement statement = connection.createStatement()) {
            // Dropping the table first lets the test run again on a database that kept it from an
            // earlier run.
            statement.execute("DROP TABLE IF EXISTS typed");
            statement.execute("CREATE TABLE typed (n integer, x numeric(5,2), t text, d date, s timestamp)");
            // The second row is all NULL so the test can check that SQL nulls come back as null
            // texts and not as empty strings.
            statement.execute("INSERT INTO typed VALUES (1, 2.5, 'a', '2024-02-29', '2024-03-01 10:20:30'), (NULL, NULL, NULL, NULL, NULL)");
        }
        Credentials credentials = new Credentials();
        // The login is stored under the URL that spec() sets, which is the key the test name says
        // the source reads it by.
        credentials.setLogin(Postgres.URL, Postgres.USER, Postgres.PASSWORD);

        // The alias t AS label is expected as the variable name, and ORDER BY n puts the NULL row
        // last because PostgreSQL sorts nulls after other values in ascending order.
        TableSource source = (TableSource) Sources.makeSource(spec(Postgres.DRIVER, "SELECT n, x, t AS label, d, s FROM typed ORDER BY n"), credentials);
        assertEquals(2, source.size());
        assertArrayEquals(new String[] {"n", "x", "label", "d", "s"}, source.getVariables());
        assertEquals(MeasurementLevel.ratio, source.getType()[1].getMeasurementLevel());
        assertEquals(MeasurementLevel.nominal, source.getType()[2].getMeasurementLevel());
        assertTrue(source.getType()[3].isDate());
        // Only the date and timestamp columns get input formats, and these match the texts the
        // rows give back.
        assertArrayEquals(new String[] {null, null, null, "yyyy-MM-dd", "yyyy-MM-dd HH:mm:ss"}, source.getDateInputFormats());
        // The numeric(5,2) value is expected as 2.5, not in the column's two-place form, so its
        // text comes from the number and not from the column scale.
        assertEquals(Arrays.asList(Arrays.asList("1", "2.5", "a", "2024-02-29", "2024-03-01 10:20:30"),
                Arrays.asList(null, null, null, null, null)), DelimitedSourceTest.rows(source));
    }

    @Test
    public void aDriverClassThatIsNotThereFailsWithTheDriverException() throws Exception {
        try {
            // No server is needed here: the failure is expected from the driver class name alone,
            // so empty Credentials are enough.
            Sources.makeDatabase(spec("no.such.Driver", "SELECT 1"), new Credentials());
            fail("an absent driver was loaded");
        } catch (VisualizationDatabaseDriverException e) {
            assertEquals("no.such.Driver", e.getDriver());
        }
    }
}
