package com.qualara.pes;

import static com.qualara.SwingDialogs.click;
import static com.qualara.SwingDialogs.clickForMessage;
import static com.qualara.SwingDialogs.labelled;
import static com.qualara.SwingDialogs.open;
import static com.qualara.SwingDialogs.type;
import static com.qualara.SwingDialogs.waitClosed;
import static com.qualara.SwingDialogs.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.qualara.SwingDialogs;
import com.qualara.pes.ui.dialog.BaseOptionDialog;
import com.qualara.pes.ui.dialog.CredentialDialog;
import com.qualara.pes.ui.dialog.SPSSLoginDialog;
import com.qualara.pes.ui.dialog.ServerConnectionDialog;
import com.qualara.repository.client.application.Repository;
import com.qualara.repository.client.application.RepositoryResource;

import java.awt.Component;
import java.awt.event.KeyEvent;
import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.atomic.AtomicReference;

import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;

import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.Test;

/**
 * Connecting through the repository dialogs, as a host program does, against the stand-in.
 */
public class PESBrowserTest {

    /**
     * The rule starts one server for the whole class, so every test here talks to the same server.
     */
    @ClassRule
    public static final SwingDialogs.StandIn server = new SwingDialogs.StandIn();

    @BeforeClass
    public static void englishLabels() {
        // The label checks compare English texts and mnemonics, so the default locale is set
        // before any dialog loads its labels.
        Locale.setDefault(Locale.ENGLISH);
    }

    /**
     * Binds a free port and closes it on return, so the number names a port with nothing listening
     * and a connection to it is refused.
     */
    private static int closedPort() throws Exception {
        try (ServerSocket socket = new ServerSocket(0)) {
            return socket.getLocalPort();
        }
    }

    /**
     * Names of the folders directly under the root. The cast assumes every entry is a
     * RepositoryResource.
     */
    private static List<String> rootFolders(Repository repository) throws Exception {
        List<String> names = new ArrayList<String>();
        for (Object folder : repository.getRootFolder().getFolders()) {
            names.add(((RepositoryResource) folder).getName());
        }
        return names;
    }

    /** Label text, then its mnemonic as a letter (or '-'), for each label of the dialog. */
    private static List<String> labels(BaseOptionDialog dialog) {
        // A label whose labelFor is null gets " (for nothing)" appended, so a label not tied to a
        // field makes the expected list differ.
        List<String> found = new ArrayList<String>();
        for (Component c : dialog.getBasePanel().getComponents()) {
            if (c instanceof JLabel) {
                JLabel label = (JLabel) c;
                found.add(label.getText() + mnemonic(label.getDisplayedMnemonic())
                        + (label.getLabelFor() == null ? " (for nothing)" : ""));
            }
        }
        // Check boxes are added after all labels, wherever they sit in the panel, which is why the
        // expected lists end with them.
        for (Component c : dialog.getBasePanel().getComponents()) {
            if (c instanceof JCheckBox) {
                found.add(((JCheckBox) c).getText() + mnemonic(((JCheckBox) c).getMnemonic()));
            }
        }
        return found;
    }

    private static String mnemonic(int key) {
        // A key code of 0 means no mnemonic. Otherwise the key's text is used, e.g. the code for S
        // gives " S".
        return key == 0 ? " -" : " " + KeyEvent.getKeyText(key);
    }

