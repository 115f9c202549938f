package com.qualara.repository.client.application;

import com.qualara.repository.schema.IdentificationSpecifier;

/**
 * Names a resource on the repository server: its path, and for a file version its version marker
 * or label ("" when absent).
 */
public interface RepositoryIdentifier {
    public String getIdentifier();

    /**
     * Marker and label are kept apart; a version may be named by either.
     */
    public String getVersion();

    public String getLabel();

    public IdentificationSpecifier getIdentifierSpecifier();
}
