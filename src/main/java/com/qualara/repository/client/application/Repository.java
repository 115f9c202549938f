package com.qualara.repository.client.application;

import com.qualara.pes.DebugWindow;
import com.qualara.repository.client.authorization.Authorization;
import com.qualara.repository.schema.AssociatedKeywordList;
import com.qualara.repository.schema.BinaryContent;
import com.qualara.repository.schema.Description;
import com.qualara.repository.schema.Domain;
import com.qualara.repository.schema.ExpirationDate;
import com.qualara.repository.schema.File;
import com.qualara.repository.schema.Folder;
import com.qualara.repository.schema.IdentificationSpecifier;
import com.qualara.repository.schema.Keyword;
import com.qualara.repository.schema.Resource;
import com.qualara.repository.schema.ResourcePath;
import com.qualara.repository.schema.ResourceSpecifier;
import com.qualara.repository.schema.Version;
import com.qualara.repository.schema.types.HierarchyType;
import com.qualara.security.schema.Principal;
import com.qualara.security.schema.Property;
import com.qualara.security.schema.ProviderInfo;

import java.io.IOException;
import java.io.InputStream;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Map;

/**
 * The client facade of the repository server: folders, file objects and their versions, labels,
 * topics, principals, domains, and server and credential definitions. It works through the
 * content repository and security services of the connection it extends.
 */
public class Repository extends RepositoryConnection {

    private final RepositoryFolder rootFolder;

    /**
     * Null until the first getAllLabels call and again after refreshAllLabels.
     */
    private List<String> allLabels;

    public Repository(RepositoryConnectionDescriptor descriptor) {
        super(descriptor);
        // This folder is known by path only, so building a repository makes no server call.
        rootFolder = new DefaultFolder(this, "/");
    }

    /**
     * Whether the descriptor signs on to its server. A descriptor that uses single sign-on first
     * gets a fresh token.
     */
    public static boolean validateDescriptor(RepositoryConnectionDescriptor descriptor) {
        if (descriptor.isSsoEnabled()) {
            try {
                // The token is set on the caller's own descriptor, which changes it.
                descriptor.setSsoToken(new Authorization(descriptor).getToken());
            } catch (Exception e) {
                // A failure to get the token is logged and reported as an invalid descriptor
                // instead of being thrown.
                DebugWindow.printStackTrace(e);
                return false;
            }
        }
        return isValidDescriptor(descriptor);
    }

    /**
     * The specifier for a repository URI: its path, with the version of a fragment "m.marker" or
     * the label of a fragment "l.label".
     */
    public static IdentificationSpecifier getIdentificationSpecifier(URI uri) {
        IdentificationSpecifier specifier = new IdentificationSpecifier();
        ResourcePath path = new ResourcePath();
        path.setValue(uri.getPath());
        path.setHierarchyType(HierarchyType.FOLDER);
        specifier.setIdentifier(path);
        String fragment = uri.getFragment();
        // Any other fragment is ignored and leaves the specifier without a version. "#m.3" sets
        // marker 3, and "#l.Final" sets the label Final.
        if (fragment != null && (fragment.startsWith("m.") || fragment.startsWith("l."))) {
            Version version = new Version();
            if (fragment.startsWith("m.")) {
                version.setMarker(fragment.substring(2));
            } else {
                version.setLabel(new String[] { fragment.substring(2) });
            }
            specifier.setVersion(version);
        }
        return specifier;
    }

    /** The URI of one version of a file object: its path with the fragment "m.version". */
    public static URI toVersionURI(String path, String version) throws URISyntaxException {
        // The reverse of the "m." fragment read by getIdentificationSpecifier. The constructor
        // quotes characters that are not legal in a path or fragment.
        return new URI(null, null, path, "m." + version);
    }

    static File emptyFile(String path) {
        File file = new File();
        ResourcePath resourcePath = new ResourcePath();
        resourcePath.setValue(path);
        resourcePath.setHierarchyType(HierarchyType.FILE);
        file.setResourcePath(resourcePath);
        return file;
    }

