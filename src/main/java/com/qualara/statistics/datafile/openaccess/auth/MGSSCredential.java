package com.qualara.statistics.datafile.openaccess.auth;

/**
 * A MGSSCredential is a credential that can be used to create an MGSSContext.
 */
public interface MGSSCredential
{
	/**
     * To mark a <CODE>MGSSCredential</CODE> that permits both initiation
     * and acceptance of security contexts.
     * value is <CODE>0</CODE>.
     */
    public static final int MGSS_CREDUSAGE_BOTH = 0;

    /**
     * To mark a <CODE>MGSSCredential</CODE> that permits the initiation
     * of security contexts only.
     * value is <CODE>1</CODE>.
     */
    public static final int MGSS_CREDUSAGE_INITIATE = 1;

    /**
     * To mark a <CODE>MGSSCredential</CODE> that permits the acceptance
     * of security contexts only.
     * value is <CODE>2</CODE>.
     */
    public static final int MGSS_CREDUSAGE_ACCEPT = 2;

    /**
     * Clear resources
     */
    void dispose() throws MGSSException;
}
