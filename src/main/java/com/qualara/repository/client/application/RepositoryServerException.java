package com.qualara.repository.client.application;

/**
 * A failure reported by, or while reaching, the repository server.
 */
public class RepositoryServerException extends Exception {
    public RepositoryServerException() {
        super();
    }

    /**
     * The common base, so callers may catch this alone for every server failure.
     */
    public RepositoryServerException(Throwable cause) {
        super(cause);
    }
}
