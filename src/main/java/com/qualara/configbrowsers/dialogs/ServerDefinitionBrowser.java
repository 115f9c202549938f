/*
 * Shows the server definitions in a list beside a details panel and lets the user pick one or
 * create a new one. The parent asks for the browse and details components and for the button
 * actions. Both components are built lazily and once, and the list is given the details panel so
 * the two share one instance. OK stores the definition shown in the details panel as the selection
 * and closes the dialog; callers read that selection through getSelectedDefinition.
 */
package com.qualara.configbrowsers.dialogs;

import com.qualara.configbrowsers.resources.AbstractConfigDefinitionResource;
import com.qualara.configbrowsers.resources.ServerDefinitionResources;
import com.qualara.configbrowsers.ui.ServerDefinitionDetailsPanel;
import com.qualara.configbrowsers.ui.ServerDefinitionList;
import com.qualara.repository.client.application.ServerDefinition;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JComponent;
import javax.swing.JFrame;

/**
 * The dialog that will be used to display server definitions.
 */
public class ServerDefinitionBrowser extends AbstractConfigurationBrowser {

    private ServerDefinitionList serverDefinitionList;

    private ServerDefinitionDetailsPanel serverDefintionDetails;

    private static ServerDefinitionResources myResource() {
        return ServerDefinitionResources.getInstance(null);
    }

    public ServerDefinitionBrowser(JFrame frame) {
        super(frame, myResource().getText("browse.dialog.title"));
    }

    public ServerDefinitionBrowser() {
        super(myResource().getText("browse.dialog.title"));
    }

    protected ServerDefinitionList getServerDefinitionList() {
        return this.serverDefinitionList;
    }

    protected ServerDefinitionDetailsPanel getServerDefintionDetails() {
        return this.serverDefintionDetails;
    }

    /**
     * getDetailsComponent is called before the list is built, so the details panel is created
     * first if needed and the list is wired to that same instance.
     */
    protected JComponent getBrowseComponent() {
        if (getServerDefinitionList() == null) {
            ServerDefinitionList sdl = new ServerDefinitionList(this,
                    (ServerDefinitionDetailsPanel) getDetailsComponent());
            serverDefinitionList = sdl;
        }
        return getServerDefinitionList();
    }

    protected Action getCancelButtonAction() {
        return new CancelAction();
    }

    protected JComponent getDetailsComponent() {
        if (getServerDefintionDetails() == null) {
            ServerDefinitionDetailsPanel sdl = new ServerDefinitionDetailsPanel(this);
            serverDefintionDetails = sdl;
        }
        return getServerDefintionDetails();
    }

    protected Action getNewConfig1ButtonAction() {
        return new NewServerAction();
    }

    protected Action getNewConfig2ButtonAction() {
        // Only one new-definition button action is offered; the second slot yields null.
        return null;
    }

    protected Action getOkButtonAction() {
        return new OkAction();
    }

    protected AbstractConfigDefinitionResource getResources() {
        return myResource();
    }

    public static void main(String[] args) {
        new ServerDefinitionBrowser();
    }

    public ServerDefinition getSelectedDefinition() {
        return (ServerDefinition) this.getSelected();
    }

    /**
     * Enabled only if a definition is displayed when the action is built. getOkButtonAction builds
     * a fresh action on each call, so the enabled state reflects that moment.
     */
    class OkAction extends AbstractAction {
        public OkAction() {
            getResources().setActionResources(this, "ok.action");
            if (getServerDefintionDetails() == null
                    || getServerDefintionDetails().getDisplayed() == null) {
                setEnabled(false);
            }
        }

        public void actionPerformed(ActionEvent arg0) {
            // Stores the displayed definition's ServerDefinition, the type that
            // getSelectedDefinition casts back to.
            setSelected(getServerDefintionDetails().getDisplayed().getServerDefinition());
            getMe().dispose();
        }
    }

    class CancelAction extends AbstractAction {
        public CancelAction() {
            getResources().setActionResources(this, "cancel.action");
        }

        public void actionPerformed(ActionEvent arg0) {
            getMe().dispose();
        }
    }

    class NewServerAction extends AbstractAction {

        public NewServerAction() {
            getResources().setActionResources(this, "newserver.action");
        }

        public void actionPerformed(ActionEvent event) {
            // The created definition is read as soon as the constructor returns, and it is added
            // to the list only when it is non-null.
            ServerCreationDialog scd = new ServerCreationDialog();
            if (scd.getCreated() != null) {
                getServerDefinitionList().addServerDefinition(scd.getCreated());
            }
        }

    }

}
