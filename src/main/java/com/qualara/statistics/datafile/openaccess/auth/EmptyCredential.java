/*
 * Holds no credential data, and disposing it does nothing.
 */
package com.qualara.statistics.datafile.openaccess.auth;

public class EmptyCredential implements MGSSCredential {
	public void dispose() throws MGSSException {
	}
}
