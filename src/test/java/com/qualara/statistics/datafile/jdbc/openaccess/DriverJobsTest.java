/*
 * Runs the driver through java.sql against a data-access server started fresh for each test on a
 * local port, with people.sav in its data folder. setUp loads the driver, writes the file, starts
 * the server and opens one connection; tearDown closes the connection before stopping the server.
 * The tests cover the printed banner, URL acceptance, queries over the file's cases, database
 * metadata and the connection's unlock call, and assertPeople checks a result set against
 * SavFiles.ROWS.
 */
package com.qualara.statistics.datafile.jdbc.openaccess;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.qualara.statistics.datafile.SavFiles;
import com.qualara.statistics.datafile.dataserver.DataAccessServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.net.ServerSocket;
import java.sql.Connection;
import java.sql.DatabaseMetaData;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Types;
import java.time.LocalDate;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** The driver's JDBC calls against the data-access server stand-in on a loopback port. */
public class DriverJobsTest {
	private static final String PREFIX = "jdbc:datadirect:openaccess://localhost:";
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();
	private DataAccessServer server;
	private File sav;
	private Connection connection;

	@Before
	public void setUp() throws Exception {
		// Loading the driver class runs its static initialisation before DriverManager is asked
		// for a connection.
		Class.forName(OpenAccessDriver.class.getName());
		sav = SavFiles.write(folder.getRoot());
		// The last argument is the highest protocol version the server offers; ContextJobsTest
		// passes its own value in the same place.
		server = new DataAccessServer(0, 2, 9);
		// With the data directory set, a query can name the file alone, as the second query below
		// does.
		server.setDataDirectory(folder.getRoot());
		server.start();
		connection = DriverManager.getConnection(PREFIX + server.getPort(), "tester", "secret");
	}

	@After
	public void tearDown() throws Exception {
		// Null when setUp failed before connecting; the server is still stopped.
		if (connection != null)
			connection.close();
		server.stop();
	}

	@Test
	public void mainPrintsTheBannerAndTheVersion() {
		PrintStream old = System.out;
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		// System.out is swapped for a buffer and restored in finally, so a throwing main does not
		// leave output redirected for later tests.
		System.setOut(new PrintStream(out, true));
		try {
			OpenAccessDriver.main(new String[0]);
		} finally {
			System.setOut(old);
		}
		String printed = out.toString();
		assertTrue(printed, printed.startsWith("Example SDK Client for JDBC"));
		assertTrue(printed, printed.contains("Driver version 3.6.00.0001"));
	}

	@Test
	public void urlWithoutPortIsNotAcceptedAndAPortWithoutServerFails() throws Exception {
		// The registered driver is found through a valid URL, then acceptsURL is asked about one
		// that has a host but no port.
		assertFalse(DriverManager.getDriver(PREFIX + server.getPort()).acceptsURL("jdbc:datadirect:openaccess://localhost"));
		int port;
		// A socket bound to port 0 gets a free port from the system; closing it at once leaves
		// nothing listening on that port.
		try (ServerSocket free = new ServerSocket(0)) {
			port = free.getLocalPort();
		}
		try {
			DriverManager.getConnection(PREFIX + port);
			fail("connected where no server listens");
		} catch (SQLException e) {
			assertTrue(e.getMessage(), e.getMessage().endsWith("The connection was refused."));
		}
	}

	private static void assertPeople(ResultSet rs) throws SQLException {
		for (Object[] row : SavFiles.ROWS) {
			assertTrue(rs.next());
			// ID is stored as a double and read here with getInt.
			assertEquals(((Double) row[0]).intValue(), rs.getInt(1));
			assertEquals(row[1], rs.getString(2));
			// getDouble gives 0 for a system-missing SCORE, so wasNull is what tells a missing
			// value apart from a real one.
			double score = rs.getDouble(3);
			assertEquals(row[2] == null, rs.wasNull());
			if (row[2] != null)
				assertEquals((Double) row[2], score, 0);
			assertEquals(java.sql.Date.valueOf((LocalDate) row[3]), rs.getDate(4));
			assertFalse(rs.wasNull());
		}
		// next() stays false once the rows are used up, which the second call checks.
		assertFalse(rs.next());
		assertFalse(rs.next());
	}

	@Test
	public void preparedStatementRunsTwiceAndSelectsColumns() throws Exception {
		// The full path is quoted as the table name; the statement runs twice to show it can be
		// executed again and starts from the first case each time.
		try (PreparedStatement ps = connection.prepareStatement("SELECT * FROM \"" + sav.getPath() + "\"")) {
			for (int run = 0; run < 2; run++)
				try (ResultSet rs = ps.executeQuery()) {
					assertPeople(rs);
				}
		}
		// Here the table is just the file name, and the columns come in a different order.
		try (PreparedStatement ps = connection.prepareStatement("SELECT score, name FROM " + sav.getName());
				ResultSet rs = ps.executeQuery()) {
			assertTrue(rs.next());
			// A double column read as text gives 12.5 with no trailing zeros.
			assertEquals("12.5", rs.getString(1));
			// Column labels match regardless of case: name finds NAME.
			assertEquals("Ann", rs.getString("name"));
			assertTrue(rs.next());
			// Bob's SCORE is missing, so getString returns null and wasNull is true.
			assertNull(rs.getString(1));
			assertTrue(rs.wasNull());
		}
	}

	@Test
	public void databaseMetaDataListsTheFilesAndTheirVariables() throws Exception {
		DatabaseMetaData md = connection.getMetaData();
		try (ResultSet rs = md.getTables(null, null, "%", null)) {
			assertTrue(rs.next());
			assertEquals("people.sav", rs.getString("TABLE_NAME"));
			assertEquals("TABLE", rs.getString(4));
			assertFalse(rs.next());
		}
		// The pattern %E matches the variables ending in E, NAME and SCORE, but not ID or BORN;
		// they come back in file order.
		try (ResultSet rs = md.getColumns(null, null, "people%", "%E")) {
			assertTrue(rs.next());
			assertEquals("NAME", rs.getString("COLUMN_NAME"));
			assertEquals(Types.VARCHAR, rs.getInt("DATA_TYPE"));
			assertEquals(2, rs.getInt("ORDINAL_POSITION"));
			assertTrue(rs.next());
			assertEquals("SCORE", rs.getString(4));
			assertEquals(Types.DOUBLE, rs.getInt(5));
			assertFalse(rs.next());
		}
		try (ResultSet rs = md.getCatalogs()) {
			assertFalse(rs.next());
		}
		// No schemas are listed, yet the result set still has the standard TABLE_SCHEM column.
		try (ResultSet rs = md.getSchemas()) {
			assertEquals("TABLE_SCHEM", rs.getMetaData().getColumnName(1));
			assertFalse(rs.next());
		}
		assertEquals(3, md.getDriverMajorVersion());
	}

	@Test
	public void unlockWithAnyKeyFailsAndTheLockStays() throws Exception {
		OpenAccessConnection c = connection.unwrap(OpenAccessConnection.class);
		// Two different keys both fail, so a failed unlock does not change how the next attempt is
		// answered.
		assertFalse(c.unlock("any-key"));
		assertFalse(c.unlock("another-key"));
	}
}
