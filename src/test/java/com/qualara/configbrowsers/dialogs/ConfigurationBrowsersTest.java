package com.qualara.configbrowsers.dialogs;

import static com.qualara.SwingDialogs.button;
import static com.qualara.SwingDialogs.open;
import static com.qualara.SwingDialogs.waitClosed;
import static com.qualara.SwingDialogs.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.qualara.SwingDialogs;
import com.qualara.configbrowsers.utils.ConfigBrowserUtils;
import com.qualara.repository.client.application.CredentialDefinition;
import com.qualara.repository.client.application.Repository;
import com.qualara.repository.client.application.RepositoryCredentialDefinition;
import com.qualara.repository.client.application.RepositoryDomain;
import com.qualara.repository.client.application.RepositoryServerDefinition;
import com.qualara.repository.client.application.ServerDefinition;
import com.qualara.repository.client.application.ServerType;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import javax.swing.JList;
import javax.swing.JTree;
import javax.swing.SwingUtilities;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreePath;

import org.junit.ClassRule;
import org.junit.Test;

/**
 * The server and credential definition browsers, as their mains open them, against the
 * repository stand-in.
 */
public class ConfigurationBrowsersTest {

    @ClassRule
    public static final SwingDialogs.StandIn STAND_IN = new SwingDialogs.StandIn();

    private static ServerDefinition server(String name, String host) {
        ServerDefinition definition = new ServerDefinition();
        definition.setDefinitionName(name);
        definition.setHostName(host);
        definition.setPortNumber(2000);
        definition.setOutputPath("/out");
        return definition;
    }

    @Test
    public void serverBrowserListsSortedCreatesAndReturnsTheSelection() throws Exception {
        Repository repository = ConfigBrowserUtils.getRepository();
        repository.createServerDefinition(server("north", "n.example"), ServerType.CLEMENTINE);
        repository.createServerDefinition(server("east", "e.example"), ServerType.CLEMENTINE);
        AtomicReference<ServerDefinitionBrowser> closed = open(() -> new ServerDefinitionBrowser());
        ServerDefinitionBrowser browser = waitFor(ServerDefinitionBrowser.class);
        JList list = browser.getServerDefinitionList().getList();
        List<String> names = new ArrayList<String>();
        for (int i = 0; i < list.getModel().getSize(); i++) {
            names.add(((RepositoryServerDefinition) list.getModel().getElementAt(i)).getServerDefinition().getDefinitionName());
        }
        assertTrue(names.indexOf("east") >= 0 && names.indexOf("east") < names.indexOf("north"));
        assertFalse(browser.getOkButton().isEnabled());
        SwingUtilities.invokeAndWait(() -> list.setSelectedIndex(names.indexOf("north")));
        assertEquals("n.example", browser.getServerDefintionDetails().getDisplayed().getServerDefinition().getHostName());

        SwingUtilities.invokeLater(() -> button(browser, "New...").doClick());
        ServerCreationDialog creation = waitFor(ServerCreationDialog.class);
        SwingUtilities.invokeAndWait(() -> {
            creation.getServerNameField().setText("middle");
            creation.getServerHostField().setText("m.example");
            creation.getServerPortField().setText("3000");
            creation.getServerDataField().setText("/data");
            creation.getFinishButton().doClick();
        });
        for (int i = 0; i < 200 && !"middle".equals(selectedName(list)); i++) {
            Thread.sleep(25);
        }
        assertEquals("middle", selectedName(list));
        assertEquals(names.indexOf("north"), list.getSelectedIndex());
        SwingUtilities.invokeAndWait(() -> browser.getOkButton().doClick());
        ServerDefinition selected = waitClosed(closed).getSelectedDefinition();
        assertEquals("m.example", selected.getHostName());
        assertEquals(3000, selected.getPortNumber());
    }

    private static String selectedName(JList list) throws Exception {
        AtomicReference<String> name = new AtomicReference<String>();
        SwingUtilities.invokeAndWait(() -> {
            Object value = list.getSelectedValue();
            name.set(value == null ? null : ((RepositoryServerDefinition) value).getServerDefinition().getDefinitionName());
        });
        return name.get();
    }

    @Test
    public void credentialBrowserShowsDomainsAndCreatesInTheChosenOne() throws Exception {
        Repository repository = ConfigBrowserUtils.getRepository();
        RepositoryDomain finance = repository.createDomain("finance");
        CredentialDefinition ledger = new CredentialDefinition();
        ledger.setDefinitionName("ledger");
        ledger.setUserName("carl");
        finance.addRepositoryCredentialDefinition(ledger);
        AtomicReference<CredentialDefinitionBrowser> closed = open(() -> new CredentialDefinitionBrowser());
        CredentialDefinitionBrowser browser = waitFor(CredentialDefinitionBrowser.class);
        JTree tree = browser.browsePane.getTree();
        DefaultMutableTreeNode domain = child((DefaultMutableTreeNode) tree.getModel().getRoot(), "finance");
        assertEquals(Arrays.asList("ledger"), children(domain));
        SwingUtilities.invokeAndWait(() -> tree.setSelectionPath(new TreePath(child(domain, "ledger").getPath())));
        assertEquals("carl", browser.detailPane.getDisplayed().getCredentialDefinition().getUserName());
        assertTrue(browser.getOkButton().isEnabled());

        SwingUtilities.invokeLater(() -> button(browser, "New...").doClick());
        CredentialCreationDialog creation = waitFor(CredentialCreationDialog.class);
        SwingUtilities.invokeAndWait(() -> {
            SwingDialogs.select(creation.getDomainField(), "finance");
            creation.getNameField().setText("payroll");
            creation.getUserField().setText("dora");
            creation.getPasswordField().setText("pw");
            creation.getConfirmationPasswordField().setText("pw");
            creation.getFinishButton().doClick();
        });
        for (int i = 0; i < 200 && (children(domain).size() < 2 || browser.detailPane.getDisplayed() == null
                || !"dora".equals(browser.detailPane.getDisplayed().getCredentialDefinition().getUserName())); i++) {
            Thread.sleep(25);
        }
        assertEquals(Arrays.asList("ledger", "payroll"), children(domain));
        RepositoryCredentialDefinition shown = browser.detailPane.getDisplayed();
        assertEquals("dora", shown.getCredentialDefinition().getUserName());
        SwingUtilities.invokeAndWait(() -> browser.getOkButton().doClick());
        assertSame(shown.getCredentialDefinition(), waitClosed(closed).getSelected());
    }

    private static DefaultMutableTreeNode child(DefaultMutableTreeNode node, String name) {
        for (int i = 0; i < node.getChildCount(); i++) {
            if (node.getChildAt(i).toString().equals(name)) {
                return (DefaultMutableTreeNode) node.getChildAt(i);
            }
        }
        throw new AssertionError("no " + name + " under " + node);
    }

    private static List<String> children(DefaultMutableTreeNode node) {
        List<String> names = new ArrayList<String>();
        for (int i = 0; i < node.getChildCount(); i++) {
            names.add(node.getChildAt(i).toString());
        }
        return names;
    }
}
