package com.qualara.configbrowsers.dialogs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import com.qualara.configbrowsers.models.CredentialDefinitionTreeModel;
import com.qualara.configbrowsers.models.ServerDefinitionListModel;
import com.qualara.configbrowsers.utils.ConfigBrowserUtils;
import com.qualara.repository.client.application.CredentialDefinition;
import com.qualara.repository.client.application.Repository;
import com.qualara.repository.client.application.RepositoryCredentialDefinition;
import com.qualara.repository.client.application.RepositoryServerDefinition;
import com.qualara.repository.standin.RepositoryServer;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicReference;

import javax.swing.JComboBox;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;
import javax.swing.tree.DefaultMutableTreeNode;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The creation dialogs, run as the browsers open them, against the repository stand-in.
 */
public class CreationDialogsTest {

    private static RepositoryServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = new RepositoryServer(0);
        System.setProperty(ConfigBrowserUtils.PORT_PROPERTY, Integer.toString(server.getPort()));
    }

    @AfterClass
    public static void stopServer() throws Exception {
        server.close();
    }

    /** Opens a modal dialog on the event thread; the reference is set once it is closed. */
    private static <T> AtomicReference<T> open(Callable<T> dialog) {
        AtomicReference<T> closed = new AtomicReference<T>();
        SwingUtilities.invokeLater(() -> {
            try {
                closed.set(dialog.call());
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        });
        return closed;
    }

    private static <T extends Window> T waitFor(Class<T> type) throws Exception {
        for (int i = 0; i < 200; i++) {
            for (Window w : Window.getWindows()) {
                if (type.isInstance(w) && w.isShowing()) {
                    return type.cast(w);
                }
            }
            Thread.sleep(25);
        }
        throw new AssertionError("no " + type.getSimpleName() + " shown");
    }

    private static JOptionPane find(Container c) {
        for (Component child : c.getComponents()) {
            JOptionPane found = child instanceof JOptionPane ? (JOptionPane) child
                    : child instanceof Container ? find((Container) child) : null;
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** Clicks Finish and returns the error message it shows, closing the message. */
    private static String finishWithError(AbstractConfigCreationDialog dialog) throws Exception {
        SwingUtilities.invokeLater(() -> dialog.getFinishButton().doClick());
        for (int i = 0; i < 200; i++) {
            for (Window w : Window.getWindows()) {
                JOptionPane pane = w.isShowing() && w.getOwner() == dialog ? find((Container) w) : null;
                if (pane != null) {
                    String message = (String) pane.getMessage();
                    SwingUtilities.invokeAndWait(() -> w.dispose());
                    return message;
                }
            }
            Thread.sleep(25);
        }
        throw new AssertionError("no error message shown");
    }

    private static <T> T waitClosed(AtomicReference<T> closed) throws Exception {
        for (int i = 0; i < 200 && closed.get() == null; i++) {
            Thread.sleep(25);
        }
        assertNotNull("dialog still open", closed.get());
        return closed.get();
    }

    @Test
    public void serverDialogChecksItsFieldsAndCreatesTheDefinition() throws Exception {
        AtomicReference<ServerCreationDialog> closed = open(() -> new ServerCreationDialog());
        ServerCreationDialog dialog = waitFor(ServerCreationDialog.class);
        assertEquals("Enter a name for the definition.\nEnter the server's host name.\n"
                + "Enter the server's port number.\nEnter an output path.", finishWithError(dialog));
        for (String port : new String[] { "0", "65536", "x" }) {
            SwingUtilities.invokeAndWait(() -> {
                dialog.getServerNameField().setText("zeta");
                dialog.getServerHostField().setText("localhost");
                dialog.getServerPortField().setText(port);
                dialog.getServerDataField().setText("/tmp");
            });
            assertEquals("The port must be a whole number from 1 to 65535.", finishWithError(dialog));
        }
        SwingUtilities.invokeAndWait(() -> dialog.getServerPortField().setText("65535"));
        SwingUtilities.invokeLater(() -> dialog.getFinishButton().doClick());
        RepositoryServerDefinition created = waitClosed(closed).getCreated();
        assertEquals(65535, created.getServerDefinition().getPortNumber());

        // a second one sorts before it in the browser's list
        AtomicReference<ServerCreationDialog> second = open(() -> new ServerCreationDialog());
        ServerCreationDialog other = waitFor(ServerCreationDialog.class);
        SwingUtilities.invokeAndWait(() -> {
            other.getServerNameField().setText("alpha");
            other.getServerHostField().setText("h");
            other.getServerPortField().setText("1");
            other.getServerDataField().setText("/out");
            other.getFinishButton().doClick();
        });
        waitClosed(second);
        ServerDefinitionListModel list = new ServerDefinitionListModel(ConfigBrowserUtils.getRepository());
        assertEquals("[alpha, zeta]", list.toString());
    }

    @Test
    public void credentialDialogChecksItsFieldsAndCreatesInTheDomain() throws Exception {
        Repository repository = ConfigBrowserUtils.getRepository();
        repository.createDomain("sales");
        AtomicReference<CredentialCreationDialog> closed = open(() -> new CredentialCreationDialog());
        CredentialCreationDialog dialog = waitFor(CredentialCreationDialog.class);
        assertEquals("Enter a name for the definition.\nEnter a user name.\nEnter a password.\n"
                + "Enter the password again to confirm it.", finishWithError(dialog));
        SwingUtilities.invokeAndWait(() -> {
            JComboBox domains = dialog.getDomainField();
            for (int i = 0; i < domains.getItemCount(); i++) {
                if ("sales".equals(domains.getItemAt(i).toString())) {
                    domains.setSelectedIndex(i);
                }
            }
            dialog.getNameField().setText("warehouse");
            dialog.getUserField().setText("bob");
            dialog.getPasswordField().setText("pw1");
            dialog.getConfirmationPasswordField().setText("pw2");
        });
        assertEquals("The two passwords do not match.", finishWithError(dialog));
        SwingUtilities.invokeAndWait(() -> {
            dialog.getConfirmationPasswordField().setText("pw1");
            dialog.getFinishButton().doClick();
        });
        CredentialCreationDialog done = waitClosed(closed);
        assertEquals("bob", done.getCreated().getCredentialDefinition().getUserName());
        assertEquals("sales", done.getCreatedIn().toString());

        // the browser's tree shows it under its domain
        CredentialDefinitionTreeModel tree = new CredentialDefinitionTreeModel(repository);
        DefaultMutableTreeNode root = (DefaultMutableTreeNode) tree.getRoot();
        for (int i = 0; i < root.getChildCount(); i++) {
            if (root.getChildAt(i).toString().equals("sales")) {
                assertEquals("warehouse", root.getChildAt(i).getChildAt(0).toString());
                return;
            }
        }
        throw new AssertionError("no sales domain in " + root.children());
    }

    @Test
    public void aDefinitionWithoutDomainIsAddedLast() throws Exception {
        Repository repository = ConfigBrowserUtils.getRepository();
        repository.createDomain("render");
        CredentialDefinitionTreeModel tree = new CredentialDefinitionTreeModel(repository);
        int before = tree.getChildCount(tree.getRoot());
        CredentialDefinition definition = new CredentialDefinition();
        definition.setDefinitionName("last");
        tree.addCredential(null, new RepositoryCredentialDefinition(definition));
        assertEquals("last", tree.getChild(tree.getRoot(), before).toString());
    }
}
