package com.qualara.statistics.datafile.openaccess.ssp;

import com.qualara.statistics.datafile.oautil.UtilException;
import com.qualara.statistics.datafile.openaccess.net.NetInputStream;
import com.qualara.statistics.datafile.openaccess.net.NetOutputStream;
import com.qualara.statistics.datafile.openaccess.net.NetworkException;
import com.qualara.statistics.datafile.openaccess.net.Session;

import java.io.IOException;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

/**
 * Requests sent together in one message. The request message is the packet count (full 32-bit
 * int) and each packet (see CodecChainedPacket); the reply message is the count of replies and
 * each reply in the same order. The server stops at the first packet that fails, so its reply
 * is the last one.
 */
public class Chain {
	private final Ssp ssp;
	private final int sspVersion;
	private final List<CodecChainedPacket> packets = new ArrayList<CodecChainedPacket>();
	private CodecChainedPacket[] sent = new CodecChainedPacket[0];

	public Chain(Ssp ssp, int sspVersion) {
		this.ssp = ssp;
		this.sspVersion = sspVersion;
	}

	public void add(CodecChainedPacket packet) {
		packets.add(packet);
	}

	/**
	 * Sends the packets added since the last send and reads their replies; warnings go to dl,
	 * a failure is thrown.
	 */
	public void send(DiagnosticList dl) throws SQLException {
		sendRequest();
		receiveReply(dl);
	}

	/** Sends the packets added since the last send; their replies are read by receiveReply. */
	public void sendRequest() throws SQLException {
		// The snapshot in sent is what receiveReply matches replies against. Packets added after
		// this wait for the next send.
		sent = packets.toArray(new CodecChainedPacket[packets.size()]);
		packets.clear();
		try {
			Session session = ssp.getNetworkSession();
			NetOutputStream nos = session.getNetOutputStream();
			SspOutputStream sos = ssp.getSspOutputStream();
			sos.setOutputStream(nos);
			// The count comes first, then each packet in add order; replies return in that same
			// order.
			sos.writeSSPFullInt32(sent.length);
			for (int i = 0; i < sent.length; i++)
				sent[i].encode(sos);
			session.request(nos);
		} catch (NetworkException e) {
			throw Message.NetworkToSqlException(e);
		} catch (IOException e) {
			throw Diagnostic.ClientCoreError(Diagnostic.SQLE_WRITE_STREAM, e.toString());
		} catch (UtilException e) {
			SQLException sqle = Message.Gen.getSqlException(7452);
			throw Message.Gen.addMessageToSQLException(sqle, e.getMessage());
		}
	}

	/** Reads the replies to the packets of the last sendRequest. */
	public void receiveReply(DiagnosticList dl) throws SQLException {
		NetInputStream nis = null;
		try {
			nis = ssp.getNetworkSession().reply();
			SspInputStream sis = ssp.getSspInputStream();
			sis.setInputStream(nis);
			int replies = sis.readSSPFullInt32();
			// Between 1 and sent.length replies are accepted. For 3 packets sent, 1 to 3 replies
			// may come; fewer than sent means the server stopped at a failing packet.
			if (replies < 1 || replies > sent.length)
				throw Diagnostic.ClientCoreError(Diagnostic.SQLE_UNEXPECTED_VALUE);
			// Replies are matched by position, and each decode checks its command id.
			for (int i = 0; i < replies; i++)
				sent[i].decode(sis, dl);
		} catch (NetworkException e) {
			throw Message.NetworkToSqlException(e);
		} catch (IOException e) {
			throw Diagnostic.ClientCoreError(Diagnostic.SQLE_READ_STREAM, e.toString());
		} catch (UtilException e) {
			SQLException sqle = Message.Gen.getSqlException(7452);
			throw Message.Gen.addMessageToSQLException(sqle, e.getMessage());
		} finally {
			// The reply body is released even when decoding throws.
			if (nis != null)
				nis.close();
		}
	}

	public int getSspVersion() {
		return sspVersion;
	}
}
