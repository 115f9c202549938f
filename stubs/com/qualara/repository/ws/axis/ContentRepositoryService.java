/* Stand-in for the Axis service interface of the content repository web service (the server is outside). */
package com.qualara.repository.ws.axis;

import com.qualara.repository.ContentRepository;

import javax.xml.rpc.ServiceException;

public interface ContentRepositoryService {
    public ContentRepository getContentRepository(java.net.URL portAddress) throws ServiceException;
}
