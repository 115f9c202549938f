/*
 * Runs a loopback server that answers the driver's sessions: an accept loop gives each client its
 * own daemon Session thread, which reads SPDU frames, settles an SSP version on connect and
 * answers each data frame's chained packets in order, stopping after the first one that fails.
 * Each Session keeps numbered Ctxt entries for connections and statements, and a statement holds
 * its SQL, its SavQuery or catalog rows, its column and parameter wire types and a count of rows
 * sent. Columns must be defined before a fetch, which sends a block bounded by the rows asked for,
 * the block size and the max-rows setting.
 */
package com.qualara.statistics.datafile.dataserver;

import com.qualara.statistics.datafile.oautil.UtilException;
import com.qualara.statistics.datafile.oautil.UtilTransliterator;
import com.qualara.statistics.datafile.openaccess.ctxt.conn.ConnectionContext;
import com.qualara.statistics.datafile.openaccess.ctxt.stmt.StatementContext;
import com.qualara.statistics.datafile.openaccess.describe.StringVariableDescriptor;
import com.qualara.statistics.datafile.openaccess.describe.VariableDescriptor;
import com.qualara.statistics.datafile.openaccess.net.EndPoint;
import com.qualara.statistics.datafile.openaccess.net.LoopbackServerEndPoint;
import com.qualara.statistics.datafile.openaccess.net.NetOutputStream;
import com.qualara.statistics.datafile.openaccess.net.NetworkException;
import com.qualara.statistics.datafile.openaccess.net.SPDU;
import com.qualara.statistics.datafile.openaccess.ssp.AttribList;
import com.qualara.statistics.datafile.openaccess.ssp.CodecChainedPacket;
import com.qualara.statistics.datafile.openaccess.ssp.SspInputStream;
import com.qualara.statistics.datafile.openaccess.ssp.SspInputStreamOnDataInputStream;
import com.qualara.statistics.datafile.openaccess.ssp.SspOutputStream;
import com.qualara.statistics.datafile.openaccess.ssp.SspOutputStreamOnDataOutputStream;

import java.io.DataInputStream;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.sql.Types;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the data-access server, which is outside this tree: it answers the driver on a
 * loopback port with the session framing of SPDU, the handshake of SspFactory and the packets
 * of Chain, and reads statistics data files (.sav) with the spss-reader library. It serves
 * logon and logoff, settings, SELECT by execDirect or prepare and execute, describe, define,
 * fetch in blocks, nextResult, free, close and commit; anything else gets an error diagnostic,
 * and so does every embedding (OEM) key.
 *
 * Catalog requests list the .sav files of a data directory as tables and their variables as
 * columns.
 *
 * Usage: DataAccessServer port [rows-per-block [highest-ssp-version [data-directory]]]
 */
public class DataAccessServer {
	private static final int SERVER_VERSION = 0x05050000;
	private static final int SUPPORTED_TYPES = 0x7FF;
	private static final int LOWEST_SSP = 7;
	private static final String ENCODING = "UTF-8";
	/** The wire types a value can be sent in: character, double, real, integer, decimal, date, timestamp. */
	private static final java.util.List<Integer> WIRE_TYPES = java.util.List.of(4, 7, 6, 3, 11, 9, 10);

	private final LoopbackServerEndPoint endPoint;
	private final int blockRows;
	private final int highestSsp;
	private File dataDirectory = new File(".");
	private volatile boolean stopped;

	public DataAccessServer(int port, int blockRows, int highestSsp) throws NetworkException {
		this.endPoint = new LoopbackServerEndPoint(port, 10);
		this.blockRows = blockRows;
		this.highestSsp = highestSsp;
	}

	/** The directory whose .sav files are the tables; relative paths in queries start there. */
	public void setDataDirectory(File dataDirectory) {
		this.dataDirectory = dataDirectory;
	}

	public int getPort() {
		return endPoint.getLocalPort();
	}

	/** Serves clients on a background thread until stop. */
	public void start() {
		Thread t = new Thread(this::acceptLoop, "data-access-server");
		t.setDaemon(true);
		t.start();
	}

