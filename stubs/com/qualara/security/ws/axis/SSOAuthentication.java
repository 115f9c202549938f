/* Stand-in for the security web service interface SSOAuthentication (single sign-on, outside). */
package com.qualara.security.ws.axis;

import com.qualara.security.schema.Property;

import java.rmi.RemoteException;

public interface SSOAuthentication extends java.rmi.Remote {
    public Property[] getSSOProviderConfig(String providerName) throws RemoteException;

    public byte[] getToken(byte[] data) throws RemoteException;

    public boolean isSSOEnabled() throws RemoteException;
}
