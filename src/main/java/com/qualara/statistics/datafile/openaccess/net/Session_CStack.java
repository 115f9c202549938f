/*
 * Implements Session over native functions in the gsesmgr library, keyed by a native handle where
 * 0 means no session. attach(stream) creates the handle and connects; request, reply, cancel and
 * detach then work on it, and each throws when the handle is 0. Once setEncryption has been
 * called, request encrypts outgoing streams and reply decrypts incoming data with the same
 * NetCrypto.
 */
package com.qualara.statistics.datafile.openaccess.net;

public class Session_CStack implements Session
{
	private NetAttributes netAttributes;
	private long handle;
	private NetCrypto crypto;
	
	static
	{
		// Runs once when the class loads; if the library cannot be found, loading the class fails
		// with UnsatisfiedLinkError.
		System.loadLibrary("gsesmgr");
	}

	protected void finalize() throws Throwable
	{
		// Frees a native session that detach did not release.
		if (handle != 0)
			Session_Destroy(handle);
	}
	
	
	public NetInputStream attach(NetOutputStream stream)
		throws NetworkException 
	{
		handle = Session_Create();
		// setNetAttributes must be called first, because the address is read from netAttributes;
		// server name host and port 5000 give "host:5000".
		String address = (netAttributes.getServerName() + ":" +
			netAttributes.getPortNumber());
		byte[] result = Session_Connect(handle, address, 
			stream.getCurrentBuffer(), stream.getSize());
		// The stream is closed whether or not the connect succeeded, so the caller cannot reuse
		// it.
		stream.close();
		if (result == null)
			throw new NetworkException("Session_Connect() failed");
		return new NetInputStream(result);
	}
	
	public void attach() throws NetworkException 
	{
		throw new NetworkException("Method Session_CStack.attach() not implemented");
	}
	
	public void detach() throws NetworkException 
	{
		if (handle == 0)
			throw new NetworkException("Session not created");
		if (Session_Destroy(handle) != 0)
			throw new NetworkException("Session_Destroy() failed");
		// The handle is reset only after a successful destroy, so after a failed detach finalize
		// still frees it.
		handle = 0;
	}
	
	public void request(NetOutputStream stream) throws NetworkException 
	{
		if (handle == 0)
			throw new NetworkException("Session not created");
		if (crypto!= null)
			stream.encrypt(crypto);
		if (Session_Send(handle, stream.getCurrentBuffer(), stream.getSize()) != 0)
			throw new NetworkException("Session_Send() failed");
	}
	
	public NetInputStream reply() throws NetworkException 
	{
		if (handle == 0)
			throw new NetworkException("Session not created");
		byte[] data = Session_Recv(handle);
		if (data == null)
			throw new NetworkException("Session_Recv() failed");
		NetInputStream netStream = new NetInputStream(data);
		if (crypto != null)
			netStream.decrypt(crypto);
		return netStream;
	}
	
	public void setEncryption(int method, byte[] key) throws NetworkException 
	{
		crypto = new NetCrypto(method, key);
	}
	
	public void cancel() throws NetworkException 
	{
		if (handle == 0)
			throw new NetworkException("Session not created");
		if (Session_Cancel(handle) != 0)
			throw new NetworkException("Session_Cancel() failed");
	}
	
	public void setNetAttributes(NetAttributes netAttributes) throws NetworkException 
	{
		this.netAttributes = netAttributes;
	}
	
	public void setDeadConnDet(boolean value) throws NetworkException 
	{
		throw new NetworkException("Method Session_CStack.setDeadConnDet() not implemented");
	}

	public NetOutputStream	getNetOutputStream() throws NetworkException
	{
		return new NetOutputStream(0);
	}

	public boolean getCancelOption()
	{
		return true;
	}

	public boolean getDeadOption()
	{
		return false;
	}

	private native long Session_Create();
	private native byte[] Session_Connect(long handle, String address,
										  byte[] data, int length);
	private native int Session_Destroy(long handle);
	private native int Session_Send(long handle, byte[] data, int length);
	private native byte[] Session_Recv(long handle);
	private native int Session_Cancel(long handle);
}
