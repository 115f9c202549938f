package com.qualara.statistics.datafile.jdbc.oabase;

import java.io.IOException;
import java.io.RandomAccessFile;
import java.sql.SQLException;

/**
 * What a driver does for a result: rows by position from 1, values by column from 1 in the
 * asked kind of BaseData.
 */
public abstract class BaseImplResultSet {
	/** getColumnAccess: 2, each column once, left to right. */
	public static final int COLUMNS_IN_ORDER = 2;

	/**
	 * type is one of the BaseData kinds, such as BaseData.STRING; a SQL NULL comes back as data
	 * whose isNull() is true.
	 */
	public abstract BaseData getData(int column, int type) throws SQLException;

	/** Moves to the given row; false past the last. */
	public abstract boolean fetchAtPosition(int row) throws SQLException;

	public abstract void close() throws SQLException;

	/**
	 * COLUMNS_IN_ORDER is the only answer defined here.
	 */
	public abstract int getColumnAccess();

	/**
	 * The LOB file methods fail with notSupported unless a subclass overrides them.
	 */
	public void writeBlob(RandomAccessFile raf, BaseImplBlob blob) throws SQLException, IOException {
		throw BaseExceptions.notSupported();
	}

	public BaseImplBlob readBlob(RandomAccessFile raf) throws SQLException, IOException {
		throw BaseExceptions.notSupported();
	}

	public void writeClob(RandomAccessFile raf, BaseImplClob clob) throws SQLException, IOException {
		throw BaseExceptions.notSupported();
	}

	public BaseImplClob readClob(RandomAccessFile raf) throws SQLException, IOException {
		throw BaseExceptions.notSupported();
	}
}
