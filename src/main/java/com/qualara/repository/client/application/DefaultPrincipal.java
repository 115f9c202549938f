/*
 * A user or group name from a directory search, with a flag telling which; toString gives the name
 * so lists show it.
 */
package com.qualara.repository.client.application;

public class DefaultPrincipal implements RepositoryPrincipal {
    private final String name;

    private final boolean group;

    public DefaultPrincipal(String name, boolean group) {
        this.name = name;
        this.group = group;
    }

    public String getDisplayName() {
        return name;
    }

    public boolean isGroup() {
        return group;
    }

    public String toString() {
        return name;
    }
}
