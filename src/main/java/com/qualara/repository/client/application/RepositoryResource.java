package com.qualara.repository.client.application;

import java.util.Date;

/**
 * A folder, file object or file version held by the repository server.
 */
public interface RepositoryResource {
    public String getName();

    /**
     * Declares only connection failure, unlike getCreationDate, so a missing resource is never
     * reported here.
     */
    public String getFullPathName() throws RepositoryServerConnectionFailedException;

    public Date getCreationDate() throws RepositoryServerConnectionFailedException,
            RepositoryServerResourceNotFoundException, RepositoryServerErrorException,
            RepositoryServerResourceAuthorizationException;
}
