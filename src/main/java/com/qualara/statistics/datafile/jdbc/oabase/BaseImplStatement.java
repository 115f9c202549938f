package com.qualara.statistics.datafile.jdbc.oabase;

import java.sql.SQLException;
import java.util.Vector;

/**
 * What a driver does for a statement; BaseStatement calls it. A catalog request sets
 * databaseMetaDataResultSet to its kind (see BaseDatabaseMetaData) and filterDescriptor to its
 * restrictions; parameterSets holds one BaseParameters per row of parameter values.
 */
public abstract class BaseImplStatement {
	/** getNextResultType answers. */
	public static final int RESULT_UNKNOWN = 0, RESULT_END = 1, RESULT_RESULTSET = 2, RESULT_ROWCOUNT = 3;

	/**
	 * A catalog request's kind; it is only assigned from outside, never by this class.
	 */
	public int databaseMetaDataResultSet;
	public int maxFieldSize;
	public int maxRows;
	/**
	 * A raw Vector, so each element needs a cast to BaseParameters when read.
	 */
	public Vector parameterSets;
	public BaseSQL sql;
	public BaseWarnings warnings;
	public BaseFilterDescriptor filterDescriptor;
	public BaseSortDescriptor sortDescriptor;

	/**
	 * BasePreparedStatement calls this before prepare(), so prepare can rely on sql being set. An
	 * override should keep storing it.
	 */
	protected void setSQL(BaseSQL sql) throws SQLException {
		this.sql = sql;
	}

	/**
	 * Only stores the limit; nothing here applies it to fetched rows.
	 */
	public void setMaxRows(int maxRows) throws SQLException {
		this.maxRows = maxRows;
	}

	public abstract void close() throws SQLException;

	public abstract void prepare() throws SQLException;

	public abstract void execute() throws SQLException;

	public abstract void reset() throws SQLException;

	/**
	 * Answers one of the RESULT_ constants above.
	 */
	public abstract int getNextResultType() throws SQLException;

	public abstract BaseImplResultSet getNextResultSet() throws SQLException;

	public abstract int getNextRowsAffectedCount() throws SQLException;

	public abstract BaseColumns describeColumns(BaseColumns describeVec) throws SQLException;

	public abstract void cancel() throws SQLException;

	public abstract void setQueryTimeout(int seconds) throws SQLException;
}
