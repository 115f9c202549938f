/*
 * Abstract connection work a driver supplies: open, close and reset, commit and rollback,
 * statement creation, manual transaction mode, catalog and isolation level. The public fields
 * carry the connection's properties, XA flag, warnings and exception factory for the subclass to
 * use.
 */
package com.qualara.statistics.datafile.jdbc.oabase;

import java.sql.SQLException;

/**
 * What a driver does for a connection; BaseConnection calls it.
 */
public abstract class BaseImplConnection {
	public BaseConnectionProperties connectProps;
	public boolean isXAConnection;
	public BaseWarnings warnings;
	public BaseExceptions exceptions;

	public abstract void open() throws SQLException;

	public abstract void close() throws SQLException;

	public abstract void reset() throws SQLException;

	protected abstract void commitTransaction() throws SQLException;

	protected abstract void rollbackTransaction() throws SQLException;

	/**
	 * BaseDatabaseMetaData.catalog calls this with TYPE_FORWARD_ONLY and CONCUR_READ_ONLY for
	 * every catalog request.
	 */
	protected abstract BaseImplStatement createImplStatement(int resultSetType, int resultSetConcurrency)
			throws SQLException;

	protected abstract void startManualTransactionMode() throws SQLException;

	protected abstract void stopManualTransactionMode() throws SQLException;

	protected abstract String getCatalog() throws SQLException;

	protected abstract void setCatalog(String catalog) throws SQLException;

	protected abstract int getTransactionIsolation() throws SQLException;

	protected abstract void setTransactionIsolation(int level) throws SQLException;
}
