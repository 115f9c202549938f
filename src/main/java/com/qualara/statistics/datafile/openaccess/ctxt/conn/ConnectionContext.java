/*
 * Holds one server session. connect creates the session from the attributes and sends the logon;
 * only after that does it create pidList and read the default query timeout, so every other method
 * needs a successful connect first. Each request is a codec packet that send adds to the shared
 * chain and sends at once, and each result is read back from that same codec object. Setting
 * getters read through pidList, and each setter sends a one-entry setInfo and then drops that
 * setting from pidList. The XA calls turn an SQLException into an SlXaException that carries the
 * codec's XA return code.
 */
package com.qualara.statistics.datafile.openaccess.ctxt.conn;

import com.qualara.statistics.datafile.openaccess.ctxt.Context;
import com.qualara.statistics.datafile.openaccess.ctxt.PidList;
import com.qualara.statistics.datafile.openaccess.jdbc.ConnectAttributes;
import com.qualara.statistics.datafile.openaccess.ssp.AttribList;
import com.qualara.statistics.datafile.openaccess.ssp.CodecChainedPacket;
import com.qualara.statistics.datafile.openaccess.ssp.CodecGetLobData;
import com.qualara.statistics.datafile.openaccess.ssp.CodecGetLobPosition;
import com.qualara.statistics.datafile.openaccess.ssp.CodecNImmediate;
import com.qualara.statistics.datafile.openaccess.ssp.CodecSetLobData;
import com.qualara.statistics.datafile.openaccess.ssp.CodecXaRecover;
import com.qualara.statistics.datafile.openaccess.ssp.CodecXaXid;
import com.qualara.statistics.datafile.openaccess.ssp.DiagnosticList;
import com.qualara.statistics.datafile.openaccess.ssp.IntegerSetSetting;
import com.qualara.statistics.datafile.openaccess.ssp.SetSetting;
import com.qualara.statistics.datafile.openaccess.ssp.SlXid;
import com.qualara.statistics.datafile.openaccess.ssp.SspFactory;
import com.qualara.statistics.datafile.openaccess.ssp.SspLob;
import com.qualara.statistics.datafile.openaccess.ssp.StringSetSetting;
import com.qualara.statistics.datafile.openaccess.util.SlXaException;
import com.qualara.statistics.datafile.openaccess.util.UnSyncVector;

import java.sql.SQLException;

/**
 * The connection to the server: it negotiates the protocol, logs on, runs transactions and
 * answers the connection-wide settings (through the server's setting ids, PID_*).
 */
public class ConnectionContext extends Context {
	/** Context type of a connection in settings requests. */
	public static final int TYPE = 1;
	/** Logon list entries: user, password (enciphered), database. */
	public static final int LOGON_USER = 2;
	public static final int LOGON_PASSWORD = 3;
	public static final int LOGON_DATABASE = 4;
	/** Connection settings. */
	public static final int PID_AUTOCOMMIT = 11001;
	public static final int PID_CATALOG = 11002;
	public static final int PID_TXN_ISOLATION = 11003;
	/** Bit mask of the isolation codes the server supports (bit n for code n). */
	public static final int PID_TXN_ISOLATION_OPTIONS = 11004;
	public static final int PID_DEFAULT_QUERY_TIMEOUT = 11005;
	public static final int PID_SUPPORTS_QUERY_TIMEOUT = 11006;
	/** LOB options (0x01 readable, 0x04 writable); 0 when the server has no LOBs. */
	public static final int PID_LOB_OPTIONS = 11007;
	public static final int PID_PARAMETER_ENCODING = 11008;
	public static final int PID_SUPPORTS_CATALOGS = 11009;
	public static final int PID_OEM_ID = 11010;
	public static final int PID_APPLICATION_ID = 11011;
	public static final int PID_XA_TIMEOUT = 11012;
	public static final int PID_ROWID_OPTIONS = 11013;

	/**
	 * Holds the logon values and the client-side flags that allowBlockFetch, allowPrefetch and the
	 * other flag methods read; it is never replaced after construction.
	 */
	private final ConnectAttributes attributes;
	/**
	 * Null until connect has logged on, so the setting methods and testAlive must come after a
	 * successful connect.
	 */
	private PidList pidList;
	/**
	 * Read once during connect; nothing in this class reads it again.
	 */
	private Integer defaultQueryTimeout;

