/*
 * Collects the repository server host, port, SSL choice and credentials-dialog choice for a
 * connection. The constructor disables OK and Paste, and createServerPanel then builds the form
 * with the given defaults. Changes to the host combo, key releases in the port field and toggles
 * of the credentials checkbox all call updateEnableStateForOkPaste. That method enables OK and
 * Paste only for a non-empty host and a positive port, and enables Paste only while the
 * credentials checkbox is clear. The getters read the widgets directly, and isDialogInputValid
 * reports a port that is not a number.
 */
package com.qualara.pes.ui.dialog;

import com.qualara.pes.UICommandFactory;
import com.qualara.pes.util.ControlUtil;
import com.qualara.pes.util.LayoutHelper;
import com.qualara.pes.util.locale.UILocale;
import com.qualara.repository.client.application.RepositoryConnectionDescriptor;
import com.qualara.security.schema.ProviderInfo;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.util.Vector;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

public class ServerConnectionDialog extends AbstractServerConnectionDialog {
	private static final long serialVersionUID = -5863663352727831012L;
	/**
	 * Items for the editable host combo; the descriptor's default host name always comes first.
	 */
	private Vector<String> i_servers = new Vector<String>();
	private String i_old_hostname = null;
	private int i_old_port = 0;
    private boolean i_old_ssl = false;

    private JComboBox i_serverField;
    private JTextField i_domainField = new JTextField();
    private JTextField i_portField = new JTextField();
    private DefaultComboBoxModel i_providerPickerModel = new DefaultComboBoxModel();
	private JComboBox i_providerField;
    private JCheckBox i_useSSL = new JCheckBox(UILocale.getLabel("LoginDialog.useSSL"));
    private JCheckBox i_showCredentialsDialog = new JCheckBox(UILocale.getLabel("LoginDialog.forceCredentialsDialog"));
    private JCheckBox i_setAsDefault = new JCheckBox(UILocale.getLabel("LoginDialog.setAsDefault"));

    /**
     * Constructor for ServerConnectionDialog.
     * @param parent Parent window
     * @param helpListener Listener to be notified when dialog help is requested
     */
    public ServerConnectionDialog(JFrame parent, ActionListener helpListener) {
        super(parent,helpListener);
        // OK and Paste stay off until createServerPanel evaluates the fields.
        getButtonPanel().setEnabledForOkPaste(false);
    }

