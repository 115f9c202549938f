package com.qualara.statistics.datafile.oautil;

import java.io.IOException;
import java.io.InputStream;
import java.io.Reader;

/**
 * Reads characters from UCS-2 bytes, high byte first.
 */
public class UtilUCS2InputStreamToCharacterReader extends Reader {
	private final InputStream in;

	public UtilUCS2InputStreamToCharacterReader(InputStream in) {
		this.in = in;
	}

	@Override
	public int read(char[] cbuf, int off, int len) throws IOException {
		int n = 0;
		while (n < len) {
			int hi = in.read();
			if (hi < 0)
				break;
			int lo = in.read();
			if (lo < 0)
				break;
			// The two bytes form one char, high byte first: 0x00 then 0x41 give 0x0041.
			cbuf[off + n++] = (char) ((hi << 8) | lo);
		}
		// End of stream gives -1 only when nothing was read; a request for 0 chars gives 0.
		return (n == 0 && len > 0) ? -1 : n;
	}

	@Override
	public void close() throws IOException {
		in.close();
	}
}
