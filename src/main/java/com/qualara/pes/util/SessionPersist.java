/*
 * Holds the values entered in the server and credential login dialogs, plus a provider key and the
 * user's last repository path, for later reads through getters. saveServerInfo and
 * saveCredentialInfo each copy from a dialog only when it is the matching dialog subtype and write
 * separate fields, so they can be called in either order; any other dialog leaves the object
 * unchanged.
 */
package com.qualara.pes.util;

import com.qualara.pes.ui.dialog.AbstractCredentialDialog;
import com.qualara.pes.ui.dialog.AbstractServerConnectionDialog;
import com.qualara.pes.ui.dialog.BaseOptionDialog;
import com.qualara.security.schema.ProviderInfo;

public class SessionPersist {

	private String hostName;
	
	private int portNumber;
	
	private String userName;
		
	/**
	 * Until saveCredentialInfo runs, domain is an empty string while userName, password and
	 * providerKey stay null; portNumber is 0 and hostName null until saveServerInfo runs.
	 */
	private String domain = ""; //$NON-NLS-1$
	
	private String password;
	
	private boolean useSSL = false;
	
	private boolean showCredentials = false;
	
	private boolean asDefault = false;
	
	private String providerKey;
	
	
	/**
	 * Starts at the root path "/" and changes only through setRepositoryUserPath.
	 */
	private String repositoryUserPath = "/";
	
	public void saveServerInfo(BaseOptionDialog dialog) {				
		if (dialog instanceof AbstractServerConnectionDialog) {
			AbstractServerConnectionDialog loginDlg = (AbstractServerConnectionDialog)dialog;
			
			this.hostName = loginDlg.getServerID();
			this.portNumber = loginDlg.getPortNumber();
			this.useSSL = loginDlg.getUseSSL();
			this.showCredentials = loginDlg.getShowCredentials();			
		}		
	}	

	public void saveCredentialInfo(BaseOptionDialog dialog) {				
		if (dialog instanceof AbstractCredentialDialog) {
			AbstractCredentialDialog loginDlg = (AbstractCredentialDialog)dialog;
			
			this.userName = loginDlg.getUsername();
			// Each value is stored as the dialog returns it, so a null domain from the dialog
			// replaces the empty-string default.
			this.domain = loginDlg.getDomain();
			this.password = loginDlg.getPassword();
			this.asDefault = loginDlg.isAsDefault();
			// No provider is chosen when the server gave no provider list; the key is then null.
			ProviderInfo providerInfo = loginDlg.getProviderInfo();
			this.providerKey = (providerInfo == null) ? null : providerInfo.getProviderKey();
		}		
	}	
	
	public String getHostName() {
		return hostName;
	}

	public int getPortNumber() {
		return portNumber;
	}
	
	public String getUserName() {
		return userName;
	}

	public String getDomain() {
		return domain;
	}

	public String getPassword() {
		return password;
	}

	public boolean isUseSSL() {
		return useSSL;
	}

	public boolean getShowCredentials() {
		return showCredentials;
	}

	public boolean isAsDefault() {
		return asDefault;
	}

	public String getProviderKey() {
		return providerKey;
	}

	/**
	 * @param providerKey The provider key to set.
	 */
	public void setProviderKey(String providerKey) {
		// Overwrites any key taken from a dialog; a later saveCredentialInfo call with a
		// credential dialog replaces it again.
		this.providerKey = providerKey;
	}
	
	/**
	 * @return repository user's last location
	 */
	public String getRepositoryUserPath() {
		return repositoryUserPath;
	}
	
	/**
	 * @param repositoryUserPath
	 *            repository user's current location
	 */
	public void setRepositoryUserPath(String repositoryUserPath) {
		this.repositoryUserPath = repositoryUserPath;
	}
	
	

}
