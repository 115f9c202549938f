/*
 * Static helpers that wrap small JDK operations: creating a raw HashMap, building and testing for
 * BatchUpdateException, and scheduling file deletion.
 */
package com.qualara.statistics.datafile.openaccess.util;

import java.io.File;
import java.sql.BatchUpdateException;
import java.sql.SQLException;
import java.util.HashMap;
import java.util.Map;

public class WAUtils {

	public WAUtils() {
	}

	public static final Map GetEmptyMap() {
		return new HashMap();
	}

	/**
	 * Returned as its SQLException supertype, so callers use IsBatchUpdateException to tell it
	 * apart.
	 */
	public static final SQLException GetBatchUpdateException(String reason, String SQLState,
			int vendorCode, int[] updateCounts) {
		return new BatchUpdateException(reason, SQLState, vendorCode, updateCounts);
	}

	public static final boolean IsBatchUpdateException(SQLException exp) {
		return exp instanceof BatchUpdateException;
	}

	/**
	 * Deletion is attempted only on normal JVM termination and cannot be cancelled.
	 */
	public static final void deleteOnExit(File f) {
		f.deleteOnExit();
	}

}