	public void stop() throws NetworkException {
		stopped = true;
		endPoint.close();
	}

	private void acceptLoop() {
		while (!stopped) {
			try {
				EndPoint client = endPoint.accept();
				Thread t = new Thread(() -> new Session(client).run(), "data-access-session");
				t.setDaemon(true);
				t.start();
			} catch (NetworkException e) {
				if (!stopped)
					System.err.println(e);
			}
		}
	}

	public static void main(String[] args) throws Exception {
		if (args.length < 1) {
			System.err.println("usage: DataAccessServer port [rows-per-block [highest-ssp-version [data-directory]]]");
			System.exit(2);
		}
		int port = Integer.parseInt(args[0]);
		int block = args.length > 1 ? Integer.parseInt(args[1]) : 100;
		int ssp = args.length > 2 ? Integer.parseInt(args[2]) : 9;
		DataAccessServer server = new DataAccessServer(port, block, ssp);
		if (args.length > 3)
			server.setDataDirectory(new File(args[3]));
		System.out.println("Data-access server stand-in listening on 127.0.0.1:" + server.getPort());
		server.acceptLoop();
	}

	/** A server-side context: a connection or a statement, with its settings. */
	private static final class Ctxt {
		final Map<Integer, Object> settings = new HashMap<Integer, Object>();
		String sql;
		SavQuery query;
		RowSource rows;
		int columnCount;
		boolean cursorOpen;
		int[] describeIds = new int[0];
		int[] wireTypes = new int[0];
		int[] parameterTypes = new int[0];
		int maxRows;
		int rowsSent;
	}

	/** One client connection. */
	private final class Session {
		private final EndPoint client;
		private final Map<Integer, Ctxt> contexts = new HashMap<Integer, Ctxt>();
		private int nextReference = 1;
		private int ssp;
		private UtilTransliterator text;
		private UtilTransliterator ascii;
		private SspInputStream sis;
		private SspOutputStream sos;

		Session(EndPoint client) {
			this.client = client;
		}

		void run() {
			try {
				DataInputStream in = new DataInputStream(client.getInputStream());
				OutputStream out = client.getOutputStream();
				ascii = UtilTransliterator.GetNewTransliterator("ASCII");
				text = UtilTransliterator.GetNewTransliterator(ENCODING);
				SPDU spdu;
				while ((spdu = SPDU.Receive(in)) != null) {
					sis = new SspInputStreamOnDataInputStream();
					sis.setInputStream(spdu.getInputStream());
					sis.setTransliterator(text);
					sos = new SspOutputStreamOnDataOutputStream();
					NetOutputStream reply = SPDU.NewMessage();
					sos.setOutputStream(reply);
					sos.setTransliterator(text);
					switch (spdu.getSpduType()) {
					case SPDU.CONNECT:
						if (!handshake()) {
							reply.write(new byte[] { 6, 1, 1 });
							SPDU.Send(out, SPDU.REFUSE, reply);
							return;
						}
						SPDU.Send(out, SPDU.ACCEPT, reply);
						break;
					case SPDU.DATA:
						requests();
						SPDU.Send(out, SPDU.DATA, reply);
						break;
					case SPDU.FINISH:
						SPDU.Send(out, SPDU.DISC, reply);
						return;
					default:
						return;
					}
				}
			} catch (Exception e) {
				if (!stopped)
					System.err.println("data-access-session: " + e);
			} finally {
				try {
					client.close();
				} catch (NetworkException e) {
					// already gone
				}
			}
		}

