package com.qualara.vis.implementation;

import com.qualara.vis.Credentials;

import java.util.List;

/**
 * A basic implementation of the {@link CredentialHelper} that never
 * resupplies credentials.
 */
public class BasicCredentialHelper implements CredentialHelper {

	/**
	 * @see com.qualara.vis.implementation.CredentialHelper#resupplyDataSourceCredentials(java.util.List,
	 *      com.qualara.vis.Credentials)
	 */
	public boolean resupplyDataSourceCredentials(List<String> sourceNames, Credentials credentialsHolder) {
		// Returning false means the credentials are never filled in again.
		return false;
	}
}
