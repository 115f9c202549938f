/*
 * Works one level below JDBC, opening a ConnectionContext and a StatementContext against a
 * data-access server started with a chosen highest protocol version. connect builds the server and
 * the connection attributes. selectAllAndFetch runs a SELECT over people.sav, checks the described
 * columns, defines four Column readers bundled in a Row, and fetches in blocks until the fetch
 * flag shows no rows remain. One DiagnosticList goes to every call, and tearDown stops whichever
 * server connect started.
 */
package com.qualara.statistics.datafile.openaccess.ctxt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.qualara.statistics.datafile.SavFiles;
import com.qualara.statistics.datafile.dataserver.DataAccessServer;
import com.qualara.statistics.datafile.oautil.UtilException;
import com.qualara.statistics.datafile.openaccess.ctxt.conn.ConnectionContext;
import com.qualara.statistics.datafile.openaccess.ctxt.stmt.StatementContext;
import com.qualara.statistics.datafile.openaccess.describe.VariableDescriptor;
import com.qualara.statistics.datafile.openaccess.jdbc.ConnectAttributes;
import com.qualara.statistics.datafile.openaccess.ssp.DiagnosticList;
import com.qualara.statistics.datafile.openaccess.ssp.SspInputStream;
import com.qualara.statistics.datafile.openaccess.ssp.SspOutputStream;
import com.qualara.statistics.datafile.openaccess.util.UnSyncVector;
import com.qualara.statistics.datafile.openaccess.variables.CursorVariables;
import com.qualara.statistics.datafile.openaccess.variables.Variable;

import java.io.File;
import java.io.IOException;
import java.sql.SQLException;
import java.sql.Types;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** The contexts on the older protocol version, and with none in common, against the data-access server stand-in. */
public class ContextJobsTest {
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();
	private DataAccessServer server;
	/**
	 * Passed to every context call in a test; the tests never read it.
	 */
	private final DiagnosticList dl = new DiagnosticList();

	@After
	public void tearDown() throws Exception {
		// Null when the test failed before connect created a server.
		if (server != null)
			server.stop();
	}

	private ConnectionContext connect(int highestSsp) throws Exception {
		// The last argument caps the protocol versions the server offers, which decides whether
		// connect can agree on one.
		server = new DataAccessServer(0, 2, highestSsp);
		server.start();
		ConnectAttributes attributes = new ConnectAttributes();
		attributes.setServerName("localhost");
		attributes.setPortNumber(String.valueOf(server.getPort()));
		attributes.setUser("tester");
		attributes.setPassword("not checked");
		ConnectionContext connection = new ConnectionContext(attributes, null);
		connection.connect(false, dl);
		return connection;
	}

	/** A column read in the wire type it defines: 7 double, 4 character, 9 date. */
	private static final class Column implements Variable {
		final int position;
		final int wireType;
		/**
		 * Collects every value read for this column, across all fetch blocks, in row order.
		 */
		final List<Object> values = new ArrayList<Object>();

		Column(int position, int wireType) {
			this.position = position;
			this.wireType = wireType;
		}

		/**
		 * Writes the definition extendedDefine sends for this column: its position and wire type
		 * first, then settings that are the same for all four columns.
		 */
		public void writeDefinitionOn(SspOutputStream out) throws IOException, UtilException {
			out.writeSSPInt32(position);
			out.writeSSPEnum(wireType);
			out.writeSSPEnum(0);
			out.writeSSPEnum(1);
			out.writeSSPInt32(8);
			out.writeSSPString("");
			out.writeSSPInt32(8);
			out.writeSSPInt32(0);
		}

		public void readObjectAndIndicatorFrom(SspInputStream in) throws IOException, UtilException {
			// A negative indicator marks a missing value, and no value bytes are read for it; a
			// date arrives as a 16-bit year followed by 8-bit month and day, and the month is
			// one-based because the results must equal the LocalDate values in ROWS.
			if (in.readSSPIndicator() < 0)
				values.add(null);
			else if (wireType == 7)
				values.add(in.readSSPFloatType());
			else if (wireType == 4)
				values.add(in.readSSPString());
			else
				values.add(LocalDate.of(in.readSSPInt16(), in.readSSPInt8(), in.readSSPInt8()));
		}

