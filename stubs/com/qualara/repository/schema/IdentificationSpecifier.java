/* Stand-in for the content repository web service schema bean of the same name (the server is outside). */
package com.qualara.repository.schema;

public class IdentificationSpecifier implements java.io.Serializable {
    private ResourcePath identifier;
    private Version version;
    private boolean showexpired;

    public ResourcePath getIdentifier() {
        return identifier;
    }

    public void setIdentifier(ResourcePath identifier) {
        this.identifier = identifier;
    }

    public Version getVersion() {
        return version;
    }

    public void setVersion(Version version) {
        this.version = version;
    }

    public boolean getShowexpired() {
        return showexpired;
    }
}
