/* Stand-in for the security web service interface ProviderInformation (the server is outside). */
package com.qualara.security.ws.core;

import com.qualara.security.schema.ProviderInfo;

import java.rmi.RemoteException;

public interface ProviderInformation extends java.rmi.Remote {
    public ProviderInfo[] getProviders() throws RemoteException;
}