		public void writeObjectAndIndicatorOn(SspOutputStream out) {
			throw new UnsupportedOperationException();
		}
	}

	private static final class Row implements CursorVariables {
		final Column[] columns;

		Row(Column... columns) {
			this.columns = columns;
		}

		/**
		 * Called once per fetched row; the columns are read in their defined order, because each
		 * one consumes its own part of the stream.
		 */
		public void readNormalVariablesFromStream(SspInputStream in) throws IOException, UtilException {
			for (Column c : columns)
				c.readObjectAndIndicatorFrom(in);
		}

		/**
		 * Puts the columns, in position order, into the vector form that extendedDefine takes.
		 */
		UnSyncVector definitions() {
			UnSyncVector v = new UnSyncVector();
			for (Column c : columns)
				v.add(c);
			return v;
		}
	}

	private void selectAllAndFetch(ConnectionContext connection, File sav) throws Exception {
		StatementContext statement = new StatementContext(connection);
		statement.execDirect("SELECT * FROM \"" + sav.getPath() + "\"", 0, null, null, dl);
		assertEquals(StatementContext.RESULT_RESULTSET, statement.getResultType());

		// One descriptor array per column; entry 6 is checked against the variable name and entry
		// 12 against the JDBC type.
		VariableDescriptor[][] describe = statement.getDescribeCursor(dl);
		String[] names = { "ID", "NAME", "SCORE", "BORN" };
		int[] types = { Types.DOUBLE, Types.VARCHAR, Types.DOUBLE, Types.DATE };
		assertEquals(4, describe.length);
		for (int i = 0; i < 4; i++) {
			assertEquals(names[i], describe[i][6].getInfo());
			assertEquals(types[i], describe[i][12].getInfo());
		}
		// Entry 5 for NAME is 8, the string width SavFiles gave it.
		assertEquals(8, describe[1][5].getInfo());

		// Positions are one-based; wire types 7, 4, 7 and 9 read ID and SCORE as doubles, NAME as
		// text and BORN as a date.
		Row row = new Row(new Column(1, 7), new Column(2, 4), new Column(3, 7), new Column(4, 9));
		statement.extendedDefine(row.definitions(), dl);
		int blocks = 0;
		// fetch asks for as many rows as allowed but gets at most two per block; a fetch flag of 1
		// means more rows remain, so the five cases take 2 + 2 + 1 rows in three blocks.
		do {
			statement.fetch(Integer.MAX_VALUE, row, null, dl);
			assertTrue(statement.getRowCount() <= 2);
			blocks++;
		} while (statement.getFetchFlag() == 1);
		assertEquals(3, blocks);
		assertEquals(SavFiles.ROWS.length, row.columns[0].values.size());
		// Each column's list must equal the matching ROWS entries, including the null SCORE and
		// the dates.
		for (int r = 0; r < SavFiles.ROWS.length; r++)
			for (int c = 0; c < 4; c++)
				assertEquals(SavFiles.ROWS[r][c], row.columns[c].values.get(r));

		// After the only result set, the next result is the end.
		statement.nextResult(null, dl);
		assertEquals(StatementContext.RESULT_END, statement.getResultType());
		statement.deactivate(dl);
	}

	@Test
	public void ssp7ConnectsSelectsAndFetchesEveryRowInBlocks() throws Exception {
		ConnectionContext connection = connect(7);
		// The server offers versions up to 7, and 7 is the version agreed.
		assertEquals(7, connection.getSsp().getSspVersion());
		selectAllAndFetch(connection, SavFiles.write(folder.getRoot()));
		connection.deactivate(dl);
	}

	@Test
	public void noCommonProtocolVersionIsRefused() throws Exception {
		try {
			// A server offering at most 6 shares no version with the client, so connect must
			// throw, with a message that says the connection was refused.
			connect(6);
			fail("connected without a common protocol version");
		} catch (SQLException e) {
			assertTrue(e.getMessage(), e.getMessage().contains("refused"));
		}
	}
}
