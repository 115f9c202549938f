/* Stand-in for the content repository web service fault ResourceAuthorizationException (the server is outside). */
package com.qualara.repository;

/**
 * The caller may not sign on or may not reach the resource.
 */
public class ResourceAuthorizationException extends java.rmi.RemoteException {
    public ResourceAuthorizationException(String message) {
        super(message);
    }
}
