/* Stand-in for the single sign-on (SSO) web service and its Axis locator: a plain local service that reports sign-on off. */
package com.qualara.security.ws.axis;

import com.qualara.security.schema.Property;

public class SSOAuthenticationServiceLocator {
    public SSOAuthentication getSSOAuthentication(java.net.URL portAddress) {
        return new SSOAuthentication() {
            public Property[] getSSOProviderConfig(String providerName) {
                return new Property[0];
            }

            public byte[] getToken(byte[] data) {
                return null;
            }

            public boolean isSSOEnabled() {
                return false;
            }
        };
    }
}
