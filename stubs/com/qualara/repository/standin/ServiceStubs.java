/*
 * Stand-in for the Axis SOAP stubs of the repository server's web services (content repository,
 * provider and directory information, search): each call goes as one request over a socket to the
 * stand-in server (RepositoryServer) at the endpoint's host and port.
 */
package com.qualara.repository.standin;

import com.qualara.repository.ContentRepository;
import com.qualara.repository.client.application.CredentialDefinition;
import com.qualara.repository.client.application.ServerDefinition;
import com.qualara.repository.schema.BinaryContent;
import com.qualara.repository.schema.Domain;
import com.qualara.repository.schema.File;
import com.qualara.repository.schema.IdentificationSpecifier;
import com.qualara.repository.schema.ResourceSpecifier;
import com.qualara.repository.schema.SelectedMetadata;
import com.qualara.repository.schema.types.DeliveryType;
import com.qualara.search.Search;
import com.qualara.search.schema.SearchRequest;
import com.qualara.search.schema.pager.PageResult;
import com.qualara.security.schema.Principal;
import com.qualara.security.schema.ProviderInfo;
import com.qualara.security.ws.axis.DirectoryManagement;
import com.qualara.security.ws.core.DirectoryInformation;
import com.qualara.security.ws.core.ProviderInformation;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.ObjectOutputStream;
import java.net.Socket;
import java.net.URL;
import java.rmi.RemoteException;

import javax.activation.DataHandler;

import org.apache.axis.attachments.AttachmentPart;
import org.apache.axis.attachments.ManagedMemoryDataSource;
import org.apache.axis.client.Stub;

public final class ServiceStubs {

    private ServiceStubs() {
    }

    /** Sends a call, with the user name and password set on the stub, and returns its result. */
    abstract static class ServiceStub extends Stub {
        private final URL endpoint;

        private final String service;

        ServiceStub(URL endpoint, String service) {
            this.endpoint = endpoint;
            this.service = service;
        }

        /**
         * Unlike an Axis-generated stub, which sends a SOAP envelope over HTTP through a Call,
         * each call here opens a new socket, writes one Java-serialized array of service name,
         * method, arguments, user name and password, and reads one serialized reply array.
         */
        Object invoke(String method, Object... args) throws RemoteException {
            int port = endpoint.getPort() > 0 ? endpoint.getPort() : endpoint.getDefaultPort();
            Object[] reply;
            try (Socket socket = new Socket(endpoint.getHost(), port)) {
                ObjectOutputStream out = new ObjectOutputStream(socket.getOutputStream());
                out.writeObject(new Object[] { service, method, args, getUsername(), getPassword() });
                out.flush();
                reply = (Object[]) RepositoryServer.input(socket.getInputStream()).readObject();
            } catch (IOException e) {
                throw new RemoteException("Cannot reach the repository server at " + endpoint, e);
            } catch (ClassNotFoundException e) {
                throw new RemoteException("Unreadable reply from " + endpoint, e);
            }
            if (Boolean.TRUE.equals(reply[0])) {
                return reply[1];
            }
            // A failed call returns the server's own RemoteException in the reply's second slot
            // and throws it here, where Axis would raise an AxisFault built from a SOAP fault.
            throw (RemoteException) reply[1];
        }
    }

    public static class ContentRepositoryStub extends ServiceStub implements ContentRepository {
        public ContentRepositoryStub(URL endpoint) {
            super(endpoint, RepositoryServer.CONTENT_REPOSITORY);
        }

        public String getVersion() throws RemoteException {
            return (String) invoke("getVersion");
        }

        public ResourceSpecifier getResource(IdentificationSpecifier id) throws RemoteException {
            return (ResourceSpecifier) invoke("getResource", id);
        }

