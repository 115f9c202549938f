package com.qualara.repository.client.application;

import com.qualara.pes.DebugWindow;
import com.qualara.security.ws.axis.WSSecurityUtil;

abstract public class AbstractServer
{
    /** Classes that make up the serialized form of a Kerberos ticket. */
    private static final java.util.Set KERBEROS_TICKET_CLASSES = new java.util.HashSet(java.util.Arrays.asList(new String[] {
        "javax.security.auth.kerberos.KerberosTicket",
        "javax.security.auth.kerberos.KerberosPrincipal",
        "javax.security.auth.kerberos.KeyImpl",
        "java.util.Date",
        "java.net.InetAddress",
        "java.net.Inet4Address",
        "java.net.Inet6Address",
        "[Ljava.net.InetAddress;",
        "[B",
        "[Z"
    }));

    protected final RepositoryConnectionDescriptor connDescriptor;

    /**
     * Constructor
     * @param descriptor connection information for the Server
     */
    public AbstractServer(RepositoryConnectionDescriptor descriptor)
    {
        super();
        connDescriptor = descriptor;
    }
    

    /**
     * Retrieves the repository descriptor that this server was instantiated with.
     * @return Returns the repository connection descriptor.
     */
    public RepositoryConnectionDescriptor getRepositoryConnectionDescriptor()
    {
        return connDescriptor;
    }


    /**
     * Constructs the XML Repository URL using the <code>RepositoryConnectionDescriptor</code>.
     * @param repositoryURI the repository URI
     * @return the repository URL
     * @throws MalformedURLException if the URL cannot be formed
     */
    public java.net.URL getConnectionURL(String repositoryURI) throws java.net.MalformedURLException
    {
        java.net.URL url = null;
        // With a port of zero or less the URL leaves out the port, so the protocol default
        // applies, for example 443 for https.
        String protocol = connDescriptor.getUseSSL() ? "https" : "http";
        int portNumber = connDescriptor.getPortNumber();
        String hostName = connDescriptor.getHostName();
        if (portNumber > 0)
            url = new java.net.URL(protocol,hostName,portNumber,repositoryURI);
        else
            url = new java.net.URL(protocol,hostName,repositoryURI);
        return url;
    }


    /**
     * Helper method to set authentication information to the service API.
     * The credentials are extracted from the <code>connectionDescriptor</code>
     * @param service the Axis service stub to configure
     */
    protected void setCredentials(Object service)
    {
        // Credential order without SSO: a security Subject wins, then a username token with
        // provider details, then a plain username token.
        if (!connDescriptor.isSsoEnabled())
        {
            com.qualara.security.core.Subject subject = (com.qualara.security.core.Subject)
            	connDescriptor.getSubject();
            if (subject != null)
                WSSecurityUtil.addBinarySecurityToken(service, subject);
            else
            {
                String domainName = connDescriptor.getDomainName();
                String userName = "";
                // The user name becomes "domain/user" when a domain is set, otherwise just the
                // user name.
                if (domainName != null && domainName.length() > 0)
                	userName = domainName + "/";
                userName = userName + connDescriptor.getUserName();
                com.qualara.security.schema.ProviderInfo providerInfo = (com.qualara.security.schema.ProviderInfo)connDescriptor.getProviderInfo();
                // Provider info is resolved from the provider key only when none was supplied
                // directly.
                if ( providerInfo == null && connDescriptor.getProviderKey() != null )
                	providerInfo = connDescriptor.getProviderInfo(connDescriptor.getProviderKey());
                
                if (providerInfo != null && providerInfo.isValid() )
                	WSSecurityUtil.addUsernameToken(service, providerInfo.getProviderID(), providerInfo.getProviderDomain(), userName, 
                			connDescriptor.getPassword());
                else
                	WSSecurityUtil.addUsernameToken(service, userName, connDescriptor.getPassword());
            }

        }
        else
        {
            Object ssoToken = connDescriptor.getSsoToken();
            // Null when the token is not a serialized Kerberos ticket; the token is still sent as
            // it is, and only the expiry check is skipped.
            javax.security.auth.kerberos.KerberosTicket kerberosTicket = getKerberosTicket((byte [])ssoToken);
            if (kerberosTicket != null && !kerberosTicket.isCurrent())
            {
                DebugWindow.println("KerberosTicket expired.");

                // Gets a fresh token into the descriptor; that one is sent.
                Repository.validateDescriptor(connDescriptor);
                ssoToken = connDescriptor.getSsoToken();
            }
            WSSecurityUtil.addBinarySecurityToken(service, (byte [])ssoToken);

        }
        org.apache.axis.client.Stub stub = (org.apache.axis.client.Stub)service;
        // Integer.MAX_VALUE milliseconds is about 24.8 days, so calls in effect never time out on
        // the client side.
        stub.setTimeout(Integer.MAX_VALUE);
        
    }

	/**
	 * Returns null on any failure, including a null token, bad data or a class outside the allowed
	 * set.
	 */
	private javax.security.auth.kerberos.KerberosTicket getKerberosTicket(byte[] ssoToken)
	{
		try {
			java.io.ObjectInputStream objectInputStream = new java.io.ObjectInputStream(new java.io.ByteArrayInputStream(ssoToken)) {
				protected Class resolveClass(java.io.ObjectStreamClass desc)
					throws java.io.IOException, ClassNotFoundException
				{
					// Only classes in KERBEROS_TICKET_CLASSES may be deserialized; any other class
					// in the stream ends the read with InvalidClassException.
					if (!KERBEROS_TICKET_CLASSES.contains(desc.getName()))
						throw new java.io.InvalidClassException(desc.getName(), "unexpected class in Kerberos ticket");
					return super.resolveClass(desc);
				}
			};
			Object obj = objectInputStream.readObject();
			return (javax.security.auth.kerberos.KerberosTicket)obj;
		} catch (Exception e) {
			return null;
		}
	}

}
