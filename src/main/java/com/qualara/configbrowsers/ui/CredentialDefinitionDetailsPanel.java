/*
 * Shows the name and user name of the credential definition selected in a credential tree, as two
 * caption and value rows inside a scroll pane. The panel is the tree's selection listener. Each
 * selection change either loads the selected node's definition into the value labels and enables
 * the browser's OK action and the labels, or clears the displayed definition and disables both.
 * Captions, tooltips and mnemonics come from the shared CredentialDefinitionResources instance
 * through createJLabel, which also ties each caption to its value label.
 */
package com.qualara.configbrowsers.ui;

import com.qualara.configbrowsers.dialogs.CredentialDefinitionBrowser;
import com.qualara.configbrowsers.resources.AbstractConfigDefinitionResource;
import com.qualara.configbrowsers.resources.CredentialDefinitionResources;
import com.qualara.pes.util.LayoutHelper;
import com.qualara.repository.client.application.RepositoryCredentialDefinition;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTree;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.DefaultMutableTreeNode;

/**
 * This class is responsible for displaying the details of a specified credential definition.
 *
 */

public class CredentialDefinitionDetailsPanel extends JScrollPane implements
        TreeSelectionListener {

    /**
     * The first getInstance call anywhere fixes the bundle with the default locale, and later
     * calls return that same instance. A missing bundle surfaces here as a
     * MissingResourceException thrown from the constructor.
     */
    private AbstractConfigDefinitionResource getResources() {
        return CredentialDefinitionResources.getInstance(null);
    }

    private CredentialDefinitionBrowser credentialDefinitionBrowser = null;

    private JPanel labelHolder = null;

    private JLabel definitionLabel = null;

    private JLabel userNameLabel = null;

    private RepositoryCredentialDefinition displayed = null;


    /**
     * Creates a panel that will display the properties of a RepositoryCredentialDefinition
     *
     * @param credentialDefinitionBrowser the browser that will present this panel
     */
    public CredentialDefinitionDetailsPanel(CredentialDefinitionBrowser credentialDefinitionBrowser) {
        this.credentialDefinitionBrowser = credentialDefinitionBrowser;

        JPanel pane = new JPanel(new GridBagLayout());
        definitionLabel = new JLabel();

        userNameLabel = new JLabel();

        // createJLabel reads the "name.text", "name.tooltip" and "name.mnemonic" keys, and any
        // missing key gives null. It also sets the caption's labelFor to the value label and
        // copies the tooltip onto it, so the value label must exist before this call.
        JLabel defLabel = getResources().createJLabel(definitionLabel, "name"); //$NON-NLS-1$
        JLabel usrLabel = getResources().createJLabel(userNameLabel, "userName"); //$NON-NLS-1$

        // Put the static label in column 0
        LayoutHelper.addUsingGBL(pane, defLabel, 0, 0, 1, 1, 0, 0,
                GridBagConstraints.NONE, GridBagConstraints.NORTHEAST, new Insets(
                        5, 5, 0, 5));

        // Put the control in column 1
        LayoutHelper.addUsingGBL(pane, definitionLabel, 1, 0, 1, 1, 1, 0,
                GridBagConstraints.NONE, GridBagConstraints.NORTHWEST,
                new Insets(5, 5, 0, 5));

        // Put the static label in column 0
        LayoutHelper.addUsingGBL(pane, usrLabel, 0, 1, 1, 1, 0, 0,
                GridBagConstraints.NONE, GridBagConstraints.NORTHEAST, new Insets(
                        5, 5, 5, 5));

        // Put the control in column 1
        LayoutHelper.addUsingGBL(pane, userNameLabel, 1, 1, 1, 1, 0, 1,
                GridBagConstraints.NONE, GridBagConstraints.NORTHWEST,
                new Insets(5, 5, 0, 5));


        pane.setBackground(Color.WHITE);
        // The height is read only after all four labels are added, so it covers both rows plus 5
        // pixels. For example, a 50-pixel preferred height gives a 300 by 55 size. Minimum and
        // preferred size are the same, so layouts will not squeeze the panel below it.
        Dimension size = new Dimension(300, 5 + (int) pane.getPreferredSize().getHeight());
        setMinimumSize(size);
        setPreferredSize(size);

        setViewportView(pane);
        labelHolder = pane;
        // Starts greyed out because nothing is selected yet. valueChanged turns the labels back
        // on.
        setAllEnabled(labelHolder, false);
    }

    /**
     * Walks only the panel's direct children, which here are the two captions and two value
     * labels.
     */
    private void setAllEnabled(JPanel panel, boolean enabled) {
        for (int i = 0; i < panel.getComponentCount(); i++) {
            panel.getComponent(i).setEnabled(enabled);
        }
    }

    /**
     * @return the definition being looked at
     */
    public RepositoryCredentialDefinition getDisplayed() {
        return displayed;
    }

    /**
     * @param displayed the definition to display
     */
    protected void setDisplayed(RepositoryCredentialDefinition displayed) {
        this.displayed = displayed;
        // With null, the old texts stay on the labels. The disabled state set by valueChanged is
        // what marks them as stale.
        if (this.displayed != null) {
            definitionLabel.setText(displayed.getCredentialDefinition().getDefinitionName());
            userNameLabel.setText(displayed.getCredentialDefinition().getUserName());
        }
    }

    /**
     * @return browser
     */
    public CredentialDefinitionBrowser getCredentialDefinitionBrowser() {
        return credentialDefinitionBrowser;
    }

    /* (non-Javadoc)
     * @see javax.swing.event.TreeSelectionListener#valueChanged(javax.swing.event.TreeSelectionEvent)
     */
    public void valueChanged(TreeSelectionEvent event) {
        // The cast assumes the listener is registered on a JTree whose nodes are
        // DefaultMutableTreeNode, as CredentialDefinitionTree does.
        JTree tree = (JTree) event.getSource();
        DefaultMutableTreeNode node =
                (DefaultMutableTreeNode) tree.getLastSelectedPathComponent();

        // The node is null when the selection is cleared. Nodes holding other objects, such as
        // domains, also take the else branch, so only a credential leaf can enable OK.
        if (node != null && node.getUserObject() instanceof RepositoryCredentialDefinition) {

            setDisplayed((RepositoryCredentialDefinition) node.getUserObject());
            // Enabling goes through the button's Action, so every control bound to that action
            // follows the same state.
            getCredentialDefinitionBrowser().getOkButton().getAction().setEnabled(true);
            setAllEnabled(labelHolder, true);

        } else {
            setDisplayed(null);
            getCredentialDefinitionBrowser().getOkButton().getAction().setEnabled(false);
            setAllEnabled(labelHolder, false);
        }
    }

}