        /** For MIME delivery the content arrives as the stub's attachment, as from a SOAP reply. */
        public ResourceSpecifier getFile(IdentificationSpecifier id, DeliveryType delivery, SelectedMetadata metadata)
                throws RemoteException {
            ResourceSpecifier reply = (ResourceSpecifier) invoke("getFile", id, delivery, metadata);
            // The attachment is built here from bytes that the reply carries inline, and that
            // inline content is then cleared, rather than being read from a MIME part of the
            // response.
            clearAttachments();
            if (delivery == DeliveryType.MIME) {
                BinaryContent content = ((File) reply.getResource()).getBinaryContent();
                try {
                    AttachmentPart part = new AttachmentPart(new DataHandler(new ManagedMemoryDataSource(
                            new ByteArrayInputStream(content.getContent()), Integer.MAX_VALUE,
                            "application/octet-stream", true)));
                    part.setContentId(content.getAttachment()[0].getHref());
                    addAttachment(part);
                } catch (IOException e) {
                    throw new RemoteException("Unreadable attachment", e);
                }
                content.setContent(null);
            }
            return reply;
        }

        public void updateResource(IdentificationSpecifier id, ResourceSpecifier resource) throws RemoteException {
            invoke("updateResource", id, resource);
        }

        public void removeLabel(IdentificationSpecifier id, String label) throws RemoteException {
            invoke("removeLabel", id, label);
        }

        public ResourceSpecifier[] getChildren(IdentificationSpecifier folder) throws RemoteException {
            return (ResourceSpecifier[]) invoke("getChildren", folder);
        }

        public ResourceSpecifier[] getVersions(IdentificationSpecifier file) throws RemoteException {
            return (ResourceSpecifier[]) invoke("getVersions", file);
        }

        public ResourceSpecifier createFolder(IdentificationSpecifier parent, String name) throws RemoteException {
            return (ResourceSpecifier) invoke("createFolder", parent, name);
        }

        public ResourceSpecifier storeFile(ResourceSpecifier file) throws RemoteException {
            return (ResourceSpecifier) invoke("storeFile", file);
        }

        public String[] getAllLabels() throws RemoteException {
            return (String[]) invoke("getAllLabels");
        }

        public String[] getAllTopics() throws RemoteException {
            return (String[]) invoke("getAllTopics");
        }

        public Domain[] getDomains() throws RemoteException {
            return (Domain[]) invoke("getDomains");
        }

        public Domain createDomain(String title) throws RemoteException {
            return (Domain) invoke("createDomain", title);
        }

        public CredentialDefinition[] getCredentialDefinitions(String domain) throws RemoteException {
            return (CredentialDefinition[]) invoke("getCredentialDefinitions", domain);
        }

        public CredentialDefinition createCredentialDefinition(String domain, CredentialDefinition definition)
                throws RemoteException {
            return (CredentialDefinition) invoke("createCredentialDefinition", domain, definition);
        }

        public ServerDefinition[] getServerDefinitions(String serverType) throws RemoteException {
            return (ServerDefinition[]) invoke("getServerDefinitions", serverType);
        }

        public ServerDefinition createServerDefinition(ServerDefinition definition, String serverType)
                throws RemoteException {
            return (ServerDefinition) invoke("createServerDefinition", definition, serverType);
        }
    }

    public static class ProviderInformationStub extends ServiceStub implements ProviderInformation {
        public ProviderInformationStub(URL endpoint) {
            super(endpoint, RepositoryServer.PROVIDER_INFORMATION);
        }

        public ProviderInfo[] getProviders() throws RemoteException {
            return (ProviderInfo[]) invoke("getProviders");
        }
    }

    public static class DirectoryInformationStub extends ServiceStub implements DirectoryInformation {
        public DirectoryInformationStub(URL endpoint) {
            super(endpoint, RepositoryServer.DIRECTORY_INFORMATION);
        }

        public Principal[] findPrincipals(String providerID, String filter, boolean users, boolean groups)
                throws RemoteException {
            return (Principal[]) invoke("findPrincipals", providerID, filter, Boolean.valueOf(users),
                    Boolean.valueOf(groups));
        }
    }

    public static class DirectoryManagementStub extends ServiceStub implements DirectoryManagement {
        public DirectoryManagementStub(URL endpoint) {
            super(endpoint, "DirectoryManagement");
        }
    }

    public static class SearchStub extends ServiceStub implements Search {
        public SearchStub(URL endpoint) {
            super(endpoint, RepositoryServer.SEARCH);
        }

        public PageResult search25(SearchRequest request) throws RemoteException {
            return (PageResult) invoke("search25", request);
        }
    }
}
