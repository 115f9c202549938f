/* Stand-in for the content repository web service interface (the server is outside); see com.qualara.repository.standin. */
package com.qualara.repository;

import com.qualara.repository.client.application.CredentialDefinition;
import com.qualara.repository.client.application.ServerDefinition;
import com.qualara.repository.schema.Domain;
import com.qualara.repository.schema.IdentificationSpecifier;
import com.qualara.repository.schema.ResourceSpecifier;
import com.qualara.repository.schema.SelectedMetadata;
import com.qualara.repository.schema.types.DeliveryType;

import java.rmi.RemoteException;

/**
 * The content repository service. A specifier names a folder or file object by path; for a file
 * its Version names one version by marker or, without a marker, by label, and no Version means
 * the latest. Faults are the RemoteException subclasses of this package.
 */
public interface ContentRepository extends java.rmi.Remote {
    public String getVersion() throws RemoteException;

    /** The folder, or the file version, without content. */
    public ResourceSpecifier getResource(IdentificationSpecifier id) throws RemoteException;

    /** The file version with its content: as a MIME attachment, or inline for BASE64. */
    public ResourceSpecifier getFile(IdentificationSpecifier id, DeliveryType delivery, SelectedMetadata metadata)
            throws RemoteException;

    /** Sets the version's labels (when given) and expiration date (when given). */
    public void updateResource(IdentificationSpecifier id, ResourceSpecifier resource) throws RemoteException;

    public void removeLabel(IdentificationSpecifier id, String label) throws RemoteException;

    /** The folders and file objects (their latest versions) in a folder. */
    public ResourceSpecifier[] getChildren(IdentificationSpecifier folder) throws RemoteException;

    /** All versions of a file object, oldest first. */
    public ResourceSpecifier[] getVersions(IdentificationSpecifier file) throws RemoteException;

    public ResourceSpecifier createFolder(IdentificationSpecifier parent, String name) throws RemoteException;

    /**
     * Stores a File (its path, content, MIME type and attributes) as a new file object, or as a new
     * version of the file object at that path. Returns the new version.
     */
    public ResourceSpecifier storeFile(ResourceSpecifier file) throws RemoteException;

    public String[] getAllLabels() throws RemoteException;

    /** The full path names of all topics. */
    public String[] getAllTopics() throws RemoteException;

    public Domain[] getDomains() throws RemoteException;

    public Domain createDomain(String title) throws RemoteException;

    /** The credential definitions of a domain, or those at repository level for a null domain. */
    public CredentialDefinition[] getCredentialDefinitions(String domain) throws RemoteException;

    public CredentialDefinition createCredentialDefinition(String domain, CredentialDefinition definition)
            throws RemoteException;

    public ServerDefinition[] getServerDefinitions(String serverType) throws RemoteException;

    public ServerDefinition createServerDefinition(ServerDefinition definition, String serverType)
            throws RemoteException;
}
