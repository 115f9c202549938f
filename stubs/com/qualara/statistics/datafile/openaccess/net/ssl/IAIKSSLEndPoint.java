/*
 * The constructor always throws a NetworkException for the ssl protocol, so the null, 0 and empty
 * methods never run.
 */
package com.qualara.statistics.datafile.openaccess.net.ssl;

import com.qualara.statistics.datafile.openaccess.net.EndPoint;
import com.qualara.statistics.datafile.openaccess.net.NetMessage;
import com.qualara.statistics.datafile.openaccess.net.NetworkException;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.util.Properties;

/**
 * Plain stand-in for the SSL end point, which wraps an outside SSL toolkit: it refuses.
 */
public class IAIKSSLEndPoint implements EndPoint {
	public IAIKSSLEndPoint(String host, int port, Properties props) throws NetworkException {
		throw NetMessage.Message.getNetworkException(NetMessage.NOT_INSTALLED_PROTOCOL, "ssl");
	}

	public InputStream getInputStream() throws NetworkException {
		return null;
	}

	public OutputStream getOutputStream() throws NetworkException {
		return null;
	}

	public InetAddress getInetAddress() {
		return null;
	}

	public int getPort() {
		return 0;
	}

	public InetAddress getLocalAddress() {
		return null;
	}

	public int getLocalPort() {
		return 0;
	}

	public void setTimeout(int value) throws NetworkException {
	}

	public void close() throws NetworkException {
	}

	public void setDebugStream(OutputStream debugStream) throws NetworkException {
	}
}
