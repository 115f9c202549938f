package com.qualara.statistics.datafile.openaccess.auth;

import com.qualara.statistics.datafile.oautil.UtilException;
import com.qualara.statistics.datafile.oautil.UtilSecurityContext;
import com.qualara.statistics.datafile.oautil.UtilSecurityContextCreator;
import com.qualara.statistics.datafile.openaccess.ssp.SspInputStream;
import com.qualara.statistics.datafile.openaccess.ssp.SspOutputStream;

import java.io.IOException;
import java.util.Properties;

/**
 * A Kerberos security context/token pair.
 */
public class KerberosContext implements MGSSContext
{
    private String principalName;
    private byte[] ticket;
    private boolean established;
    private Properties attributes;
    UtilSecurityContext securityContext;

    /**
     * Construct a Kerberos security context for the given principal.
     * @param principal The principal name.
     */
    KerberosContext(String principal) throws UtilException {

        // Store the principal name

        principalName = principal;
    }


    /**
     * Initialize user identities
     */
    public MGSSToken initSecContext(MGSSCredential cred, String CSName, MGSSToken tok) throws MGSSException
    {
        // One call is all it takes: the ticket is fetched and the context is marked established,
        // with no reply token required.
        MGSSToken oToken = null;
        
        try
        {
            // CSName is used as the target of the security context; the credential and the
            // incoming token are not used.
            securityContext = UtilSecurityContextCreator.createType4SecurityContext(CSName);
            ticket = securityContext.getSecurityToken(null);
            
        }
        catch (UtilException ioe)
        {
            // Any failure to build the context or get the ticket becomes code 13, and established
            // stays as it was.
            throw new MGSSException(13);
        }

        // Mark the context as established

        established = true;

        // Create an output token for the security context

        oToken = new MGSSToken(ticket);

        return oToken;
    }

    /**
     * KerberosContext does not acceptSecContext.
     */
    public MGSSToken acceptSecContext(MGSSCredential cred, MGSSToken tok) throws MGSSException
    {
        throw new MGSSException(19);
    }

    /**
     * Set the parameters
     */
    public void setAttribs(Properties inAttribs) throws MGSSException
    {
    	attributes = inAttribs;
    }

    /**
     * Get the parameters
     */
    public Properties getAttribs() throws MGSSException
    {
        return attributes;
    }

    /**
     * Return whether the context is established
     */
    public boolean isEstablished()
    {
        return established;
    }

	public void streamToken(SspOutputStream oos, MGSSToken token) throws IOException, UtilException
    {
		try 
		{
			// The token bytes are written as one binary field, which unstreamToken reads back
			// whole.
			oos.writeSSPBinaryType(token.getBytes());
		} catch (MGSSException e) 
		{
			// Token bytes unavailable; nothing is written
		}
	}

	public MGSSToken unstreamToken(SspInputStream ois) throws IOException, MGSSException, UtilException
    {
		return new MGSSToken(ois.readSSPBinaryType());
	}
}