		/** Reads the client's signature and attributes; writes the answer. False: no common version. */
		private boolean handshake() throws IOException, SQLException {
			sis.setTransliterator(ascii);
			sos.setTransliterator(ascii);
			sis.readOpenAccess();
			int count = sis.readSSPFullInt32();
			int min = LOWEST_SSP, max = LOWEST_SSP;
			for (int i = 0; i < count; i++) {
				int id = sis.readSSPFullInt32();
				int length = sis.readSSPFullInt32();
				if (length == 4 && id != 14) {
					int value = sis.readSSPFullInt32();
					if (id == 1)
						min = value;
					else if (id == 2)
						max = value;
				} else
					sis.skipBytes(length);
			}
			ssp = Math.min(max, highestSsp);
			if (ssp < Math.max(min, LOWEST_SSP))
				return false;
			sos.writeOpenAccess();
			sos.writeSSPFullInt32(5);
			intAttribute(6, 1);
			intAttribute(7, SERVER_VERSION);
			intAttribute(3, ssp);
			intAttribute(9, SUPPORTED_TYPES);
			sos.writeSSPFullInt32(10);
			sos.writeSSPFullInt32(ENCODING.length());
			for (int i = 0; i < ENCODING.length(); i++)
				sos.writeSSPInt8(ENCODING.charAt(i));
			return true;
		}

		private void intAttribute(int id, int value) throws IOException {
			sos.writeSSPFullInt32(id);
			sos.writeSSPFullInt32(4);
			sos.writeSSPFullInt32(value);
		}

		/** Answers the packets of one request, up to the first that fails. */
		private void requests() throws IOException, UtilException {
			int count = sis.readSSPFullInt32();
			int countPosition = sos.getPosition();
			sos.writeSSPFullInt32(0);
			int answered = 0;
			for (int i = 0; i < count; i++) {
				int id = sis.readSSPFullInt32();
				answered++;
				if (!packet(id))
					break;
			}
			int end = sos.getPosition();
			sos.setPosition(countPosition);
			sos.writeSSPFullInt32(answered);
			sos.setPosition(end);
		}

		private Ctxt context(int reference) throws ServerError {
			Ctxt c = contexts.get(reference);
			if (c == null)
				throw new ServerError("HY000", "Unknown context " + reference + ".");
			return c;
		}

		private int newContext() {
			int reference = nextReference++;
			contexts.put(reference, new Ctxt());
			return reference;
		}

		/** Answers one packet; false when it failed. */
		private boolean packet(int id) throws IOException, UtilException {
			try {
				switch (id) {
				case 12: // logon
					new AttribList().decode(sis);
					int connection = newContext();
					begin(id);
					ok();
					sos.writeSSPRefNum(connection);
					if (ssp >= 9) {
						sos.setTransliterator(ascii);
						sos.writeSSPString(ENCODING);
						sos.setTransliterator(text);
					}
					return true;
				case 16: // open a statement
					context(sis.readSSPRefNum());
					int statement = newContext();
					begin(id);
					ok();
					sos.writeSSPRefNum(statement);
					return true;
				case 3: // close
					contexts.remove(sis.readSSPRefNum());
					plain(id);
					return true;
				case 4: // close cursor
				case 5: // commit
				case 13: // logoff
				case 20: // rollback
					context(sis.readSSPRefNum()).cursorOpen &= id != 4;
					plain(id);
					return true;
				case 9: // free variables
					Ctxt freed = context(sis.readSSPRefNum());
					if (sis.readSSPEnum() == 1)
						freed.wireTypes = new int[0];
					plain(id);
					return true;
				case 1: // associate (prepare)
					Ctxt prepared = context(sis.readSSPRefNum());
					prepared.sql = sis.readSSPString();
					prepared.query = SavQuery.open(prepared.sql, dataDirectory);
					prepared.cursorOpen = false;
					plain(id);
					return true;
				case 34: // execDirect
					Ctxt direct = context(sis.readSSPRefNum());
					String sql = sis.readSSPString();
					sis.readSSPString();
					parameters(direct);
					direct.query = SavQuery.open(sql, dataDirectory);
					direct.sql = sql;
					executed(id, direct);
					return true;
				case 14: // execute the prepared statement
					Ctxt exec = context(sis.readSSPRefNum());
					sis.readSSPString();
					parameters(exec);
					if (exec.sql == null)
						throw new ServerError("HY010", "No statement is prepared.");
					if (exec.query == null)
						exec.query = SavQuery.open(exec.sql, dataDirectory);
					executed(id, exec);
					return true;
				case 35: // catalog request
					int rsn = sis.readSSPEnum();
					Ctxt catalog = context(sis.readSSPRefNum());
					Object[] restrictions = parameters(catalog);
					catalog.query = null;
					catalog.rows = Catalog.rows(rsn, restrictions, dataDirectory);
					catalog.columnCount = Catalog.width(rsn);
					executed(id, catalog);
					return true;
				case 15: // next result
					Ctxt next = context(sis.readSSPRefNum());
					next.cursorOpen = false;
					next.query = null;
					next.rows = null;
					begin(id);
					sos.writeSSPInt32(-1);
					sos.writeSSPEnum(StatementContext.RESULT_END);
					ok();
					sos.writeSSPFullInt32(0);
					return true;
				case 6: // define describe
					Ctxt defined = context(sis.readSSPRefNum());
					defined.describeIds = new int[sis.readSSPInt32()];
					for (int i = 0; i < defined.describeIds.length; i++)
						defined.describeIds[i] = sis.readSSPInt32();
					plain(id);
					return true;
				case 10: // get describe
					describe(context(sis.readSSPRefNum()), sis.readSSPEnum());
					return true;
				case 7: // extended define
					define(context(sis.readSSPRefNum()));
					plain(id);
					return true;
				case 8: // fetch
					fetch(context(sis.readSSPRefNum()), sis.readSSPInt32());
					return true;
				case 19: // settings
					settings(context(sis.readSSPRefNum()));
					return true;
				default:
					throw new ServerError("HYC00", "The request " + id + " is not supported.");
				}
			} catch (ServerError e) {
				failed(id, e);
				return false;
			}
		}

