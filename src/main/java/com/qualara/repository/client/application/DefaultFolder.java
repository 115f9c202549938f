/*
 * Represents a repository folder built either from a resource the server sent or from a path
 * alone, and lists its subfolders and file objects by asking the repository for its children on
 * each call. Last-modified details sit in the base class's metadata cache under two keys; the
 * creation date and last-modified user are read from the server only when not cached, while the
 * last-modified date is read again on every call. Parents are rebuilt from the path, so walking up
 * never contacts the server.
 */
package com.qualara.repository.client.application;

import com.qualara.repository.schema.Folder;
import com.qualara.repository.schema.Resource;
import com.qualara.repository.schema.ResourcePath;
import com.qualara.shared.ui.tree.ViewableTreeNode;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * A folder on the repository server, named by its path. Its contents are read on each call.
 */
class DefaultFolder extends DefaultResource implements RepositoryFolder {

    /**
     * Key of the last-modified date in the metadata cache.
     */
    public static final String LAST_MODIFIED_DATE = "LastModifiedDate";

    /**
     * Key of the last-modified user in the metadata cache.
     */
    public static final String LAST_MODIFIED_BY = "LastModifiedBy";

    DefaultFolder(Repository repository, Resource folder) {
        super(repository, new DefaultIdentifier(folder.getResourcePath().getValue()), folder);
        // Caches the last-modified details at once, so getLastModifiedBy needs no server call for
        // a folder built this way.
        populateMetadata(folder, null, false);
    }

    /** A folder known by path only; its details are read when first asked for. */
    DefaultFolder(Repository repository, String path) {
        // The empty folder has no creation date, so nothing is cached and the first metadata read
        // goes to the server.
        super(repository, new DefaultIdentifier(path), emptyFolder(path));
    }

    private static Folder emptyFolder(String path) {
        Folder folder = new Folder();
        ResourcePath resourcePath = new ResourcePath();
        resourcePath.setValue(path);
        folder.setResourcePath(resourcePath);
        return folder;
    }

    public void populateMetadata(Resource resource, RepositoryIdentifier folderID, boolean includeObjCount) {
        super.populateMetadata(resource, folderID, includeObjCount);
        cacheMetadataValue(LAST_MODIFIED_DATE, resource.getLastModifiedDate());
        // Null values are cached as well; the cache then answers null instead of asking the server
        // again.
        cacheMetadataValue(LAST_MODIFIED_BY, resource.getLastModifiedBy());
    }

    public List getFolders() throws RepositoryServerConnectionFailedException, RepositoryServerResourceNotFoundException,
            RepositoryServerErrorException, RepositoryServerResourceAuthorizationException {
        List folders = new ArrayList();
        for (RepositoryControlledResource child : getRepository().getChildren(this)) {
            if (child instanceof RepositoryFolder) {
                folders.add(child);
            }
        }
        return folders;
    }

    public List getFileObjects() throws RepositoryServerConnectionFailedException,
            RepositoryServerResourceNotFoundException, RepositoryServerErrorException,
            RepositoryServerResourceAuthorizationException {
        return getFileObjects(null);
    }

    public List getFileObjects(String mimeType) throws RepositoryServerConnectionFailedException,
            RepositoryServerResourceNotFoundException, RepositoryServerErrorException,
            RepositoryServerResourceAuthorizationException {
        List files = new ArrayList();
        for (RepositoryControlledResource child : getRepository().getChildren(this)) {
            if (child instanceof RepositoryFileObject
                    && (mimeType == null || mimeType.equals(((RepositoryFileObject) child).getBaseMimeType()))) {
                files.add(child);
            }
        }
        return files;
    }

    public ViewableTreeNode getParent() {
        return isRootFolder() ? null : parentFolder();
    }

    public boolean isRootFolder() {
        // Only the exact path "/" counts as root.
        return "/".equals(getFullPathName());
    }

    public ViewableTreeNode[] getFullPath() {
        List<ViewableTreeNode> path = new ArrayList<ViewableTreeNode>();
        for (ViewableTreeNode node = this; node != null; node = node.getParent()) {
            // Inserting at the front puts the root first: "/a/b" gives "/", "/a", "/a/b".
            path.add(0, node);
        }
        return path.toArray(new ViewableTreeNode[path.size()]);
    }

    public String getName() {
        // The root's path has nothing after its last slash, so the inherited name would be empty.
        return isRootFolder() ? "/" : super.getName();
    }

    public String getLastModifiedBy() throws RepositoryServerConnectionFailedException,
            RepositoryServerResourceNotFoundException, RepositoryServerErrorException,
            RepositoryServerResourceAuthorizationException {
        return (String) getMetadataValue(LAST_MODIFIED_BY);
    }

    /** Read from the server on each call, so that a caller can see that the folder changed. */
    public Date getLastModifiedDate() throws RepositoryServerConnectionFailedException,
            RepositoryServerResourceNotFoundException, RepositoryServerErrorException,
            RepositoryServerResourceAuthorizationException {
        return (Date) constructMetadata(LAST_MODIFIED_DATE, getRepository());
    }

    protected Resource createEmptyResource() {
        return emptyFolder(getFullPathName());
    }
}
