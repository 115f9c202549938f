/*
 * Implements java.sql.Connection over the BaseImplConnection that a subclass creates. open must
 * run first: it keeps the properties, builds the message, exception and warning helpers for the
 * root name, lets the subclass describe its properties, then creates the impl connection, gives it
 * the same properties, exceptions and warnings, and opens it. After that, statement creation,
 * transaction control, catalog and isolation calls check the closed flag and delegate to
 * implConnection. Every statement gets this connection and a new impl statement of its own. The
 * optional Connection features after rollback's savepoints and the like throw the not-supported
 * error.
 */
package com.qualara.statistics.datafile.jdbc.oabase;

import java.sql.Connection;
import java.sql.DatabaseMetaData;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.SQLWarning;
import java.sql.Statement;

/**
 * The java.sql.Connection a caller gets; the driver's subclass makes its BaseImplConnection.
 * lockedEmbedding is set until the driver's unlock clears it.
 */
public abstract class BaseConnection implements Connection {
	protected boolean lockedEmbedding = true;
	BaseMessages messages;
	BaseExceptions exceptions;
	BaseImplConnection implConnection;
	private BaseConnectionProperties connectProps;
	private BaseWarnings warnings;
	/**
	 * Starts true, as JDBC wants for a new connection; setAutoCommit reaches the impl only when
	 * this value actually changes.
	 */
	private boolean autoCommit = true;
	/**
	 * Once set by close, nothing in this class clears it, so a closed connection cannot be opened
	 * again through the same object.
	 */
	private boolean closed;

	protected abstract void getImplPropertyInfo(BaseDriverPropertyInfos infos);

	protected abstract BaseImplConnection createImplConnection(BaseConnectionProperties props) throws SQLException;

	protected abstract BaseImplDatabaseMetaData createImplDatabaseMetaData(BaseConnectionProperties props)
			throws SQLException;

	protected abstract void doUnlock() throws SQLException;

	/** Describes the driver's properties, makes the driver's connection and opens it. */
	void open(String rootName, BaseConnectionProperties props) throws SQLException {
		connectProps = props;
		messages = new BaseMessages(rootName);
		exceptions = new BaseExceptions(messages);
		warnings = new BaseWarnings(messages);
		getImplPropertyInfo(new BaseDriverPropertyInfos());
		implConnection = createImplConnection(props);
		// These are set before open() so the impl already holds them when it opens; it gets the
		// very warnings object that getWarnings and clearWarnings read.
		implConnection.connectProps = props;
		implConnection.exceptions = exceptions;
		implConnection.warnings = warnings;
		implConnection.open();
	}

	void checkOpen() throws SQLException {
		// This guard runs in most delegating methods; close does not call it, so a second close
		// returns quietly instead of failing.
		if (closed)
			throw exceptions.getException(6005);
	}

	public Statement createStatement() throws SQLException {
		// The plain form asks for a forward-only, read-only result set.
		return createStatement(ResultSet.TYPE_FORWARD_ONLY, ResultSet.CONCUR_READ_ONLY);
	}

	public Statement createStatement(int resultSetType, int resultSetConcurrency) throws SQLException {
		checkOpen();
		return new BaseStatement(this, implConnection.createImplStatement(resultSetType, resultSetConcurrency));
	}

	public PreparedStatement prepareStatement(String sql) throws SQLException {
		return prepareStatement(sql, ResultSet.TYPE_FORWARD_ONLY, ResultSet.CONCUR_READ_ONLY);
	}

	public PreparedStatement prepareStatement(String sql, int resultSetType, int resultSetConcurrency)
			throws SQLException {
		checkOpen();
		return new BasePreparedStatement(this, implConnection.createImplStatement(resultSetType, resultSetConcurrency), sql);
	}

	public DatabaseMetaData getMetaData() throws SQLException {
		checkOpen();
		// The subclass builds its metadata from the connection's properties before the wrapper
		// that callers see is returned.
		createImplDatabaseMetaData(connectProps);
		return new BaseDatabaseMetaData(this);
	}

	public void setAutoCommit(boolean on) throws SQLException {
		checkOpen();
		// Calling setAutoCommit(false) twice starts manual transaction mode on the first call and
		// returns here on the second.
		if (on == autoCommit)
			return;
		if (on)
			implConnection.stopManualTransactionMode();
		else
			implConnection.startManualTransactionMode();
		// The flag changes only after the impl call returns, so if the impl throws, the old mode
		// is still reported.
		autoCommit = on;
	}

	/**
	 * Answers even on a closed connection, since no checkOpen is made.
	 */
	public boolean getAutoCommit() {
		return autoCommit;
	}

	public void commit() throws SQLException {
		checkOpen();
		// commit and rollback are passed to the impl whatever the autoCommit setting.
		implConnection.commitTransaction();
	}

	public void rollback() throws SQLException {
		checkOpen();
		implConnection.rollbackTransaction();
	}

	public void close() throws SQLException {
		if (closed)
			return;
		// The flag is set before the impl is closed, so even if impl.close throws, the connection
		// counts as closed and a later close returns at once.
		closed = true;
		implConnection.close();
	}

	public boolean isClosed() {
		return closed;
	}

	public void setCatalog(String catalog) throws SQLException {
		checkOpen();
		implConnection.setCatalog(catalog);
	}

	public String getCatalog() throws SQLException {
		checkOpen();
		return implConnection.getCatalog();
	}

	public void setTransactionIsolation(int level) throws SQLException {
		checkOpen();
		implConnection.setTransactionIsolation(level);
	}

