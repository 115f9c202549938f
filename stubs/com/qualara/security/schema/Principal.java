/* Stand-in for the security web service schema bean for a user or group (the server is outside). */
package com.qualara.security.schema;

public class Principal implements java.io.Serializable {
    private final String name;
    private final boolean group;

    public Principal(String name, boolean group) {
        this.name = name;
        this.group = group;
    }

    public String getName() {
        return name;
    }

    public boolean isGroup() {
        return group;
    }
}
