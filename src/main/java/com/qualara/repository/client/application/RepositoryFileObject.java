package com.qualara.repository.client.application;

import java.util.List;

/**
 * A file object: a named file in a folder with its numbered versions.
 */
public interface RepositoryFileObject extends RepositoryControlledResource {
    /**
     * The folder that lists this file object.
     */
    public RepositoryFolder getFolder();

    /**
     * The versions as RepositoryFileVersion, indexed by version number: index 0, and numbers
     * without a version, hold null.
     */
    public List getVersions() throws RepositoryServerConnectionFailedException,
            RepositoryServerResourceNotFoundException, RepositoryServerErrorException,
            RepositoryServerResourceAuthorizationException;

    /** The version with this marker or, failing that, this label. */
    public RepositoryFileVersion getVersion(String markerOrLabel) throws RepositoryServerConnectionFailedException,
            RepositoryServerResourceNotFoundException, RepositoryServerErrorException,
            RepositoryServerResourceAuthorizationException;

    public RepositoryFileVersion getLatestVersion() throws RepositoryServerConnectionFailedException,
            RepositoryServerResourceNotFoundException, RepositoryServerErrorException,
            RepositoryServerResourceAuthorizationException;

    /**
     * The metadata getters below declare no checked exceptions, unlike the version getters, so
     * callers handle no server failure for them.
     */
    public String getAuthor();

    public String getBaseMimeType();

    public String getDescription();

    /** The keywords as String. */
    public List getKeywords();

    /** The topics as DefaultTopic. */
    public List getTopics();

    /**
     * The permission masks by principal name; the returned object's map can be changed by the
     * caller.
     */
    public RepositoryObjectPermissions getObjectPermissions();
}
