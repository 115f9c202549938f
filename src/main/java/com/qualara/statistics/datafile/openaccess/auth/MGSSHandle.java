/*
 * Holds one authentication exchange for one provider and mechanism and drives its security context
 * through a small state machine. The first establishClientContext call gets client credentials and
 * a context from the provider and applies any attributes stored earlier by setAttribs, so
 * setAttribs must come before that call to take effect. While under construction, each call passes
 * the peer's token to the context and returns the next token to send. Any MGSSException moves the
 * handle to the error state, after which every call throws NO_CONTEXT. getAttribs and the
 * streaming methods rely on the context created by that first call.
 */
package com.qualara.statistics.datafile.openaccess.auth;

import com.qualara.statistics.datafile.oautil.UtilException;
import com.qualara.statistics.datafile.openaccess.ssp.SspInputStream;
import com.qualara.statistics.datafile.openaccess.ssp.SspOutputStream;

import java.io.IOException;
import java.util.Properties;

public class MGSSHandle
{
  private MGSSProvider   provider;
  private MGSSContext    securityContext;
  private MGSSCredential credentials;
  private String        mechanism;
  private int            state = MGSS_SECCNTXT_STATE_UNDERCONSTRUCTION;
  private Properties     attributes;

  public static final int MGSS_SECCNTXT_STATE_UNDERCONSTRUCTION   = 1;
  public static final int MGSS_SECCNTXT_STATE_OK                   = 2;
  public static final int MGSS_SECCNTXT_STATE_ERROR                = 3;

  /**
   * Package-private, so handles come from same-package code such as MGSSFactory.create.
   */
  MGSSHandle(MGSSProvider p, String m) throws MGSSException
  {
     provider = p;
     mechanism = m;
  }

  public MGSSToken establishClientContext(StringBuffer outAuthenMech, String hostTarget, MGSSToken inToken)
                                                                    throws MGSSException
  {
     try
     {
        MGSSToken outToken = null;

        // First call?
        if (credentials == null)
        {
           // First (=client) side acquires client credentials and related context
           credentials = provider.acquireCredential(outAuthenMech, mechanism, 1);
           // credentials is non-null from here on, so acquisition runs once per handle; if
           // acquireCredential throws, credentials stays null and the state becomes error.
           securityContext = provider.getSecContext(mechanism, 1);

           if (attributes != null)
              securityContext.setAttribs(attributes);
        }

        switch (state)
        {
        case MGSS_SECCNTXT_STATE_UNDERCONSTRUCTION:
           // MGSSToken parameter is optional [could be null] or zero-length when no input token is required.
           outToken = securityContext.initSecContext(credentials, hostTarget, inToken);

           if (securityContext.isEstablished())
              state = MGSS_SECCNTXT_STATE_OK;

           break;
        // Already established: nothing more to send, so null is returned.
        case MGSS_SECCNTXT_STATE_OK:
           break;
        // Reached only in the error state, so a failed handle cannot be reused.
        default:
           throw new MGSSException(MGSSException.NO_CONTEXT);
        }
        return outToken;
     }
     catch (MGSSException e)
     {
        // Failures from the provider or the context also land here, not only the NO_CONTEXT case
        // above.
        state = MGSS_SECCNTXT_STATE_ERROR;
        throw e;
     }
  }

  public MGSSToken establishServerContext(StringBuffer inAndOutAuthenMech, String hostTarget, MGSSToken inToken)
                                                                     throws MGSSException
  {
     // No server side exists; every call fails whatever the arguments.
     throw new MGSSException(MGSSException.SERVER_UNSUPPORTED);
  }

  public boolean isEstablished() throws MGSSException
  {
     return (state == MGSS_SECCNTXT_STATE_OK);
  }

  // Stored and applied to the security context when it is created
  public void setAttribs(Properties attributes)
                                          throws MGSSException
  {
     this.attributes = attributes;
  }

  public Properties getAttribs()
                         throws MGSSException
  {
    // securityContext is null until the first establishClientContext call.
    return securityContext.getAttribs();
  }

  public void streamToken(SspOutputStream os, MGSSToken t)
                                               throws IOException,
                                                      UtilException
  {
     securityContext.streamToken(os, t);
  }

  public MGSSToken unstreamToken(SspInputStream is)
                                                throws IOException,
                                                       MGSSException,
                                                       UtilException
  {
     return securityContext.unstreamToken(is);
  }

  public String getMechanism()
  {
     return mechanism;
  }

}