		private void begin(int id) throws IOException {
			sos.writeSSPFullInt32(id);
		}

		private void ok() throws IOException {
			sos.writeSSPErr(CodecChainedPacket.STATUS_OK);
		}

		private void plain(int id) throws IOException {
			begin(id);
			ok();
		}

		/** The reply of a packet that failed: its fields before the status, then the diagnostic. */
		private void failed(int id, ServerError e) throws IOException, UtilException {
			begin(id);
			if (id == 34 || id == 14) {
				sos.writeSSPInt32(-1);
				sos.writeSSPEnum(StatementContext.RESULT_END);
				sos.writeSSPEnum(0);
			} else if (id == 15) {
				sos.writeSSPInt32(-1);
				sos.writeSSPEnum(StatementContext.RESULT_END);
			} else if (id == 8) {
				sos.writeSSPFullInt32(0);
				sos.writeSSPFullInt32(0);
			}
			sos.writeSSPErr(CodecChainedPacket.STATUS_ERROR);
			sos.writeSSPInt32(1);
			sos.writeSSPString("[" + e.sqlState + "]" + e.getMessage());
			sos.writeSSPInt32(1);
			sos.writeSSPEnum(2);
			sos.writeSSPEnum(3);
			sos.writeSSPUInt32(id);
			sos.writeSSPInt32(0);
			sos.writeSSPInt32(0);
		}

		private void executed(int id, Ctxt c) throws IOException {
			if (c.query != null) {
				c.rows = c.query;
				c.columnCount = c.query.variables.size();
			}
			c.cursorOpen = true;
			c.rowsSent = 0;
			begin(id);
			sos.writeSSPInt32(-1);
			sos.writeSSPEnum(StatementContext.RESULT_RESULTSET);
			sos.writeSSPEnum(0);
			ok();
			sos.writeSSPFullInt32(0);
		}

