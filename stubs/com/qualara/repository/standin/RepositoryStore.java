/*
 * Stand-in for the repository server's store (the server is outside): folders, file objects with
 * numbered versions and their content, labels, topics, signed-on users of one provider, domains
 * and server and credential definitions, all in memory and empty at start but for the root folder.
 */
package com.qualara.repository.standin;

import com.qualara.repository.ContentRepository;
import com.qualara.repository.ResourceAuthorizationException;
import com.qualara.repository.ResourceExistsException;
import com.qualara.repository.ResourceNotFoundException;
import com.qualara.repository.client.application.CredentialDefinition;
import com.qualara.repository.client.application.ServerDefinition;
import com.qualara.repository.schema.AssociatedKeywordList;
import com.qualara.repository.schema.Attachment;
import com.qualara.repository.schema.BinaryContent;
import com.qualara.repository.schema.ContentSize;
import com.qualara.repository.schema.CreatedBy;
import com.qualara.repository.schema.CreationDate;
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
import com.qualara.repository.schema.SelectedMetadata;
import com.qualara.repository.schema.Title;
import com.qualara.repository.schema.Version;
import com.qualara.repository.schema.types.DeliveryType;
import com.qualara.repository.schema.types.HierarchyType;
import com.qualara.security.schema.Principal;
import com.qualara.security.schema.Property;
import com.qualara.security.schema.ProviderInfo;
import com.qualara.security.ws.core.DirectoryInformation;
import com.qualara.security.ws.core.ProviderInformation;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeSet;

class RepositoryStore implements ContentRepository, ProviderInformation, DirectoryInformation {

    private static final ProviderInfo PROVIDER = new ProviderInfo("local", "local", "Repository users", "");

    /** A folder or a file object. */
    private static class Node {
        String path;
        final boolean folder;
        final Date created = new Date();
        final String createdBy;
        Date modified = created;
        String modifiedBy;
        final Map<String, Node> children = new LinkedHashMap<String, Node>();
        final List<Ver> versions = new ArrayList<Ver>();
        String mimeType, author;
        String[] topics = new String[0];
        Property[] permissions = new Property[0];

        Node(String path, boolean folder, String createdBy) {
            this.path = path;
            this.folder = folder;
            this.createdBy = createdBy;
            this.modifiedBy = createdBy;
        }
    }

    private static class Ver {
        final int number;
        final byte[] content;
        final Date created = new Date();
        final String createdBy;
        final List<String> labels = new ArrayList<String>();
        Date expiration;
        String description;
        AssociatedKeywordList keywords;

        Ver(int number, byte[] content, String createdBy) {
            this.number = number;
            this.content = content;
            this.createdBy = createdBy;
        }
    }

    private final Node root = new Node("/", true, null);

    private final TreeSet<String> topics = new TreeSet<String>();

    private final Map<String, String> users = new LinkedHashMap<String, String>();

    private final Map<String, List<ServerDefinition>> serverDefinitions = new HashMap<String, List<ServerDefinition>>();

    private final Map<String, List<CredentialDefinition>> domains = new LinkedHashMap<String, List<CredentialDefinition>>();

    private final List<CredentialDefinition> credentialDefinitions = new ArrayList<CredentialDefinition>();

    private final ThreadLocal<String> caller = new ThreadLocal<String>();

    /** Runs one call, on this store or on a service that reads it, for a user (null for calls that need no sign-on). */
    synchronized Object call(Object target, Method method, Object[] args, String user)
            throws InvocationTargetException, IllegalAccessException {
        caller.set(user);
        try {
            return method.invoke(target, args);
        } finally {
            caller.remove();
        }
    }

    /** Signs a user on; a user's first sign-on registers the password that later ones must give. */
    synchronized String signOn(String user, String password) throws ResourceAuthorizationException {
        if (user == null || user.length() == 0) {
            throw new ResourceAuthorizationException("Sign-on required.");
        }
        String known = users.get(user);
        if (known == null) {
            users.put(user, password == null ? "" : password);
        } else if (!known.equals(password == null ? "" : password)) {
            throw new ResourceAuthorizationException("Wrong password for " + user + ".");
        }
        return user;
    }

    public String getVersion() {
        return "Repository stand-in 1.0";
    }

    public ProviderInfo[] getProviders() {
        return new ProviderInfo[] { PROVIDER };
    }

