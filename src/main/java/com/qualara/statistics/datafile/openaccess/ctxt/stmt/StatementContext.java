package com.qualara.statistics.datafile.openaccess.ctxt.stmt;

import com.qualara.statistics.datafile.oautil.UtilTempBuffer;
import com.qualara.statistics.datafile.openaccess.ctxt.Context;
import com.qualara.statistics.datafile.openaccess.ctxt.conn.ConnectionContext;
import com.qualara.statistics.datafile.openaccess.describe.IntegerVariableDescriptor;
import com.qualara.statistics.datafile.openaccess.describe.StringVariableDescriptor;
import com.qualara.statistics.datafile.openaccess.describe.VariableDescriptor;
import com.qualara.statistics.datafile.openaccess.ssp.CodecChainedPacket;
import com.qualara.statistics.datafile.openaccess.ssp.CodecExec;
import com.qualara.statistics.datafile.openaccess.ssp.CodecExecArray;
import com.qualara.statistics.datafile.openaccess.ssp.CodecExecDirect;
import com.qualara.statistics.datafile.openaccess.ssp.CodecFetch;
import com.qualara.statistics.datafile.openaccess.ssp.CodecGetDescribe;
import com.qualara.statistics.datafile.openaccess.ssp.CodecNextResult;
import com.qualara.statistics.datafile.openaccess.ssp.CodecOpen;
import com.qualara.statistics.datafile.openaccess.ssp.DiagnosticList;
import com.qualara.statistics.datafile.openaccess.ssp.IntegerSetSetting;
import com.qualara.statistics.datafile.openaccess.ssp.SetSetting;
import com.qualara.statistics.datafile.openaccess.util.UnSyncVector;
import com.qualara.statistics.datafile.openaccess.variables.CursorVariables;

import java.sql.SQLException;

/**
 * A statement at the server: opened on first use under its connection, it prepares or runs SQL,
 * describes the result columns and fetches them in blocks of rows.
 */
public class StatementContext extends Context {
	/** Context type of a statement in settings requests. */
	public static final int TYPE = 2;
	/** Statement settings: the most rows a result gives, the query time-out in seconds. */
	public static final int PID_MAX_ROWS = 12001;
	public static final int PID_QUERY_TIMEOUT = 12002;
	/** Result types of exec and nextResult replies. */
	public static final int RESULT_ROWCOUNT = 0;
	public static final int RESULT_RESULTSET = 1;
	public static final int RESULT_END = 3;

	private final ConnectionContext connection;
	private int resultType = RESULT_END;
	private int rowCount;
	private int fetchFlag;
	private boolean describeDefined;
	private boolean describeParam;
	private CodecFetch pendingFetch;
	private UtilTempBuffer tempBuffer;
	private byte[] xferBuffer;

	public StatementContext(ConnectionContext connection) {
		this.connection = connection;
		this.ssp = connection.getSsp();
		this.chain = ssp.getChain();
		this.type = TYPE;
	}

	/**
	 * The entries of a column's describe record, by attribute id: auto increment, case
	 * sensitive, catalog, currency, label, length, name, nullable, scale, schema, searchable,
	 * table, SQL type, type name, unsigned, updatable, encoding.
	 */
	public static VariableDescriptor[] ColumnDescribeTemplate() {
		return template("IISISISIISISISIIS");
	}

	/**
	 * The entries of a parameter's describe record: SQL type, type name, unsigned, nullable,
	 * length, scale, mode, encoding.
	 */
	public static VariableDescriptor[] ParamDescribeTemplate() {
		// 8 entries; type name (id 1) and encoding (id 7) are the strings.
		return template("ISIIIIIS");
	}

	private static VariableDescriptor[] template(String kinds) {
		// A new array on each call, so every request fills its own descriptors.
		VariableDescriptor[] vd = new VariableDescriptor[kinds.length()];
		for (int i = 0; i < vd.length; i++)
			vd[i] = kinds.charAt(i) == 'I' ? new IntegerVariableDescriptor(i) : new StringVariableDescriptor(i);
		return vd;
	}