    /** The path of the item of this name in a folder. */
    static String childPath(RepositoryFolder folder, String name) throws RepositoryServerConnectionFailedException {
        String path = folder.getFullPathName();
        // Avoids a double slash under the root: "/" and "x" give "/x", while "/a" and "x" give
        // "/a/x".
        return (path.endsWith("/") ? path : path + "/") + name;
    }

    private static IdentificationSpecifier specifier(String path) {
        return new DefaultIdentifier(path).getIdentifierSpecifier();
    }

    /** A folder or file object from the resource the server sent. */
    private RepositoryControlledResource toResource(Resource resource) {
        // Any resource that is not a File is treated as a folder.
        if (resource instanceof File) {
            return new DefaultFileObject(this, (File) resource);
        }
        return new DefaultFolder(this, resource);
    }

    /** The root folder; its contents are read from the server when asked for. */
    public RepositoryFolder getRootFolder() {
        return rootFolder;
    }

    /** The folders and file objects in a folder. */
    List<RepositoryControlledResource> getChildren(RepositoryFolder folder) throws RepositoryServerConnectionFailedException,
            RepositoryServerResourceNotFoundException, RepositoryServerErrorException,
            RepositoryServerResourceAuthorizationException {
        List<RepositoryControlledResource> children = new ArrayList<RepositoryControlledResource>();
        try {
            for (ResourceSpecifier spec : getContentRepository().getChildren(specifier(folder.getFullPathName()))) {
                children.add(toResource(spec.getResource()));
            }
        } catch (Exception e) {
            RepositoryExceptionMapper.throwGetResourceException(e);
        }
        return children;
    }

    /** The folder or file object at a path. */
    private RepositoryControlledResource getResource(String path) throws RepositoryServerConnectionFailedException,
            RepositoryServerResourceNotFoundException, RepositoryServerErrorException,
            RepositoryServerResourceAuthorizationException {
        try {
            return toResource(getContentRepository().getResource(specifier(path)).getResource());
        } catch (Exception e) {
            RepositoryExceptionMapper.throwGetResourceException(e);
            // Null is returned only if the mapper returns instead of throwing.
            return null;
        }
    }

    /** The resource at a path, when it is of this type. */
    private <T> T getResource(String path, Class<T> type) throws RepositoryServerConnectionFailedException,
            RepositoryServerResourceNotFoundException, RepositoryServerErrorException,
            RepositoryServerResourceAuthorizationException {
        RepositoryControlledResource resource = getResource(path);
        // A resource of the other kind is reported as not found rather than failing on a cast.
        // isInstance is also false for null.
        if (!type.isInstance(resource)) {
            throw new RepositoryServerResourceNotFoundException();
        }
        return type.cast(resource);
    }

    public RepositoryFolder getFolder(String path) throws RepositoryServerConnectionFailedException,
            RepositoryServerResourceNotFoundException, RepositoryServerErrorException,
            RepositoryServerResourceAuthorizationException {
        return getResource(path, RepositoryFolder.class);
    }

    /** The folder or file object of this name in a folder. */
    public RepositoryControlledResource getChildResource(RepositoryFolder folder, String name)
            throws RepositoryServerConnectionFailedException, RepositoryServerResourceNotFoundException,
            RepositoryServerErrorException, RepositoryServerResourceAuthorizationException {
        return getResource(childPath(folder, name));
    }

    public RepositoryFileObject getFileObject(String path) throws RepositoryServerConnectionFailedException,
            RepositoryServerResourceNotFoundException, RepositoryServerErrorException,
            RepositoryServerResourceAuthorizationException {
        return getResource(path, RepositoryFileObject.class);
    }

    /** The file object of a repository URI; any version in the fragment is ignored. */
    public RepositoryFileObject getFileObject(URI uri) throws RepositoryServerConnectionFailedException,
            RepositoryServerResourceNotFoundException, RepositoryServerErrorException,
            RepositoryServerResourceAuthorizationException {
        return getFileObject(uri.getPath());
    }

