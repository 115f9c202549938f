/* Stand-in for the Axis locator of the security web service DirectoryInformation: hands out a stub that talks to the stand-in server (com.qualara.repository.standin.RepositoryServer). */
package com.qualara.security.ws.axis;

import com.qualara.repository.standin.ServiceStubs;
import com.qualara.security.ws.core.DirectoryInformation;
public class DirectoryInformationServiceLocator {
    public DirectoryInformation getDirectoryInformation(java.net.URL portAddress) {
        return new ServiceStubs.DirectoryInformationStub(portAddress);
    }
}