    /**
     * Creates and returns a new Server panel as a JPanel object.
     * @param defaultHost Default host
     * @param defaultPort Default port
     * @param defaultSSL Default SSL selection
     * @param defaultShowCredentials Default dialog selection
     * @return JPanel Server panel
     */
    public JPanel createServerPanel(String defaultHost, int defaultPort,
            boolean defaultSSL, boolean defaultShowCredentials) {

        JPanel panel = new JPanel();
        panel.setLayout(new GridBagLayout());

        // keyReleased is used so the port text already includes the key just typed.
        KeyListener handler = new KeyAdapter() {
            public void keyReleased(KeyEvent e) { updateEnableStateForOkPaste(); }
        };

        String existHostName = RepositoryConnectionDescriptor.getDefaultHostName();
        i_servers.addElement(existHostName);
        // Avoids a duplicate entry: if both names are the same host, the list holds one item;
        // otherwise it holds two, with the descriptor's name first.
        if(!defaultHost.equals(existHostName)) {
            i_servers.addElement(defaultHost);
        }

        setPortNumber(defaultPort);
        i_serverField = new JComboBox(i_servers);
        i_serverField.setEditable(true);
        // defaultHost is already in i_servers at this point, so this only selects it.
        setServerID(defaultHost);
        // Fires when an item is chosen or Enter is pressed in the editor, so the check runs on
        // committed host text.
        i_serverField.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) { updateEnableStateForOkPaste(); }
        });
        i_showCredentialsDialog.setSelected(defaultShowCredentials);
        i_showCredentialsDialog.addActionListener( new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                updateEnableStateForOkPaste();
            }
        } );
        i_useSSL.setSelected(defaultSSL);

        // Create labels, associate with fields
        JLabel serverLabel = ControlUtil.createLabelFor(i_serverField, "LoginDialog.pes");
        JLabel portLabel = ControlUtil.createLabelFor(i_portField, "LoginDialog.port");

        // Add key listeners
        i_portField.addKeyListener(handler);

        // Build the panel
        GridBagConstraints gbc = new GridBagConstraints();
        gbc.fill = GridBagConstraints.HORIZONTAL;

        // One GridBagConstraints with horizontal fill is reused for every component.
        LayoutHelper.addUsingGBL(panel, serverLabel, gbc, 0, 0, 1, 1, GridBagConstraints.WEST, new Insets(10, 10, 10, 0));
        LayoutHelper.addUsingGBL(panel, i_serverField, gbc, 1, 0, 2, 1, GridBagConstraints.WEST, new Insets(10, 5, 10, 10));

        LayoutHelper.addUsingGBL(panel, portLabel, gbc, 0, 1, 1, 1, GridBagConstraints.WEST, new Insets(10, 10, 10, 0));
        LayoutHelper.addUsingGBL(panel, i_portField, gbc, 1, 1, 2, 1, GridBagConstraints.WEST, new Insets(10, 5, 10, 10));

        // Rows 2 to 4 are empty and GridBagLayout gives empty rows no height, so the checkboxes
        // sit directly under the port row.
        LayoutHelper.addUsingGBL(panel, i_showCredentialsDialog, gbc, 0, 5, 2, 1, GridBagConstraints.WEST, new Insets(10, 10, 5, 0));

        LayoutHelper.addUsingGBL(panel, i_useSSL, gbc, 0, 6, 2, 1, GridBagConstraints.WEST, new Insets(10, 10, 5, 0));

        // Sets the initial OK and Paste state from the default values.
        updateEnableStateForOkPaste();

        return panel;
    }

    public void setDefaultFocus() {
        i_portField.requestFocus();
    }

    /**
     * Returns the server's user-specified ID.
     * @return String Provided server ID
     * */
    public String getServerID() {
        // Reads the editor's text rather than the selected item, so text that is typed but not yet
        // committed is included.
        return ((JTextField)i_serverField.getEditor().getEditorComponent()).getText();
    }

    private void setServerID(Object server) {
        if(!i_servers.contains(server)) i_serverField.addItem(server);
        i_serverField.setSelectedItem(server);
    }

    /**
     * Returns the server's user-specified port.  If the user-specified port is not a number, 0
     * will be returned.
     * @return int Port
     */
    public int getPortNumber() {
        // Returns 0 for empty, non-numeric or out-of-int-range text; a negative value such as -5
        // is returned unchanged.
        try {
            return Integer.parseInt(i_portField.getText());
        }
        catch(NumberFormatException e) {}
        return 0;
    }

    private void setPortNumber(int port) {
        i_portField.setText(port + "");
    }

    public String getDomain() {
        return i_domainField.getText();
    }

	public ProviderInfo getProviderInfo() {
		// Null when the model has no selected entry, which is then passed back as null.
		ProviderInfoWrapper privderWrapper = (ProviderInfoWrapper) i_providerPickerModel.getSelectedItem();
		if (privderWrapper != null){
			return privderWrapper.getProviderInfo();
		}
		return null;
	}


    /**
     * Returns the user-specified SSL selection
     * @return boolean SSL
     */
    public boolean getUseSSL() { return i_useSSL.isSelected(); }

    private void setUseSSL(boolean val) { i_useSSL.setSelected(val); }

    /**
     * Returns the user-specified dialog selection
     * @return boolean Show credentials dialog
     */
    public boolean getShowCredentials() { return i_showCredentialsDialog.isSelected(); }

    private void setShowCredentials(boolean val) { i_showCredentialsDialog.setSelected(val); }
    

    public boolean isAsDefault() { return i_setAsDefault.isSelected(); }

    /**
     * Checks only that the port parses; 0 or -1 pass here. A failed parse shows an error dialog
     * and returns false.
     */
    public boolean isDialogInputValid() {
        boolean valid = true;

        try {
            int port = Integer.parseInt(i_portField.getText());
        }
        catch(NumberFormatException e) {
            UICommandFactory.getInstance().showRepositoryErrorDialog(this, UILocale.getLabel("LoginDialog.invalidPort"));
            valid = false;
        }
        return valid;
    }

    /**
     * Returns the help ID.
     * @return int
     */
    public int getHelpID(){
        return 9240;
    }
    
	/**
	 * Returns the dialog help ID.
	 * @return String
	 */
	public String getDialogHelpID() { return "idh_webhelp_pes_login"; }

    private void updateEnableStateForOkPaste() {
        // For example, host "srv" with port "8080" enables OK and Paste, while port "abc" parses
        // to 0 and disables them.
        getButtonPanel().setEnabledForOkPaste(getServerID().toString().length() > 0 && getPortNumber() > 0);
        // Runs after the line above, so Paste is turned off whenever the credentials checkbox is
        // selected, even with a valid host and port.
        getButtonPanel().getPasteButton().setEnabled(!i_showCredentialsDialog.isSelected());

    }
    
    /**
     * Shows the provider name in a combo box through toString; a null ProviderInfo displays as
     * null.
     */
    class ProviderInfoWrapper {
		private ProviderInfo fInfo = null;
		public ProviderInfoWrapper(ProviderInfo providerInfo) {
			fInfo = providerInfo;
		}
		public ProviderInfo getProviderInfo(){
			return fInfo;
		}

		public String toString() {
			return (fInfo == null ? null : fInfo.getProviderName());
		}

	}
}