	private void open(DiagnosticList dl) throws SQLException {
		if (isActive)
			return;
		// Opened lazily under the connection's reference. isActive follows the server's reply, so
		// a statement the server did not open is tried again on the next call.
		CodecOpen open = ssp.getCodecOpen(connection.getReference(), this);
		send(open, dl);
		isActive = open.isOpenAtServer();
		// A new server statement has no describe layout defined yet.
		describeDefined = false;
	}

	void send(CodecChainedPacket packet, DiagnosticList dl) throws SQLException {
		chain.add(packet);
		chain.send(dl);
	}

	public void associate(String sql, boolean parameters, DiagnosticList dl) throws SQLException {
		open(dl);
		send(ssp.getCodecAssociate(sql, this), dl);
		// A new statement text drops any pending result.
		resultType = RESULT_END;
		// Parameters are described only when there are parameters and the SSP version is 8 or
		// later.
		describeParam = parameters && supportsDescribeParam();
	}

	public void execDirect(String sql, int sqlResultType, UnSyncVector in, UnSyncVector out, DiagnosticList dl)
			throws SQLException {
		open(dl);
		CodecExecDirect exec = ssp.getCodecExecDirect(sql, this, in, out);
		// Reset before sending: if the request fails, nextResult sees no pending result and sends
		// nothing.
		resultType = RESULT_END;
		send(exec, dl);
		setResult(exec.getResultAvailable(), exec.getRowCount());
	}

	public void prepareAndExecute(String sql, int sqlResultType, boolean parameters, UnSyncVector in,
			UnSyncVector out, DiagnosticList dl) throws SQLException {
		associate(sql, parameters, dl);
		execute(sqlResultType, in, out, dl);
	}

	public void execute(int sqlResultType, UnSyncVector in, UnSyncVector out, DiagnosticList dl) throws SQLException {
		open(dl);
		CodecExec exec = ssp.getCodecExec(this, in, out);
		resultType = RESULT_END;
		send(exec, dl);
		setResult(exec.getResultAvailable(), exec.getRowCount());
	}

	/** Runs a catalog request; its reply is always a result set. */
	public void execRsn(int rsn, UnSyncVector in, UnSyncVector out, DiagnosticList dl) throws SQLException {
		open(dl);
		resultType = RESULT_END;
		send(ssp.getCodecExecRsn(this, rsn, in, out), dl);
		// A catalog result's row count is unknown, so it is -1.
		setResult(RESULT_RESULTSET, -1);
	}

	public int[] executeBatch(int rows, UnSyncVector in, DiagnosticList dl) throws SQLException {
		open(dl);
		CodecExecArray exec = ssp.getCodecExecArray(this, rows, in, null);
		send(exec, dl);
		// A batch leaves no further results; rowCount takes the combined update count.
		setResult(RESULT_END, exec.getConsolidatedUpdateCount());
		return exec.getUpdateCounts();
	}

	public void nextResult(UnSyncVector out, DiagnosticList dl) throws SQLException {
		// Without an open statement or a pending result, nothing is sent.
		if (!isActive || resultType == RESULT_END) {
			setResult(RESULT_END, -1);
			return;
		}
		CodecNextResult next = ssp.getCodecNextResult(this, out);
		send(next, dl);
		setResult(next.getResultAvailable(), next.getRowCount());
	}

	private void setResult(int type, int count) {
		resultType = type;
		rowCount = count;
		// fetchFlag is 1 only for a result set.
		fetchFlag = type == RESULT_RESULTSET ? 1 : 0;
	}

	/** The describe records of the current result's columns, or null when it has none. */
	public VariableDescriptor[][] getDescribeCursor(DiagnosticList dl) throws SQLException {
		open(dl);
		VariableDescriptor[] template = ColumnDescribeTemplate();
		if (!describeDefined) {
			// The layout is defined once per open and goes out in the same request as the get.
			chain.add(ssp.getCodecDefineDescribeCursor(template, this));
			describeDefined = true;
		}
		CodecGetDescribe get = ssp.getCodecGetDescribeCursor(template, this);
		send(get, dl);
		return get.getDescribe();
	}

