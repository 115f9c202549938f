/*
 * Offers the single mechanism named Kerberos and creates a KerberosContext for it, passing the
 * provider's principalName field. The name is matched ignoring case, and credentials are not held
 * here.
 */
package com.qualara.statistics.datafile.openaccess.auth;

import com.qualara.statistics.datafile.oautil.UtilException;

/**
 * Kerberos authentication mechanism.
 */
public class KerberosProvider implements MGSSProvider
{
	private String principalName;

    private static final String KERBEROS = "Kerberos";

    /**
     * Constructor
     */
    public KerberosProvider()
    {
    }

    /** 
     * Kerberos credentials are not held here, so an empty credential is returned
     */
    public MGSSCredential acquireCredential(StringBuffer desiredName, String mech,
    		int usage) throws MGSSException
    {
    	
        return new EmptyCredential();
    }

    /**
     * Our security context
     */
    public MGSSContext getSecContext(String mech, int credUsage) throws MGSSException
    {
        // Any other name, or null, is rejected with error code 1 before a context is built.
        if (!KERBEROS.equalsIgnoreCase(mech)) {
        	throw new MGSSException(1);
        }
        
		// A UtilException from the context constructor is rethrown as MGSSException code 13, the
		// same code KerberosContext uses when building its ticket fails.
		try 
		{
			return new KerberosContext(principalName);
		} catch (UtilException e) 
		{
			throw new MGSSException(13);
		}

    }

    /**
     * Get the supported mechanisms
     */
    public String[] getMechs() throws MGSSException
    {
        return new String[] { KerberosProvider.KERBEROS };
   }

    /**
     * Is the mechanism supported?
     */
    public boolean isMechSupported(String mech) throws MGSSException
    {
        if (KERBEROS.equalsIgnoreCase(mech)) {
        	return true;
        } else {
        	return false;
        }
   }
    


    public boolean isMechSupported(String[] mechs) throws MGSSException {

        if (mechs == null) {
            return false;
        }

        int mechsLength = mechs.length;

        // Scans until the first case-insensitive match; a null array or no match gives false.
        for (int i = 0; i < mechsLength; i++) {
            if (KerberosProvider.KERBEROS.equalsIgnoreCase(mechs[i])) {
            	return true;
            }
        }

        return false;
    }
}
