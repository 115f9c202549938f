/* Stand-in for the security web service schema bean Property (the server is outside). */
package com.qualara.security.schema;

public class Property implements java.io.Serializable {
    private String name;
    private String value;

    public Property() {
    }

    public Property(String name, String value) {
        this.name = name;
        this.value = value;
    }

    public String getName() {
        return name;
    }

    public String getValue() {
        return value;
    }
}
