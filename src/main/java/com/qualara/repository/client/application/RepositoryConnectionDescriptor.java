package com.qualara.repository.client.application;

import com.qualara.security.core.Subject;
import com.qualara.security.schema.ProviderInfo;
import com.qualara.security.ws.core.ProviderInformation;

/**
 * The repository connection descriptor is the object used to define a list of
 * repositories available to the client. This object holds the host name, port
 * number, protocol information, and authentication details required by the
 * application to securely connect and authenticate with the repository server.
 * 
 */
public class RepositoryConnectionDescriptor implements Cloneable {
    /**
     * The default host, <code>localhost</code>.
     */
    private static final String DEFAULT_HOST_NAME = "localhost";

    /**
     * The default port number, <code>8080</code>.
     */
    private static final int DEFAULT_PORT_NUMBER = 8080;

    /**
     * The host name as a string.
     */
    private final String hostName;

    /**
     * The port number of the repository server.
     */
    private final int portNumber;

    /**
     * The user name used during authentication of the client to the repository
     * server.
     */
    private final String userName;

    /**
     * The domain name used during authentication of the client to the
     * repository server.
     */
    private final String domainName;

    /**
     * The provider info object.
     */
    private ProviderInfo providerInfo;

    /**
     * The key of the provider used during authentication of the client to the
     * repository server.
     */
    private String providerKey;

    /**
     * The password used during authentication of the client to the repository
     * server.
     */
    private String password;

    /**
     * Flag used to determine whether SSL/SPP connection is used for this
     * repository connection.
     */
    private boolean useSSL;

    /**
     * Flag used to determine whether authentication credentials (i.e. user name
     * and domain name) are displayed or not.
     */
    private boolean showCredentials;

    /**
     * The Single Sign On (SSO) token.
     */
    private Object ssoToken;

    /**
     * The subject used for authentication.
     */
    private Subject subject;

    /**
     * Flag indicating whether a password is needed for this repository
     * connection.
     */
    private boolean passwordNeeded;

    /**
     * This constructor creates a connection descriptor object which can be used
     * to connect to the repository server.
     * 
     * @param hostName
     * @param portNumber
     * @param userName
     * @param domainName
     * @param password
     * @param useSSL
     */
    public RepositoryConnectionDescriptor(String hostName, int portNumber,
            String userName, String domainName, String password, boolean useSSL) {
        // hostName and userName must not be null; length() is called on them. An empty host
        // becomes "localhost" and an empty user name becomes the system user name.
        this.hostName = hostName.length() > 0 ? hostName
                : getDefaultHostName();
        // Zero or negative ports fall back to 8080. Positive values are kept even above 65535.
        this.portNumber = portNumber > 0 ? portNumber : getDefaultPortNumber();
        this.userName = userName.length() > 0 ? userName : getDefaultUserName();
        // domainName and password are stored as given, null included. This is why getName and
        // hashCode check for null.
        this.domainName = domainName;
        this.password = password;
        this.useSSL = useSSL;
        this.passwordNeeded = false;
        this.providerInfo = null;
        this.ssoToken = null;
        this.showCredentials = false;
        this.subject = null;
    }

    /**
     * This constructor call the previous constructor and adds the provider key
     * and the show credentials flag.
     * 
     * @param hostName
     * @param portNumber
     * @param userName
     * @param domainName
     * @param password
     * @param useSSL
     * @param providerKey
     * @param showCredentials
     */
    public RepositoryConnectionDescriptor(String hostName, int portNumber,
            String userName, String domainName, String password,
            boolean useSSL, String providerKey, boolean showCredentials) {
        // The base constructor resets showCredentials to false, so it must run before the field is
        // set here.
        this(hostName, portNumber, userName, domainName, password, useSSL);

        this.providerKey = providerKey;
        this.showCredentials = showCredentials;
    }

    /**
     * This constructor allows a repository named location (i.e. connection
     * descriptor) to be used with a specific provider.
     * 
     * @param hostName
     * @param portNumber
     * @param userName
     * @param domainName
     * @param password
     * @param useSSL
     * @param providerInfo
     */
    public RepositoryConnectionDescriptor(String hostName, int portNumber,
            String userName, String domainName, String password,
            boolean useSSL, ProviderInfo providerInfo) {
        this(hostName, portNumber, userName, domainName, password, useSSL);

        this.providerInfo = providerInfo;
    }

    /**
     * This constructor allows a repository named location (i.e. connection
     * descriptor) to be used with a specific provider identified by its key.
     * 
     * @param hostName
     * @param portNumber
     * @param userName
     * @param domainName
     * @param password
     * @param useSSL
     * @param providerKey
     */
    public RepositoryConnectionDescriptor(String hostName, int portNumber,
            String userName, String domainName, String password,
            boolean useSSL, String providerKey) {
        this(hostName, portNumber, userName, domainName, password, useSSL);

        this.providerKey = providerKey;
    }

