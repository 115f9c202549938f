/*
 * Runs the repository operations through Repository against a RepositoryServer that is started for
 * each test on a free port and closed after it. The tests cover sign-on, folder and file listing,
 * versioned file storage with labels, not-found and duplicate errors, and server, credential and
 * domain definitions. Each test gets a new server, so names can repeat across tests.
 */
package com.qualara.repository.client.application;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.qualara.repository.standin.RepositoryServer;

import java.io.ByteArrayInputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/** The repository jobs, through Repository against the stand-in server. */
public class RepositoryTest {

    /**
     * Created anew in start and closed in stop, and the Repository below connects to it.
     */
    private RepositoryServer server;

    private Repository repository;

    /**
     * Every descriptor signs on as alice at the port the server picked, and only the password
     * varies between calls.
     */
    private RepositoryConnectionDescriptor descriptor(String password) {
        return new RepositoryConnectionDescriptor("localhost", server.getPort(), "alice", "", password, false);
    }

    @Before
    public void start() throws Exception {
        // Port 0 lets the server take a free port, which getPort then reports to descriptor.
        server = new RepositoryServer(0);
        repository = new Repository(descriptor("secret"));
    }

    @After
    public void stop() throws Exception {
        server.close();
    }

    /**
     * Takes a raw list and casts each element to RepositoryResource, so it serves the folder
     * listings and the file listings alike.
     */
    private static List<String> names(List resources) {
        List<String> names = new ArrayList<String>();
        for (Object r : resources) {
            names.add(((RepositoryResource) r).getName());
        }
        return names;
    }

    @Test
    public void connectsAndListsTheProvider() throws Exception {
        assertTrue(RepositoryConnection.isValidServer(descriptor("secret")));
        assertTrue(RepositoryConnection.isValidDescriptor(descriptor("secret")));
        assertTrue(Repository.validateDescriptor(descriptor("secret")));
        // the first sign-on registered the password, so another one is refused
        assertFalse(RepositoryConnection.isValidDescriptor(descriptor("wrong")));
        // The server offers exactly one provider, keyed "local".
        assertEquals(1, repository.getProviderInformation().getProviders().length);
        assertEquals("local", repository.getRepositoryConnectionDescriptor().getProviderInfo("local").getProviderKey());
        // The descriptor is built while the server is still up, so the last check shows
        // isValidServer failing only because the server has closed.
        RepositoryConnectionDescriptor closed = descriptor("secret");
        server.close();
        assertFalse(RepositoryConnection.isValidServer(closed));
    }

    @Test
    public void storesVersionsLabelsAndReadsThemBack() throws Exception {
        RepositoryFolder root = repository.getRootFolder();
        RepositoryFolder reports = repository.createFolder(root, "reports");
        repository.createFolder(reports, "old");
        byte[] first = { 1, 2, 3, 0, (byte) 255 };
        // The array holds 70000 bytes, more than 65536, each set to i*31 cut to a byte: i = 9
        // gives 279, stored as 23.
        byte[] second = new byte[70000];
        for (int i = 0; i < second.length; i++) {
            second[i] = (byte) (i * 31);
        }
        // The first store carries the draft label, a two-line description and two keywords. The
        // second store of the same name carries none of these and becomes version "2".
        repository.storeFile(reports, "chart.xml", "text/xml", new ByteArrayInputStream(first), "alice",
                new String[] { "draft" }, "line one\nline two", Arrays.asList("sales", "q1"), null, null, null);
        RepositoryFileVersion v2 = repository.storeFile(reports, "chart.xml", "text/xml",
                new ByteArrayInputStream(second), "alice", null, null, null, null, null, null);
        assertEquals("2", v2.getVersion());
        v2.setLabel("approved");

        assertEquals(Arrays.asList("reports"), names(root.getFolders()));
        assertEquals(Arrays.asList(), names(root.getFileObjects()));
        assertEquals(Arrays.asList("old"), names(reports.getFolders()));
        assertEquals(Arrays.asList("chart.xml"), names(reports.getFileObjects("text/xml")));
        assertEquals(Arrays.asList(), names(reports.getFileObjects("image/png")));

        RepositoryFileObject chart = repository.getFileObject("/reports/chart.xml");
        assertEquals("/reports", chart.getFolder().getFullPathName());
        List versions = chart.getVersions();
        // The version list is indexed by version number, so slot 0 is null and version "1" sits at
        // index 1.
        assertNull(versions.get(0));
        assertEquals("1", ((RepositoryFileVersion) versions.get(1)).getVersion());
        assertEquals("draft", ((RepositoryFileVersion) versions.get(1)).getLabel());
        assertEquals("2", chart.getLatestVersion().getVersion());

        // Looking up by label gives version 2, which got the label after storing, and its content
        // is the large array.
        RepositoryFileVersion approved = repository.getFileVersion(chart, "approved");
        assertEquals("2", approved.getVersion());
        assertArrayEquals(second, approved.getContent().readAllBytes());
        RepositoryFileVersion draft = chart.getVersion("draft");
        assertArrayEquals(first, draft.getContent().readAllBytes());
        assertEquals("line one\nline two", draft.getDescription());
        assertEquals(Arrays.asList("sales", "q1"), draft.getKeywords());
        assertEquals("alice", draft.getCreatedBy());
        // The content size is the byte length of the first store, 5.
        assertEquals(Integer.valueOf(5), draft.getContentSize());
        assertEquals(Arrays.asList("approved", "draft"), repository.getAllLabels());

        // a label names one version: moving it leaves the other version
        draft.setLabel("approved");
        // Moving the label to version 1 replaces that version's draft label, so draft drops out of
        // the label list.
        assertEquals("1", repository.getFileVersion(chart, "approved").getVersion());
        assertEquals(Arrays.asList("approved"), repository.getAllLabels());
    }

