/*
 * Represents a file object through the last version the server sent, held in latest, which answers
 * the author, MIME type, description, keywords, topics, permissions and last-modified details
 * without another server call. The version list and single-version lookups go back to the server
 * through the owning Repository, and populateMetadata swaps in a newer version when one is loaded.
 */
package com.qualara.repository.client.application;

import com.qualara.repository.schema.AssociatedKeywordList;
import com.qualara.repository.schema.File;
import com.qualara.repository.schema.Resource;
import com.qualara.repository.schema.ResourceSpecifier;
import com.qualara.repository.schema.types.HierarchyType;
import com.qualara.security.schema.Property;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * A file object, described by its latest version as the server sent it.
 */
class DefaultFileObject extends DefaultResource implements RepositoryFileObject {

    /**
     * Replaced by populateMetadata; the getters below read only this, so they show the state as of
     * the last load.
     */
    private File latest;

    DefaultFileObject(Repository repository, File latest) {
        // The identifier takes the version's path with the FILE hierarchy type, and the base
        // constructor caches the creation date from the same version.
        super(repository, new DefaultIdentifier(latest.getResourcePath().getValue(), HierarchyType.FILE), latest);
        this.latest = latest;
    }

    public void populateMetadata(Resource resource, RepositoryIdentifier folderID, boolean includeObjCount) {
        super.populateMetadata(resource, folderID, includeObjCount);
        // The resource must be a File, else the cast throws ClassCastException.
        latest = (File) resource;
    }

    public RepositoryFolder getFolder() {
        // A new folder known by path alone, built from this object's path rather than read from
        // the server.
        return parentFolder();
    }

    public List getVersions() throws RepositoryServerConnectionFailedException,
            RepositoryServerResourceNotFoundException, RepositoryServerErrorException,
            RepositoryServerResourceAuthorizationException {
        List versions = new ArrayList();
        try {
            for (ResourceSpecifier spec : getRepository().getContentRepository().getVersions(getIdentificationSpecifier())) {
                File file = (File) spec.getResource();
                // Each version goes at the list index equal to its numeric marker, with null
                // filling gaps: markers 1 and 3 give [null, v1, null, v3]. A marker that is not a
                // number throws NumberFormatException, which the catch below hands to the mapper.
                int number = Integer.parseInt(file.getVersion().getMarker());
                while (versions.size() <= number) {
                    versions.add(null);
                }
                versions.set(number, new DefaultFileVersion(getRepository(), file, getIdentifier()));
            }
        } catch (Exception e) {
            RepositoryExceptionMapper.throwGetResourceException(e);
        }
        return versions;
    }

    public RepositoryFileVersion getVersion(String markerOrLabel) throws RepositoryServerConnectionFailedException,
            RepositoryServerResourceNotFoundException, RepositoryServerErrorException,
            RepositoryServerResourceAuthorizationException {
        return getRepository().getFileVersion(this, markerOrLabel);
    }

    public RepositoryFileVersion getLatestVersion() throws RepositoryServerConnectionFailedException,
            RepositoryServerResourceNotFoundException, RepositoryServerErrorException,
            RepositoryServerResourceAuthorizationException {
        // Null asks for the latest version, and the repository does not retry a null as a label.
        return getRepository().getFileVersion(this, null);
    }

    public String getAuthor() {
        return latest.getAuthor();
    }

    public String getBaseMimeType() {
        return latest.getMimeType();
    }

    public String getDescription() {
        // Only the first description is used; each backslash followed by n becomes a newline,
        // undoing how Repository.storeFile encodes line breaks.
        return latest.getDescriptionCount() > 0 ? latest.getDescription(0).getValue().replaceAll("\\\\n", "\n") : null;
    }

    public List getKeywords() {
        List keywords = new ArrayList();
        AssociatedKeywordList list = latest.getAssociatedKeywordList();
        // A missing keyword list gives an empty list.
        for (int i = 0; list != null && i < list.getKeywordCount(); i++) {
            keywords.add(list.getKeyword(i).getValue());
        }
        return keywords;
    }

    public List getTopics() {
        List topics = new ArrayList();
        for (String topic : latest.getTopic()) {
            topics.add(new DefaultTopic(topic));
        }
        return topics;
    }

    public RepositoryObjectPermissions getObjectPermissions() {
        RepositoryObjectPermissions permissions = new RepositoryObjectPermissions();
        for (Property p : latest.getPermission()) {
            // Each permission value must be a decimal integer, else parseInt throws
            // NumberFormatException.
            permissions.setPermissions(p.getName(), Integer.parseInt(p.getValue()));
        }
        return permissions;
    }

    public String getLastModifiedBy() {
        return latest.getLastModifiedBy();
    }

    public Date getLastModifiedDate() {
        return latest.getLastModifiedDate();
    }

    protected Resource createEmptyResource() {
        return Repository.emptyFile(getFullPathName());
    }
}
