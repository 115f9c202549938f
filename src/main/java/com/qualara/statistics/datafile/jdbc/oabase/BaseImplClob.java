package com.qualara.statistics.datafile.jdbc.oabase;

import java.sql.SQLException;

/**
 * A CLOB held at the server, read and written by character position from 1, as UCS-2 bytes.
 */
public abstract class BaseImplClob {
	protected BaseExceptions exceptions;

	/**
	 * Kept for subclasses to raise their errors through.
	 */
	protected BaseImplClob(BaseExceptions exceptions) {
		this.exceptions = exceptions;
	}

	public abstract long getMaxChunkSize();

	/**
	 * Positions count characters, not bytes; buf carries each character as two UCS-2 bytes, so 10
	 * characters fill 20 bytes.
	 */
	public abstract int readData(byte[] buf, int offset, long position, int length) throws SQLException;

	public abstract int writeData(long position, byte[] buf, int offset, int length) throws SQLException;

	public abstract long getLength() throws SQLException;

	/**
	 * The pattern is a String, not bytes; positions still count characters from 1.
	 */
	public abstract long find(String pattern, long position) throws SQLException;

	public abstract void truncate(long length) throws SQLException;
}
