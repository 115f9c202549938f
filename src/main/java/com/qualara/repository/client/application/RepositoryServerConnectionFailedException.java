package com.qualara.repository.client.application;

/**
 * The repository server could not be reached.
 */
public class RepositoryServerConnectionFailedException extends RepositoryServerException {
    public RepositoryServerConnectionFailedException() {
        super();
    }

    /**
     * Wraps a malformed URL, a ServiceException or an IO-caused RemoteException.
     */
    public RepositoryServerConnectionFailedException(Throwable cause) {
        super(cause);
    }
}
