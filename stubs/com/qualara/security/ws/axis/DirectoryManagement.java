/* Stand-in for the security web service interface DirectoryManagement (the server is outside); the client calls none of it. */
package com.qualara.security.ws.axis;

public interface DirectoryManagement extends java.rmi.Remote {
}
