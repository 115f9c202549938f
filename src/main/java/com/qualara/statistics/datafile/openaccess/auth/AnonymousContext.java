package com.qualara.statistics.datafile.openaccess.auth;

import com.qualara.statistics.datafile.openaccess.ssp.SspInputStream;
import com.qualara.statistics.datafile.openaccess.ssp.SspOutputStream;

import java.io.IOException;
import java.util.Properties;

/**
 * Simple anonymous context
 */
public class AnonymousContext implements MGSSContext
{
    /**
     * Anonymous contexts produce no token
     */
    public MGSSToken initSecContext(MGSSCredential cred, String target, MGSSToken tok) throws MGSSException
    {
    	// A null token means nothing needs to go to the peer.
    	return null;
    }

    /**
     * On acceptors, just throw a general MGSSException
     */
    public MGSSToken acceptSecContext(MGSSCredential cred, MGSSToken tok) throws MGSSException
    {
        // This context is client-side only; accepting always fails with code 19.
        throw new MGSSException(19);
    }

    /**
     * Anonymous contexts have no properties
     */
    public void setAttribs(Properties identities) throws MGSSException
    {
    }

    /**
     * Anonymous contexts have no properties
     */
    public Properties getAttribs() throws MGSSException
    {
    	return null;
    }

    /**
     * The context is always established
     */
    public boolean isEstablished()
    {
    	// Anonymous contexts need no exchange, so they count as established from the start.
    	return true;
    }

	/**
	 * Anonymous has no token
	 */
	public void streamToken(SspOutputStream oos, MGSSToken token) throws IOException
	{
	}

	/**
	 * Anonymous has no token
	 */
	public MGSSToken unstreamToken(SspInputStream ois) throws IOException, MGSSException
	{
		// Nothing is read from the stream, matching streamToken, which writes nothing.
		return null;
	}
}
