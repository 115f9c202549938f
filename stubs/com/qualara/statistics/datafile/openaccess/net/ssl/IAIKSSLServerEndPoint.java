/*
 * The constructor always throws a NetworkException for ssl, so the other methods are never
 * reached.
 */
package com.qualara.statistics.datafile.openaccess.net.ssl;

import com.qualara.statistics.datafile.openaccess.net.EndPoint;
import com.qualara.statistics.datafile.openaccess.net.NetMessage;
import com.qualara.statistics.datafile.openaccess.net.NetworkException;
import com.qualara.statistics.datafile.openaccess.net.ServerEndPoint;

import java.io.OutputStream;
import java.util.Properties;

/**
 * Plain stand-in for the SSL server end point, which wraps an outside SSL toolkit: it refuses.
 */
public class IAIKSSLServerEndPoint implements ServerEndPoint {
	public IAIKSSLServerEndPoint(int port, int backlog, Properties props) throws NetworkException {
		throw NetMessage.Message.getNetworkException(NetMessage.NOT_INSTALLED_PROTOCOL, "ssl");
	}

	public EndPoint accept() throws NetworkException {
		return null;
	}

	public void close() throws NetworkException {
	}

	public boolean isClosed() {
		return true;
	}

	public void setDebugStream(OutputStream out) throws NetworkException {
	}
}
