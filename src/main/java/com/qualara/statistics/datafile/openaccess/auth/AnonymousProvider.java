package com.qualara.statistics.datafile.openaccess.auth;

/**
 * Anonymous authentication mechanism, which basically means that there is no authentication
 */
public class AnonymousProvider implements MGSSProvider
{

    /**
     * Mechanism names are matched ignoring case, so "anonymous" is accepted too.
     */
    private static final String ANONYMOUS = "Anonymous";

    /**
     * Anonymous credentials have no internal data anyways, so just return an empty credential
     */
    public MGSSCredential acquireCredential(StringBuffer desiredName, String mech, int usage) throws MGSSException
    {
    	return new EmptyCredential();
    }

     /**
     * Get a usable security context
     */
    public MGSSContext getSecContext(String mech, int credUsage) throws MGSSException
    {
        return new AnonymousContext();
    }

    /**
     * Get the supported mechanisms
     */
    public String[] getMechs() throws MGSSException
    {
    	return new String[] {ANONYMOUS};
    }

    /**
     * A null name returns false, because equalsIgnoreCase returns false for null.
     */
    public boolean isMechSupported(String mech) throws MGSSException
    {
    	if (ANONYMOUS.equalsIgnoreCase(mech))
    		return true;
    	else
    		return false;
    }

    public boolean isMechSupported(String[] mechs) throws MGSSException
    {
        if (mechs == null) 
			return false;

		// True if any entry names the mechanism; null entries are skipped, and an empty array
		// gives false.
		for (String m: mechs) {
            if (ANONYMOUS.equalsIgnoreCase(m)) 
				return true;			
		}
		return false;
    }
}
