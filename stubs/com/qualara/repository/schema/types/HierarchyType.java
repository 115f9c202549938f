/* Stand-in for the content repository web service schema type of the same name (the server is outside). */
package com.qualara.repository.schema.types;

public enum HierarchyType {
    FOLDER, FILE
}