	public int getTransactionIsolation() throws SQLException {
		checkOpen();
		return implConnection.getTransactionIsolation();
	}

	public SQLWarning getWarnings() {
		// Warnings can be read and cleared without the connection being open.
		return warnings.get();
	}

	public void clearWarnings() {
		warnings.clear();
	}

	public boolean isWrapperFor(Class<?> iface) {
		// True only for types this object itself is an instance of; no inner object is reached
		// through wrapping.
		return iface.isInstance(this);
	}

	public <T> T unwrap(Class<T> iface) throws SQLException {
		if (iface.isInstance(this))
			return iface.cast(this);
		// unwrap gives back this object for such types and otherwise fails with the same error as
		// the unsupported features.
		throw BaseExceptions.notSupported();
	}

	// Not supported by this driver.

	public String nativeSQL(String arg0) throws SQLException {
		// Each method from here on throws at once, before any closed check, and ignores its
		// arguments.
		throw BaseExceptions.notSupported();
	}

	public void setReadOnly(boolean arg0) throws SQLException {
		throw BaseExceptions.notSupported();
	}

	public boolean isReadOnly() throws SQLException {
		throw BaseExceptions.notSupported();
	}

	public boolean isValid(int arg0) throws SQLException {
		throw BaseExceptions.notSupported();
	}

	public java.sql.CallableStatement prepareCall(String arg0) throws SQLException {
		throw BaseExceptions.notSupported();
	}

	public java.sql.CallableStatement prepareCall(String arg0, int arg1, int arg2) throws SQLException {
		throw BaseExceptions.notSupported();
	}

	public java.util.Map<String, Class<?>> getTypeMap() throws SQLException {
		throw BaseExceptions.notSupported();
	}

	public void setTypeMap(java.util.Map<String, Class<?>> arg0) throws SQLException {
		throw BaseExceptions.notSupported();
	}

	public void setHoldability(int arg0) throws SQLException {
		throw BaseExceptions.notSupported();
	}

	public int getHoldability() throws SQLException {
		throw BaseExceptions.notSupported();
	}

	public java.sql.Savepoint setSavepoint() throws SQLException {
		throw BaseExceptions.notSupported();
	}

	public java.sql.Savepoint setSavepoint(String arg0) throws SQLException {
		throw BaseExceptions.notSupported();
	}

	public void rollback(java.sql.Savepoint arg0) throws SQLException {
		throw BaseExceptions.notSupported();
	}

	public void releaseSavepoint(java.sql.Savepoint arg0) throws SQLException {
		throw BaseExceptions.notSupported();
	}

	public java.sql.Statement createStatement(int arg0, int arg1, int arg2) throws SQLException {
		throw BaseExceptions.notSupported();
	}

	public java.sql.PreparedStatement prepareStatement(String arg0, int arg1, int arg2, int arg3) throws SQLException {
		throw BaseExceptions.notSupported();
	}

	public java.sql.CallableStatement prepareCall(String arg0, int arg1, int arg2, int arg3) throws SQLException {
		throw BaseExceptions.notSupported();
	}

	public java.sql.PreparedStatement prepareStatement(String arg0, int arg1) throws SQLException {
		throw BaseExceptions.notSupported();
	}

	public java.sql.PreparedStatement prepareStatement(String arg0, int[] arg1) throws SQLException {
		throw BaseExceptions.notSupported();
	}

	public java.sql.PreparedStatement prepareStatement(String arg0, String[] arg1) throws SQLException {
		throw BaseExceptions.notSupported();
	}

	public java.sql.Clob createClob() throws SQLException {
		throw BaseExceptions.notSupported();
	}

	public java.sql.Blob createBlob() throws SQLException {
		throw BaseExceptions.notSupported();
	}

	public java.sql.NClob createNClob() throws SQLException {
		throw BaseExceptions.notSupported();
	}

	public java.sql.SQLXML createSQLXML() throws SQLException {
		throw BaseExceptions.notSupported();
	}

	public void setClientInfo(String arg0, String arg1) throws java.sql.SQLClientInfoException {
		// The two setClientInfo forms throw SQLClientInfoException because the Connection
		// interface declares only that exception for them.
		throw new java.sql.SQLClientInfoException();
	}

	public void setClientInfo(java.util.Properties arg0) throws java.sql.SQLClientInfoException {
		throw new java.sql.SQLClientInfoException();
	}

	public String getClientInfo(String arg0) throws SQLException {
		throw BaseExceptions.notSupported();
	}

	public java.util.Properties getClientInfo() throws SQLException {
		throw BaseExceptions.notSupported();
	}

	public java.sql.Array createArrayOf(String arg0, Object[] arg1) throws SQLException {
		throw BaseExceptions.notSupported();
	}

	public java.sql.Struct createStruct(String arg0, Object[] arg1) throws SQLException {
		throw BaseExceptions.notSupported();
	}

	public void setSchema(String arg0) throws SQLException {
		throw BaseExceptions.notSupported();
	}

	public String getSchema() throws SQLException {
		throw BaseExceptions.notSupported();
	}

	public void abort(java.util.concurrent.Executor arg0) throws SQLException {
		throw BaseExceptions.notSupported();
	}

	public void setNetworkTimeout(java.util.concurrent.Executor arg0, int arg1) throws SQLException {
		throw BaseExceptions.notSupported();
	}

	public int getNetworkTimeout() throws SQLException {
		throw BaseExceptions.notSupported();
	}
}
