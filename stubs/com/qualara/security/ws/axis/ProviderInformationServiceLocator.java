/* Stand-in for the Axis locator of the security web service ProviderInformation: hands out a stub that talks to the stand-in server (com.qualara.repository.standin.RepositoryServer). */
package com.qualara.security.ws.axis;

import com.qualara.repository.standin.ServiceStubs;
import com.qualara.security.ws.core.ProviderInformation;
public class ProviderInformationServiceLocator {
    public ProviderInformation getProviderInformation(java.net.URL portAddress) {
        return new ServiceStubs.ProviderInformationStub(portAddress);
    }
}
