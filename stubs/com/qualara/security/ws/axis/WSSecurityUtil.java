/*
 * Stand-in for the security library's WSSecurityUtil, which puts WS-Security tokens in the SOAP
 * headers of an Axis stub (outside code): here a user name token becomes the stub's user name and
 * password, which the stand-in stubs send with each call.
 */
package com.qualara.security.ws.axis;

import com.qualara.security.core.Subject;

import org.apache.axis.client.Stub;

public final class WSSecurityUtil {
    private WSSecurityUtil() {
    }

    public static void addUsernameToken(Object service, String userName, String password) {
        ((Stub) service).setUsername(userName);
        ((Stub) service).setPassword(password);
    }

    /** The provider is the stand-in server's only one, so the user name alone signs on. */
    public static void addUsernameToken(Object service, String providerID, String providerDomain, String userName,
            String password) {
        addUsernameToken(service, userName, password);
    }

    /** Subjects and sign-on tickets are not supported by the stand-in server: the stub stays anonymous. */
    public static void addBinarySecurityToken(Object service, Subject subject) {
    }

    public static void addBinarySecurityToken(Object service, byte[] token) {
    }
}
