package com.qualara.pes.ui.dialog;

import com.qualara.security.schema.ProviderInfo;

import javax.swing.JPanel;

public interface Login 
{
	/**
	 * Name or IP address of server to do security check.
	 * 
	 * @return String server name
	 */
	String getServerID();

	/**
	 * Port number for server to do security check.
	 * 
	 * @return int port number
	 */
	int getPortNumber();

	/**
	 * Domain that security checks are based on.
	 * 
	 * @return String domain name
	 */
	String getDomain();

	/**
	 * Flag to show login credentials or not
	 * 
	 * @return boolean flag to show login credentials or not 
	 */
	boolean getShowCredentials();

	/**
	 * Selected provider for picker list
	 * 
	 * @return ProviderInfo selected provider to use
	 */
	ProviderInfo getProviderInfo();
	
	/**
	 * Provide keep as is state
	 * 
	 * @return boolean state if to keep the values as is 
	 */
	boolean isAsDefault();

	/**
	 * Builds the login panel; providerKey selects the provider that is chosen first.
	 */
	JPanel createLoginPanel(String serverID, int portNumber, String providerKey);

	/**
	 * Reports whether the current input can be accepted.
	 */
	public boolean isDialogInputValid();
}
