/*
 * Wraps a java.net.Socket as an EndPoint and turns socket failures into NetworkExceptions with
 * numeric codes through MakeException. It is built by connecting to a host name or an address, or
 * around a socket that a server has already accepted. With a null socket, the stream accessors and
 * close throw error 7621, while the address and port getters return null or 0.
 */
package com.qualara.statistics.datafile.openaccess.net;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.ConnectException;
import java.net.InetAddress;
import java.net.NoRouteToHostException;
import java.net.Socket;
import java.net.SocketException;
import java.net.UnknownHostException;

class SocketEndPoint implements EndPoint
{
	private Socket socket;
	
	SocketEndPoint(String host, int port) throws NetworkException
	{
		try
		{
			// The catch order matters: the three specific exceptions are IOException subclasses,
			// so they must be caught first to get their own codes. Any other I/O failure gets
			// 7625.
			socket = new Socket(host, port);
		}
		catch (final UnknownHostException e)
		{
			throw MakeException(e.toString(), 7622);
		}
		catch (final ConnectException e)
		{
			throw MakeException(e.toString(), 7627);
		}
		catch (final NoRouteToHostException e)
		{
			throw MakeException(e.toString(), 7628);
		}
		catch (final IOException e)
		{
			throw MakeException(e.toString(), 7625);
		}

		
		try
		{
			// Disables Nagle's algorithm so that small writes go out at once; only this
			// constructor sets the option.
			socket.setTcpNoDelay(true);
		}
		catch (SocketException e)
		{
			throw MakeException(e.toString(), 7631);
		}
	}
	
	SocketEndPoint(InetAddress address, int port) throws NetworkException
	{
		try
		{
			socket = new Socket(address, port);
		}
		catch (UnknownHostException e)
		{
			throw MakeException(e.toString(), 7623);
		}
		catch (ConnectException e)
		{
			throw MakeException(e.toString(), 7627);
		}
		catch (NoRouteToHostException e)
		{
			throw MakeException(e.toString(), 7628);
		}
		catch (IOException e)
		{
			throw MakeException(e.toString(), 7625);
		}
	}

	SocketEndPoint(Socket socket)
	{
		// Takes the socket as given, with no connect and no option changes; a null socket shows up
		// later in the accessors.
		this.socket = socket;
	}
	
	public InputStream getInputStream() throws NetworkException
	{
		try
		{
			return socket.getInputStream();
		}
		catch (IOException e)
		{
			throw MakeException(e.toString(), 7624);
		}
		catch (NullPointerException e)
		{
			throw MakeException(7621);
		}
	}

	public OutputStream getOutputStream() throws NetworkException
	{
		try
		{
			return socket.getOutputStream();
		}
		catch (IOException e)
		{
			throw MakeException(e.toString(), 7624);
		}
		catch (NullPointerException e)
		{
			throw MakeException(7621);
		}
	}

	public java.net.InetAddress getInetAddress()
	{
		try
		{
			return socket.getInetAddress();
		}
		catch (NullPointerException e)
		{
			return null;
		}
	}

	public int getPort()
	{
		try
		{
			return socket.getPort();
		}
		catch (NullPointerException e)
		{
			return 0;
		}
	}
	
	public java.net.InetAddress getLocalAddress()
	{
		try
		{
			return socket.getLocalAddress();
		}
		catch (NullPointerException e)
		{
			return null;
		}
	}

	public int getLocalPort()
	{
		try
		{
			return socket.getLocalPort();
		}
		catch (NullPointerException e)
		{
			return 0;
		}
	}

	public void setTimeout(int value) throws NetworkException
	{
		try
		{
			// The value is in seconds and is converted to milliseconds, so 30 gives 30000; 0 makes
			// reads wait without limit.
			socket.setSoTimeout(value * 1000);
		}
		catch (SocketException e)
		{
			throw MakeException(e.toString(), 7632);
		}
	}

	public void close() throws NetworkException
	{
		if (socket == null)
			throw MakeException(7621);
		try
		{
			socket.close();
		}
		catch (IOException e)
		{
			throw MakeException(e.toString(), 7626);
		}
	}
	
	public void setDebugStream(OutputStream debugStream) throws NetworkException
	{
	}

	static NetworkException MakeException(String cause, int errorNum)
	{
		// Returns the message for errorNum, with a second exception chained that carries the
		// socket cause prefixed by [SOCKET].
		NetworkException ne = NetMessage.Message.getNetworkException(errorNum);
		ne.setNextException(
			new NetworkException("[SOCKET]" + cause));
		return ne;
	}
	
	static NetworkException MakeException(int errorNum)
	{
		return NetMessage.Message.getNetworkException(errorNum);
	}
}
