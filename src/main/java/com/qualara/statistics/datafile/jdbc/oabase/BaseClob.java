/*
 * Adapts the driver's BaseImplClob to java.sql.Clob. impl moves text as UTF-16BE bytes, two per
 * character, while positions and counts stay in characters: getSubString sizes its buffer at twice
 * the asked length and decodes twice the count impl returns, and setString encodes the string and
 * passes its character count. The stream getters read the whole text into memory first, the writer
 * and ASCII-stream setters throw the not-supported error, and free does nothing.
 */
package com.qualara.statistics.datafile.jdbc.oabase;

import java.io.InputStream;
import java.io.OutputStream;
import java.io.Reader;
import java.io.StringReader;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.sql.Clob;
import java.sql.SQLException;

/**
 * The java.sql.Clob a caller gets, over the driver's CLOB.
 */
public class BaseClob implements Clob {
	private final BaseImplClob impl;

	public BaseClob(BaseImplClob impl) {
		this.impl = impl;
	}

	public BaseImplClob getNativeImplClob() {
		return impl;
	}

	public long length() throws SQLException {
		return impl.getLength();
	}

	public String getSubString(long pos, int length) throws SQLException {
		byte[] b = new byte[length * 2];
		int n = impl.readData(b, 0, pos, length);
		// Asking for 5 characters and getting 3 decodes 6 bytes into 3 characters; a negative
		// count gives an empty string.
		return new String(b, 0, Math.max(n, 0) * 2, StandardCharsets.UTF_16BE);
	}

	public Reader getCharacterStream() throws SQLException {
		return new StringReader(getSubString(1, (int) length()));
	}

	public InputStream getAsciiStream() throws SQLException {
		// The US-ASCII encoder puts '?' in place of each character it cannot map.
		return new java.io.ByteArrayInputStream(getSubString(1, (int) length()).getBytes(StandardCharsets.US_ASCII));
	}

	public long position(String pattern, long start) throws SQLException {
		return impl.find(pattern, start);
	}

	public long position(Clob pattern, long start) throws SQLException {
		return position(pattern.getSubString(1, (int) pattern.length()), start);
	}

	public int setString(long pos, String str) throws SQLException {
		byte[] b = str.getBytes(StandardCharsets.UTF_16BE);
		// str.length() counts UTF-16 chars, which matches the two bytes per char in b.
		return impl.writeData(pos, b, 0, str.length());
	}

	public int setString(long pos, String str, int offset, int len) throws SQLException {
		// substring throws StringIndexOutOfBoundsException when offset or offset + len falls
		// outside str.
		return setString(pos, str.substring(offset, offset + len));
	}

	public OutputStream setAsciiStream(long pos) throws SQLException {
		throw BaseExceptions.notSupported();
	}

	public Writer setCharacterStream(long pos) throws SQLException {
		throw BaseExceptions.notSupported();
	}

	public void truncate(long len) throws SQLException {
		impl.truncate(len);
	}

	public void free() throws SQLException {
	}

	public Reader getCharacterStream(long pos, long length) throws SQLException {
		return new StringReader(getSubString(pos, (int) length));
	}
}
