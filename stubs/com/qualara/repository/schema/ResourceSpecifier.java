/* Stand-in for the content repository web service schema bean of the same name (the server is outside). */
package com.qualara.repository.schema;

public class ResourceSpecifier implements java.io.Serializable {
    private Resource resource;

    public ResourceSpecifier() {
    }

    public ResourceSpecifier(Resource resource) {
        this.resource = resource;
    }

    public Resource getResource() {
        return resource;
    }

    public void setResource(Resource resource) {
        this.resource = resource;
    }
}
