/* Stand-in for the content repository web service schema bean of the same name (the server is outside). */
package com.qualara.repository.schema;

public class ResourcePath implements java.io.Serializable {
    private String value;
    private com.qualara.repository.schema.types.HierarchyType hierarchyType;

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public void setHierarchyType(com.qualara.repository.schema.types.HierarchyType hierarchyType) {
        this.hierarchyType = hierarchyType;
    }
}
