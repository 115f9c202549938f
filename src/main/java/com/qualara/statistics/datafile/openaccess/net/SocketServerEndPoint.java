/*
 * Listens on a TCP port through a ServerSocket and wraps each accepted connection in a
 * SocketEndPoint. isClosed becomes false only once the socket is open, and true only after close
 * succeeds.
 */
package com.qualara.statistics.datafile.openaccess.net;

import java.io.IOException;
import java.io.OutputStream;
import java.net.ServerSocket;

class SocketServerEndPoint implements ServerEndPoint {

	private ServerSocket serverSocket;
	private boolean isClosed = true;
	
	public SocketServerEndPoint(int port, int lineUp)
		throws NetworkException
	{
		try
		{
			// lineUp is the backlog, the number of pending connections the ServerSocket queues.
			serverSocket = new ServerSocket(port, lineUp);
			isClosed = false;
		}
		catch (IOException e)
		{
			throw SocketEndPoint.MakeException(e.toString(), 7625);
		}
	}

	public EndPoint accept() throws NetworkException
	{
		try
		{
			return new SocketEndPoint(serverSocket.accept());
		}
		catch (IOException e)
		{
			throw SocketEndPoint.MakeException(e.toString(), 7629);
		}
		catch (NullPointerException e)
		{
			throw SocketEndPoint.MakeException(7621);
		}
		catch (Throwable e)
		{
			// Catches anything else, Errors included, and reports it as 7630 with its text.
			throw SocketEndPoint.MakeException(e.toString(), 7630);
		}
	}

	public synchronized void close() throws NetworkException
	{
		try
		{
			serverSocket.close();
			// Set only after close returns, so after a failed close the endpoint still reports as
			// open.
			isClosed = true;
		}
		catch (IOException e)
		{
			throw SocketEndPoint.MakeException(e.toString(), 7626);
		}
		catch (NullPointerException e)
		{
			throw SocketEndPoint.MakeException(7621);
		}
	}

	public void setDebugStream(OutputStream debugStream) throws NetworkException
	{
	}

	public synchronized boolean	isClosed()
	{
		return isClosed;
	}
}
