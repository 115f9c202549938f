/* Stand-in for the security web service schema bean ProviderInfo (the server is outside). */
package com.qualara.security.schema;

/** A security provider (a user directory) that the server signs users on with. */
public class ProviderInfo implements java.io.Serializable {
    private final String providerID;
    private final String providerKey;
    private final String providerName;
    private final String providerDomain;

    public ProviderInfo(String providerID, String providerKey, String providerName, String providerDomain) {
        this.providerID = providerID;
        this.providerKey = providerKey;
        this.providerName = providerName;
        this.providerDomain = providerDomain;
    }

    public boolean isValid() {
        return providerID != null && providerID.length() > 0;
    }

    public String getProviderID() {
        return providerID;
    }

    public String getProviderKey() {
        return providerKey;
    }

    public String getProviderName() {
        return providerName;
    }

    public String getProviderDomain() {
        return providerDomain;
    }
}