    /**
     * This constructor creates a connection descriptor object which can be used
     * to connect to the repository server. In this case the password is not
     * provided but rather the flag to indicate that the password is needed.
     * When this constructor is used the password is assigned a blank string.
     * 
     * @param hostName
     * @param portNumber
     * @param userName
     * @param domainName
     * @param passwordNeeded
     * @param useSSL
     */
    public RepositoryConnectionDescriptor(String hostName, int portNumber,
            String userName, String domainName, boolean passwordNeeded,
            boolean useSSL) {
        // Passes "" as the password, so getPassword is never null for this form. passwordNeeded
        // then records that a real password must still be supplied.
        this(hostName, portNumber, userName, domainName, "", useSSL);

        this.passwordNeeded = passwordNeeded;
    }

    /**
     * This constructor behaves like the previous constructor and adds the
     * provider key.
     * 
     * @param hostName
     * @param portNumber
     * @param userName
     * @param domainName
     * @param passwordNeeded
     * @param useSSL
     * @param providerKey
     */
    public RepositoryConnectionDescriptor(String hostName, int portNumber,
            String userName, String domainName, boolean passwordNeeded,
            boolean useSSL, String providerKey) {
        this(hostName, portNumber, userName, domainName, "", useSSL);

        this.passwordNeeded = passwordNeeded;
        this.providerKey = providerKey;
    }

    /**
     * This constructor behaves like the previous constructor. It will also
     * store the show credentials field which identifies if the user needs to
     * see their credentials.
     * 
     * @param hostName
     * @param portNumber
     * @param userName
     * @param domainName
     * @param passwordNeeded
     * @param useSSL
     * @param providerKey
     * @param showCredentials
     */
    public RepositoryConnectionDescriptor(String hostName, int portNumber,
            String userName, String domainName, boolean passwordNeeded,
            boolean useSSL, String providerKey, boolean showCredentials) {
        // Unlike the base constructor, this constructor sets showCredentials, providerKey and
        // passwordNeeded.
        this(hostName, portNumber, userName, domainName, "", useSSL);

        this.passwordNeeded = passwordNeeded;
        this.showCredentials = showCredentials;
        this.providerKey = providerKey;
    }

    /**
     * This constructor creates a connection descriptor object using the
     * subject. The subject provides the details necessary to authenticate. The
     * flag indicates whether the secure port will be used for this connection.
     * 
     * @param hostName
     * @param portNumber
     * @param useSSL
     * @param subject
     */
    public RepositoryConnectionDescriptor(String hostName, int portNumber,
            boolean useSSL, Subject subject) {
        // Does not call the base constructor. password, providerKey and providerInfo stay null and
        // the flags stay false. With userName and domainName null, getName returns "" and hashCode
        // uses only host, port and SSL.
        this.hostName = hostName.length() > 0 ? hostName
                : getDefaultHostName();
        this.portNumber = portNumber > 0 ? portNumber : getDefaultPortNumber();
        this.subject = subject;
        this.userName = null;
        this.domainName = null;
        this.useSSL = useSSL;
    }

