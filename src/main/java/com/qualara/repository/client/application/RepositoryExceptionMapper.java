/*
 * Maps failed service calls to the client's exception types by checking the exception's class in a
 * fixed order: not-found, then authorization, then connection, with anything else a server error.
 * Creates add a duplicate-name check before the same chain.
 */
package com.qualara.repository.client.application;

import com.qualara.repository.ResourceAuthorizationException;
import com.qualara.repository.ResourceExistsException;
import com.qualara.repository.ResourceNotFoundException;

import java.io.IOException;
import java.net.MalformedURLException;
import java.rmi.RemoteException;

import javax.xml.rpc.ServiceException;

/**
 * Turns a failure of a repository service call into the client's RepositoryServer*Exception.
 */
public class RepositoryExceptionMapper {

    /**
     * Only static methods, so no instances are made.
     */
    private RepositoryExceptionMapper() {
    }

    /** Always throws: the mapped exception for a failed read. */
    public static void throwGetResourceException(Exception e) throws RepositoryServerConnectionFailedException,
            RepositoryServerResourceNotFoundException, RepositoryServerErrorException,
            RepositoryServerResourceAuthorizationException {
        if (e instanceof ResourceNotFoundException) {
            throw new RepositoryServerResourceNotFoundException(e);
        }
        if (e instanceof ResourceAuthorizationException) {
            throw new RepositoryServerResourceAuthorizationException(e);
        }
        // Example: a RemoteException whose cause is a java.net.ConnectException is a connection
        // failure, because that cause is an IOException. A RemoteException with no cause falls
        // through to a server error.
        if (e instanceof MalformedURLException || e instanceof ServiceException
                || (e instanceof RemoteException && e.getCause() instanceof IOException)) {
            throw new RepositoryServerConnectionFailedException(e);
        }
        throw new RepositoryServerErrorException(e);
    }

    /** Always throws: the mapped exception for a failed create or store. */
    public static void throwCreateResourceException(Exception e) throws RepositoryServerException {
        // This is checked before the read chain, so a name clash on create is reported as a
        // duplicate name.
        if (e instanceof ResourceExistsException) {
            throw new RepositoryServerDuplicateObjectNameException(e);
        }
        throwGetResourceException(e);
    }
}
