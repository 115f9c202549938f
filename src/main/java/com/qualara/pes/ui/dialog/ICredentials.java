package com.qualara.pes.ui.dialog;

import com.qualara.security.schema.ProviderInfo;

import javax.swing.JPanel;

/**
 * Interface for credentials panel.
 */
public interface ICredentials 
{
	/**
	 * Returns a new panel on each call, with username and provider key as starting values.
	 */
	JPanel createCredentialPanel(String username, String providerKey);
	
	/**
	 * User's name or alias.
	 * 
	 * @return String user's name
	 */
	String getUsername();

	/**
	 * User's password.
	 * 
	 * @return String user's password
	 */
	String getPassword();

	/**
	 * Domain that security checks are based on.
	 * 
	 * @return String domain name
	 */
	String getDomain();

	/**
	 * Selected provider for picker list
	 * 
	 * @return ProviderInfo selected provider to use
	 */
	ProviderInfo getProviderInfo();

	/**
	 * True only when the user's current input is complete enough to continue.
	 */
	public boolean isDialogInputValid();
	
	public void setDefaultFocus();
	
	public boolean isAsDefault();
}
