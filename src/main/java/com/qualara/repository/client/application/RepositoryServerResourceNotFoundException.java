package com.qualara.repository.client.application;

/**
 * No resource has the path (or version) asked for.
 */
public class RepositoryServerResourceNotFoundException extends RepositoryServerException {
    public RepositoryServerResourceNotFoundException() {
        super();
    }

    /**
     * Wraps the service's ResourceNotFoundException, kept as the cause.
     */
    public RepositoryServerResourceNotFoundException(Throwable cause) {
        super(cause);
    }
}
