/*
 * Runs a client session over a transport end point. attach connects and trades CONNECT for ACCEPT,
 * carrying the first request and its reply. request and reply then move DATA units, and detach
 * sends FINISH and waits for DISC. Messages are built in a NetOutputStream from
 * getNetOutputStream, which leaves room for the header that send fills in. After setEncryption,
 * only DATA bodies are enciphered and deciphered with the shared NetCrypto.
 */
package com.qualara.statistics.datafile.openaccess.net;

/**
 * A session over a TCP end point, framed in SPDUs (see SPDU for the layout).
 */
public class Session_Java implements Session {
	private NetAttributes netAttributes;
	/**
	 * This is null before attach and after detach, and detach takes null to mean there is nothing
	 * to end.
	 */
	private TrEndPoint endPoint;
	private NetCrypto crypto;

	public NetInputStream attach(NetOutputStream stream) throws NetworkException {
		endPoint = new TrEndPoint();
		// The end point connects with the attributes from setNetAttributes, so that call has to
		// come first.
		endPoint.connect(netAttributes);
		send(SPDU.CONNECT, stream);
		return receive(SPDU.ACCEPT);
	}

	public void attach() throws NetworkException {
		throw NetMessage.Message.getNetworkException(NetMessage.SESSION_PROTO);
	}

	public void detach() throws NetworkException {
		if (endPoint == null)
			return;
		try {
			send(SPDU.FINISH, getNetOutputStream());
			receive(SPDU.DISC);
		} finally {
			endPoint.close();
			endPoint = null;
		}
	}

	public void request(NetOutputStream stream) throws NetworkException {
		if (crypto != null)
			stream.encrypt(crypto);
		send(SPDU.DATA, stream);
	}

	public NetInputStream reply() throws NetworkException {
		NetInputStream in = receive(SPDU.DATA);
		if (crypto != null)
			in.decrypt(crypto);
		return in;
	}

	public void cancel() throws NetworkException {
		throw NetMessage.Message.getNetworkException(NetMessage.SESMGR_SESSION_NOCANCEL);
	}

	public void setNetAttributes(NetAttributes netAttributes) throws NetworkException {
		this.netAttributes = netAttributes;
	}

	public void setDeadConnDet(boolean value) throws NetworkException {
		// dead connections are found when a send or receive fails
	}

	public NetOutputStream getNetOutputStream() throws NetworkException {
		return SPDU.NewMessage();
	}

	public boolean getCancelOption() {
		return false;
	}

	public boolean getDeadOption() {
		return false;
	}

	public void setEncryption(int type, byte[] key) throws NetworkException {
		crypto = new NetCrypto(type, key);
	}

	private void send(int type, NetOutputStream stream) throws NetworkException {
		try {
			byte[] buf = stream.getCurrentBuffer();
			// The header goes into the first HEADER_SIZE bytes of the stream's buffer, with
			// getSize as the length. Then getPosition bytes in all are sent.
			SPDU.encodeHeader(buf, 0, type, stream.getSize());
			endPoint.send(buf, 0, stream.getPosition());
		} finally {
			// The stream is closed whether or not the send succeeds.
			stream.close();
		}
	}

	/** Receives the next unit, which must be of the expected type. */
	private NetInputStream receive(int expected) throws NetworkException {
		byte[] header = new byte[SPDU.HEADER_SIZE];
		endPoint.recv(header);
		int[] length = new int[1];
		SPDU spdu = SPDU.decodeHeader(header, length);
		byte[] body = new byte[length[0]];
		// With a zero length nothing more is read, and the body stays an empty array.
		if (length[0] > 0)
			endPoint.recv(body);
		spdu.setBody(body);
		// REFUSE and the two abort types become exceptions carrying the reason decoded from the
		// body, whatever type was expected. Any other type must equal expected. For example, a
		// DATA unit that arrives while detach waits for DISC raises SPDU_TYPE.
		switch (spdu.getSpduType()) {
		case SPDU.REFUSE:
			throw NetMessage.Message.getNetworkException(NetMessage.SESSION_REFUSE, String.valueOf(
					new SPDURefuseDecoder(spdu, spdu.getInputStream()).getSPDURefuse().getRefuseReason()));
		case SPDU.UABORT:
			throw NetMessage.Message.getNetworkException(NetMessage.SESSION_UABORT, String.valueOf(
					new SPDUUAbortDecoder(spdu, spdu.getInputStream()).getSPDUUAbort().getAbortReason()));
		case SPDU.PABORT:
			throw NetMessage.Message.getNetworkException(NetMessage.SESSION_PABORT, String.valueOf(
					new SPDUPAbortDecoder(spdu, spdu.getInputStream()).getSPDUPAbort().getAbortReason()));
		default:
			if (spdu.getSpduType() != expected)
				throw SPDU.getException(NetMessage.SPDU_TYPE);
			return spdu.getInputStream();
		}
	}
}
