/* Stand-in for the management library's single sign-on service interface (outside code). */
package com.qualara.mgmt.content.core.service;

public interface ISSOAuthentication {
    public byte[] getToken(byte[] data) throws Exception;

    public boolean isSSOEnabled() throws Exception;
}
