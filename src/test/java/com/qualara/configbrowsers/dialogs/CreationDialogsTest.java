package com.qualara.configbrowsers.dialogs;

import static com.qualara.SwingDialogs.open;
import static com.qualara.SwingDialogs.waitClosed;
import static com.qualara.SwingDialogs.waitFor;
import static org.junit.Assert.assertEquals;

import com.qualara.SwingDialogs;
import com.qualara.configbrowsers.models.CredentialDefinitionTreeModel;
import com.qualara.configbrowsers.models.ServerDefinitionListModel;
import com.qualara.configbrowsers.utils.ConfigBrowserUtils;
import com.qualara.repository.client.application.CredentialDefinition;
import com.qualara.repository.client.application.Repository;
import com.qualara.repository.client.application.RepositoryCredentialDefinition;
import com.qualara.repository.client.application.RepositoryServerDefinition;

import java.util.concurrent.atomic.AtomicReference;

import javax.swing.SwingUtilities;
import javax.swing.tree.DefaultMutableTreeNode;

import org.junit.ClassRule;
import org.junit.Test;

/**
 * The creation dialogs, run as the browsers open them, against the repository stand-in.
 */
public class CreationDialogsTest {

    @ClassRule
    public static final SwingDialogs.StandIn STAND_IN = new SwingDialogs.StandIn();

    /** Clicks Finish and returns the error message it shows, closing the message. */
    private static String finishWithError(AbstractConfigCreationDialog dialog) throws Exception {
        return SwingDialogs.clickForMessage(dialog, dialog.getFinishButton());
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
            SwingDialogs.select(dialog.getDomainField(), "sales");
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