    @Test
    public void connectsInTwoStepsAndRemembersServerAndUser() throws Exception {
        AtomicReference<ResultObjectInfo> connected = open(() -> PESBrowser.connectSPSSToRepository(false));
        ServerConnectionDialog serverDialog = waitFor(ServerConnectionDialog.class);
        assertEquals(Arrays.asList("Server: S", "Port: P", "Always ask for sign-in details -",
                "Use a secure connection (SSL) -"), labels(serverDialog));
        Component port = labelled(serverDialog, "Port:");
        type(labelled(serverDialog, "Server:"), "localhost");
        // The first attempt uses the closed port, so OK only shows the failure message and the
        // dialog stays open for a second attempt.
        type(port, Integer.toString(closedPort()));
        assertEquals("The repository cannot be used.",
                clickForMessage(serverDialog, serverDialog.getButtonPanel().getOkButton()));
        // The same dialog, still open after the failed attempt, now gets the server's real port.
        type(port, Integer.toString(server.getPort()));
        click(serverDialog.getButtonPanel().getOkButton());

        CredentialDialog credentialDialog = waitFor(CredentialDialog.class);
        assertEquals(Arrays.asList("User name: U", "Password: W", "Provider: -",
                "Remember this server and user name M"), labels(credentialDialog));
        JComboBox providers = (JComboBox) labelled(credentialDialog, "Provider:");
        assertEquals(1, providers.getItemCount());
        assertEquals("Repository users", providers.getSelectedItem().toString());
        type(labelled(credentialDialog, "User name:"), "alice");
        type(labelled(credentialDialog, "Password:"), "secret");
        click(credentialDialog.getButtonPanel().getOkButton());

        Repository repository = waitClosed(connected).getRepository();
        assertSame(repository, PESBrowser.getRepository());
        // After a successful sign-in no further login is asked for.
        assertFalse(PESBrowser.isLoginNeeded());
        repository.createFolder(repository.getRootFolder(), "reports");
        assertEquals(Arrays.asList("reports"), rootFolders(repository));

        // the next connect starts from this server and user; Cancel leaves the connection as it is
        AtomicReference<ResultObjectInfo> again = open(() -> PESBrowser.connectSPSSToRepository(false));
        ServerConnectionDialog next = waitFor(ServerConnectionDialog.class);
        assertEquals(server.getPort(), next.getPortNumber());
        assertEquals("localhost", next.getServerID());
        click(next.getButtonPanel().getOkButton());
        CredentialDialog nextCredentials = waitFor(CredentialDialog.class);
        assertEquals("alice", nextCredentials.getUsername());
        click(nextCredentials.getButtonPanel().getCancelButton());
        assertNull(waitClosed(again).getRepository());
        assertSame(repository, PESBrowser.getRepository());
    }

    @Test
    public void oneStepLoginDialogConnects() throws Exception {
        AtomicReference<SPSSLoginDialog> closed = open(() -> {
            // Server and port are filled in before the dialog shows, so only user name and
            // password are typed.
            SPSSLoginDialog dialog = new SPSSLoginDialog(null, null);
            dialog.setLoginPanel("localhost", server.getPort(), null);
            dialog.setVisible(true);
            return dialog;
        });
        SPSSLoginDialog dialog = waitFor(SPSSLoginDialog.class);
        assertEquals(Arrays.asList("Server: S", "Port: P", "User name: U", "Password: W", "Provider: -",
                "Use a secure connection (SSL) E", "Remember this server and user name M"), labels(dialog));
        assertEquals("Repository users", ((JComboBox) labelled(dialog, "Provider:")).getSelectedItem().toString());
        type(labelled(dialog, "User name:"), "bob");
        type(labelled(dialog, "Password:"), "pw");
        click(dialog.getButtonPanel().getOkButton());
        assertEquals(0, waitClosed(closed).getValue());

        // A new Repository built from the dialog's descriptor shows that the entered details sign
        // on by themselves, apart from PESBrowser's current connection.
        Repository repository = new Repository(dialog.getServerDescriptor());
        assertEquals("bob", repository.getRepositoryConnectionDescriptor().getUserName());
        // The "Repository users" provider shown in the combo is stored under the key "local".
        assertEquals("local", repository.getRepositoryConnectionDescriptor().getProviderKey());
        repository.createFolder(repository.getRootFolder(), "bob's");
        // Uses contains rather than equals because the other test adds its own folder to the same
        // server's root.
        assertTrue(rootFolders(repository).contains("bob's"));
    }
}
