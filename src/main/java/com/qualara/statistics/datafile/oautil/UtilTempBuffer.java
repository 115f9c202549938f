package com.qualara.statistics.datafile.oautil;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * A growing in-memory buffer: written through getOutputStream, read back through getInputStream.
 */
public class UtilTempBuffer {
	private final ByteArrayOutputStream data = new ByteArrayOutputStream();

	public OutputStream getOutputStream() {
		return data;
	}

	public InputStream getInputStream() {
		return new ByteArrayInputStream(data.toByteArray());
	}

	public long getSize() {
		return data.size();
	}

	public void truncate() {
		data.reset();
	}
}
