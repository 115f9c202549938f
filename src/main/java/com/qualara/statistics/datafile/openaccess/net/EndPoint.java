/*
 * A byte connection to the server that provides streams for both directions, the remote and local
 * address and port, a timeout, closing, and a stream for debug output.
 */
package com.qualara.statistics.datafile.openaccess.net;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;

/**
 * One end of a byte connection to the other side.
 */
public interface EndPoint {
	public InputStream getInputStream() throws NetworkException;

	public OutputStream getOutputStream() throws NetworkException;

	public InetAddress getInetAddress();

	public int getPort();

	public InetAddress getLocalAddress();

	public int getLocalPort();

	public void setTimeout(int value) throws NetworkException;

	public void close() throws NetworkException;

	public void setDebugStream(OutputStream debugStream) throws NetworkException;
}
