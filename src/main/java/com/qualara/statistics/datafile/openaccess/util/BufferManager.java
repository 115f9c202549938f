package com.qualara.statistics.datafile.openaccess.util;

import java.util.Arrays;

/**
 * Hands out the byte buffers that network messages are built in.
 */
public class BufferManager {
	private static final int INCREMENT = 4096;

	public static byte[] GetBuffer() {
		return new byte[INCREMENT];
	}

	public static byte[] GetBiggerBuffer(byte[] buf) {
		// Grows by one increment, e.g. 4096 bytes become 8192.
		return GetBiggerBuffer(buf, buf.length + INCREMENT);
	}

	/** A copy of buf at least minSize long. */
	public static byte[] GetBiggerBuffer(byte[] buf, int minSize) {
		// Always grows by at least one increment, even for a smaller minSize; the new tail is
		// zeros.
		return Arrays.copyOf(buf, Math.max(minSize, buf.length + INCREMENT));
	}

	public static void ReturnBuffer(byte[] buf) {
		// buffers are left to the garbage collector
	}

	public static int getIncrement() {
		return INCREMENT;
	}
}
