/*
 * Base of folders and file objects: holds the owning repository, the identifier that supplies the
 * path, equality, hashing and ordering, and a per-instance cache of metadata by key. A read looks
 * in the cache first and, when the key is missing, loads the resource from the server and refills
 * the cache through populateMetadata, which subclasses extend with their own keys. A write goes
 * through storeMetadataValue, wrapped by setMetadataValue, which narrows its failures to the
 * repository exception types.
 */
package com.qualara.repository.client.application;

import com.qualara.repository.RepositoryDatabaseException;
import com.qualara.repository.ResourceAuthorizationException;
import com.qualara.repository.ResourceConcurrencyException;
import com.qualara.repository.ResourceNotFoundException;
import com.qualara.repository.schema.CreationDate;
import com.qualara.repository.schema.IdentificationSpecifier;
import com.qualara.repository.schema.Resource;

import java.net.MalformedURLException;
import java.net.URI;
import java.net.URISyntaxException;
import java.rmi.RemoteException;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import javax.xml.rpc.ServiceException;

/**
 * A resource read from the repository server, with its metadata cached by key. A value that is
 * not cached is read again from the server; a value that is set is stored on the server.
 */
abstract class DefaultResource implements RepositoryResource, Comparable {

    /**
     * Cache key of the creation date.
     */
    public static final String CREATED_DATE = "CreatedDate";

    private final Repository repository;

    private final RepositoryIdentifier identifier;

    /**
     * A missing key means not yet read; a key present with a null value is an answer and is not
     * read again.
     */
    private final Map<String, Object> metadata = new HashMap<String, Object>();

    protected DefaultResource(Repository repository, RepositoryIdentifier identifier, Resource resource) {
        this.repository = repository;
        this.identifier = identifier;
        cacheCreationDate(resource);
    }

    public Repository getRepository() {
        return repository;
    }

    public RepositoryIdentifier getIdentifier() {
        return identifier;
    }

    public IdentificationSpecifier getIdentificationSpecifier() {
        return identifier.getIdentifierSpecifier();
    }

    public String getName() {
        String path = getFullPathName();
        // The text after the last slash: "/a/b.rpt" gives "b.rpt", and "/" gives an empty string.
        return path.substring(path.lastIndexOf('/') + 1);
    }

    public String getFullPathName() {
        return identifier.getIdentifier();
    }

    /** The folder that holds this resource. */
    protected DefaultFolder parentFolder() {
        String path = getFullPathName();
        int slash = path.lastIndexOf('/');
        // A slash at index 0, or none, makes the parent the root: "/a" gives "/", "/a/b" gives
        // "/a".
        return new DefaultFolder(repository, slash <= 0 ? "/" : path.substring(0, slash));
    }

    public Date getCreationDate() throws RepositoryServerConnectionFailedException,
            RepositoryServerResourceNotFoundException, RepositoryServerErrorException,
            RepositoryServerResourceAuthorizationException {
        return (Date) getMetadataValue(CREATED_DATE);
    }

    /** Orders by full path name. */
    public int compareTo(Object o) {
        // The argument must be a DefaultResource, else the cast throws ClassCastException.
        return getFullPathName().compareTo(((DefaultResource) o).getFullPathName());
    }

    /** Reads the resource again from the server and returns the metadata value now cached. */
    public Object constructMetadata(String key, Repository repository) throws RepositoryServerConnectionFailedException,
            RepositoryServerResourceNotFoundException, RepositoryServerErrorException,
            RepositoryServerResourceAuthorizationException {
        try {
            // Calls the overridable populateMetadata, so a subclass's keys are refreshed along
            // with the creation date; the repository argument, not the field, makes the call.
            populateMetadata(repository.getContentRepository().getResource(getIdentificationSpecifier()).getResource(),
                    null, false);
        } catch (Exception e) {
            RepositoryExceptionMapper.throwGetResourceException(e);
        }
        return metadata.get(key);
    }

    public Object getMetadataValue(String key) throws RepositoryServerConnectionFailedException,
            RepositoryServerResourceNotFoundException, RepositoryServerErrorException,
            RepositoryServerResourceAuthorizationException {
        if (metadata.containsKey(key)) {
            return metadata.get(key);
        }
        // A miss costs one server read of the whole resource, which refreshes every cached key,
        // not just this one.
        return constructMetadata(key, repository);
    }

    public void setMetadataValue(String key, Object value) throws RepositoryServerConnectionFailedException,
            RepositoryServerResourceNotFoundException, RepositoryServerErrorException,
            RepositoryServerResourceAuthorizationException {
        try {
            storeMetadataValue(key, value);
        } catch (RepositoryServerDuplicateObjectNameException e) {
            // Not among the declared exceptions, so it is reported as a server error.
            throw new RepositoryServerErrorException(e);
        } catch (RepositoryServerConnectionFailedException e) {
            throw e;
        } catch (RepositoryServerResourceNotFoundException e) {
            throw e;
        } catch (RepositoryServerErrorException e) {
            throw e;
        } catch (RepositoryServerResourceAuthorizationException e) {
            throw e;
        } catch (Exception e) {
            // Any other failure, such as the service and remote exceptions storeMetadataValue
            // declares, goes to the mapper.
            RepositoryExceptionMapper.throwGetResourceException(e);
        }
    }

    /** Stores a value; here only the cache, subclasses send their own keys to the server first. */
    protected void storeMetadataValue(String key, Object value) throws RepositoryServerConnectionFailedException,
            MalformedURLException, ServiceException, RemoteException, ResourceNotFoundException,
            RepositoryDatabaseException, ResourceAuthorizationException, ResourceConcurrencyException,
            RepositoryServerResourceNotFoundException, RepositoryServerResourceAuthorizationException,
            RepositoryServerErrorException, RepositoryServerDuplicateObjectNameException {
        cacheMetadataValue(key, value);
    }

    protected void cacheMetadataValue(String key, Object value) {
        metadata.put(key, value);
    }

    public void populateMetadata(Resource resource, RepositoryIdentifier folderID, boolean includeObjCount) {
        cacheCreationDate(resource);
    }

    private void cacheCreationDate(Resource resource) {
        CreationDate creationDate = resource.getCreationDate();
        // A missing date leaves any earlier cached one in place.
        if (creationDate != null) {
            metadata.put(CREATED_DATE, creationDate.getValue());
        }
    }

    /** A resource holding only what names this one on the server, for updates. */
    protected abstract Resource createEmptyResource();

    /** The URI of the resource's path. */
    public URI toURI() {
        try {
            // The four-argument constructor quotes characters that are illegal in a path, so "/a
            // b" becomes "/a%20b"; the URI has no scheme or host.
            return new URI(null, null, getFullPathName(), null);
        } catch (URISyntaxException e) {
            return null;
        }
    }

    /** Resources of one kind are equal when they have the same path (and version). */
    public boolean equals(Object o) {
        // The classes must match exactly, so a folder never equals a file object even with an
        // equal identifier.
        return o != null && o.getClass() == getClass() && identifier.equals(((DefaultResource) o).identifier);
    }

    public int hashCode() {
        // Hashes the identifier, matching equals.
        return identifier.hashCode();
    }

    public String toString() {
        return getName();
    }
}
