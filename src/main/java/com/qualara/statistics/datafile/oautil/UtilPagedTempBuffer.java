package com.qualara.statistics.datafile.oautil;

import java.io.ByteArrayInputStream;
import java.io.InputStream;

/**
 * A buffer written at given offsets, growing by pages of the given size.
 */
public class UtilPagedTempBuffer {
	private final int pageSize;
	private byte[] data;
	private int size;

	public UtilPagedTempBuffer(int pageSize) {
		this.pageSize = pageSize;
		data = new byte[pageSize];
	}

	public void write(int position, byte[] b, int offset, int length) throws UtilException {
		int end = position + length;
		if (end > data.length) {
			byte[] bigger = new byte[(end / pageSize + 1) * pageSize];
			System.arraycopy(data, 0, bigger, 0, size);
			data = bigger;
		}
		System.arraycopy(b, offset, data, position, length);
		size = Math.max(size, end);
	}

	public InputStream getInputStream() {
		return new ByteArrayInputStream(data, 0, size);
	}

	public void truncate() throws UtilException {
		truncate(false);
	}

	/** Empties the buffer; release also gives back the memory. */
	public void truncate(boolean release) throws UtilException {
		size = 0;
		if (release)
			data = new byte[pageSize];
	}
}
