/*
 * Wraps a single-selection JList of the server definitions from the browser's repository in a
 * scroll pane, and shows each entry by its definition name. The caller's selection listener, such
 * as a details panel, is attached to the list. Selecting a row, including the row that
 * addServerDefinition selects after inserting, is what drives the rest of the dialog.
 */
package com.qualara.configbrowsers.ui;

import com.qualara.configbrowsers.dialogs.ServerDefinitionBrowser;
import com.qualara.configbrowsers.models.ServerDefinitionListModel;
import com.qualara.repository.client.application.RepositoryServerDefinition;

import java.awt.Component;

import javax.swing.BorderFactory;
import javax.swing.DefaultListCellRenderer;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JScrollPane;
import javax.swing.ListCellRenderer;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionListener;

/**
 * This class is responsible for displaying server definitions contained in a repository.
 *
 */

public class ServerDefinitionList extends JScrollPane implements ListCellRenderer {

    private ServerDefinitionBrowser serverDefinitionBrowser = null;

    private ServerDefinitionListModel listModel;

    private JList list;

    /**
     * Creates a panel that will display shared RepositoryServerDefinitions
     *
     * @param serverDefinitionBrowser the browser that will present this panel
     * @param listSelectionListener the listener to respond to the selection of an item
     */
    public ServerDefinitionList(ServerDefinitionBrowser serverDefinitionBrowser, ListSelectionListener listSelectionListener) {
        this.serverDefinitionBrowser = serverDefinitionBrowser;

        // Any failure, for example while the model loads from the repository, is printed and
        // rethrown unchecked, so the component is never half built.
        try {

            list = new JList();

            // The list model is built from the repository that the browser supplies.
            listModel = new ServerDefinitionListModel(serverDefinitionBrowser.getRepository());
            list.setModel(listModel);
            list.addListSelectionListener(listSelectionListener);
            // This nested renderer draws the rows.
            list.setCellRenderer(new RepositoryServerDefListCellRenderer());
            // Ten rows set the height of the list's preferred scrollable viewport.
            list.setVisibleRowCount(10);
            list.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
            list.setLayoutOrientation(JList.VERTICAL);
            list.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));
            setViewportView(list);

        } catch (Exception e) {
            e.printStackTrace();
            throw new RuntimeException("A fatal error occurred while attempting to crate a ServerDefinitionPanel", e); //$NON-NLS-1$
        }
    }


    /* (non-Javadoc)
     * @see javax.swing.ListCellRenderer#getListCellRendererComponent(javax.swing.JList, java.lang.Object, int, boolean, boolean)
     */
    public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected,
            boolean hasFocus) {
        // Builds a new label on every call and makes it opaque so its background is painted. It
        // shows only the definition name.
        JLabel label = new JLabel();
        label.setOpaque(true);
        label.setText(((RepositoryServerDefinition) value).getServerDefinition().getDefinitionName());
        return label;
    }

    /**
     * @return browser
     */
    public ServerDefinitionBrowser getServerDefinitionBrowser() {
        return serverDefinitionBrowser;
    }


    /**
     * @return model
     */
    public ServerDefinitionListModel getModel() {
        return listModel;
    }

    /**
     * @param serverDefinition RepositoryServerDefinition to add into the list
     */
    public void addServerDefinition(RepositoryServerDefinition serverDefinition) {
        // The model reports the index where it placed the new entry. For example, if it reports 3,
        // row 3 is selected, which fires the selection listener so the details panel shows the new
        // entry and OK is enabled.
        int index = getModel().addServerDefinition(serverDefinition);
        getList().setSelectedIndex(index);
        // Scrolls the viewport so the selected row is on screen even when it lies past the ten
        // visible rows.
        getList().ensureIndexIsVisible(index);
    }

    class RepositoryServerDefListCellRenderer extends DefaultListCellRenderer {
        @Override
        public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected,
                boolean hasFocus) {
            // Calling super first applies the default selection and focus colours, font and
            // border. The text is then replaced with the definition name, and the single renderer
            // component is returned for every row.
            super.getListCellRendererComponent(list, value, index, isSelected, hasFocus);
            setText(((RepositoryServerDefinition) value).getServerDefinition().getDefinitionName());
            return this;
        }
    }


    /**
     * @return the list
     */
    public JList getList() {
        return list;
    }

}
