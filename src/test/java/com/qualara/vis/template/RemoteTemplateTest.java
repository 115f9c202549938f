/*
 * Checks that TemplateFactory reads templates from a repository folder, either the versions
 * carrying a given label or the latest versions. The same good template bytes go into
 * bar.viztemplate, labelled approved, and into draft.viztemplate, and bar then gets a broken
 * latest version. With the label, only bar's labelled version is read; without it, bar's broken
 * latest version is skipped and one template remains.
 */
package com.qualara.vis.template;

import static org.junit.Assert.assertEquals;

import com.qualara.pes.util.VisualizationType;
import com.qualara.repository.client.application.Repository;
import com.qualara.repository.client.application.RepositoryConnectionDescriptor;
import com.qualara.repository.client.application.RepositoryFolder;
import com.qualara.repository.standin.RepositoryServer;

import java.io.ByteArrayInputStream;
import java.io.InputStream;

import org.junit.Test;

/** Templates read from a repository folder through the stand-in. */
public class RemoteTemplateTest {

    private static void store(Repository repository, RepositoryFolder folder, String name, byte[] content, String label)
            throws Exception {
        repository.storeFile(folder, name, VisualizationType.TEMPLATE.getMimeType(), new ByteArrayInputStream(content),
                "alice", label == null ? null : new String[] { label }, null, null, null, null, null);
    }

    @Test
    public void readsTheLabelledVersionOfEachTemplate() throws Exception {
        byte[] bar;
        // Read from the test classpath; a missing resource makes in null, and readAllBytes then
        // throws.
        try (InputStream in = getClass().getResourceAsStream("/templates/bar.viztemplate")) {
            bar = in.readAllBytes();
        }
        // try-with-resources closes the server even when an assertion fails.
        try (RepositoryServer server = new RepositoryServer(0)) {
            Repository repository = new Repository(
                    new RepositoryConnectionDescriptor("localhost", server.getPort(), "alice", "", "secret", false));
            RepositoryFolder folder = repository.createFolder(repository.getRootFolder(), "templates");
            store(repository, folder, "bar.viztemplate", bar, "approved");
            // This makes broken content bar's latest version, while the approved label stays on
            // version 1.
            store(repository, folder, "bar.viztemplate", "<broken".getBytes("UTF-8"), null);
            store(repository, folder, "draft.viztemplate", bar, null);

            // only bar has a version labelled approved, and that version is a good template
            TemplateFactory approved = TemplateFactory.getRepositoryInstance(repository, "/templates", "approved",
                    "bar.viztemplate");
            Template[] templates = approved.getTemplates();
            assertEquals(1, templates.length);
            assertEquals("Bar", templates[0].getName());
            assertEquals("Bar", approved.getSelectedTemplateName());
            // asked again with the folder unchanged, the cached listing keeps the selection
            assertEquals(1, approved.getTemplates().length);
            assertEquals("Bar", approved.getSelectedTemplateName());
            // the latest versions: bar's is broken and is skipped
            assertEquals(1, TemplateFactory.getRepositoryInstance(repository, "/templates", null, null).getTemplates().length);
        }
    }
}
