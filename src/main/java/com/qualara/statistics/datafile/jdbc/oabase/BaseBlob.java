/*
 * Adapts the driver's BaseImplBlob to java.sql.Blob: length, reads, searches, writes and
 * truncation pass straight to impl, with JDBC's positions counted from 1. The stream getters read
 * the asked bytes into an array at once and wrap that array. free does nothing, and
 * setBinaryStream throws the driver's not-supported error.
 */
package com.qualara.statistics.datafile.jdbc.oabase;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.sql.Blob;
import java.sql.SQLException;
import java.util.Arrays;

/**
 * The java.sql.Blob a caller gets, over the driver's BLOB.
 */
public class BaseBlob implements Blob {
	private final BaseImplBlob impl;

	public BaseBlob(BaseImplBlob impl) {
		this.impl = impl;
	}

	public BaseImplBlob getNativeImplBlob() {
		return impl;
	}

	public long length() throws SQLException {
		return impl.getLength();
	}

	public byte[] getBytes(long pos, int length) throws SQLException {
		byte[] b = new byte[length];
		int n = impl.readData(b, 0, pos, length);
		// readData returns how many bytes it filled, and a short read is trimmed: asking for 10
		// and getting 4 gives a 4-byte copy, and a negative count gives an empty array.
		return n == length ? b : Arrays.copyOf(b, Math.max(n, 0));
	}

	public InputStream getBinaryStream() throws SQLException {
		// Reads the whole BLOB into memory, from position 1, before any byte is handed to the
		// caller.
		return new ByteArrayInputStream(getBytes(1, (int) length()));
	}

	public long position(byte[] pattern, long start) throws SQLException {
		return impl.find(pattern, start);
	}

	public long position(Blob pattern, long start) throws SQLException {
		// The pattern Blob is read whole into bytes and searched with the byte-array form.
		return position(pattern.getBytes(1, (int) pattern.length()), start);
	}

	public int setBytes(long pos, byte[] bytes) throws SQLException {
		return impl.writeData(pos, bytes, 0, bytes.length);
	}

	public int setBytes(long pos, byte[] bytes, int offset, int len) throws SQLException {
		return impl.writeData(pos, bytes, offset, len);
	}

	public OutputStream setBinaryStream(long pos) throws SQLException {
		throw BaseExceptions.notSupported();
	}

	public void truncate(long len) throws SQLException {
		impl.truncate(len);
	}

	public void free() throws SQLException {
	}

	public InputStream getBinaryStream(long pos, long length) throws SQLException {
		return new ByteArrayInputStream(getBytes(pos, (int) length));
	}
}