    public Principal[] findPrincipals(String providerID, String filter, boolean wantUsers, boolean wantGroups) {
        List<Principal> found = new ArrayList<Principal>();
        if (wantUsers && PROVIDER.getProviderID().equals(providerID)) {
            String f = filter == null ? "" : filter.toLowerCase();
            for (String user : users.keySet()) {
                if (user.toLowerCase().contains(f)) {
                    found.add(new Principal(user, false));
                }
            }
        }
        return found.toArray(new Principal[found.size()]);
    }

    private Node find(IdentificationSpecifier id) throws ResourceNotFoundException {
        return find(id.getIdentifier().getValue());
    }

    private Node find(String path) throws ResourceNotFoundException {
        Node node = root;
        for (String name : path.split("/")) {
            if (name.length() > 0) {
                node = node.children.get(name);
                if (node == null) {
                    throw new ResourceNotFoundException("Not found: " + path);
                }
            }
        }
        return node;
    }

    private Node findFolder(IdentificationSpecifier id) throws ResourceNotFoundException {
        Node node = find(id);
        if (!node.folder) {
            throw new ResourceNotFoundException("Not a folder: " + node.path);
        }
        return node;
    }

    /** The version named by the specifier's marker or label, or the latest. */
    private Ver findVersion(Node node, IdentificationSpecifier id) throws ResourceNotFoundException {
        if (node.folder) {
            throw new ResourceNotFoundException("Not a file: " + node.path);
        }
        Version version = id.getVersion();
        if (version == null) {
            return node.versions.get(node.versions.size() - 1);
        }
        for (Ver v : node.versions) {
            if (version.getMarker() != null ? version.getMarker().equals(String.valueOf(v.number))
                    : version.getLabel() != null && version.getLabel().length > 0
                            && v.labels.contains(version.getLabel(0))) {
                return v;
            }
        }
        throw new ResourceNotFoundException("No such version of " + node.path);
    }

    private static ResourcePath path(String value, HierarchyType type) {
        ResourcePath path = new ResourcePath();
        path.setValue(value);
        path.setHierarchyType(type);
        return path;
    }

    static IdentificationSpecifier specifier(String path, HierarchyType type) {
        IdentificationSpecifier id = new IdentificationSpecifier();
        id.setIdentifier(path(path, type));
        return id;
    }

    private static void describe(Resource resource, Node node, Date created, String createdBy) {
        resource.setCreationDate(new CreationDate(created));
        resource.setCreatedBy(new CreatedBy(createdBy));
        resource.setLastModifiedDate(node.modified);
        resource.setLastModifiedBy(node.modifiedBy);
    }

    private static ResourceSpecifier toSpecifier(Node node) {
        if (node.folder) {
            Folder folder = new Folder();
            folder.setResourcePath(path(node.path, HierarchyType.FOLDER));
            describe(folder, node, node.created, node.createdBy);
            return new ResourceSpecifier(folder);
        }
        return toSpecifier(node, node.versions.get(node.versions.size() - 1), null);
    }

    private static ResourceSpecifier toSpecifier(Node node, Ver ver, DeliveryType delivery) {
        File file = new File();
        file.setResourcePath(path(node.path, HierarchyType.FILE));
        Version version = new Version();
        version.setMarker(String.valueOf(ver.number));
        version.setLabel(ver.labels.toArray(new String[ver.labels.size()]));
        version.setLatest(ver == node.versions.get(node.versions.size() - 1));
        file.setVersion(version);
        describe(file, node, ver.created, ver.createdBy);
        file.setContentSize(new ContentSize(ver.content.length));
        file.setExpirationDate(ver.expiration == null ? null : new ExpirationDate(ver.expiration));
        file.setDescription(ver.description == null ? new Description[0]
                : new Description[] { new Description(ver.description) });
        file.setAssociatedKeywordList(ver.keywords);
        file.setAuthor(node.author);
        file.setMimeType(node.mimeType);
        file.setTopic(node.topics);
        file.setPermission(node.permissions);
        if (delivery != null) {
            BinaryContent content = new BinaryContent();
            content.setContent(ver.content);
            if (delivery == DeliveryType.MIME) {
                Attachment attachment = new Attachment();
                attachment.setHref("cid:" + ver.number + "@" + node.path);
                content.setAttachment(new Attachment[] { attachment });
            }
            file.setBinaryContent(content);
        }
        return new ResourceSpecifier(file);
    }

    public ResourceSpecifier getResource(IdentificationSpecifier id) throws ResourceNotFoundException {
        Node node = find(id);
        return node.folder ? toSpecifier(node) : toSpecifier(node, findVersion(node, id), null);
    }

