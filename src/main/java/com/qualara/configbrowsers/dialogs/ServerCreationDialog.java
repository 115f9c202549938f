/*
 * Collects a server name, host, port and output path in four text fields, validates them, and asks
 * the repository to create a server definition from them. The parent dialog calls createInputPanel
 * to build the form and doFinishAction when the user finishes. doFinishAction runs checkValues
 * first and contacts the repository only when it passes. A successful creation is stored and the
 * dialog disposed, so a caller reads the outcome through getCreated, which gives null when no
 * definition was created.
 */
package com.qualara.configbrowsers.dialogs;

import com.qualara.configbrowsers.resources.AddServerDefinitionResources;
import com.qualara.configbrowsers.utils.ConfigBrowserUtils;
import com.qualara.repository.client.application.Repository;
import com.qualara.repository.client.application.RepositoryServerDefinition;
import com.qualara.repository.client.application.RepositoryServerException;
import com.qualara.repository.client.application.ServerDefinition;
import com.qualara.repository.client.application.ServerType;

import java.awt.Frame;
import java.awt.GridBagLayout;
import java.awt.HeadlessException;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 * 
 * This is a simple dialog for creating a ServerDefinition to be used by its caller. It will
 * verify that each field is filled in with some basic input verification: port number must be
 * a valid integer for a port number, server name must have some text (must not be null), etc.
 * If this dialog closes normally, it can be reasonably assured that its result is valid and 
 * can be used as is.
 *
 */
public class ServerCreationDialog extends AbstractConfigCreationDialog {

    ServerCreationDialog myself = null;

    JButton finishButton = null;

    JButton cancelButton = null;

    private JTextField serverNameField = null;

    private JTextField serverHostField = null;

    private JTextField serverPortField = null;

    private JTextField serverDataField = null;

    /**
     * Stays null until the repository returns a definition; getCreated passes it on to the caller.
     */
    private RepositoryServerDefinition createdDefinition;

    public ServerCreationDialog() throws HeadlessException {
        super(AddServerDefinitionResources.getInstance(null), "addserver");
    }

    public ServerCreationDialog(Frame owner) throws HeadlessException {
        super( AddServerDefinitionResources.getInstance(null), owner, "addserver");
    }

    public ServerCreationDialog(JDialog owner) throws HeadlessException {
        super(AddServerDefinitionResources.getInstance(null), owner, "addserver");
    }

    /**
     * Creates the four 25-column fields and pairs each with a label from makeLabel. Each label and
     * its field share the same first grid index (0 to 3), with the label at second index 0 and the
     * field at 1.
     */
    protected JPanel createInputPanel() {

        serverNameField = new JTextField(25);
        serverHostField = new JTextField(25);
        serverPortField = new JTextField(25);
        serverDataField = new JTextField(25);

        JLabel name = makeLabel("servername", getServerNameField());

        JLabel host = makeLabel("serverhost", getServerHostField());

        JLabel port = makeLabel("serverport", getServerPortField());

        JLabel path = makeLabel("serverpath", getServerDataField());

        JPanel inputPanel = new JPanel(new GridBagLayout());

        addGridComponent(inputPanel, name, 0, 0);
        addGridComponent(inputPanel, getServerNameField(), 0, 1);
        addGridComponent(inputPanel, host, 1, 0);
        addGridComponent(inputPanel, getServerHostField(), 1, 1);
        addGridComponent(inputPanel, port, 2, 0);
        addGridComponent(inputPanel, getServerPortField(), 2, 1);
        addGridComponent(inputPanel, path, 3, 0);
        addGridComponent(inputPanel, getServerDataField(), 3, 1);
        return inputPanel;
    }

    /**
     * Validation, creation and closing happen in that order; if checkValues fails, nothing is
     * built and the dialog stays open for correction.
     */
    protected void doFinishAction() {
        boolean success = checkValues();
        if (success) {
            ServerDefinition serverDef = new ServerDefinition();
            serverDef.setDefinitionName(getServerNameField().getText());
            serverDef.setHostName(getServerHostField().getText());
            // Repeats the parse that checkValues performs on the same text, so "8080" becomes
            // 8080.
            serverDef.setPortNumber(Integer.parseInt(getServerPortField().getText()));
            serverDef.setOutputPath(getServerDataField().getText());

            RepositoryServerDefinition rsd = null;

            Repository rep = ConfigBrowserUtils.getRepository();
            try {
                // On RepositoryServerException rsd stays null and the message is shown in an error
                // dialog. The creation dialog then remains open, with getCreated still null.
                rsd = rep.createServerDefinition(serverDef, ServerType.CLEMENTINE);
            } catch (RepositoryServerException e) {
                ErrorMessage errMessage = new ErrorMessage(this, getResource().getText(
                        "repository.error"));
                errMessage.addError(e.getLocalizedMessage());
                errMessage.display();
            }

            // Only a non-null result is recorded, and the dialog is disposed only then.
            if (rsd != null) {
                setCreated(rsd);
                this.dispose();
            }
        }
    }

    private void setCreated(RepositoryServerDefinition created) {
        this.createdDefinition = created;
    }

    public RepositoryServerDefinition getCreated() {
        return this.createdDefinition;
    }

    /**
     * Every check runs and adds its message to one ErrorMessage, so the user sees all problems at
     * once. A field counts as filled when its text has any character, so a name of only spaces
     * passes.
     */
    private boolean checkValues() {

        ErrorMessage errMessage = new ErrorMessage(this, getText("addserver.errordialog"));

        if (getServerNameField().getText().length() == 0) {
            errMessage.addError(getMessage("create.server.name.none"));
        }

        if (getServerHostField().getText().length() == 0) {
            errMessage.addError(getMessage("create.server.host.none"));
        }

        if (getServerPortField().getText().length() == 0) {
            errMessage.addError(getMessage("create.server.port.none"));
        } else {
            String portValue = getServerPortField().getText();
            try {
                int port = Integer.parseInt(portValue);
                // Out-of-range values are routed into the same catch as unparsable text. Both
                // "70000" and "abc" therefore yield create.server.port.invalid, and 0 and negative
                // numbers are rejected too.
                if (port < 1 || port > 65535) {
                    throw new NumberFormatException("This is not a real number format exception.");
                }
            } catch (NumberFormatException nfe) {
                errMessage.addError(getMessage("create.server.port.invalid"));
            }
        }

        if (getServerDataField().getText().length() == 0) {
            errMessage.addError(getMessage("create.server.data.none"));
        }

        // Success is the negation of what display() returns, so the finish action proceeds only
        // when display() returns false.
        return !errMessage.display();
    }

    public JTextField getServerDataField() {
        return serverDataField;
    }

    public JTextField getServerHostField() {
        return serverHostField;
    }

    public JTextField getServerNameField() {
        return serverNameField;
    }

    public JTextField getServerPortField() {
        return serverPortField;
    }
}