	/**
	 * Sets only the attributes and type; ssp and chain stay unset until connect assigns them.
	 */
	public ConnectionContext(ConnectAttributes attributes, Object parent) {
		this.attributes = attributes;
		this.type = TYPE;
	}

	/** Negotiates the protocol with the server and logs on. */
	public void connect(boolean forXa, DiagnosticList dl) throws SQLException {
		// Runs before any session object is created.
		attributes.checkComplete();
		ssp = SspFactory.GetSsp(attributes);
		chain = ssp.getChain();
		// The logon list starts from the attributes' own list. User, password and database are
		// appended only when they are non-null, so a missing value adds no entry at all.
		AttribList logon = attributes.getSDSAttributes();
		if (attributes.getUser() != null)
			logon.addString(LOGON_USER, attributes.getUser());
		if (attributes.getPassword() != null)
			logon.addStringEncrypted(LOGON_PASSWORD, attributes.getPassword());
		if (attributes.getDatabaseName() != null)
			logon.addString(LOGON_DATABASE, attributes.getDatabaseName());
		try {
			// forXa picks the XA variant of the logon request; both variants go through the same
			// chain.
			send(forXa ? ssp.getCodecLogonForXa(logon, this) : ssp.getCodecLogon(logon, this), dl);
		} catch (SQLException e) {
			// When the logon fails, the session is closed. If closing also fails, that error is
			// chained to the logon error, and the logon error is the one thrown.
			try {
				ssp.close();
			} catch (SQLException closing) {
				e.setNextException(closing);
			}
			throw e;
		}
		// The connection counts as active only after a successful logon reply. pidList is created
		// only then, because its reads go over this session.
		isActive = true;
		pidList = new PidList(16, this);
		defaultQueryTimeout = pidList.getPidInteger(PID_DEFAULT_QUERY_TIMEOUT, dl);
	}

	/**
	 * Adds the packet and sends the chain. Packets queued earlier with chain.add go out in the
	 * same round, which the statement's describe calls rely on.
	 */
	private void send(CodecChainedPacket packet, DiagnosticList dl) throws SQLException {
		chain.add(packet);
		chain.send(dl);
	}

	/**
	 * Wraps one setting in a one-element array for the inherited setInfo.
	 */
	private void set(SetSetting setting, DiagnosticList dl) throws SQLException {
		setInfo(new SetSetting[] { setting }, dl);
	}

	/** Logs off and ends the session. */
	public void deactivate(DiagnosticList dl) throws SQLException {
		// Returns at once when the connection is not active, so a second call does nothing.
		// isActive is cleared before the logoff, so this still holds if the logoff fails, and the
		// finally block closes the session either way.
		if (!isActive)
			return;
		isActive = false;
		try {
			send(ssp.getCodecLogoff(this), dl);
		} finally {
			ssp.close();
		}
	}

	/**
	 * Drops the autocommit entry and then reads it again, so the check makes a fresh read through
	 * pidList. A broken session shows up as the SQLException from that read.
	 */
	public void testAlive(DiagnosticList dl) throws SQLException {
		pidList.removePid(Integer.valueOf(PID_AUTOCOMMIT));
		pidList.getPidInt(PID_AUTOCOMMIT, dl);
	}

	public void commit(DiagnosticList dl) throws SQLException {
		send(ssp.getCodecCommit(this), dl);
	}

	public void rollback(DiagnosticList dl) throws SQLException {
		send(ssp.getCodecRollback(this), dl);
	}

	public void setAutoCommit(boolean on, DiagnosticList dl) throws SQLException {
		set(new IntegerSetSetting(PID_AUTOCOMMIT, on ? 1 : 0), dl);
		// The entry is dropped after the set, so a later getPid call on pidList does not return
		// the value held before the change.
		pidList.removePid(Integer.valueOf(PID_AUTOCOMMIT));
	}

	public String getCatalog(DiagnosticList dl) throws SQLException {
		return pidList.getPidString(PID_CATALOG, dl);
	}

	public void setCatalog(String catalog, DiagnosticList dl) throws SQLException {
		set(new StringSetSetting(PID_CATALOG, catalog), dl);
		// As with autocommit, the catalog entry is dropped once the new value has been sent.
		pidList.removePid(Integer.valueOf(PID_CATALOG));
	}

	public int getTransactionIsolation(DiagnosticList dl) throws SQLException {
		return pidList.getPidInt(PID_TXN_ISOLATION, dl);
	}

