/*
 * Shows the name, host, port and output path of the server definition selected in a list, as
 * caption and value rows inside a scroll pane. As the list's selection listener it reacts only to
 * settled selection changes. A selection enables the browser's OK action and the labels, then
 * loads the chosen definition's fields. An empty selection disables them and leaves the last
 * values shown. Captions, tooltips and mnemonics come from the shared ServerDefinitionResources
 * instance.
 */
package com.qualara.configbrowsers.ui;

import com.qualara.configbrowsers.dialogs.ServerDefinitionBrowser;
import com.qualara.configbrowsers.resources.AbstractConfigDefinitionResource;
import com.qualara.configbrowsers.resources.ServerDefinitionResources;
import com.qualara.pes.util.LayoutHelper;
import com.qualara.repository.client.application.RepositoryServerDefinition;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
 * This class is responsible for displaying the details of a specified server definition.
 *
 */

public class ServerDefinitionDetailsPanel extends JScrollPane implements ListSelectionListener {

    /**
     * Returns the singleton, which is built once with the default locale on first use and reused
     * after that.
     */
    private AbstractConfigDefinitionResource getResources() {
        return ServerDefinitionResources.getInstance(null);
    }

    private ServerDefinitionBrowser serverDefinitionBrowser = null;

    private JLabel definitionLabel = null;

    private JLabel hostLabel = null;

    private JLabel portLabel = null;

    private JLabel outputLabel = null;

    private JPanel labelholder = null;

    private RepositoryServerDefinition displayed = null;

    /**
     * Creates a panel that will display the properties of a RepositoryServerDefinition
     *
     * @param servDefBrowser the browser that will present this panel
     */
    public ServerDefinitionDetailsPanel(ServerDefinitionBrowser servDefBrowser) {
        this.serverDefinitionBrowser = servDefBrowser;

        JPanel pane = new JPanel(new GridBagLayout());
        definitionLabel = new JLabel();

        hostLabel = new JLabel();

        portLabel = new JLabel();

        outputLabel = new JLabel();

        // The caption reads the "name.*" keys and is bound to definitionLabel, which also receives
        // the caption's tooltip.
        LayoutHelper.addUsingGBL(pane, getResources().createJLabel(definitionLabel, "name"), 0, 0, 1, 1, 0, 0, //$NON-NLS-1$ 
                GridBagConstraints.NONE, GridBagConstraints.NORTHEAST, new Insets(5, 5, 0, 5));

        LayoutHelper.addUsingGBL(pane, definitionLabel, 1, 0, 1, 1, 1, 0, GridBagConstraints.NONE,
                GridBagConstraints.NORTHWEST, new Insets(5, 5, 0, 5));

        // The host row uses grid row 2 and leaves row 1 without components. GridBagLayout gives an
        // empty row no height, so no gap appears.
        LayoutHelper.addUsingGBL(pane, getResources().createJLabel(hostLabel, "host"), 0, 2, 1, 1, 0, 0, //$NON-NLS-1$
                GridBagConstraints.NONE, GridBagConstraints.NORTHEAST, new Insets(5, 5, 0, 5));

        LayoutHelper.addUsingGBL(pane, hostLabel, 1, 2, 1, 1, 0, 1, GridBagConstraints.NONE,
                GridBagConstraints.NORTHWEST, new Insets(5, 5, 0, 5));

        LayoutHelper.addUsingGBL(pane, getResources().createJLabel(portLabel, "port"), 0, 3, 1, 1, 0, 0, //$NON-NLS-1$
                GridBagConstraints.NONE, GridBagConstraints.NORTHEAST, new Insets(5, 5, 0, 5));

        LayoutHelper.addUsingGBL(pane, portLabel, 1, 3, 1, 1, 1, 0, GridBagConstraints.NONE,
                GridBagConstraints.NORTHWEST, new Insets(5, 5, 0, 5));

        LayoutHelper.addUsingGBL(pane, getResources().createJLabel(outputLabel, "output"), 0, 4, 1, 1, 0, 0, //$NON-NLS-1$
                GridBagConstraints.NONE, GridBagConstraints.NORTHEAST, new Insets(5, 5, 5, 5));

        LayoutHelper.addUsingGBL(pane, outputLabel, 1, 4, 1, 1, 1, 0, GridBagConstraints.NONE,
                GridBagConstraints.NORTHWEST, new Insets(5, 5, 5, 5));

        pane.setBackground(Color.WHITE);
        // The size is measured after all eight labels are in place, so the height fits every row
        // plus 5 pixels. Minimum and preferred sizes match so the panel keeps at least this size.
        Dimension size = new Dimension(300, 5 + (int) pane.getPreferredSize().getHeight());
        setMinimumSize(size);
        setPreferredSize(size);

        setViewportView(pane);

        labelholder = pane;
        // The panel starts disabled until the list reports a selection.
        setAllEnabled(labelholder, false);
    }

    /**
     * Toggles only the direct children of the panel, that is the four captions and four value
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
    public RepositoryServerDefinition getDisplayed() {
        return displayed;
    }

    /**
     * @param displayed the definition to display
     */
    protected void setDisplayed(RepositoryServerDefinition displayed) {
        // The caller must pass a non-null definition, because every line below dereferences it.
        // valueChanged only calls it once an index is selected.
        this.displayed = displayed;

        definitionLabel.setText(displayed.getServerDefinition().getDefinitionName());

        hostLabel.setText(displayed.getServerDefinition().getHostName());

        // The port is an int and is shown as decimal text, so 8080 becomes "8080".
        portLabel.setText(Integer.toString(displayed.getServerDefinition().getPortNumber()));

        outputLabel.setText(displayed.getServerDefinition().getOutputPath());
        
    }

    /**
     * @return browser
     */
    public ServerDefinitionBrowser getServerDefinitionBrowser() {
        return serverDefinitionBrowser;
    }

    /* (non-Javadoc)
     * @see javax.swing.event.ListSelectionListener#valueChanged(javax.swing.event.ListSelectionEvent)
     */
    public void valueChanged(ListSelectionEvent event) {
        // Skips the intermediate events fired while the user is still dragging or changing the
        // selection, so the panel updates once per settled change.
        if (event.getValueIsAdjusting()) {
            return;
        }

        // The cast assumes the listener is registered on a JList, as ServerDefinitionList does.
        JList list = (JList) event.getSource();
        // When the selection is cleared, getSelectedIndex returns -1 and nothing is displayed.
        if (list.getSelectedIndex() < 0) {
            // Clearing disables OK and greys the labels, but does not reset displayed or the label
            // texts.
            getServerDefinitionBrowser().getOkButton().getAction().setEnabled(false);
            setAllEnabled(labelholder, false);
            return;
        }

        // OK is enabled through its Action, which Enter uses as well.
        getServerDefinitionBrowser().getOkButton().getAction().setEnabled(true);
        // This is enabled before the labels are filled, so getDisplayed still returns the previous
        // definition until setDisplayed runs.
        setAllEnabled(labelholder, true);

        // The cast requires every element of the list model to be a RepositoryServerDefinition.
        RepositoryServerDefinition rsd =
            (RepositoryServerDefinition) list.getModel().getElementAt(list.getSelectedIndex());
        setDisplayed(rsd);
    }

}
