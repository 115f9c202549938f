/* Stand-in for the Axis locator of the search web service: hands out a stub that talks to the stand-in server (com.qualara.repository.standin.RepositoryServer). */
package com.qualara.search;

import com.qualara.repository.standin.ServiceStubs;

import java.net.URL;

import javax.xml.rpc.ServiceException;

public class ServiceLocator {
    public static Search getSearchWebService(URL portAddress) throws ServiceException {
        return new ServiceStubs.SearchStub(portAddress);
    }
}
