package com.qualara.statistics.datafile.dataserver;

/**
 * Part of the data-access server stand-in: a request that fails, with the SQL state and text
 * of the diagnostic sent back.
 */
final class ServerError extends Exception {
	private static final long serialVersionUID = 1L;
	final String sqlState;

	ServerError(String sqlState, String message) {
		super(message);
		this.sqlState = sqlState;
	}
}
