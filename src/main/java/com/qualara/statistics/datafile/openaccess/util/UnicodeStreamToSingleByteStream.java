/*
 * Narrows two-byte characters to single bytes. From a Reader it keeps each char's low eight bits;
 * from a raw stream it consumes a pair and returns the pair's second byte.
 */
package com.qualara.statistics.datafile.openaccess.util;

import java.io.IOException;
import java.io.InputStream;
import java.io.Reader;

public class UnicodeStreamToSingleByteStream extends InputStream {
	private InputStream in;
	private Reader r;
	/**
	 * True when built from a Reader, and it selects which source read uses.
	 */
	private boolean isChar;

	public UnicodeStreamToSingleByteStream(InputStream in) {
		this.in = in;
		this.r = null;
		this.isChar = false;
	}

	public UnicodeStreamToSingleByteStream(Reader r) {
		this.in = null;
		this.r = r;
		this.isChar = true;
	}

	// Keeps only the low byte of each two-byte character.
	public int read() throws IOException {
		if (this.isChar) {
			int i = r.read();
			if (i == -1)
				return i;
			return (i & 0x00FF);
		}
		// The pair's first byte is discarded, and -1 from either read signals end of stream.
		int i = in.read();
		if (i == -1)
			return i;
		return in.read();
	}
}
