package com.qualara.configbrowsers.ui;

import com.qualara.configbrowsers.dialogs.CredentialDefinitionBrowser;
import com.qualara.configbrowsers.models.CredentialDefinitionTreeModel;
import com.qualara.repository.client.application.RepositoryCredentialDefinition;
import com.qualara.repository.client.application.RepositoryDomain;

import java.awt.Dimension;

import javax.swing.BorderFactory;
import javax.swing.JScrollPane;
import javax.swing.JTree;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreePath;
import javax.swing.tree.TreeSelectionModel;

/**
 * This class is responsible for displaying credential definitions contained in a repository.
 *
 */

public class CredentialDefinitionTree extends JScrollPane {

    private CredentialDefinitionBrowser credentialDefinitionBrowser = null;

    private CredentialDefinitionTreeModel treeModel;

    private JTree tree;

    /**
     * Creates a panel that will display RepositoryCredentialDefinitions
     *
     * @param credentialDefinitionBrowser browser presenting this panel
     * @param treeSelectionListener the listener to respond to credential definitions being selected
     */
    public CredentialDefinitionTree(CredentialDefinitionBrowser credentialDefinitionBrowser, TreeSelectionListener treeSelectionListener) {
        this.credentialDefinitionBrowser = credentialDefinitionBrowser;

        try {

            //  Create a tree and hang the needed listeners on it.
            tree = new JTree();

            tree.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));
            // The listener is added before the model is set, so it also sees any selection events
            // fired while the model loads.
            tree.addTreeSelectionListener(treeSelectionListener);

            // A failure reading the repository is wrapped below as a RuntimeException, so the tree
            // is never left half built.
            treeModel = new CredentialDefinitionTreeModel(credentialDefinitionBrowser.getRepository());
            tree.setModel(treeModel);

            tree.setVisibleRowCount(7);
            // With single selection the details panel only ever shows one definition.
            tree.getSelectionModel().setSelectionMode(TreeSelectionModel.SINGLE_TREE_SELECTION);
            // The width fits 7 visible rows; 40 pixels are added to the height.
            Dimension d = new Dimension((int) tree.getPreferredScrollableViewportSize().getWidth(), 40
                    + (int) tree.getPreferredScrollableViewportSize().getHeight());

            setMinimumSize(d);
            setPreferredSize(d);
            setViewportView(tree);

        } catch (Exception e) {
            throw new RuntimeException("A fatal error occurred while attempting to crate a CredentialDefinitionPanel", e); //$NON-NLS-1$
        }
    }

    /**
     * @param domain a domain to display credentials within
     * @param credential CredentialDefinition to add into the tree
     */
    public void addCredential(RepositoryDomain domain, RepositoryCredentialDefinition credential) {
        DefaultMutableTreeNode node = getTreeModel().addCredential(domain, credential);
        // Selecting the new node fires the selection listener, so the details panel shows the
        // added credential.
        getTree().setSelectionPath(new TreePath(node.getPath()));
    }


    /**
     * @return browser
     */
    public CredentialDefinitionBrowser getCredentialDefinitionBrowser() {
        return credentialDefinitionBrowser;
    }

    /**
     * @return tree
     */
    public JTree getTree() {
        return tree;
    }

    /**
     * @return tree model
     */
    public CredentialDefinitionTreeModel getTreeModel() {
        return treeModel;
    }


}
