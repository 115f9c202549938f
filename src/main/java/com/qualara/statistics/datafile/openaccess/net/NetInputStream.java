package com.qualara.statistics.datafile.openaccess.net;

import java.io.ByteArrayInputStream;

/**
 * The body of one received message.
 */
public class NetInputStream extends ByteArrayInputStream {
	public NetInputStream(byte[] data) {
		super(data);
	}

	/**
	 * Drops the buffer so the body can be reclaimed; any later read finds no bytes.
	 */
	@Override
	public void close() {
		buf = new byte[0];
		pos = count = 0;
	}

	/** Replaces the unread bytes by their decryption. */
	public void decrypt(NetCrypto crypto) throws NetworkException {
		// Bytes already read are dropped. count becomes the length decrypt reports, which need not
		// equal the input length.
		byte[] out = new byte[count - pos];
		int len = crypto.decrypt(buf, pos, count - pos, out, 0);
		buf = out;
		pos = 0;
		count = len;
	}
}
