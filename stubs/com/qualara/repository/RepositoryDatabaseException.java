/* Stand-in for the content repository web service fault RepositoryDatabaseException (the server is outside). */
package com.qualara.repository;

/**
 * The server's store failed.
 */
public class RepositoryDatabaseException extends java.rmi.RemoteException {
    public RepositoryDatabaseException(String message) {
        super(message);
    }
}
