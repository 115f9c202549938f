package com.qualara.statistics.datafile.openaccess.auth;

import com.qualara.statistics.datafile.oautil.UtilException;
import com.qualara.statistics.datafile.openaccess.ssp.SspInputStream;
import com.qualara.statistics.datafile.openaccess.ssp.SspOutputStream;

import java.io.IOException;
import java.util.Properties;

/**
 * MGSSContext establishes a security context and exchanges MGSSToken objects
 * with the peer, reading and writing them on SSP streams.
 */
public interface MGSSContext
{
    /**
     * Get a security token
     */
    public MGSSToken initSecContext(MGSSCredential cred, String target, MGSSToken remoteToken)
    	throws MGSSException;

    /**
     * Get a security token
     */
    public MGSSToken acceptSecContext(MGSSCredential cred, MGSSToken remoteToken)
    	throws MGSSException;

    /**
     * Set the properties
     */
    void setAttribs(Properties attribs) throws MGSSException;

    /**
     * Get the properties
     */
    Properties getAttribs() throws MGSSException;

    /**
     * The context can be either fully established, or still in establishment phase
     */
    boolean isEstablished();

	/**
	 * Put the arbitrary token to the stream
	 */
	public void streamToken(SspOutputStream oos, MGSSToken token) throws IOException, UtilException;

	/**
	 * Reinstate the arbitrary token from the stream
	 */
	public MGSSToken unstreamToken(SspInputStream ois) throws IOException, MGSSException, UtilException;
}
