package com.qualara.statistics.datafile.openaccess.auth;

import com.qualara.statistics.datafile.oautil.UtilException;
import com.qualara.statistics.datafile.openaccess.ssp.SspInputStream;
import com.qualara.statistics.datafile.openaccess.ssp.SspOutputStream;

import java.io.IOException;
import java.util.Properties;

/**
 * Simple HUID Context
 */
public abstract class HostUIDContext implements MGSSContext
{
	/**
	 * Client-side states; INIT2 and the ACCEPT values on this side are never entered, and
	 * STATE_ACCEPT_COMPLETE is compared against the state the peer reports.
	 */
	private static final int STATE_CREATED = 0;
    private static final int STATE_ERROR = 1;
	private static final int STATE_INIT1 = 2;
	private static final int STATE_INIT2 = 3;
	private static final int STATE_INIT_COMPLETE = 4;
	private static final int STATE_ACCEPT1 = 5;
	private static final int STATE_ACCEPT_COMPLETE = 6;

    private int securityContextState;
    private boolean isComplete;
    protected Properties attributes;


	public abstract String getUserName() throws MGSSException;

	public abstract String getPassword() throws MGSSException;

    /**
     * Returns only this mechanims properties from a larger set of optional properties
     * @param attribs Properties
     * @return Properties
     */
    public abstract Properties getApplicableProperties(Properties attribs);

    /**
     * Constructor
     */
    public HostUIDContext()
    {
    	// Start in the created state
    	securityContextState = STATE_CREATED;
    }

    /**
     * Runs the client side of the logon exchange; opt_attribs is ignored.
     */
    public MGSSToken initSecContext(MGSSCredential myCred, String opt_attribs, MGSSToken iToken) throws MGSSException
    {
        // Two-step exchange: CREATED sends a request token and moves to INIT1, then INIT1 checks
        // the reply and moves to INIT_COMPLETE.
        MGSSToken oToken = null;
        switch(securityContextState) {
			case STATE_CREATED:

				// Check the state of the context
				// In the initial state, the caller should not provide a token
				if (iToken != null) {
                    throw new MGSSException(9);
				}

				// Check some context data to see if we can do something
				if ((getUserName() == null) || (getPassword() == null)) {
                    throw new MGSSException(7);
				}

				// Generate a client request

				AttribListToken u1Token = new AttribListToken();

				// Require version 1

				u1Token.setMinVersion(HostUIDProvider.MINVERSION);
                u1Token.setMaxVersion(HostUIDProvider.MAXVERSION);

				// Place caller authentication properties in the maps for this token

				u1Token.setProperties(getApplicableProperties(attributes));

				// Mark that we generated a token once, so next time we can do something different

				securityContextState = STATE_INIT1;
				// The properties are collected now, so changes made to the attributes after this
				// call are not sent.
				oToken = u1Token;

				break;

			case STATE_INIT1:

				// Disallow requests with no token or incorrectly typed tokens

				if ((iToken == null) || !(iToken instanceof AttribListToken)) {
                    throw new MGSSException(9);
				}

				AttribListToken s1Token = (AttribListToken)iToken;

				// First make sure that a version and accept counter is present in non-malformed ranges

                Integer versionProperty = s1Token.getVersion();

                if (versionProperty == null)
				{
                    throw new MGSSException(9);
				}

				int rawVersion = versionProperty.intValue();

				// Version not needed to continue-- just check to ensure it's not malformed here
				if ((rawVersion < HostUIDProvider.MINVERSION) || (rawVersion > HostUIDProvider.MAXVERSION))
				{
                    throw new MGSSException(9);
				}

				Integer finalAcceptorState = s1Token.getAcceptorState();

				if (finalAcceptorState == null) {
                    throw new MGSSException(9);
				}

                // Only a peer that reports accept-complete finishes the logon; every other state
                // is an error.
                switch (finalAcceptorState)
				{
					case STATE_ACCEPT_COMPLETE:
						securityContextState = STATE_INIT_COMPLETE;
						// A null output means no more tokens need to go to the peer.
						oToken = null;
						break;

					case STATE_ACCEPT1:
                        throw new MGSSException(9);

                    default:
                        throw new MGSSException(9);
				}

				break;

			case STATE_INIT2:
                throw new MGSSException(9);

			// Later calls once the context is complete return null and change nothing.
			case STATE_INIT_COMPLETE:

				break;

			default:
				// We should not be in any other state; disallow use of this context instance.
                throw new MGSSException(9);
        }

        return oToken;
    }

    /**
     * On acceptors, just throw a general MGSSException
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
     * Get the properties
     */
    public Properties getAttribs() throws MGSSException
    {
        return attributes;
    }

    /**
     * Write the token to the stream
     */
    public void streamToken(SspOutputStream oos, MGSSToken token) throws IOException, UtilException
    {
        // The token must be an AttribListToken; a plain MGSSToken's streamToken is not shown to
        // write these fields.
        token.streamToken(oos);
    }

    /**
     * Obtain the token from the stream
     */
    public MGSSToken unstreamToken(SspInputStream ois) throws IOException, MGSSException, UtilException
    {
    	// Create the token
    	MGSSToken token = new AttribListToken();

    	// Update the token
    	token.unstreamToken(ois);

    	// Return the token
    	return token;
    }

    /**
     * The context is established
     */
    public boolean isEstablished()
    {
    	return securityContextState == STATE_INIT_COMPLETE;
    }
}
