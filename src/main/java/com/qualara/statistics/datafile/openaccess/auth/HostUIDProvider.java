/*
 * Offers four OS logon mechanisms and builds the matching security context for a mechanism name.
 * Each mechanism differs in which user-ID, password and new-password fields it sends. Names are
 * compared ignoring case. The key constants are the property names that the contexts and
 * AttribListToken use. The minimum and maximum versions are both 1, so HostUIDContext accepts only
 * that version.
 */
package com.qualara.statistics.datafile.openaccess.auth;

/**
 * Host UID authentication mechanism.
 */
@SuppressWarnings("deprecation")
public class HostUIDProvider implements MGSSProvider
{
    public static final String UID_PWD = "OSLogon(Uid,Pwd)";
    public static final String HUID_HPWD = "OSLogon(Huid,Hpwd)";
    public static final String UID_PWD_NEWPWD = "OSLogon(Uid,Pwd,Npwd)";
    public static final String HUID_HPWD_NEWPWD = "OSLogon(Huid,Hpwd,Npwd)";
    public static final String UID = "UID";
    public static final String PWD = "PWD";
    public static final String HUID = "HUID";
    public static final String HPWD = "HPWD";
    public static final String NEWPWD = "NEWPWD";

    public static final int VERSION = 1;

    public static final int MINVERSION = VERSION;

    public static final int MAXVERSION = VERSION;

    /**
     * Supported mechanisms
     */
    private static final String[] supportedMechanisms = new String[] { UID_PWD,
        HUID_HPWD, UID_PWD_NEWPWD, HUID_HPWD_NEWPWD};


    /**
     * Login credentials are not used in HUID authentication
     */
    public MGSSCredential acquireCredential(StringBuffer desiredName, String mech,
            int usage) throws MGSSException
    {
        // The credential is not used by these mechanisms, so a new empty one is returned whatever
        // the arguments.
        return new EmptyCredential();
    }

    /**
     * Get a usable security context
     */
    public MGSSContext getSecContext(String mech, int credUsage) throws MGSSException
    {
        // For example, "oslogon(huid,hpwd)" matches HUID_HPWD and yields a HUID_HPWDContext; a
        // null or unknown name falls through to the exception.
        if (UID_PWD.equalsIgnoreCase(mech)) {
      	    return new UID_PWDContext();
        } else if (HUID_HPWD.equalsIgnoreCase(mech)) {
      	    return new HUID_HPWDContext();
        } else if (UID_PWD_NEWPWD.equalsIgnoreCase(mech)) {
      	    return new UID_PWD_NPWDContext();
        } else if (HUID_HPWD_NEWPWD.equalsIgnoreCase(mech)) {
      	    return new HUID_HPWD_NPWDContext();
        } else {
            // Code 1 is the error thrown for an unrecognised mechanism name, as in the Kerberos
            // provider.
            throw new MGSSException(1);
        }
    }

    /**
     * Get the supported mechanisms
     */
    public String[] getMechs() throws MGSSException
    {
    	// Returns the same static array on every call rather than a new one.
    	return supportedMechanisms;
    }

    /**
     * Is the mechanism supported?
     */
    public boolean isMechSupported(String mech) throws MGSSException
    {
        // A null mech matches none of the names, so the result is false.
        if (!(UID_PWD.equalsIgnoreCase(mech) || HUID_HPWD.equalsIgnoreCase(mech)|| UID_PWD_NEWPWD.equalsIgnoreCase(mech) || HUID_HPWD_NEWPWD.equalsIgnoreCase(mech))) {
            return false;
        }
      	return true;

    }

    public boolean isMechSupported(String[] mechs) throws MGSSException
    {

        if (mechs == null) {
            return false;
        }

        int mechsLength = mechs.length;

        // Returns true at the first name matching any supported mechanism; an empty array, or one
        // whose entries all fail (null entries included), gives false.
        for (int i = 0; i < mechsLength; i++) {
            if (UID_PWD.equalsIgnoreCase(mechs[i]) || HUID_HPWD.equalsIgnoreCase(mechs[i]) || UID_PWD_NEWPWD.equalsIgnoreCase(mechs[i]) || HUID_HPWD_NEWPWD.equalsIgnoreCase(mechs[i])) {
            	return true;
            }
        }

        return false;
    }
}
