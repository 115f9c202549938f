/*
 * Loads saved repository login settings from the current user's Java Preferences node once, at
 * construction, and exposes them through getters. saveLoginPreference writes a connection
 * descriptor's values back to that node but does not update the fields. An existing object
 * therefore keeps returning what was read when it was built, and only a new object sees the saved
 * values. resetPreferences removes the stored values.
 */
package com.qualara.pes.util;

import com.qualara.repository.client.application.RepositoryConnectionDescriptor;

import org.apache.commons.lang.StringUtils;

import java.util.prefs.BackingStoreException;
import java.util.prefs.Preferences;

/**
 * SPSSPreference is responsible for storing preference
 * data to retrieving preference data.
 * It has a key/value pair structure.
 * 
 * 
 */
public class SPSSPreference implements Preference
{
    public static final String kHostName       = "hostname";
    public static final String kPort           = "port";
    public static final String kUserName       = "username";
    public static final String kDomain         = "domain";
    public static final String kPasswordNeeded = "passwordneeded";
    public static final String kUseSSL         = "useSSL";
	public static final String kShowCredentials= "showCredentials";
    public static final String kProviderKey    = "providerKey";
	
    public static final String kUserNodePath = "/com/qualara/pes/user";
	public static final String kLoginNode = "login";
	
    /**
     * These field initializers run before the constructor body, so both nodes exist when
     * readInLoginPreference reads them; node creates any part of the path that does not yet exist.
     */
    Preferences userPrefsNode = Preferences.userRoot().node(kUserNodePath);
	Preferences loginPrefsNode = userPrefsNode.node(kLoginNode);
	
	private String hostName;
    private int portNumber; 
    private String userName;
    private String domain;
    private boolean passwordNeeded;
    private boolean useSSL;
	private boolean showCredentials;
    private String providerKey;

    /*
     * Constructor
     * 
     */
    public SPSSPreference()
    {
        readInLoginPreference();
    }

    /*
     * Save login preferences to the users's storage
     * 
     */
	public void saveLoginPreference(RepositoryConnectionDescriptor descriptor)
    {
        loginPrefsNode.put(kHostName, descriptor.getHostName());
        // The port is stored as an int so getInt can read it back; the SSL and credential flags
        // are stored as "true" or "false" text, which getBoolean parses.
        loginPrefsNode.putInt(kPort, descriptor.getPortNumber());
        loginPrefsNode.put(kUserName, descriptor.getUserName());
        // Preferences.put refuses null, so a missing domain or provider key is saved as "", the
        // value read back when none is stored.
        loginPrefsNode.put(kDomain, StringUtils.defaultString(descriptor.getDomainName()));
		loginPrefsNode.put(kUseSSL, Boolean.toString(descriptor.getUseSSL()));
		loginPrefsNode.put(kShowCredentials, Boolean.toString(descriptor.getShowCredentials()));
		loginPrefsNode.put(kProviderKey, StringUtils.defaultString(descriptor.getProviderKey()));
    }

    /*
     * Gets the login preference from the user and stores it into the local member fields in
     * this object.
     * 
     */
    private void readInLoginPreference()
    {
        // Each key falls back to a default when nothing is stored: the descriptor's defaults for
        // host, port and user, an empty domain and provider key, and false for SSL and showing
        // credentials.
        hostName = loginPrefsNode.get(kHostName, RepositoryConnectionDescriptor.getDefaultHostName());
        portNumber = loginPrefsNode.getInt(kPort, RepositoryConnectionDescriptor.getDefaultPortNumber());
        userName = loginPrefsNode.get(kUserName, RepositoryConnectionDescriptor.getDefaultUserName());
        domain = loginPrefsNode.get(kDomain, "");
        // saveLoginPreference never writes this key, so it reads true unless a value was already
        // stored.
        passwordNeeded = loginPrefsNode.getBoolean(kPasswordNeeded, true);
        useSSL = loginPrefsNode.getBoolean(kUseSSL, false);
		showCredentials = loginPrefsNode.getBoolean(kShowCredentials, false);
        providerKey = loginPrefsNode.get(kProviderKey, "");
    }

    public String getHostName()
    {
        return hostName;
    }

    public int getPortNumber()
    {
        return portNumber;
    }

    public String getUserName()
    {
        return userName;
    }

    public String getDomain()
    {
        return domain;
    }

    public boolean isPasswordNeeded()
    {
        return passwordNeeded;
    }
    
    public boolean useSSL()
    {
        return useSSL;
    }
	
	public boolean showCredentials()
    {
        return showCredentials;
    }
    

    // Returns the stored provider key.

    public String getProviderKey() {
        return providerKey;
    }

    public void resetPreferences()
    {
        try
        {
            // clear removes the keys stored in each node but keeps the nodes themselves; a
            // BackingStoreException is ignored, so the caller gets no sign that a reset failed.
            loginPrefsNode.clear();
            userPrefsNode.clear();
        }
        catch( BackingStoreException bse )
        {
        }    	
    }
}
