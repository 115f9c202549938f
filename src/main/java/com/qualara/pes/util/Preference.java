/*
 * Declares login preferences: saving them from a repository connection descriptor, reading back
 * host, port, user, domain, SSL and credential flags and a provider key, and resetting them.
 */
package com.qualara.pes.util;

import com.qualara.repository.client.application.RepositoryConnectionDescriptor;

/**
 * This an Interface for login preferences
 */

public interface Preference {

	public void saveLoginPreference(
		RepositoryConnectionDescriptor descriptor );
	
	public String getHostName();
	
	public int getPortNumber();
	
	public String getUserName();
	
	public String getDomain();
	
	public boolean isPasswordNeeded();
	
	public boolean useSSL();
	
	public boolean showCredentials();
	
	public String getProviderKey();

	public void resetPreferences();
	
	
}