    public ResourceSpecifier getFile(IdentificationSpecifier id, DeliveryType delivery, SelectedMetadata metadata)
            throws ResourceNotFoundException {
        Node node = find(id);
        return toSpecifier(node, findVersion(node, id), delivery);
    }

    public void updateResource(IdentificationSpecifier id, ResourceSpecifier resource) throws ResourceNotFoundException {
        Node node = find(id);
        if (node.folder) {
            rename(node, resource.getResource().getResourcePath().getValue());
            return;
        }
        setLabelsAndExpiration(node, findVersion(node, id), (File) resource.getResource());
        touch(node);
    }

    /** Renames a folder within its parent; the paths below it follow. */
    private void rename(Node node, String newPath) throws ResourceNotFoundException {
        String oldPath = node.path;
        String parentPath = oldPath.substring(0, oldPath.lastIndexOf('/'));
        Node parent = find(parentPath);
        String name = newPath.substring(newPath.lastIndexOf('/') + 1);
        if (node == root || !newPath.substring(0, newPath.lastIndexOf('/')).equals(parentPath)
                || parent.children.containsKey(name)) {
            throw new ResourceNotFoundException("Cannot rename " + oldPath + " to " + newPath);
        }
        Map<String, Node> children = new LinkedHashMap<String, Node>();
        for (Map.Entry<String, Node> e : parent.children.entrySet()) {
            children.put(e.getValue() == node ? name : e.getKey(), e.getValue());
        }
        parent.children.clear();
        parent.children.putAll(children);
        movePaths(node, oldPath, newPath);
        touch(node);
    }

    private static void movePaths(Node node, String oldPrefix, String newPrefix) {
        node.path = newPrefix + node.path.substring(oldPrefix.length());
        for (Node child : node.children.values()) {
            movePaths(child, oldPrefix, newPrefix);
        }
    }

    /** The labels and the expiry date that the file gives, where it gives them, go to the version. */
    private static void setLabelsAndExpiration(Node node, Ver ver, File file) {
        if (file.getVersion() != null && file.getVersion().getLabel() != null) {
            setLabels(node, ver, file.getVersion().getLabel());
        }
        if (file.getExpirationDate() != null) {
            ver.expiration = file.getExpirationDate().getValue();
        }
    }

    /** A label names one version of a file object, so it leaves the other versions. */
    private static void setLabels(Node node, Ver ver, String[] labels) {
        for (Ver other : node.versions) {
            other.labels.removeAll(Arrays.asList(labels));
        }
        ver.labels.clear();
        ver.labels.addAll(Arrays.asList(labels));
    }

    public void removeLabel(IdentificationSpecifier id, String label) throws ResourceNotFoundException {
        Node node = find(id);
        findVersion(node, id).labels.remove(label);
        touch(node);
    }

    private void touch(Node node) {
        node.modified = new Date();
        node.modifiedBy = caller.get();
    }

    public ResourceSpecifier[] getChildren(IdentificationSpecifier folder) throws ResourceNotFoundException {
        List<ResourceSpecifier> children = new ArrayList<ResourceSpecifier>();
        for (Node child : findFolder(folder).children.values()) {
            children.add(toSpecifier(child));
        }
        return children.toArray(new ResourceSpecifier[children.size()]);
    }

    public ResourceSpecifier[] getVersions(IdentificationSpecifier file) throws ResourceNotFoundException {
        Node node = find(file);
        findVersion(node, new IdentificationSpecifier());
        ResourceSpecifier[] versions = new ResourceSpecifier[node.versions.size()];
        for (int i = 0; i < versions.length; i++) {
            versions[i] = toSpecifier(node, node.versions.get(i), null);
        }
        return versions;
    }

    private Node add(Node parent, String name, boolean folder) throws RemoteException {
        if (name == null || name.length() == 0 || name.indexOf('/') >= 0) {
            throw new RemoteException("Invalid name: " + name);
        }
        if (parent.children.containsKey(name)) {
            throw new ResourceExistsException(name + " already exists in " + parent.path);
        }
        Node node = new Node((parent == root ? "/" : parent.path + "/") + name, folder, caller.get());
        parent.children.put(name, node);
        touch(parent);
        return node;
    }

    public ResourceSpecifier createFolder(IdentificationSpecifier parent, String name) throws RemoteException {
        return toSpecifier(add(findFolder(parent), name, true));
    }

