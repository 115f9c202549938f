package com.qualara.statistics.datafile.openaccess.util;

import java.io.IOException;
import java.io.OutputStream;

/**
 * Writes into buf from index begin up to (not including) index end.
 */
public class OutputStreamOnByteArray extends OutputStream {
	private final byte[] buf;
	private final int end;
	private int position;

	public OutputStreamOnByteArray(byte[] buf, int begin, int end) {
		this.buf = buf;
		this.position = begin;
		this.end = end;
	}

	@Override
	public void write(int b) throws IOException {
		// Writing past end fails instead of running into the rest of buf.
		if (position >= end)
			throw new IOException();
		// Only the low 8 bits of b are kept.
		buf[position++] = (byte) b;
	}
}