	public VariableDescriptor[][] getDescribeParam(DiagnosticList dl) throws SQLException {
		open(dl);
		VariableDescriptor[] template = ParamDescribeTemplate();
		// Defined again on every call, unlike the column layout.
		chain.add(ssp.getCodecDefineDescribeParam(template, this));
		CodecGetDescribe get = ssp.getCodecGetDescribeParam(template, this);
		send(get, dl);
		return get.getDescribe();
	}

	/** Parameter descriptions need SSP 8. */
	public boolean supportsDescribeParam() {
		return ssp.getSspVersion() >= 8;
	}

	/** Whether the prepared statement's parameters can be described. */
	public boolean hasDescribeParam() {
		return describeParam;
	}

	public void extendedDefine(UnSyncVector variables, DiagnosticList dl) throws SQLException {
		open(dl);
		send(ssp.getCodecExtendedDefine(variables, this), dl);
	}

	public void freeVariables(int kind, DiagnosticList dl) throws SQLException {
		// A statement never opened has nothing to free.
		if (isActive)
			send(ssp.getCodecFreeVariables(kind, this), dl);
	}

	/** Fetches up to rows rows (the server may give fewer: it fetches in blocks). */
	public void fetch(int rows, CursorVariables columns, UnSyncVector out, DiagnosticList dl) throws SQLException {
		CodecFetch fetch = ssp.getCodecFetch(rows, columns, out, this);
		send(fetch, dl);
		rowCount = fetch.getRowCount();
		fetchFlag = fetch.getFetchFlag();
	}

	/** Asks for the next block now; postFetch reads it. */
	public void preFetch(int rows, CursorVariables columns, UnSyncVector out, DiagnosticList dl) throws SQLException {
		// Sent without waiting for the reply. The reply stays unread until postFetch or
		// discardFetch reads it.
		pendingFetch = ssp.getCodecFetch(rows, columns, out, this);
		chain.add(pendingFetch);
		chain.sendRequest();
	}

	/**
	 * Call only after preFetch.
	 */
	public void postFetch(DiagnosticList dl) throws SQLException {
		CodecFetch fetch = pendingFetch;
		// Cleared before the read, so a failed reply is not read again by discardFetch.
		pendingFetch = null;
		chain.receiveReply(dl);
		rowCount = fetch.getRowCount();
		fetchFlag = fetch.getFetchFlag();
	}

	/** Reads a block asked for by preFetch, for the caller to drop. */
	public void discardFetch(DiagnosticList dl) throws SQLException {
		if (pendingFetch != null)
			postFetch(dl);
	}

	public int getResultType() {
		return resultType;
	}

	public int getRowCount() {
		return rowCount;
	}

	public int getFetchFlag() {
		return fetchFlag;
	}

	public void setMaxRows(int maxRows, DiagnosticList dl) throws SQLException {
		open(dl);
		// Settings apply to the server statement, so it is opened first.
		setInfo(new SetSetting[] { new IntegerSetSetting(PID_MAX_ROWS, maxRows) }, dl);
	}

	public void setQueryTimeout(int seconds, DiagnosticList dl) throws SQLException {
		open(dl);
		// Opened first for the same reason as in setMaxRows.
		setInfo(new SetSetting[] { new IntegerSetSetting(PID_QUERY_TIMEOUT, seconds) }, dl);
	}

	public void cancel() throws SQLException {
		ssp.cancel();
	}

	public void deactivate(DiagnosticList dl) throws SQLException {
		if (!isActive)
			return;
		// Cleared first, so a failed close is not sent again.
		isActive = false;
		send(ssp.getCodecClose(this), dl);
	}

	public int getLobLocatorSize() throws SQLException {
		return connection.getPidList().getPidInt(11406, DiagnosticList.GetADummyList());
	}

	public UtilTempBuffer getTempBuffer() {
		// Made on first use and kept for the statement's life.
		if (tempBuffer == null)
			tempBuffer = new UtilTempBuffer();
		return tempBuffer;
	}

	public byte[] getXferBuffer() {
		if (xferBuffer == null)
			xferBuffer = new byte[4096];
		return xferBuffer;
	}
}