    public RepositoryFileObject getFileObject(RepositoryIdentifier identifier) throws RepositoryServerConnectionFailedException,
            RepositoryServerResourceNotFoundException, RepositoryServerErrorException,
            RepositoryServerResourceAuthorizationException {
        return getFileObject(identifier.getIdentifier());
    }

    /**
     * The version of a file object with this version marker or, when no version has that marker,
     * this label; the latest version for null.
     */
    public RepositoryFileVersion getFileVersion(RepositoryFileObject fileObject, String markerOrLabel)
            throws RepositoryServerConnectionFailedException, RepositoryServerResourceNotFoundException,
            RepositoryServerErrorException, RepositoryServerResourceAuthorizationException {
        String path = fileObject.toURI().getPath();
        // The value is tried first as a marker; null gives the latest version.
        IdentificationSpecifier id = new DefaultIdentifier(path, markerOrLabel, HierarchyType.FILE).getIdentifierSpecifier();
        try {
            return fileVersion(id, fileObject);
        } catch (RepositoryServerResourceNotFoundException e) {
            // With neither a marker nor a label there is nothing to retry.
            if (markerOrLabel == null) {
                throw e;
            }
            Version label = new Version();
            label.setLabel(new String[] { markerOrLabel });
            // The same specifier is reused with only its version replaced, so the path stays the
            // same.
            id.setVersion(label);
            return fileVersion(id, fileObject);
        }
    }

    private RepositoryFileVersion fileVersion(IdentificationSpecifier id, RepositoryFileObject fileObject)
            throws RepositoryServerConnectionFailedException, RepositoryServerResourceNotFoundException,
            RepositoryServerErrorException, RepositoryServerResourceAuthorizationException {
        try {
            File file = (File) getContentRepository().getResource(id).getResource();
            // The version is identified by the file object's path, without a version.
            return new DefaultFileVersion(this, file, new DefaultIdentifier(fileObject.toURI().getPath()));
        } catch (Exception e) {
            RepositoryExceptionMapper.throwGetResourceException(e);
            return null;
        }
    }

    public RepositoryFolder createFolder(RepositoryFolder parent, String name) throws RepositoryServerException {
        try {
            return (RepositoryFolder) toResource(getContentRepository().createFolder(
                    specifier(parent.getFullPathName()), name).getResource());
        } catch (Exception e) {
            RepositoryExceptionMapper.throwCreateResourceException(e);
            return null;
        }
    }

    /** Gives a folder a new name in its parent folder. */
    public void renameFolder(RepositoryFolder folder, String name) throws RepositoryServerException {
        Folder renamed = new Folder();
        ResourcePath path = new ResourcePath();
        // The new path is the parent's path plus the new name. Renaming the root throws, because
        // its parent is null.
        path.setValue(childPath((RepositoryFolder) folder.getParent(), name));
        path.setHierarchyType(HierarchyType.FOLDER);
        renamed.setResourcePath(path);
        try {
            getContentRepository().updateResource(getIdentificationSpecifier(folder.toURI()), new ResourceSpecifier(renamed));
        } catch (Exception e) {
            RepositoryExceptionMapper.throwCreateResourceException(e);
        }
    }

