package com.qualara.repository.client.application;

/**
 * The credentials in use may not access the resource.
 */
public class RepositoryServerResourceAuthorizationException extends RepositoryServerException {
    public RepositoryServerResourceAuthorizationException() {
        super();
    }

    /**
     * Wraps the service's ResourceAuthorizationException, kept as the cause.
     */
    public RepositoryServerResourceAuthorizationException(Throwable cause) {
        super(cause);
    }
}
