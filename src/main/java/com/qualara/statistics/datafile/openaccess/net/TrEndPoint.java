/*
 * Drives a client transport connection through a small state machine. connect moves it from
 * inactive to transfer, close from transfer to ended, and a failed read, write or available call
 * to aborted. send and recv move raw bytes through DataOutput and DataInput views of the
 * endpoint's streams, which a logging filter may replace. connect, close, send, recv and the
 * address getters throw error 7721 outside their required state, so after an abort or a close
 * these calls fail.
 */
package com.qualara.statistics.datafile.openaccess.net;

import com.qualara.statistics.datafile.openaccess.tools.LogInputOutputStream;

import java.io.DataInput;
import java.io.DataInputStream;
import java.io.DataOutput;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.util.Properties;

public class TrEndPoint
{
	private EndPoint ep;
	private InputStream eis;
	private OutputStream eos;
	private DataInput dis;
	private DataOutput dos;
	
	
	/**
	 * Holds one of the kSTA_ values; the field is public, so outside code can read or set it
	 * directly.
	 */
	public int state;
	
	private static final int kSTA_INACTIVE = 0;
	private static final int kSTA_XFER = 1;
	private static final int kSTA_INREL = 2;
	private static final int kSTA_ENDED = 3;
	private static final int kSTA_ABORTED = 4;
	
	TrEndPoint()
	{
		state = kSTA_INACTIVE;
	}
	
	public final void connect(NetAttributes netAttributes) throws NetworkException
	{
		if (state != kSTA_INACTIVE)
			throw NetMessage.Message.getNetworkException(7721);
		int portNumber;
		try
		{
			// A port that is not a number becomes error 7722, with the parse error chained.
			portNumber = netAttributes.getPortNumberAsInt();
		}
		catch(NumberFormatException e)
		{
			NetworkException ne =   NetMessage.Message.getNetworkException(7722);
			ne.setNextException(new NetworkException(e.toString()));
			throw ne;
		}


		Properties props= new Properties();

		String cipherSuites = netAttributes.getCipherSuites();
		// Only non-null values are added, because Properties rejects a null value with
		// NullPointerException.
		if (cipherSuites != null )
			props.put("ciphersuites" , cipherSuites);

		String certificateCheck = netAttributes.getCertificateCheck();
		if (certificateCheck != null )
			props.put("certificatecheck" , certificateCheck);

		String ssldebug = netAttributes.getSSLDebug();
		if (ssldebug != null )
			props.put("ssldebug" , ssldebug);

		String sslversions = netAttributes.getSSLVersions();
		if (sslversions != null )
			props.put("sslversions" , sslversions);

		// Connect to server.
		

		ep = ClientEndPointGenerator.MakeEndPoint(
				netAttributes.getNetworkProtocol(),
				netAttributes.getServerName(),
				portNumber,props);

		// Create input and output streams.

		try 
		{
			eos = ep.getOutputStream();
			eis = ep.getInputStream();
		}
		catch (NetworkException e)
		{
			// release the endpoint and report the original failure
			try
			{
				// Close failures are ignored so that the caller sees the stream error. The state
				// stays inactive, so connect may be tried again.
				ep.close();
			}
			catch (NetworkException closeError)
			{
				// the stream failure is the error to report
			}
			// Resets the stack trace to this point before rethrowing.
			e.fillInStackTrace();
			throw e;
		}

		dos=new DataOutputStream(eos);
		dis=new DataInputStream(eis);

		String logFileName = netAttributes.getNetworkLogFile();
		if (logFileName != null)
		{
			// create log input output stream filter to log data
			LogInputOutputStream lios = new LogInputOutputStream(logFileName, (DataInputStream) dis, (DataOutputStream) dos );
			dis = lios;
			dos = lios;
		}
		// Set last, so any earlier failure leaves the object inactive.
		state = kSTA_XFER;
	}
	
	public final void close() throws NetworkException
	{
		if (state != kSTA_XFER)
			throw NetMessage.Message.getNetworkException(7721);
		ep.close();
		// Not reached if ep.close throws; in that case the state stays at transfer.
		state = kSTA_ENDED;
	}
	
	private final void abort()
	{
		state = kSTA_ABORTED;
	}

	public final void recv(byte[] buf, int offset, int len) throws NetworkException
	{
		if (state != kSTA_XFER)
			throw NetMessage.Message.getNetworkException(7721);
		if (offset < 0)
			throw NetMessage.Message.getNetworkException(7723);
		if (len <= 0)
			throw NetMessage.Message.getNetworkException(7724);
		// With a 10-byte buffer, offset 4 and len 6 pass because 4+6=10, while len 7 throws 7725.
		if (offset + len > buf.length)
			throw NetMessage.Message.getNetworkException(7725);

		try 
		{
			dis.readFully(buf, offset, len); // reads exact data, waits for all data to arrive
		}
			catch (IOException e)
		{
			// readFully also throws when the stream ends early, so a closed peer lands here and
			// leaves the endpoint aborted.
			abort();
			NetworkException ne = NetMessage.Message.getNetworkException(7726);
			ne.setNextException(new NetworkException(e.toString()));
			throw ne;
		}
	}

	public final void recv(byte[] buf)
		throws NetworkException
	{
		// An empty buffer gives len 0 and so throws error 7724.
		recv(buf, 0, buf.length);
	}

	public final void send(byte[] buf, int offset, int len) throws NetworkException
	{
		if (state != kSTA_XFER)
			throw NetMessage.Message.getNetworkException(7721);

		if (offset < 0)
			throw NetMessage.Message.getNetworkException(7723);

		// len is not range-checked here. Out-of-range values reach dos.write, which throws
		// IndexOutOfBoundsException instead of a NetworkException.
		try {
			dos.write(buf, offset, len);
		}
		catch (IOException e)
		{
			abort();
			NetworkException ne =
				NetMessage.Message.getNetworkException(7727);
			ne.setNextException(new NetworkException(e.toString()));
			throw ne;
		}
	}

	public final void send(byte[] buf, int len)
		throws NetworkException
	{
		send(buf, 0, len);
	}

	public InetAddress getLocalAddress() throws NetworkException
	{
		if (state != kSTA_XFER)
			throw NetMessage.Message.getNetworkException(7721);
		return ep.getLocalAddress();
	}

	public int getLocalPort() throws NetworkException
	{
		if (state != kSTA_XFER)
			throw NetMessage.Message.getNetworkException(7721);
		return ep.getLocalPort();
	}

	public InetAddress getRemoteAddress() throws NetworkException
	{
		if (state != kSTA_XFER)
			throw NetMessage.Message.getNetworkException(7721);
		return ep.getInetAddress();
	}

	public int getRemotePort() throws NetworkException
	{
		if (state != kSTA_XFER)
			throw NetMessage.Message.getNetworkException(7721);
		return ep.getPort();
	}

	//return number of bytes available for input without blocking.
	public int available() throws NetworkException
	{
		// Checks no state. The count comes from available() on the current input view; it is only
		// an estimate, and 0 does not mean end of stream.
		DataInputStream di = new DataInputStream((InputStream)dis);
		try
		{
			return di.available();
 		}
		catch (IOException e)
		{
			abort();
			NetworkException ne = NetMessage.Message.getNetworkException(7728);
			ne.setNextException(new NetworkException(e.toString()));
			throw ne;
		}
	}
}