		private void describe(Ctxt c, int what) throws IOException, UtilException, ServerError {
			if (what != 1)
				throw new ServerError("HYC00", "Parameters cannot be described.");
			if (c.query == null)
				throw new ServerError("HY010", "No statement is prepared.");
			VariableDescriptor[] template = StatementContext.ColumnDescribeTemplate();
			for (int id : c.describeIds)
				if (id < 0 || id >= template.length)
					throw new ServerError("HY000", "Unknown describe entry " + id + ".");
			SavQuery q = c.query;
			begin(10);
			ok();
			sos.writeSSPInt32(q.variables.size());
			for (int col = 0; col < q.variables.size(); col++) {
				String name = q.variables.get(col).getVariableName();
				int type = q.sqlTypes[col];
				for (int id : c.describeIds) {
					Object value;
					switch (id) {
					case 1: value = type == Types.VARCHAR ? 1 : 0; break; // case sensitive
					case 4: case 6: value = name; break; // label, name
					case 5: value = q.length(col); break;
					case 7: value = 1; break; // nullable
					case 10: value = 3; break; // searchable
					case 11: value = q.table; break;
					case 12: value = type; break;
					case 13: value = q.typeName(col); break;
					default: value = template[id] instanceof StringVariableDescriptor ? "" : (Object) 0;
					}
					if (value instanceof String)
						sos.writeSSPString((String) value);
					else
						sos.writeSSPInt32(((Integer) value).intValue());
				}
			}
		}

		/**
		 * Reads column definitions (the wire type each column is to be sent in) or parameter
		 * definitions (the wire type each input value comes in); a column's kind is 1.
		 */
		private void define(Ctxt c) throws IOException, UtilException, ServerError {
			int count = sis.readSSPFullInt32();
			int[] types = new int[count];
			boolean columns = true;
			for (int i = 0; i < count; i++) {
				int position = sis.readSSPInt32();
				int wire = sis.readSSPEnum();
				sis.readSSPEnum();
				columns &= sis.readSSPEnum() == 1;
				sis.readSSPInt32();
				sis.readSSPString();
				sis.readSSPInt32();
				sis.readSSPInt32();
				if (position < 1 || position > count)
					throw new ServerError("07009", "Invalid column position " + position + ".");
				types[position - 1] = wire;
			}
			if (columns)
				c.wireTypes = types;
			else
				c.parameterTypes = types;
		}

		/** Sends the next block of rows: at most the rows asked for, the block size and the row limit. */
		private void fetch(Ctxt c, int asked) throws IOException, UtilException, ServerError {
			if (!c.cursorOpen || c.rows == null)
				throw new ServerError("24000", "No cursor is open.");
			if (c.columnCount >= 0 && c.wireTypes.length != c.columnCount)
				throw new ServerError("07002", "The columns are not defined.");
			for (int wire : c.wireTypes)
				if (WIRE_TYPES.indexOf(wire) < 0)
					throw new ServerError("07006", "A value cannot be sent as type " + wire + ".");
			Object maxRows = c.settings.get(StatementContext.PID_MAX_ROWS);
			int limit = maxRows instanceof Integer && (Integer) maxRows > 0 ? (Integer) maxRows : Integer.MAX_VALUE;
			int n = Math.min(Math.min(asked, blockRows), limit - c.rowsSent);
			java.util.List<Object[]> rows = new java.util.ArrayList<Object[]>();
			Object[] row = null;
			while (rows.size() < n && (row = c.rows.nextRow()) != null)
				rows.add(row);
			c.rowsSent += rows.size();
			boolean more = row != null && c.rowsSent < limit;
			begin(8);
			sos.writeSSPFullInt32(rows.size());
			sos.writeSSPFullInt32(more ? 1 : 0);
			ok();
			for (Object[] r : rows)
				for (int i = 0; i < r.length; i++)
					value(r[i], c.wireTypes[i]);
			sos.writeSSPFullInt32(0);
		}

