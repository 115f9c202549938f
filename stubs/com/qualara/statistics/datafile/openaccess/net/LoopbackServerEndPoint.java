/*
 * Wraps a ServerSocket bound to the loopback address; port 0 lets the system choose, and
 * setDebugStream does nothing.
 */
package com.qualara.statistics.datafile.openaccess.net;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;

/**
 * Stand-in support: a server end point listening on the loopback address only, for the
 * data-access server stand-in. Port 0 takes a free port.
 */
public class LoopbackServerEndPoint implements ServerEndPoint {
	private final ServerSocket serverSocket;

	public LoopbackServerEndPoint(int port, int backlog) throws NetworkException {
		try {
			serverSocket = new ServerSocket(port, backlog, InetAddress.getLoopbackAddress());
		} catch (IOException e) {
			throw SocketEndPoint.MakeException(e.toString(), 7625);
		}
	}

	public int getLocalPort() {
		return serverSocket.getLocalPort();
	}

	public EndPoint accept() throws NetworkException {
		try {
			return new SocketEndPoint(serverSocket.accept());
		} catch (IOException e) {
			throw SocketEndPoint.MakeException(e.toString(), 7629);
		}
	}

	public void close() throws NetworkException {
		try {
			serverSocket.close();
		} catch (IOException e) {
			throw SocketEndPoint.MakeException(e.toString(), 7626);
		}
	}

	public boolean isClosed() {
		return serverSocket.isClosed();
	}

	public void setDebugStream(OutputStream out) throws NetworkException {
	}
}
