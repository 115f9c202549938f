/* Stand-in for the security web service interface DirectoryInformation (the server is outside). */
package com.qualara.security.ws.core;

import com.qualara.security.schema.Principal;

import java.rmi.RemoteException;

public interface DirectoryInformation extends java.rmi.Remote {
    /**
     * The users and/or groups of a provider whose name contains the filter (ignoring case; an empty
     * filter matches all).
     */
    public Principal[] findPrincipals(String providerID, String filter, boolean users, boolean groups)
            throws RemoteException;
}