    /**
     * Stores content as a new file object in a folder or, when the folder holds a file object of
     * that name, as its next version. The labels go to the new version (and leave any other
     * version of the file object); null values are left unset.
     *
     * @param keywords the keywords, as String
     * @param topics the topics, as DefaultTopic
     * @return the new version
     */
    public RepositoryFileVersion storeFile(RepositoryFolder folder, String name, String mimeType, InputStream content,
            String author, String[] labels, String description, List keywords, Date expirationDate, List topics,
            RepositoryObjectPermissions permissions) throws RepositoryServerException, IOException {
        File file = emptyFile(childPath(folder, name));
        BinaryContent binaryContent = new BinaryContent();
        // Reads the whole stream into memory. The caller still owns the stream and must close it.
        binaryContent.setContent(content.readAllBytes());
        file.setBinaryContent(binaryContent);
        file.setMimeType(mimeType);
        file.setAuthor(author);
        Version version = new Version();
        // Null labels pass through to the version unchanged.
        version.setLabel(labels);
        file.setVersion(version);
        if (description != null) {
            // Each newline becomes the two characters backslash and n, which
            // DefaultFileObject.getDescription turns back. In a replacement string a literal
            // backslash must be doubled, hence the four backslashes.
            file.setDescription(new Description[] { new Description(description.replaceAll("\n", "\\\\n")) });
        }
        // The keyword list is always set, and it is empty when keywords is null. An element that
        // is not a String throws ClassCastException.
        AssociatedKeywordList keywordList = new AssociatedKeywordList();
        for (int i = 0; keywords != null && i < keywords.size(); i++) {
            keywordList.addKeyword(new Keyword((String) keywords.get(i)));
        }
        file.setAssociatedKeywordList(keywordList);
        if (expirationDate != null) {
            file.setExpirationDate(new ExpirationDate(expirationDate));
        }
        // Null topics give an empty array. Every element must be a DefaultTopic.
        String[] topicNames = new String[topics == null ? 0 : topics.size()];
        for (int i = 0; i < topicNames.length; i++) {
            topicNames[i] = ((DefaultTopic) topics.get(i)).getFullPathName();
        }
        file.setTopic(topicNames);
        // Null permissions leave the permission list unset, unlike keywords and topics, which are
        // always sent.
        if (permissions != null) {
            List<Property> masks = new ArrayList<Property>();
            for (Map.Entry<String, Integer> e : permissions.getPermissions().entrySet()) {
                masks.add(new Property(e.getKey(), e.getValue().toString()));
            }
            file.setPermission(masks.toArray(new Property[masks.size()]));
        }
        try {
            File stored = (File) getContentRepository().storeFile(new ResourceSpecifier(file)).getResource();
            // The cached label list is dropped only when a new label appears, so the next
            // getAllLabels reads it from the server again.
            if (labels != null && !getAllLabels().containsAll(Arrays.asList(labels))) {
                refreshAllLabels();
            }
            // The identifier comes from the path of the stored resource and carries no version.
            return new DefaultFileVersion(this, stored, new DefaultIdentifier(stored.getResourcePath().getValue()));
        } catch (Exception e) {
            RepositoryExceptionMapper.throwCreateResourceException(e);
            return null;
        }
    }

    /** All labels in use on the server, read once and kept until refreshed. */
    public List<String> getAllLabels() throws RepositoryServerConnectionFailedException, RepositoryServerErrorException {
        if (allLabels == null) {
            try {
                // Copied into an ArrayList, which can be changed. The cached list itself is
                // returned, so a caller's changes are seen by later calls.
                allLabels = new ArrayList<String>(Arrays.asList(getContentRepository().getAllLabels()));
            } catch (Exception e) {
                // When this throws, allLabels stays null and the next call tries the server again.
                throwListException(e);
            }
        }
        return allLabels;
    }

    public void refreshAllLabels() {
        allLabels = null;
    }

    /** Drops what is kept from the server, so that it is read again. */
    public void refresh() {
        // Labels are the only server data kept at this level; folders and files are read again on
        // every call.
        refreshAllLabels();
    }

    /** Maps a failure of a listing call to a connection failure or a server error. */
    private static void throwListException(Exception e) throws RepositoryServerConnectionFailedException,
            RepositoryServerErrorException {
        try {
            RepositoryExceptionMapper.throwGetResourceException(e);
        } catch (RepositoryServerConnectionFailedException mapped) {
            // Connection failures pass through unchanged. Any other mapped exception becomes a
            // server error that wraps the original exception, not the mapped one.
            throw mapped;
        } catch (RepositoryServerException mapped) {
            throw new RepositoryServerErrorException(e);
        }
    }

