/*
 * RepositoryExceptionMapper throws this for any failure it cannot place among its other, more
 * specific exception kinds.
 */
package com.qualara.repository.client.application;

/**
 * The repository server failed the request.
 */
public class RepositoryServerErrorException extends RepositoryServerException {
    public RepositoryServerErrorException() {
        super();
    }

    public RepositoryServerErrorException(Throwable cause) {
        super(cause);
    }
}
