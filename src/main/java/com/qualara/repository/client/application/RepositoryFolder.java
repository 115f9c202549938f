package com.qualara.repository.client.application;

import com.qualara.shared.ui.tree.ViewableTreeNode;

import java.util.List;

/**
 * A folder on the repository server. The lists are read from the server on each call and may be
 * changed by the caller.
 */
public interface RepositoryFolder extends RepositoryControlledResource, ViewableTreeNode {
    /** The sub-folders, as RepositoryFolder. */
    public List getFolders() throws RepositoryServerConnectionFailedException,
            RepositoryServerResourceNotFoundException, RepositoryServerErrorException,
            RepositoryServerResourceAuthorizationException;

    /** The file objects, as RepositoryFileObject. */
    public List getFileObjects() throws RepositoryServerConnectionFailedException,
            RepositoryServerResourceNotFoundException, RepositoryServerErrorException,
            RepositoryServerResourceAuthorizationException;

    /** The file objects of one MIME type. */
    public List getFileObjects(String mimeType) throws RepositoryServerConnectionFailedException,
            RepositoryServerResourceNotFoundException, RepositoryServerErrorException,
            RepositoryServerResourceAuthorizationException;

    /** The parent folder, null for the root folder. */
    public ViewableTreeNode getParent();

    /**
     * Agrees with getParent: the root folder is the one whose parent is null, and its getFullPath
     * holds just itself. Unlike the list getters, these tree methods declare no checked
     * exceptions, so a tree view can call them without server error handling.
     */
    public boolean isRootFolder();

    /** The folders from the root folder down to this one. */
    public ViewableTreeNode[] getFullPath();
}
