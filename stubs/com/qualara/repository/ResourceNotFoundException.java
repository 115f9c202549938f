/* Stand-in for the content repository web service fault ResourceNotFoundException (the server is outside). */
package com.qualara.repository;

/**
 * No resource has the path, version or label asked for.
 */
public class ResourceNotFoundException extends java.rmi.RemoteException {
    public ResourceNotFoundException(String message) {
        super(message);
    }
}
