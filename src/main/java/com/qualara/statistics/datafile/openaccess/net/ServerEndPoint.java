/*
 * Contract for a listening endpoint: accept yields an EndPoint for an incoming connection, close
 * stops listening, and isClosed reports that state.
 */
package com.qualara.statistics.datafile.openaccess.net;

import java.io.OutputStream;

public interface ServerEndPoint
{
	public EndPoint accept() throws NetworkException;

	public void close() throws NetworkException;

	public boolean	isClosed();

	public void setDebugStream(OutputStream out) throws NetworkException;
}
