package com.qualara.repository.client.application;

import com.qualara.repository.ContentRepository;
import com.qualara.repository.schema.IdentificationSpecifier;
import com.qualara.repository.schema.ResourcePath;
import com.qualara.repository.schema.Version;
import com.qualara.repository.schema.types.HierarchyType;
import com.qualara.repository.ws.axis.ContentRepositoryService;
import com.qualara.repository.ws.axis.ContentRepositoryServiceLocator;
import com.qualara.security.ws.axis.DirectoryInformationServiceLocator;
import com.qualara.security.ws.axis.DirectoryManagement;
import com.qualara.security.ws.axis.DirectoryManagementServiceLocator;
import com.qualara.security.ws.axis.ProviderInformationServiceLocator;
import com.qualara.security.ws.core.DirectoryInformation;
import com.qualara.security.ws.core.ProviderInformation;

import java.net.MalformedURLException;

import javax.xml.rpc.ServiceException;

/**
 *         The repository connection object holds a connection descriptor and
 *         includes a number of convenience methods and attributes that
 *         facilitate interaction with the repository server.
 * 
 */
public class RepositoryConnection extends AbstractServer {
    /**
     * The path to the content repository web services mount point. Used to
     * construct the connection URL.
     */
    private static final String CONTENT_PATH = "/cr-ws/services/ContentRepository";

    /**
     * The content repository stub.
     */
    private ContentRepository contentRepository;

    /**
     * The directory information stub.
     */
    private DirectoryInformation directoryInformation;

    /**
     * The provider information stub.
     */
    private ProviderInformation providerInformation;

    /**
     * The directory management stub.
     */
    private DirectoryManagement directoryManagement;

    /**
     * Constructor.
     * 
     * @param connDescriptor
     */
    public RepositoryConnection(RepositoryConnectionDescriptor connDescriptor) {
        // Stubs are created lazily by the getters, so constructing a connection does not contact
        // the server.
        super(connDescriptor);
    }

    /**
     * Gets the content repository stub and authenticates to the repository
     * server.
     * 
     * @return
     * @throws MalformedURLException
     * @throws ServiceException
     */
    public ContentRepository getContentRepository()
            throws MalformedURLException, ServiceException {
        // The stub is created once and cached, so later calls reuse the same stub and its
        // credentials. A failed lookup leaves the field null, so the next call tries again.
        if (contentRepository == null) {
            ContentRepositoryService service = new ContentRepositoryServiceLocator();
            contentRepository = service
                    .getContentRepository(getConnectionURL(CONTENT_PATH));

            // Of the four stubs, only this one is given credentials here. The three security stubs
            // are returned without this call.
            setCredentials(contentRepository);
        }

        return contentRepository;
    }

    /**
     * Gets the directory information stub.
     * 
     * @return
     * @throws MalformedURLException
     * @throws ServiceException
     */
    public DirectoryInformation getDirectoryInformation()
            throws MalformedURLException, ServiceException {
        // Cached the same way as the content repository stub, but no credentials are set on it.
        if (directoryInformation == null) {
            DirectoryInformationServiceLocator service = new DirectoryInformationServiceLocator();

            directoryInformation = service
                    .getDirectoryInformation(getConnectionURL("/security-ws/services/DirectoryInformation"));
        }

        return directoryInformation;
    }

    /**
     * Gets the provider information stub.
     * 
     * @return
     * @throws MalformedURLException
     * @throws ServiceException
     */
    public ProviderInformation getProviderInformation()
            throws MalformedURLException, ServiceException {
        // Cached on first use. getProviderInfo and getProviderInfoById in the descriptor build a
        // fresh connection each time, so they never share this cache.
        if (providerInformation == null) {
            ProviderInformationServiceLocator service = new ProviderInformationServiceLocator();

            providerInformation = service
                    .getProviderInformation(getConnectionURL("/security-ws/services/ProviderInformation"));
        }

        return providerInformation;
    }

    /**
     * Gets the directory management stub.
     * 
     * @return
     * @throws MalformedURLException
     * @throws ServiceException
     */
    public DirectoryManagement getDirectoryManagement()
            throws MalformedURLException, ServiceException {
        // Cached on first use with no credentials set, like the other security stubs.
        if (directoryManagement == null) {
            DirectoryManagementServiceLocator locator = new DirectoryManagementServiceLocator();

            directoryManagement = locator
                    .getDirectoryManagement(getConnectionURL("/security-ws/services/DirectoryManagement"));
        }

        return directoryManagement;
    }

