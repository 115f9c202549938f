/*
 * Decodes the tagged parameters of a unit's body one at a time, reading the stream given at
 * construction in order. Each decodeTag call takes the next parameter off that stream.
 */
package com.qualara.statistics.datafile.openaccess.net;

import java.io.IOException;
import java.io.InputStream;

/**
 * Reads the parameters of a unit's body.
 */
public class SPDUDecoder {
	protected final SPDU spdu;
	private final InputStream in;

	SPDUDecoder(SPDU spdu, InputStream inputStream) throws NetworkException {
		this.spdu = spdu;
		this.in = inputStream;
	}

	/** Reads the parameter with the given tag and gives its value. */
	int decodeTag(int tag) throws NetworkException {
		try {
			int t = in.read();
			if (t < 0)
				throw SPDU.getException(NetMessage.SPDU_TAG);
			SPDUFormat.validateTag((byte) t);
			if (t != tag)
				throw SPDU.getException(NetMessage.SPDU_TAG);
			int len = in.read();
			// A value takes at most four bytes, so it fits an int. An end of stream where the
			// length byte should be is reported as a bad length.
			if (len < 0 || len > 4)
				throw SPDU.getException(NetMessage.SPDU_TAGLEN);
			int value = 0;
			for (int i = 0; i < len; i++) {
				int b = in.read();
				if (b < 0)
					throw SPDU.getException(NetMessage.SPDU_TAGLEN);
				// Bytes are joined high byte first. Length 2 with bytes 0x01 0x2C gives (1 << 8) |
				// 44 = 300, and length 0 gives 0.
				value = (value << 8) | b;
			}
			return value;
		} catch (IOException e) {
			// Any read failure becomes a NetworkException, so callers handle only that one type.
			throw SPDU.getException(NetMessage.SPDU_IOEXCEPTION);
		}
	}
}
