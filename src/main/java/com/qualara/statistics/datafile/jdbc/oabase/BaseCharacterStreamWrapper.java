package com.qualara.statistics.datafile.jdbc.oabase;

import java.io.CharArrayWriter;
import java.io.CharArrayReader;
import java.io.FilterReader;
import java.io.IOException;
import java.io.Reader;
import java.sql.SQLException;

/**
 * A parameter's character stream with its length; a length of -1 is found by reading it.
 */
public class BaseCharacterStreamWrapper extends FilterReader {
	private long length;

	public BaseCharacterStreamWrapper(Reader in, long length) {
		super(in);
		this.length = length;
	}

	/** The number of characters, reading them into memory first when it was not given. */
	public long determineLength() throws SQLException {
		if (length < 0) {
			CharArrayWriter all = new CharArrayWriter();
			try {
				in.transferTo(all);
			} catch (IOException e) {
				// HY000 is the general-error SQLSTATE; the IOException's text becomes the message.
				throw new SQLException(e.toString(), "HY000");
			}
			in = new CharArrayReader(all.toCharArray());
			length = all.size();
		}
		return length;
	}
}
