/*
 * Starts a data-access server that serves the temporary folder before each test, and reads a
 * generated data file through Sources. The tests show two ways of giving the driver the server's
 * port: the statisticsDataFileDriverPort system property, or a URL set on the specification. The
 * property is global to the JVM, so stopServer clears it after every test and it cannot leak into
 * later ones. The second test expects a missing file to surface as the file exception that wraps
 * FileNotFoundException, which the error handler turns into a message.
 */
package com.qualara.vis.model.data.source;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.qualara.statistics.datafile.SavFiles;
import com.qualara.statistics.datafile.dataserver.DataAccessServer;
import com.qualara.vis.Source;
import com.qualara.vis.graphboard.errors.GraphboardErrorHandler;
import com.qualara.vis.exception.VisualizationSpssSavFileException;
import com.qualara.vis.specification.data.MeasurementLevel;
import com.qualara.vis.specification.data.SavFileSourceSpecification;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.Arrays;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * Statistics data files read through the statistics data-file driver against the data-access
 * server stand-in on a loopback port.
 */
public class SavFileSourceTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    private DataAccessServer server;

    @Before
    public void startServer() throws Exception {
        // The tests take the port from getPort and never assume it from the first argument.
        server = new DataAccessServer(0, 2, 9);
        server.setDataDirectory(folder.getRoot());
        server.start();
    }

    @After
    public void stopServer() throws Exception {
        System.clearProperty("statisticsDataFileDriverPort");
        server.stop();
    }

    @Test
    public void aSavFileGivesItsVariablesTypesAndRowsThroughTheDriverPortProperty() throws Exception {
        // SavFiles.write creates the file whose five rows the assertions below expect.
        File sav = SavFiles.write(folder.getRoot());
        System.setProperty("statisticsDataFileDriverPort", Integer.toString(server.getPort()));

        // The absolute path is given because the server resolves files on its own side.
        Source source = Sources.makeSource(new SavFileSourceSpecification(sav.getAbsolutePath()), null);
        assertArrayEquals(new String[] {"ID", "NAME", "SCORE", "BORN"}, source.getVariables());
        VariableType[] types = source.getType();
        assertEquals(MeasurementLevel.ratio, types[0].getMeasurementLevel());
        assertEquals(MeasurementLevel.nominal, types[1].getMeasurementLevel());
        assertTrue(types[3].isDate());
        assertEquals("yyyy-MM-dd", source.getDateInputFormats()[3]);
        // Bob's SCORE is missing and comes back as null, and whole values such as 100 and -3 are
        // expected without a decimal part.
        assertEquals(Arrays.asList(Arrays.asList("1", "Ann", "12.5", "1990-01-31"), Arrays.asList("2", "Bob", null, "1985-06-01"),
                Arrays.asList("3", "Cleo", "7.25", "2000-02-29"), Arrays.asList("4", "Dan", "-3", "1970-12-24"),
                Arrays.asList("5", "Eve", "100", "2021-07-04")), DelimitedSourceTest.rows(source));
    }

    @Test
    public void aSavFileThatDoesNotExistGivesTheErrorHandlersFileNotFoundMessage() throws Exception {
        SavFileSourceSpecification spec = new SavFileSourceSpecification(new File(folder.getRoot(), "absent.sav").getAbsolutePath());
        // Here the port travels in the URL instead of the property, so this test does not depend
        // on a property set elsewhere.
        spec.setUrl("jdbc:datadirect:openaccess://localhost:" + server.getPort());
        try {
            Sources.makeSource(spec, null);
            fail("an absent file was read");
        } catch (VisualizationSpssSavFileException e) {
            assertEquals(spec.getFilePath(), e.getSpssSavFile());
            assertTrue(e.getCause() instanceof FileNotFoundException);
            // The handler must reach the FileNotFoundException behind the wrapper and map it to
            // this fixed text.
            assertEquals("The file was not found.", GraphboardErrorHandler.constructMessage(GraphboardErrorHandler.extractCause(e)));
        }
    }
}