		/** Reads the input values of a request, in the wire types the parameters were defined with. */
		private Object[] parameters(Ctxt c) throws IOException, UtilException, ServerError {
			Object[] values = new Object[c.parameterTypes.length];
			for (int i = 0; i < values.length; i++) {
				if (sis.readSSPIndicator() < 0)
					continue;
				switch (c.parameterTypes[i]) {
				case 4: values[i] = sis.readSSPString(); break;
				case 1: values[i] = Boolean.valueOf(sis.readSSPInt8() != 0); break;
				case 3: values[i] = Integer.valueOf(sis.readSSPFullInt32()); break;
				case 7: values[i] = Double.valueOf(sis.readSSPFloatType()); break;
				case 6: values[i] = Float.valueOf(sis.readSSPRealType()); break;
				default:
					throw new ServerError("07006", "A parameter of type " + c.parameterTypes[i] + " cannot be read.");
				}
			}
			return values;
		}

		/** Writes a value's indicator and the value in the wire type the client defined. */
		private void value(Object v, int wire) throws IOException, UtilException {
			if (v == null) {
				sos.writeSSPIndicator(-1);
				return;
			}
			sos.writeSSPIndicator(0);
			Calendar cal = Calendar.getInstance();
			if (v instanceof java.util.Date)
				cal.setTime((java.util.Date) v);
			switch (wire) {
			case 4: // character
				sos.writeSSPString(v.toString());
				break;
			case 7: // double
				sos.writeSSPFloatType(((Number) v).doubleValue());
				break;
			case 6: // real
				sos.writeSSPRealType(((Number) v).floatValue());
				break;
			case 3: // integer
				sos.writeSSPFullInt32(((Number) v).intValue());
				break;
			case 11: // decimal
				sos.writeSSPBcdType(new java.math.BigDecimal(((Number) v).toString()));
				break;
			case 9: // date
				sos.writeSSPInt16(cal.get(Calendar.YEAR));
				sos.writeSSPInt8(cal.get(Calendar.MONTH) + 1);
				sos.writeSSPInt8(cal.get(Calendar.DAY_OF_MONTH));
				break;
			case 10: // timestamp
				sos.writeSSPInt16(cal.get(Calendar.YEAR));
				sos.writeSSPInt8(cal.get(Calendar.MONTH) + 1);
				sos.writeSSPInt8(cal.get(Calendar.DAY_OF_MONTH));
				sos.writeSSPInt8(cal.get(Calendar.HOUR_OF_DAY));
				sos.writeSSPInt8(cal.get(Calendar.MINUTE));
				sos.writeSSPInt8(cal.get(Calendar.SECOND));
				sos.writeSSPFullInt32(v instanceof Timestamp ? ((Timestamp) v).getNanos() : 0);
				break;
			}
		}

		/** Sets (mode 1), gets (2) or sets and gets (3) settings of a context. */
		private void settings(Ctxt c) throws IOException, UtilException, ServerError {
			sis.readSSPEnum();
			int mode = sis.readSSPEnum();
			int count = sis.readSSPInt32();
			int[] ids = new int[count];
			int[] types = new int[count];
			for (int i = 0; i < count; i++) {
				ids[i] = sis.readSSPFullInt32();
				types[i] = sis.readSSPEnum();
				if (mode != 2) {
					Object value = types[i] == 3 ? (Object) sis.readSSPFullInt32() : sis.readSSPString();
					if (ids[i] == ConnectionContext.PID_OEM_ID)
						throw new ServerError("28000", "The embedding key is not accepted.");
					c.settings.put(ids[i], value);
				}
			}
			begin(19);
			ok();
			if (mode == 1)
				return;
			sos.writeSSPFullInt32(count);
			for (int i = 0; i < count; i++) {
				Object value = c.settings.get(ids[i]);
				if (types[i] == 3)
					sos.writeSSPFullInt32(value instanceof Integer ? (Integer) value : defaultInteger(ids[i]));
				else
					sos.writeSSPString(value instanceof String ? (String) value : "");
			}
		}

		private int defaultInteger(int id) {
			switch (id) {
			case ConnectionContext.PID_AUTOCOMMIT:
				return 1;
			case ConnectionContext.PID_TXN_ISOLATION:
				return 2;
			case ConnectionContext.PID_TXN_ISOLATION_OPTIONS:
				return 1 << 2;
			default:
				return 0;
			}
		}
	}
}
