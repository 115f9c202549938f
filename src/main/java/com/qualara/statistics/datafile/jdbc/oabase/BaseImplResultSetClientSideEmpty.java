package com.qualara.statistics.datafile.jdbc.oabase;

import java.sql.SQLException;

/**
 * A result with no rows, made by the driver without asking the server.
 */
public class BaseImplResultSetClientSideEmpty extends BaseImplResultSet {
	/**
	 * BaseResultSet never gets here: with no current row it raises 6007 before asking for data.
	 */
	public BaseData getData(int column, int type) throws SQLException {
		throw BaseExceptions.notSupported();
	}

	/**
	 * Every row, the first included, is past the end, so next() returns false at once.
	 */
	public boolean fetchAtPosition(int row) {
		return false;
	}

	/**
	 * Holds nothing, so there is nothing to free.
	 */
	public void close() {
	}

	public int getColumnAccess() {
		return COLUMNS_IN_ORDER;
	}
}
