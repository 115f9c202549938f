/* Stand-in for the content repository web service fault ResourceExistsException (the server is outside). */
package com.qualara.repository;

/**
 * The folder already holds an object of that name.
 */
public class ResourceExistsException extends java.rmi.RemoteException {
    public ResourceExistsException(String message) {
        super(message);
    }
}
