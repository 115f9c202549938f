package com.qualara.repository.client.application;

import java.util.Date;

/**
 * A folder or a file object: a resource that is listed in a folder and keeps modification details.
 */
public interface RepositoryControlledResource extends RepositoryResource {
    /**
     * Each getter may reach the server, so it declares the same four read failures that
     * RepositoryExceptionMapper.throwGetResourceException raises.
     */
    public String getLastModifiedBy() throws RepositoryServerConnectionFailedException,
            RepositoryServerResourceNotFoundException, RepositoryServerErrorException,
            RepositoryServerResourceAuthorizationException;

    public Date getLastModifiedDate() throws RepositoryServerConnectionFailedException,
            RepositoryServerResourceNotFoundException, RepositoryServerErrorException,
            RepositoryServerResourceAuthorizationException;

    /**
     * Declares no checked exception, so callers need no server error handling here.
     */
    public java.net.URI toURI();
}
