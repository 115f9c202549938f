package com.qualara.search.client;

/**
 * A search that could not be started or run: the search service failed or could not be reached.
 */
public class RepositorySearchException extends Exception {
    /**
     * Keeps a message and the failure of the search service as the cause.
     */
    public RepositorySearchException(String message, Throwable cause) {
        super(message, cause);
    }
}
