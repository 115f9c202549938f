/* Stand-in for the content repository web service fault ResourceConcurrencyException (the server is outside). */
package com.qualara.repository;

/**
 * The resource was changed or locked by another caller.
 */
public class ResourceConcurrencyException extends java.rmi.RemoteException {
    public ResourceConcurrencyException(String message) {
        super(message);
    }
}
