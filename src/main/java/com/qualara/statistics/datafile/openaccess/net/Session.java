/*
 * Contract for a request/reply session. In Session_CStack, attach with a stream connects and
 * returns the first reply, request and reply exchange later messages, and detach ends the session.
 * After setEncryption, traffic in both directions passes through a cipher.
 */
package com.qualara.statistics.datafile.openaccess.net;

public interface Session
{
	public NetInputStream attach( NetOutputStream stream ) throws NetworkException;

	public void attach() throws NetworkException;
	
	public void detach() throws NetworkException;
	
	public void request( NetOutputStream stream ) throws NetworkException;
	
	public NetInputStream reply() throws NetworkException;
	
	public void cancel() throws NetworkException;

	public void setNetAttributes(NetAttributes netAttributes) throws NetworkException;
	
	public void setDeadConnDet(boolean value) throws NetworkException;
	
	public NetOutputStream getNetOutputStream()	throws NetworkException;
	
	public boolean getCancelOption();

	public boolean getDeadOption();
	
	public void setEncryption(int type, byte[] key) throws NetworkException;
}