    public ResourceSpecifier storeFile(ResourceSpecifier resource) throws RemoteException {
        File file = (File) resource.getResource();
        String path = file.getResourcePath().getValue();
        int slash = path.lastIndexOf('/');
        Node parent = findFolder(specifier(slash <= 0 ? "/" : path.substring(0, slash), HierarchyType.FOLDER));
        String name = path.substring(slash + 1);
        Node node = parent.children.get(name);
        if (node == null) {
            node = add(parent, name, false);
        } else if (node.folder) {
            throw new ResourceExistsException("A folder named " + name + " exists in " + parent.path);
        }
        Ver ver = new Ver(node.versions.size() + 1, file.getBinaryContent().getContent(), caller.get());
        node.versions.add(ver);
        node.mimeType = file.getMimeType();
        node.author = file.getAuthor();
        ver.description = file.getDescriptionCount() > 0 ? file.getDescription(0).getValue() : null;
        ver.keywords = file.getAssociatedKeywordList();
        node.topics = file.getTopic();
        node.permissions = file.getPermission();
        for (String topic : node.topics) {
            for (int i = topic.indexOf('/', 1); i > 0; i = topic.indexOf('/', i + 1)) {
                topics.add(topic.substring(0, i));
            }
            topics.add(topic);
        }
        setLabelsAndExpiration(node, ver, file);
        touch(node);
        touch(parent);
        return toSpecifier(node, ver, null);
    }

    public String[] getAllLabels() {
        TreeSet<String> labels = new TreeSet<String>();
        collectLabels(root, labels);
        return labels.toArray(new String[labels.size()]);
    }

    private static void collectLabels(Node node, TreeSet<String> labels) {
        for (Ver ver : node.versions) {
            labels.addAll(ver.labels);
        }
        for (Node child : node.children.values()) {
            collectLabels(child, labels);
        }
    }

    public String[] getAllTopics() {
        return topics.toArray(new String[topics.size()]);
    }

    public Domain[] getDomains() {
        List<Domain> list = new ArrayList<Domain>();
        for (String title : domains.keySet()) {
            list.add(domain(title));
        }
        return list.toArray(new Domain[list.size()]);
    }

    private static Domain domain(String title) {
        Domain domain = new Domain();
        domain.setTitle(new Title(title));
        return domain;
    }

    public Domain createDomain(String title) throws RemoteException {
        if (title == null || title.length() == 0) {
            throw new RemoteException("A domain needs a title.");
        }
        if (domains.containsKey(title)) {
            throw new ResourceExistsException("Domain " + title + " exists.");
        }
        domains.put(title, new ArrayList<CredentialDefinition>());
        return domain(title);
    }

    private List<CredentialDefinition> credentials(String domain) throws ResourceNotFoundException {
        List<CredentialDefinition> list = domain == null ? credentialDefinitions : domains.get(domain);
        if (list == null) {
            throw new ResourceNotFoundException("No domain " + domain);
        }
        return list;
    }

    public CredentialDefinition[] getCredentialDefinitions(String domain) throws ResourceNotFoundException {
        List<CredentialDefinition> list = credentials(domain);
        return list.toArray(new CredentialDefinition[list.size()]);
    }

    public CredentialDefinition createCredentialDefinition(String domain, CredentialDefinition definition)
            throws RemoteException {
        List<CredentialDefinition> list = credentials(domain);
        for (CredentialDefinition d : list) {
            if (d.getDefinitionName().equals(definition.getDefinitionName())) {
                throw new ResourceExistsException("Credential definition " + d.getDefinitionName() + " exists.");
            }
        }
        list.add(definition);
        return definition;
    }

    public ServerDefinition[] getServerDefinitions(String serverType) {
        List<ServerDefinition> list = serverDefinitions.get(serverType);
        return list == null ? new ServerDefinition[0] : list.toArray(new ServerDefinition[list.size()]);
    }

    public ServerDefinition createServerDefinition(ServerDefinition definition, String serverType)
            throws RemoteException {
        List<ServerDefinition> list = serverDefinitions.computeIfAbsent(serverType, t -> new ArrayList<ServerDefinition>());
        for (ServerDefinition d : list) {
            if (d.getDefinitionName().equals(definition.getDefinitionName())) {
                throw new ResourceExistsException("Server definition " + d.getDefinitionName() + " exists.");
            }
        }
        list.add(definition);
        return definition;
    }
}
