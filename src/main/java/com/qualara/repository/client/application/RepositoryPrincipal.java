package com.qualara.repository.client.application;

/**
 * A user or group known to the repository server's security provider.
 */
public interface RepositoryPrincipal {
    public String getDisplayName();

    /**
     * Tells a group apart from a single user.
     */
    public boolean isGroup();
}