    /**
     * Method for obtaining the provider information. The provider key will be
     * used to lookup the provider from the providers list. If not found then
     * null will be returned. No exceptions will be thrown.
     * 
     * @param providerKey
     * 
     * @return ProviderInfo The provider information.
     */
    public ProviderInfo getProviderInfo(String providerKey) {
        // Each call builds a new connection and fetches the full provider list from the server.
        // There is no caching between calls.
        try {
            RepositoryConnection rc = new RepositoryConnection(this);
            ProviderInformation pi = rc.getProviderInformation();
            ProviderInfo[] infos = pi.getProviders();
            // Linear scan that returns the first provider whose key matches. A null providerKey
            // never matches, and any server or lookup failure is caught below and also yields
            // null.
            for (int i = 0; i < infos.length; i++) {
                if (infos[i].getProviderKey().equals(providerKey)) {
                    return infos[i];
                }
            }

            return null;
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Method for obtaining the provider information. The provider id will be
     * used to lookup the provider from the providers list. If not found then
     * null will be returned. No exceptions will be thrown.
     * 
     * @param providerId
     * 
     * @return ProviderInfo The provider information.
     */
    public ProviderInfo getProviderInfoById(String providerId) {
        try {
            RepositoryConnection rc = new RepositoryConnection(this);
            ProviderInformation pi = rc.getProviderInformation();
            ProviderInfo[] infos = pi.getProviders();
            for (int i = 0; i < infos.length; i++) {
                // Same scan as getProviderInfo, but matches on provider ID. Failures are reported
                // as null, not thrown.
                if (infos[i].getProviderID().equals(providerId)) {
                    return infos[i];
                }
            }

            return null;
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Sets the provider information.
     * 
     * @param providerInfo
     *            The provider information.
     */
    public void setProviderInfo(ProviderInfo providerInfo) {
        this.providerInfo = providerInfo;
    }

    /**
     * Returns the name of the connection descriptor.
     * 
     * @return
     */
    public String toString() {
        return getName();
    }

    /**
     * Gets the default host name.
     * 
     * @return
     */
    public static String getDefaultHostName() {
        return DEFAULT_HOST_NAME;
    }

    /**
     * Gets the default port number.
     * 
     * @return
     */
    public static int getDefaultPortNumber() {
        return DEFAULT_PORT_NUMBER;
    }

    /**
     * Gets the default user name.
     * 
     * @return
     */
    public static String getDefaultUserName() {
        try {
            // An empty string is used when the property is absent or reading it is refused. In
            // that case the constructor stores an empty user name.
            return System.getProperty("user.name", "");
        } catch (SecurityException exn) {
            return "";
        }
    }

    /**
     * Gets the host name.
     * 
     * @return
     */
    public String getHostName() {
        return hostName;
    }

    /**
     * Gets the port number.
     * 
     * @return
     */
    public int getPortNumber() {
        return portNumber;
    }

    /**
     * Gets the domain name.
     * 
     * @return
     */
    public String getDomainName() {
        return domainName;
    }

    /**
     * Gets the provider information.
     * 
     * @return
     */
    public ProviderInfo getProviderInfo() {
        return providerInfo;
    }

    /**
     * Gets the provider key.
     * 
     * @return
     */
    public String getProviderKey() {
        return providerKey;
    }

    /**
     * Gets the user name.
     * 
     * @return
     */
    public String getUserName() {
        return userName;
    }

    /**
     * Gets the password.
     * 
     * @return
     */
    public String getPassword() {
        return password;
    }

    /**
     * Get flag used to determine whether password is needed for this repository
     * connection.
     * 
     * @return
     */
    public boolean isPasswordNeeded() {
        return passwordNeeded;
    }

    /**
     * Get the <code>useSSL</code> value.
     * 
     * @return boolean
     */
    public boolean getUseSSL() {
        return useSSL;
    }

    /**
     * Get the flag of whether the credentials are shown to the user.
     * 
     * @return boolean Whether credentials should be shown.
     */
    public boolean getShowCredentials() {
        return showCredentials;
    }

    /**
     * This method sets the SSO token (as an object).
     * 
     * @param ssoToken
     */
    public void setSsoToken(Object ssoToken) {
        this.ssoToken = ssoToken;
    }

    /**
     * This method gets the SSO token (as an object).
     * 
     * @return Object
     */
    public Object getSsoToken() {
        return this.ssoToken;
    }

    /**
     * This method returns a boolean indicating that SSO is being used.
     * 
     * @return
     */
    public boolean isSsoEnabled() {
        return ssoToken != null;
    }

    /**
     * This method gets the subject.
     * 
     * @return Subject
     */
    public Subject getSubject() {
        return this.subject;
    }

    /**
     * Gets the name of the connection descriptor. The format for the name is
     * {domain-name}\{user-name}@{host-name}:{port-number}
     * 
     * @return String The connection descriptor name.
     */
    public String getName() {
        StringBuffer buff = new StringBuffer();

        if (domainName != null && userName != null) {
            if (domainName.length() > 0) {
                buff.append(domainName);
                buff.append("\\");
            }

            buff.append(userName);
            buff.append("@");
            buff.append(hostName);

            // the port number is only appended when it is not the
            // default port number.
            if (portNumber != RepositoryConnectionDescriptor
                    .getDefaultPortNumber()) {
                buff.append(":");
                buff.append(portNumber);
            }
        }

        return buff.toString();
    }

    public Object clone() {
        try {
            return super.clone();

        } catch (CloneNotSupportedException exn) {
            throw new InternalError();
        }
    }

    public boolean equals(Object obj) {
        if (obj instanceof RepositoryConnectionDescriptor) {
            RepositoryConnectionDescriptor other = (RepositoryConnectionDescriptor) obj;

            // Equality covers host, user, domain, port, password and SSL only. Provider key,
            // provider info, subject, SSO token and the passwordNeeded and showCredentials flags
            // are ignored. Two descriptors that differ only in those are equal.
            return sameString(hostName, other.getHostName())
                    && sameString(userName, other.getUserName())
                    && sameString(domainName, other.getDomainName())
                    && portNumber == other.getPortNumber()
                    && sameString(password, other.getPassword())
                    && useSSL == other.getUseSSL();
        }

        return false;
    }

    /**
     * Compares two strings by value, treating two nulls as equal.
     */
    private static boolean sameString(String first, String second) {
        // Null-tolerant comparison. Subject-based descriptors have null user and domain, and these
        // must compare equal to each other without throwing.
        return first == null ? second == null : first.equals(second);
    }

    public int hashCode() {
        // Null fields are left out of the hash. Equal descriptors have the same fields null, so
        // they take the same branch and hash alike. The SSL flag adds 13 when on and 7 when off.
        // Example: host "h", port 8080, SSL off, with credentials null, gives "h".hashCode() +
        // 8080 + 7.
        if (userName != null && domainName != null && password != null) {
            return hostName.hashCode() + userName.hashCode()
                    + domainName.hashCode() + portNumber + password.hashCode()
                    + (useSSL ? 13 : 7);
        } else {
            return hostName.hashCode() + portNumber + (useSSL ? 13 : 7);
        }
    }
}
