package com.qualara.statistics.datafile.openaccess.net;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * A session protocol data unit. On the wire each one is a header of HEADER_SIZE bytes, the
 * type's token (one byte, see SPDUFormat) and the body length (full 32-bit int, high byte first),
 * then the body. The client opens with CONNECT carrying the first request and the server answers
 * ACCEPT with the reply; requests and replies then go as DATA units; FINISH asks to end and is
 * answered by DISC. REFUSE, UABORT and PABORT carry their reason as one parameter: tag byte,
 * length byte, value bytes (high byte first).
 */
public class SPDU {
	/**
	 * One token byte plus a four-byte length: 1 + 4 = 5.
	 */
	public static final int HEADER_SIZE = 5;
	public static final int CONNECT = 1;
	public static final int ACCEPT = 2;
	public static final int REFUSE = 3;
	public static final int DATA = 10;
	public static final int UABORT = 12;
	public static final int PABORT = 13;
	public static final int FINISH = 15;
	public static final int DISC = 16;

	private final int spduType;
	private byte[] body = new byte[0];

	/**
	 * The token is looked up only so that a type SPDUFormat rejects fails before the unit exists.
	 */
	SPDU(int type) throws NetworkException {
		SPDUFormat.getToken(type);
		spduType = type;
	}

	public int getSpduType() {
		return spduType;
	}

	public NetInputStream getInputStream() {
		return new NetInputStream(body);
	}

	static NetworkException getException(int errorCode) {
		return NetMessage.Message.getNetworkException(errorCode);
	}

	/**
	 * Writes the header in place, with length as the body size. Example: 300 body bytes give the
	 * type's token, then 0x00 0x00 0x01 0x2C.
	 */
	static void encodeHeader(byte[] buf, int offset, int type, int length) throws NetworkException {
		buf[offset] = SPDUFormat.getToken(type);
		buf[offset + 1] = (byte) (length >>> 24);
		buf[offset + 2] = (byte) (length >>> 16);
		buf[offset + 3] = (byte) (length >>> 8);
		buf[offset + 4] = (byte) length;
	}

	/** The unit whose header is in header; its body is read after. */
	static SPDU decodeHeader(byte[] header, int[] length) throws NetworkException {
		// Each byte is masked to undo sign extension. A length with its top bit set comes out
		// negative and is refused.
		length[0] = ((header[1] & 0xFF) << 24) | ((header[2] & 0xFF) << 16) | ((header[3] & 0xFF) << 8)
				| (header[4] & 0xFF);
		if (length[0] < 0)
			throw getException(NetMessage.SPDU_USERDATALEN);
		return new SPDU(SPDUFormat.getSpduType(header[0]));
	}

	/** A new message, with room for the header before its body. */
	public static NetOutputStream NewMessage() {
		return new NetOutputStream(HEADER_SIZE);
	}

	/** Sends msg as a unit of the given type and closes it. */
	public static void Send(OutputStream out, int type, NetOutputStream msg) throws IOException, NetworkException {
		// NewMessage reserved the first HEADER_SIZE bytes, so the header is written over them.
		// Header and body then go out in one write. getSize gives the body length and getPosition
		// gives the byte count to write.
		byte[] buf = msg.getCurrentBuffer();
		encodeHeader(buf, 0, type, msg.getSize());
		out.write(buf, 0, msg.getPosition());
		out.flush();
		msg.close();
	}

	/** Reads one unit; null at the end of the stream. */
	public static SPDU Receive(DataInputStream in) throws IOException, NetworkException {
		byte[] header = new byte[HEADER_SIZE];
		// End of stream is accepted only before a unit starts. Once the first byte is in, a short
		// read makes readFully throw EOFException.
		int first = in.read();
		if (first < 0)
			return null;
		header[0] = (byte) first;
		in.readFully(header, 1, HEADER_SIZE - 1);
		int[] length = new int[1];
		SPDU spdu = decodeHeader(header, length);
		// A zero length gives an empty body, and readFully then reads nothing.
		spdu.body = new byte[length[0]];
		in.readFully(spdu.body);
		return spdu;
	}

	void setBody(byte[] body) {
		this.body = body;
	}
}
