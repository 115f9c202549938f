package com.qualara.statistics.datafile.oautil;

import java.io.IOException;
import java.io.InputStream;
import java.io.Reader;

/**
 * The characters of a reader as UCS-2 bytes, high byte first.
 */
public class UtilCharacterReaderToUCS2InputStream extends InputStream {
	private final Reader reader;
	private int low = -1;

	public UtilCharacterReaderToUCS2InputStream(Reader reader) {
		this.reader = reader;
	}

	@Override
	public int read() throws IOException {
		if (low >= 0) {
			int b = low;
			low = -1;
			return b;
		}
		int c = reader.read();
		if (c < 0)
			return -1;
		low = c & 0xFF;
		return (c >> 8) & 0xFF;
	}

	@Override
	public void close() throws IOException {
		reader.close();
	}
}
