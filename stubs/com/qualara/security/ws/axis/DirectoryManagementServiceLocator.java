/* Stand-in for the Axis locator of the security web service DirectoryManagement: hands out a stub that talks to the stand-in server (com.qualara.repository.standin.RepositoryServer). */
package com.qualara.security.ws.axis;

import com.qualara.repository.standin.ServiceStubs;

public class DirectoryManagementServiceLocator {
    public DirectoryManagement getDirectoryManagement(java.net.URL portAddress) {
        return new ServiceStubs.DirectoryManagementStub(portAddress);
    }
}
