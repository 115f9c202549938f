/*
 * Wraps a CredentialDefinition so that lists of the server's credential definitions show each one
 * by its definition name. The wrapper holds one fixed definition for its whole lifetime.
 */
package com.qualara.repository.client.application;

/**
 * A credential definition as held on the repository server.
 */
public class RepositoryCredentialDefinition {
    private final CredentialDefinition credentialDefinition;

    public RepositoryCredentialDefinition(CredentialDefinition credentialDefinition) {
        this.credentialDefinition = credentialDefinition;
    }

    public CredentialDefinition getCredentialDefinition() {
        return credentialDefinition;
    }

    public String toString() {
        return credentialDefinition.getDefinitionName();
    }
}