	public boolean supportsTransactionIsolation(int code, DiagnosticList dl) throws SQLException {
		// Tests bit number code of the option mask. For example, code 2 tests 1 << 2 = 4, and a
		// mask of 6 (binary 110) supports codes 1 and 2. Java masks the shift count to five bits,
		// so code 32 would test bit 0.
		return (pidList.getPidInt(PID_TXN_ISOLATION_OPTIONS, dl) & (1 << code)) != 0;
	}

	public void setTransactionIsolation(int code, DiagnosticList dl) throws SQLException {
		set(new IntegerSetSetting(PID_TXN_ISOLATION, code), dl);
		pidList.removePid(Integer.valueOf(PID_TXN_ISOLATION));
	}

	public PidList getPidList() {
		return pidList;
	}

	/** Runs SQL statements without results in one request; gives their update counts. */
	public int[] executeBatch(UnSyncVector statements, DiagnosticList dl) throws SQLException {
		// Sends every statement in one request; the update counts are read from the codec after
		// the reply.
		CodecNImmediate batch = ssp.getCodecNImmediate(statements, this);
		send(batch, dl);
		return batch.getUpdateCounts();
	}

	public void getLobLength(SspLob lob, DiagnosticList dl) throws SQLException {
		send(ssp.getCodecGetLobLength(this, lob), dl);
	}

	public int getLobData(SspLob lob, byte[] buffer, int offset, long position, int length, DiagnosticList dl)
			throws SQLException {
		// The server may return fewer than length bytes; the count it reports, not length, is
		// returned.
		CodecGetLobData get = ssp.getCodecGetLobData(this, lob, buffer, offset, position, length);
		send(get, dl);
		return get.getLengthRead();
	}

	public int setLobData(SspLob lob, byte[] buffer, int offset, long position, int length, DiagnosticList dl)
			throws SQLException {
		// Returns the number of bytes the server reports as written, which the caller compares
		// with length.
		CodecSetLobData put = ssp.getCodecSetLobData(this, lob, buffer, offset, position, length);
		send(put, dl);
		return put.getLengthWritten();
	}

	public long getLobPosition(SspLob lob, byte[] pattern, long start, DiagnosticList dl) throws SQLException {
		// The position comes from the reply, searching from start.
		CodecGetLobPosition find = ssp.getCodecGetLobPosition(this, lob, pattern, start);
		send(find, dl);
		return find.getPosition();
	}

	public void lobTruncate(SspLob lob, long length, DiagnosticList dl) throws SQLException {
		send(ssp.getCodecLobTruncate(this, lob, length), dl);
	}

	public void setSavepoint(String name, DiagnosticList dl) throws SQLException {
		send(ssp.getCodecSetSavepoint(this, name), dl);
	}

	public void releaseSavepoint(String name, DiagnosticList dl) throws SQLException {
		send(ssp.getCodecReleaseSavepoint(this, name), dl);
	}

	public void rollbackToSavepoint(String name, DiagnosticList dl) throws SQLException {
		send(ssp.getCodecRollbackToSavepoint(this, name), dl);
	}

	public void xa_open(DiagnosticList dl) throws SQLException {
		send(ssp.getCodecXaOpen(this), dl);
	}

	public void xa_close(DiagnosticList dl) throws SQLException {
		send(ssp.getCodecXaClose(this), dl);
	}

	/**
	 * Uses a dummy diagnostic list because XA callers get no DiagnosticList. A failed send becomes
	 * an SlXaException with the codec's XA return code; on success that return code is returned,
	 * which xa_prepare passes on.
	 */
	private int xa(CodecXaXid call) throws SlXaException {
		try {
			send(call, DiagnosticList.GetADummyList());
		} catch (SQLException e) {
			throw new SlXaException(e.getMessage(), call.getXaRetCode());
		}
		return call.getXaRetCode();
	}

	public void xa_start(SlXid xid, int flags) throws SlXaException {
		xa(ssp.getCodecXaStart(this, xid, flags));
	}

	public void xa_end(SlXid xid, int flags) throws SlXaException {
		xa(ssp.getCodecXaEnd(this, xid, flags));
	}

	public int xa_prepare(SlXid xid) throws SlXaException {
		return xa(ssp.getCodecXaPrepare(this, xid));
	}

	public void xa_commit(SlXid xid, boolean onePhase) throws SlXaException {
		// A one-phase commit sets bit 30 (0x40000000) in the flags; otherwise the flags are 0.
		xa(ssp.getCodecXaCommit(this, xid, onePhase ? 0x40000000 : 0));
	}

