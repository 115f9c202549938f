package com.qualara.statistics.datafile.jdbc.oabase;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.SQLWarning;
import java.sql.Statement;

/**
 * The java.sql.Statement a caller gets, over the driver's BaseImplStatement.
 */
public class BaseStatement implements Statement {
	final BaseConnection connection;
	final BaseImplStatement impl;
	private final BaseWarnings warnings;
	private BaseResultSet resultSet;
	private int updateCount = -1;
	private boolean closed;
	/** The standard columns of a catalog request's result; null for a statement's own SQL. */
	BaseColumns catalogColumns;

	BaseStatement(BaseConnection connection, BaseImplStatement impl) throws SQLException {
		this.connection = connection;
		this.impl = impl;
		this.warnings = new BaseWarnings(connection.messages);
		impl.warnings = warnings;
	}

	void checkOpen() throws SQLException {
		if (closed)
			throw connection.exceptions.getException(6005);
		connection.checkOpen();
	}

	private void closeResult() throws SQLException {
		if (resultSet != null)
			resultSet.close();
		resultSet = null;
		updateCount = -1;
	}

	/** Runs the statement's SQL with the given parameter rows (null: none). */
	boolean run(java.util.Vector parameterSets) throws SQLException {
		checkOpen();
		closeResult();
		impl.reset();
		impl.parameterSets = parameterSets;
		impl.execute();
		return nextResult();
	}

	/** Takes the next result: a result set (true) or an update count. */
	boolean nextResult() throws SQLException {
		switch (impl.getNextResultType()) {
		case BaseImplStatement.RESULT_RESULTSET:
			BaseColumns columns = impl.describeColumns(catalogColumns);
			resultSet = new BaseResultSet(this, impl.getNextResultSet(), columns);
			return true;
		case BaseImplStatement.RESULT_ROWCOUNT:
			updateCount = impl.getNextRowsAffectedCount();
			return false;
		default:
			return false;
		}
	}

	BaseResultSet requireResultSet() throws SQLException {
		if (resultSet == null)
			throw connection.exceptions.getException(6004);
		return resultSet;
	}

	public boolean execute(String sql) throws SQLException {
		checkOpen();
		impl.setSQL(new BaseSQL(sql));
		return run(null);
	}

	public ResultSet executeQuery(String sql) throws SQLException {
		execute(sql);
		return requireResultSet();
	}

	public int executeUpdate(String sql) throws SQLException {
		execute(sql);
		return Math.max(updateCount, 0);
	}

	public ResultSet getResultSet() {
		return resultSet;
	}

	public int getUpdateCount() {
		return updateCount;
	}

	public boolean getMoreResults() throws SQLException {
		closeResult();
		return nextResult();
	}

	public void close() throws SQLException {
		if (closed)
			return;
		closeResult();
		closed = true;
		impl.close();
	}

	public boolean isClosed() {
		return closed;
	}

	public Connection getConnection() {
		return connection;
	}

	public void setMaxRows(int max) throws SQLException {
		checkOpen();
		impl.setMaxRows(max);
	}

	public int getMaxRows() {
		return impl.maxRows;
	}

	public void setMaxFieldSize(int max) {
		impl.maxFieldSize = max;
	}

	public int getMaxFieldSize() {
		return impl.maxFieldSize;
	}

	public void setQueryTimeout(int seconds) throws SQLException {
		checkOpen();
		impl.setQueryTimeout(seconds);
	}

	public void cancel() throws SQLException {
		impl.cancel();
	}

	public SQLWarning getWarnings() {
		return warnings.get();
	}

	public void clearWarnings() {
		warnings.clear();
	}

	// Not supported by this driver.

	public void setEscapeProcessing(boolean arg0) throws SQLException {
		throw BaseExceptions.notSupported();
	}

	public void setFetchDirection(int arg0) throws SQLException {
		throw BaseExceptions.notSupported();
	}

	public int getFetchDirection() throws SQLException {
		throw BaseExceptions.notSupported();
	}

	public void setFetchSize(int arg0) throws SQLException {
		throw BaseExceptions.notSupported();
	}

	public int getFetchSize() throws SQLException {
		throw BaseExceptions.notSupported();
	}

	public int getResultSetConcurrency() throws SQLException {
		throw BaseExceptions.notSupported();
	}

	public int getResultSetType() throws SQLException {
		throw BaseExceptions.notSupported();
	}

	public int getQueryTimeout() throws SQLException {
		throw BaseExceptions.notSupported();
	}

	public void setCursorName(String arg0) throws SQLException {
		throw BaseExceptions.notSupported();
	}

	public void addBatch(String arg0) throws SQLException {
		throw BaseExceptions.notSupported();
	}

	public void clearBatch() throws SQLException {
		throw BaseExceptions.notSupported();
	}

	public int[] executeBatch() throws SQLException {
		throw BaseExceptions.notSupported();
	}

	public boolean getMoreResults(int arg0) throws SQLException {
		throw BaseExceptions.notSupported();
	}

	public java.sql.ResultSet getGeneratedKeys() throws SQLException {
		throw BaseExceptions.notSupported();
	}

	public int executeUpdate(String arg0, int arg1) throws SQLException {
		throw BaseExceptions.notSupported();
	}

	public int executeUpdate(String arg0, int[] arg1) throws SQLException {
		throw BaseExceptions.notSupported();
	}

	public int executeUpdate(String arg0, String[] arg1) throws SQLException {
		throw BaseExceptions.notSupported();
	}

	public boolean execute(String arg0, int arg1) throws SQLException {
		throw BaseExceptions.notSupported();
	}

	public boolean execute(String arg0, int[] arg1) throws SQLException {
		throw BaseExceptions.notSupported();
	}

	public boolean execute(String arg0, String[] arg1) throws SQLException {
		throw BaseExceptions.notSupported();
	}

	public int getResultSetHoldability() throws SQLException {
		throw BaseExceptions.notSupported();
	}

	public void setPoolable(boolean arg0) throws SQLException {
		throw BaseExceptions.notSupported();
	}

	public boolean isPoolable() throws SQLException {
		throw BaseExceptions.notSupported();
	}

	public void closeOnCompletion() throws SQLException {
		throw BaseExceptions.notSupported();
	}

	public boolean isCloseOnCompletion() throws SQLException {
		throw BaseExceptions.notSupported();
	}

	public <T> T unwrap(Class<T> arg0) throws SQLException {
		throw BaseExceptions.notSupported();
	}

	public boolean isWrapperFor(Class<?> arg0) throws SQLException {
		throw BaseExceptions.notSupported();
	}
}
