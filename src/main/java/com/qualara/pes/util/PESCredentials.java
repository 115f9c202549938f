/*
 * Declares storing, clearing and checking a user name and password kept under an id.
 */
package com.qualara.pes.util;

public interface PESCredentials
{
	public void addCredentials( String id, String userName, String password );
	public void clearCredentials( String id );
	public boolean containsCredentials( String id );

}
