/*
 * Wraps a ServerDefinition so that lists show it by its definition name. toString throws
 * NullPointerException if the wrapper was built around null.
 */
package com.qualara.repository.client.application;

/**
 * A server definition as held on the repository server.
 */
public class RepositoryServerDefinition {
    private final ServerDefinition serverDefinition;

    public RepositoryServerDefinition(ServerDefinition serverDefinition) {
        this.serverDefinition = serverDefinition;
    }

    public ServerDefinition getServerDefinition() {
        return serverDefinition;
    }

    public String toString() {
        return serverDefinition.getDefinitionName();
    }
}
