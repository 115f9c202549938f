package com.qualara.statistics.datafile.openaccess.jdbc;

import java.sql.Connection;

/**
 * Maps JDBC transaction isolation levels to the server's codes and back.
 */
public class Utils {
	// server codes: 1 read uncommitted, 2 read committed, 3 repeatable read, 4 serializable
	public static int JdbcToNativeTxnIsolation(int level) {
		// Any level with no server code, TRANSACTION_NONE among them, maps to 0, which
		// NativeToJdbcTxnIsolation turns back into TRANSACTION_NONE.
		switch (level) {
		case Connection.TRANSACTION_READ_UNCOMMITTED:
			return 1;
		case Connection.TRANSACTION_READ_COMMITTED:
			return 2;
		case Connection.TRANSACTION_REPEATABLE_READ:
			return 3;
		case Connection.TRANSACTION_SERIALIZABLE:
			return 4;
		default:
			return 0;
		}
	}

	/**
	 * This reverses JdbcToNativeTxnIsolation for codes 1 to 4. Any other code, 0 included, reads
	 * as TRANSACTION_NONE.
	 */
	public static int NativeToJdbcTxnIsolation(int code) {
		switch (code) {
		case 1:
			return Connection.TRANSACTION_READ_UNCOMMITTED;
		case 2:
			return Connection.TRANSACTION_READ_COMMITTED;
		case 3:
			return Connection.TRANSACTION_REPEATABLE_READ;
		case 4:
			return Connection.TRANSACTION_SERIALIZABLE;
		default:
			return Connection.TRANSACTION_NONE;
		}
	}
}