    /** All topics, as DefaultTopic. */
    public List<DefaultTopic> getAllTopics() throws RepositoryServerConnectionFailedException, RepositoryServerErrorException {
        List<DefaultTopic> topics = new ArrayList<DefaultTopic>();
        try {
            for (String topic : getContentRepository().getAllTopics()) {
                topics.add(new DefaultTopic(topic));
            }
        } catch (Exception e) {
            throwListException(e);
        }
        return topics;
    }

    /** The users and/or groups of a provider whose names contain the filter, as DefaultPrincipal. */
    public List getUsersAndGroupsByProvider(ProviderInfo provider, String filter, boolean users, boolean groups)
            throws RepositoryServerConnectionFailedException {
        List principals = new ArrayList();
        try {
            for (Principal p : getDirectoryInformation().findPrincipals(provider.getProviderID(), filter, users, groups)) {
                principals.add(new DefaultPrincipal(p.getName(), p.isGroup()));
            }
        } catch (Exception e) {
            // Every failure, server errors included, is reported as a connection failure.
            throw new RepositoryServerConnectionFailedException(e);
        }
        return principals;
    }

    /** The domains, as RepositoryDomain. */
    public List getDomains() throws RepositoryServerConnectionFailedException, RepositoryServerErrorException {
        List domains = new ArrayList();
        try {
            for (Domain domain : getContentRepository().getDomains()) {
                domains.add(new RepositoryDomain(this, domain));
            }
        } catch (Exception e) {
            throwListException(e);
        }
        return domains;
    }

    public RepositoryDomain createDomain(String title) throws RepositoryServerException {
        try {
            return new RepositoryDomain(this, getContentRepository().createDomain(title));
        } catch (Exception e) {
            RepositoryExceptionMapper.throwCreateResourceException(e);
            return null;
        }
    }

    /** The credential definitions at repository level, as RepositoryCredentialDefinition. */
    public List getCredentialDefinitions() throws RepositoryServerConnectionFailedException, RepositoryServerErrorException {
        return getCredentialDefinitions(null);
    }

    List getCredentialDefinitions(String domain) throws RepositoryServerConnectionFailedException,
            RepositoryServerErrorException {
        List definitions = new ArrayList();
        try {
            // A null domain means repository level.
            for (CredentialDefinition definition : getContentRepository().getCredentialDefinitions(domain)) {
                definitions.add(new RepositoryCredentialDefinition(definition));
            }
        } catch (Exception e) {
            throwListException(e);
        }
        return definitions;
    }

    /** Creates a credential definition at repository level. */
    public RepositoryCredentialDefinition createCredentialDefinition(CredentialDefinition definition)
            throws RepositoryServerException {
        return createCredentialDefinition(null, definition);
    }

    RepositoryCredentialDefinition createCredentialDefinition(String domain, CredentialDefinition definition)
            throws RepositoryServerException {
        try {
            return new RepositoryCredentialDefinition(getContentRepository().createCredentialDefinition(domain, definition));
        } catch (Exception e) {
            RepositoryExceptionMapper.throwCreateResourceException(e);
            return null;
        }
    }

    /** The server definitions of a type, as RepositoryServerDefinition. */
    public List getServerDefinitions(ServerType type) throws RepositoryServerConnectionFailedException,
            RepositoryServerErrorException {
        List definitions = new ArrayList();
        try {
            // The type is sent as the name of its enum constant.
            for (ServerDefinition definition : getContentRepository().getServerDefinitions(type.name())) {
                definitions.add(new RepositoryServerDefinition(definition));
            }
        } catch (Exception e) {
            throwListException(e);
        }
        return definitions;
    }

    public RepositoryServerDefinition createServerDefinition(ServerDefinition definition, ServerType type)
            throws RepositoryServerException {
        try {
            return new RepositoryServerDefinition(getContentRepository().createServerDefinition(definition, type.name()));
        } catch (Exception e) {
            RepositoryExceptionMapper.throwCreateResourceException(e);
            return null;
        }
    }
}