	public void xa_rollback(SlXid xid) throws SlXaException {
		xa(ssp.getCodecXaRollback(this, xid));
	}

	public void xa_forget(SlXid xid) throws SlXaException {
		xa(ssp.getCodecXaForget(this, xid));
	}

	/**
	 * Same error mapping as xa, but the result is the list of transaction ids from the reply.
	 */
	public SlXid[] xa_recover(int flags) throws SlXaException {
		CodecXaRecover recover = ssp.getCodecXaRecover(this, flags);
		try {
			send(recover, DiagnosticList.GetADummyList());
		} catch (SQLException e) {
			throw new SlXaException(e.getMessage(), recover.getXaRetCode());
		}
		return recover.getXids();
	}

	/**
	 * A failed read becomes an SlXaException with return code 0, because no XA codec is involved.
	 */
	public int getXaTransactionTimeout(DiagnosticList dl) throws SlXaException {
		try {
			return pidList.getPidInt(PID_XA_TIMEOUT, dl);
		} catch (SQLException e) {
			throw new SlXaException(e.getMessage(), 0);
		}
	}

	public Integer getDefaultQueryTimeout() {
		return defaultQueryTimeout;
	}

	public boolean supportsCancel() {
		return ssp.supportsCancel();
	}

	public boolean supportsQueryTimeout(DiagnosticList dl) throws SQLException {
		return pidList.getPidInt(PID_SUPPORTS_QUERY_TIMEOUT, dl) != 0;
	}

	public int getRowIdOptions(DiagnosticList dl) throws SQLException {
		return pidList.getPidInt(PID_ROWID_OPTIONS, dl);
	}

	/**
	 * Returns the raw bits rather than a boolean. For example, 5 means readable (0x01) and
	 * writable (0x04), and 0 means no LOB support.
	 */
	public int supportsLobs(DiagnosticList dl) throws SQLException {
		return pidList.getPidInt(PID_LOB_OPTIONS, dl);
	}

	public boolean supportsCatalogs(DiagnosticList dl) throws SQLException {
		return pidList.getPidInt(PID_SUPPORTS_CATALOGS, dl) != 0;
	}

	public String getDefaultParameterEncoding(DiagnosticList dl) throws SQLException {
		return pidList.getPidString(PID_PARAMETER_ENCODING, dl);
	}

	/** Sends the embedding key; the server refuses a key it does not accept. */
	public void setOemId(String oemId, DiagnosticList dl) throws SQLException {
		set(new StringSetSetting(PID_OEM_ID, oemId), dl);
	}

	public void setApplicationId(String applicationId, DiagnosticList dl) throws SQLException {
		set(new StringSetSetting(PID_APPLICATION_ID, applicationId), dl);
	}

	/** Sends the keys set on the connection's attributes. */
	public void doUnlock(DiagnosticList dl) throws SQLException {
		// Only the OEMID attribute is sent here; when it is absent, nothing is sent.
		String oemId = attributes.getAttribute("OEMID");
		if (oemId != null)
			setOemId(oemId, dl);
	}

	public int getServerVersion() {
		return ssp.getServerVersion();
	}

	/**
	 * Block fetch defaults to allowed: only an explicit 0 turns it off.
	 */
	public boolean allowBlockFetch() {
		Integer forUpdate = attributes.getBlockFetchForUpdate();
		return forUpdate == null || forUpdate.intValue() != 0;
	}

	/**
	 * Unlike block fetch, prefetch defaults to off: it is on only when the attribute is set and
	 * nonzero.
	 */
	public boolean allowPrefetch() {
		Integer prefetch = attributes.getAllowPrefetch();
		return prefetch != null && prefetch.intValue() != 0;
	}

	public boolean MSSMapLongToDecimal() {
		Integer map = attributes.getMSSMapLongToDecimal();
		return map != null && map.intValue() != 0;
	}

	public boolean ORANumber0IsNumeric() {
		Integer numeric = attributes.getORANumber0IsNumeric();
		return numeric != null && numeric.intValue() != 0;
	}

	public boolean WABadDescribeParam54() {
		Integer bad = attributes.getWABadDescribeParam54();
		return bad != null && bad.intValue() != 0;
	}

	/**
	 * An unset attribute gives 0.
	 */
	public int getSLKStaticCursorLongColBuffLen() {
		Integer len = attributes.getSLKStaticCursorLongColBuffLen();
		return len == null ? 0 : len.intValue();
	}
}
