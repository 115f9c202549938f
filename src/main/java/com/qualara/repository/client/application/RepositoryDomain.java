/*
 * Gives a server domain access to its credential definitions. Both listing and creating pass the
 * domain's title string to the Repository the domain was built with.
 */
package com.qualara.repository.client.application;

import com.qualara.repository.schema.Domain;

import java.util.List;

/**
 * A domain on the repository server, which groups credential definitions.
 */
public class RepositoryDomain {
    private final Repository repository;

    private final Domain domain;

    /**
     * Package-private, so instances come from within this package, paired with the Repository that
     * serves them.
     */
    RepositoryDomain(Repository repository, Domain domain) {
        this.repository = repository;
        this.domain = domain;
    }

    public Domain getDomain() {
        return domain;
    }

    /** The domain's credential definitions, as RepositoryCredentialDefinition. */
    public List getCredentialDefinitions() throws RepositoryServerErrorException,
            RepositoryServerConnectionFailedException {
        // The title value is the only domain detail passed on, so the Repository sees no other
        // part of the Domain.
        return repository.getCredentialDefinitions(domain.getTitle().getValue());
    }

    public RepositoryCredentialDefinition addRepositoryCredentialDefinition(CredentialDefinition definition)
            throws RepositoryServerException {
        return repository.createCredentialDefinition(domain.getTitle().getValue(), definition);
    }

    public String toString() {
        return domain.getTitle().getValue();
    }
}
