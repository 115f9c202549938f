package com.qualara.repository.client.application;

/**
 * The folder already holds an object of that name.
 */
public class RepositoryServerDuplicateObjectNameException extends RepositoryServerException {
    public RepositoryServerDuplicateObjectNameException() {
        super();
    }

    /**
     * Wraps the ResourceExistsException mapped by throwCreateResourceException.
     */
    public RepositoryServerDuplicateObjectNameException(Throwable cause) {
        super(cause);
    }
}