    /**
     * Gets a string representation of the repository connection.<br>
     * Currently this just returns the result of
     * {@link RepositoryConnectionDescriptor#toString()}.
     * 
     * @return
     */
    public String toString() {
        return connDescriptor.toString();
    }

    /**
     * Two connections are equal when their descriptors are equal, whatever stubs each has cached.
     * This keeps equals consistent with hashCode below.
     */
    public boolean equals(Object obj) {
        if (obj instanceof RepositoryConnection) {
            RepositoryConnection other = (RepositoryConnection) obj;
            return connDescriptor.equals(other.connDescriptor);
        }

        return false;
    }

    public int hashCode() {
        return connDescriptor.hashCode();
    }

    /**
     * this method will call getVersion on the repository server without doing
     * any authentication. If successful the version information will be
     * returned. This version information is just a String. Connection
     * exceptions will be caught and <b>null</b> will be returned.
     * 
     * 
     */
    public String getRepositoryVersion() {
        String version = null;

        // A fresh, unauthenticated stub is used and never stored, so this check does not fill or
        // depend on the cached contentRepository.
        ContentRepositoryServiceLocator locator = new ContentRepositoryServiceLocator();
        try {
            ContentRepository cr = locator
                    .getContentRepository(getConnectionURL(CONTENT_PATH));
            // Any failure leaves version null. Callers such as isValidServer read null as "server
            // not reachable".
            version = cr.getVersion();

        } catch (Exception e) {
            /*
             * catch exceptions thrown by locator but do nothing since we want
             * to return null just below.
             */
        }

        return version;
    }

    /**
     * This method attempts to collect the details about the root resource.
     * Then it will do nothing with it. It just needs to successfully perform a
     * request to the server and not throw an exception. Exceptions and errors
     * will be caught so that the ping method cannot throw exceptions
     * 
     * @return true if the ping was successful
     * @return false if the ping was not successful
     */
    public boolean pingRepository() {
        // Builds a specifier for the root folder "/" with no version. The empty version string
        // means no Version element is set.
        IdentificationSpecifier rootSpecifier = RepositoryConnection
                .createIdentificationSpecifier("/", "");

        // Unlike getRepositoryVersion, this goes through getContentRepository, so it authenticates
        // and caches the stub. A failure can come from bad credentials as well as from an
        // unreachable server.
        try {
            getContentRepository().getResource(rootSpecifier);
        } catch (Throwable t) {
            return false;
        }

        return true;
    }

    /**
     * Determines if a connection descriptor is valid. We will be pinging the
     * repository server. If successful this method will return true. If
     * unsuccessful, the method will return false. <br>
     * <br>
     * 
     * @param descriptor
     * @return true if the descriptor can be used to successfully access the
     *         repository server, or false otherwise.
     */
    public static boolean isValidDescriptor(
            RepositoryConnectionDescriptor descriptor) {
        boolean pingOkay = false;

        // A throwaway connection is used, so its cached stub is discarded after the check.
        RepositoryConnection repositoryConnection = new RepositoryConnection(
                descriptor);

        pingOkay = repositoryConnection.pingRepository();

        return pingOkay;
    }

    /**
     * Determines if a connection descriptor is valid. We will be getting the
     * repository version information from server.
     * 
     * @param descriptor
     * @return true if the descriptor can be used to successfully access the
     *         repository server, or false otherwise.
     */
    public static boolean isValidServer(RepositoryConnectionDescriptor descriptor) {
        RepositoryConnection repositoryConnection = new RepositoryConnection(
                descriptor);

        // Checks reachability only. No credentials are sent, so a descriptor with a wrong password
        // still passes here but can fail isValidDescriptor.
        String version = repositoryConnection.getRepositoryVersion();

        return version != null;
    }

    private static IdentificationSpecifier createIdentificationSpecifier(
            String id, String version) {

        // A null version is treated as empty, so both mean "no version".
        version = (version == null) ? "" : version;

        IdentificationSpecifier identificationSpecifier = new IdentificationSpecifier();

        ResourcePath resourcePath = new ResourcePath();
        resourcePath.setValue(id);
        // The path is always marked as a folder, whatever id is passed.
        resourcePath.setHierarchyType(HierarchyType.FOLDER);

        identificationSpecifier.setIdentifier(resourcePath);

        // A Version is attached only for a non-empty marker. Otherwise the specifier leaves the
        // version unset.
        if (version.length() > 0) {
            Version schemaVersion = new Version();
            schemaVersion.setMarker(version);

            identificationSpecifier.setVersion(schemaVersion);
        }

        return identificationSpecifier;
    }
}
