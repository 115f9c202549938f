/*
 * Presents a byte stream as a Reader by decoding big-endian two-byte characters. read pulls byte
 * pairs from the wrapped stream until the request is filled or a pair is incomplete. close
 * releases the stream, and ensureOpen then rejects further reads.
 */
package com.qualara.statistics.datafile.openaccess.util;

import java.io.IOException;
import java.io.InputStream;
import java.io.Reader;

public class UnicodeStreamToReader extends Reader {
	private InputStream in;

	public UnicodeStreamToReader(InputStream in) {
		// The wrapped stream also serves as the lock object for Reader's synchronization.
		super(in);
		if (in == null) {
			throw new NullPointerException(UtilMessage.Gen
					.getPrefixedMessage("err.stream.null"));
		}
		this.in = in;
	}

	private void ensureOpen() throws IOException {
		if (in == null) {
			throw new IOException(UtilMessage.Gen.getPrefixedMessage("err.stream.closed"));
		}
	}

	// Each char is built from two bytes of the stream, high byte first.
	public int read(char[] cbuf, int off, int len) throws IOException {
		int b1, b2;
		int i = 0;
		// Throws once close has set the stream to null.
		ensureOpen();
		b1 = in.read();
		b2 = in.read();
		// A missing first pair means end of data, and a lone trailing byte is dropped.
		if (b1 == -1 || b2 == -1) {
			return -1;
		}
		// For bytes 0x00 and 0x41, 0*256+65 gives 65, the char 'A'.
		cbuf[off + i++] = (char) (b1 * 256 + b2);
		for (; i < len;) {
			b1 = in.read();
			if (b1 == -1) {
				break;
			}
			b2 = in.read();
			if (b2 == -1) {
				break;
			}
			cbuf[off + i++] = (char) (b1 * 256 + b2);
		}
		return i;
	}

	public void close() throws IOException {
		if (in == null)
			return;
		in.close();
		in = null;
	}

}
