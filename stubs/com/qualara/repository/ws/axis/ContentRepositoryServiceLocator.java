/* Stand-in for the Axis locator of the content repository web service: hands out a stub that talks to the stand-in server (com.qualara.repository.standin.RepositoryServer). */
package com.qualara.repository.ws.axis;

import com.qualara.repository.ContentRepository;
import com.qualara.repository.standin.ServiceStubs;

public class ContentRepositoryServiceLocator implements ContentRepositoryService {
    public ContentRepository getContentRepository(java.net.URL portAddress) {
        return new ServiceStubs.ContentRepositoryStub(portAddress);
    }
}