    @Test
    public void missingPathsAreNotFound() throws Exception {
        repository.createFolder(repository.getRootFolder(), "a");
        // Each call must throw its own exception type, and fail() ends the test if a call returns
        // instead.
        try {
            repository.getFileObject("/a/none.xml");
            fail();
        } catch (RepositoryServerResourceNotFoundException e) {
            // expected
        }
        try {
            repository.getFolder("/b");
            fail();
        } catch (RepositoryServerResourceNotFoundException e) {
            // expected
        }
        try {
            repository.createFolder(repository.getRootFolder(), "a");
            fail();
        } catch (RepositoryServerDuplicateObjectNameException e) {
            // expected
        }
    }

    @Test
    public void definitionsAndDomainsAreListedBack() throws Exception {
        // This local named server hides the RepositoryServer field for the rest of the method.
        ServerDefinition server = new ServerDefinition();
        server.setDefinitionName("modeller");
        server.setHostName("localhost");
        server.setPortNumber(28053);
        server.setOutputPath("/tmp/out");
        repository.createServerDefinition(server, ServerType.CLEMENTINE);
        List servers = repository.getServerDefinitions(ServerType.CLEMENTINE);
        assertEquals(1, servers.size());
        ServerDefinition listed = ((RepositoryServerDefinition) servers.get(0)).getServerDefinition();
        assertEquals("modeller", listed.getDefinitionName());
        assertEquals(28053, listed.getPortNumber());
        assertEquals("/tmp/out", listed.getOutputPath());

        CredentialDefinition credential = new CredentialDefinition();
        credential.setDefinitionName("db");
        credential.setUserName("scott");
        credential.setPassword("tiger");
        // One credential is created at the top level and one inside the sales domain. The
        // top-level list then holds only db, while the domain's own list holds the one added
        // through it.
        repository.createCredentialDefinition(credential);
        RepositoryDomain sales = repository.createDomain("sales");
        CredentialDefinition inDomain = new CredentialDefinition();
        inDomain.setDefinitionName("warehouse");
        inDomain.setUserName("bob");
        inDomain.setPassword("pw");
        sales.addRepositoryCredentialDefinition(inDomain);

        // The expected text needs each listed definition's toString to give its name.
        assertEquals("[db]", repository.getCredentialDefinitions().toString());
        List domains = repository.getDomains();
        assertEquals("[sales]", domains.toString());
        List inSales = ((RepositoryDomain) domains.get(0)).getCredentialDefinitions();
        assertEquals("bob", ((RepositoryCredentialDefinition) inSales.get(0)).getCredentialDefinition().getUserName());
    }
}
