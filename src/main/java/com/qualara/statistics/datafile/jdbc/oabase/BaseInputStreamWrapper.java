package com.qualara.statistics.datafile.jdbc.oabase;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.sql.SQLException;

/**
 * A parameter's byte stream with its length; a length of -1 is found by reading the stream.
 */
public class BaseInputStreamWrapper extends FilterInputStream {
	private long length;

	/**
	 * Passing a negative length, such as -1, leaves the length to determineLength.
	 */
	public BaseInputStreamWrapper(InputStream in, long length) {
		super(in);
		this.length = length;
	}

	/** The stream's length, reading it into memory first when it was not given. */
	public long determineLength() throws SQLException {
		// Any negative length, not only -1, makes the stream be read.
		if (length < 0) {
			ByteArrayOutputStream all = new ByteArrayOutputStream();
			try {
				in.transferTo(all);
			} catch (IOException e) {
				// The IOException becomes an SQLException with the general SQLState HY000.
				throw new SQLException(e.toString(), "HY000");
			}
			in = new ByteArrayInputStream(all.toByteArray());
			// Storing the length makes a second call answer without reading again.
			length = all.size();
		}
		return length;
	}
}
