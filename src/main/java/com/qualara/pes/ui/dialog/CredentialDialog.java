/*
 * Builds a credential panel with username, password, provider picker and a set-as-default box, and
 * keeps the OK and Paste buttons enabled only while both username and password are non-empty. The
 * key listeners and the combo listener call updateEnableStateForOkPaste on each change.
 * createCredentialPanel calls updateProvidersInfo, which reads the host, port and SSL flag of the
 * inherited connection descriptor, so the descriptor must be non-null by then. The last host, port
 * and SSL values are kept so the same server settings are not queried twice.
 */
package com.qualara.pes.ui.dialog;

import com.qualara.pes.util.ControlUtil;
import com.qualara.pes.util.LayoutHelper;
import com.qualara.pes.util.locale.UILocale;
import com.qualara.repository.client.application.RepositoryConnection;
import com.qualara.repository.client.application.RepositoryConnectionDescriptor;
import com.qualara.security.schema.ProviderInfo;
import com.qualara.security.ws.core.ProviderInformation;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.io.IOException;
import java.net.Socket;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 * A dialog for credentials.
 */
public class CredentialDialog extends AbstractCredentialDialog
{
	private DefaultComboBoxModel i_providerPickerModel = new DefaultComboBoxModel();
	private JComboBox i_providerField;
	private JTextField i_domainField = new JTextField();
	private JCheckBox i_setAsDefault = new JCheckBox(UILocale.getLabel("LoginDialog.setAsDefault"));
	
	/**
	 * Server settings of the last provider request; a null host and port 0 mean no request has
	 * been made yet.
	 */
	private String i_old_hostname = null;
	private int i_old_port = 0;
	private boolean i_old_ssl = false;
	
	private static final long	serialVersionUID	= 9055951021923462355L;
	
	/**
	 * @param owner parent frame
	 * @param helpListener help button listener
	 */
	public CredentialDialog(JFrame owner, ActionListener helpListener)
	{
		super(owner, helpListener);
	    // OK and Paste start disabled until updateEnableStateForOkPaste finds both username and
	    // password filled.
	    getButtonPanel().setEnabledForOkPaste(false);
	}
	
	/**
	 * @return dialog help id
	 */
	public String getDialogHelpID()
	{
		return "idh_webhelp_pes_credentials";
	}
	
	public int getHelpID()
	{
		return 9247;
	}
	

	public JPanel createCredentialPanel(String defaultUsername, String providerKey)
	{
		JPanel panel = new JPanel();
	    panel.setLayout(new GridBagLayout());
		
		i_setAsDefault.setMnemonic(UILocale.getAccessKey("LoginDialog.setAsDefault").intValue());

		//update control status when user input 
	    KeyListener handler = new KeyAdapter() 
	    {
			// Key release fires after the typed character is in the field, so the check sees the
			// new text.
			public void keyReleased(KeyEvent e)
			{
				updateEnableStateForOkPaste();
			}
		};
		i_usernameField.addKeyListener(handler);
		i_passwordField.addKeyListener(handler);

		setUsername(defaultUsername);
		i_providerField = new JComboBox(i_providerPickerModel);
		i_providerField.setEditable(false);
		JLabel l_providerLabel = ControlUtil.createLabelFor(i_providerField,
								"LoginDialog.provider");
		i_providerField.addActionListener( new ActionListener() 
		{
	    	public void actionPerformed(ActionEvent e)
	    	{
	    		updateEnableStateForOkPaste();
	    	}
	    });

		GridBagConstraints gbc = new GridBagConstraints();
		gbc.fill = GridBagConstraints.HORIZONTAL;
		// Labels sit in column 0 and fields in column 1 spanning two columns; rows 2, 3, 4 and 6
		// hold username, password, provider and the default box.
		LayoutHelper.addUsingGBL(panel, i_usernameLabel, 	gbc, 0, 2, 1, 1, GridBagConstraints.WEST, new Insets(10, 10, 10, 0) );
		LayoutHelper.addUsingGBL(panel, i_usernameField, 	gbc, 1, 2, 2, 1, GridBagConstraints.WEST, new Insets(10, 5, 10, 10) );
		LayoutHelper.addUsingGBL(panel, i_passwordLabel, 	gbc, 0, 3, 1, 1, GridBagConstraints.WEST, new Insets(10, 10, 10, 0) );
		LayoutHelper.addUsingGBL(panel, i_passwordField, 	gbc, 1, 3, 2, 1, GridBagConstraints.WEST, new Insets(10, 5, 10, 10) );
		LayoutHelper.addUsingGBL(panel, l_providerLabel, 	gbc, 0, 4, 1, 1, GridBagConstraints.WEST, new Insets(10, 10, 10, 0) );
		LayoutHelper.addUsingGBL(panel, i_providerField, 	gbc, 1, 4, 2, 1, GridBagConstraints.WEST, new Insets(10, 5, 10, 10) );
		LayoutHelper.addUsingGBL(panel, i_setAsDefault, 	gbc, 0, 6, 2, 1, GridBagConstraints.WEST, new Insets(0, 10, 10, 0) );
		// May block on a socket connect and a provider query while the wait cursor is shown.
		updateProvidersInfo(providerKey);
		updateEnableStateForOkPaste();
		return panel;
	}

	public String getDomain()
	{
		return i_domainField.getText();
	}

	public void setDomain(String domain)
	{
		i_domainField.setText(domain);
	}
	
	public ProviderInfo getProviderInfo() 
	{
		// Null when nothing is selected, for example when the picker stayed empty because the
		// server could not be reached.
		ProviderInfoWrapper piw = (ProviderInfoWrapper)i_providerPickerModel.getSelectedItem();
		if (piw != null)
			return piw.getProviderInfo();
		else 
			return null;
	}

	private void setProviderInfo(ProviderInfo providerInfo)
	{
		if (providerInfo != null) {
			// The wrapper is a new object; DefaultComboBoxModel keeps it as the selection and the
			// combo shows its toString, the provider name.
			i_providerPickerModel.setSelectedItem(new ProviderInfoWrapper(providerInfo));
		}
	}
	
	public boolean isAsDefault() 
	{
		return i_setAsDefault.isSelected();
	}

	public void setConnectionDescriptor(RepositoryConnectionDescriptor desc)
	{
		// desc must be non-null; the password is cleared whatever was typed before.
		i_connectionDescriptor = desc;
		
		setDomain(i_connectionDescriptor.getDomainName());
		setUsername(i_connectionDescriptor.getUserName());
		setProviderInfo(i_connectionDescriptor.getProviderInfo());
		clearPassword();
	}

	public boolean isDialogInputValid()
	{
		return (i_usernameField.getText().length() > 0 && i_passwordField.getPassword().length > 0);
	}

	public void setDefaultFocus() 
	{
		// Focus goes to the username field when it is empty, otherwise to the password field.
		JComponent target = i_passwordField;
		if (i_usernameField.getText().length() == 0)
		{
			target = i_usernameField;
		}
		else if (i_passwordField.getPassword().length == 0)
		{
			target = i_passwordField;
		}
	    target.requestFocus();
	}
	
	protected void setUsername(String username) {
		i_usernameField.setText(username);
	}
	
	
	private void updateProvidersInfo(String defaultProviderKey) {
		
		String serverName = i_connectionDescriptor.getHostName();
		int port = i_connectionDescriptor.getPortNumber();
		boolean useSSL = i_connectionDescriptor.getUseSSL();

		// Without a host name and a positive port no request is made; for example port 0 leaves
		// the picker as it was.
		if (serverName.length() <= 0 || port <= 0)
			return;
		
		// A null or empty key falls back to a fixed key, used only to preselect a matching
		// provider.
		if (defaultProviderKey == null || defaultProviderKey.length() < 1)
			defaultProviderKey = "c0";
		
		// skip the request if the server settings have not changed since the last one
		if ((i_old_hostname != null && i_old_hostname.equals(serverName)) &&
			(i_old_port > 0 && i_old_port == port) &&
			i_old_ssl == useSSL)
			return;
		else {
			// The settings are recorded before the request, so a later call with the same host,
			// port and SSL flag returns early even if this request failed.
			i_old_hostname = serverName;
			i_old_port = port;
			i_old_ssl = useSSL;
		}
			
		// Old entries are dropped before the fetch; if the server is unreachable or the fetch
		// throws, the picker stays empty.
		i_providerPickerModel.removeAllElements();
		
		try {
			waitHandler.startWaitCursor();
			
			// check that the server accepts connections before requesting provider information
			boolean isServerReachable = isReachable(serverName, port);

			if (isServerReachable) 
			{
				// Built from host, port, SSL flag and the default username, with two null values,
				// only to fetch the provider list.
				RepositoryConnectionDescriptor rcd = new 
					RepositoryConnectionDescriptor(serverName, port, i_defaultUsername, null, null, useSSL);
				RepositoryConnection rc = new RepositoryConnection(rcd);
				ProviderInformation pi = rc.getProviderInformation();
				
				ProviderInfo[] infos = pi.getProviders();
				for(int i=0;i < infos.length;i++) {
					i_providerPickerModel.addElement(new ProviderInfoWrapper(infos[i]));					
					// Each provider whose key matches becomes the selection, so with duplicate
					// keys the last match wins.
					if (infos[i].getProviderKey().equals(defaultProviderKey))
						i_providerPickerModel.setSelectedItem(new ProviderInfoWrapper(infos[i]));
				}
			} 
		
			//reset the size of the dialog
			if(getBasePanel()!=null) {
				// Re-adding the base panel repacks the dialog so it fits the new picker entries.
				setBasePanel(getBasePanel());
			}
			
		} catch (Exception e) {
			// provider list stays empty
		} finally {
			// Runs in finally so the cursor is reset even when the fetch throws.
			waitHandler.endWaitCursor();
		}

	}
	
	/**
	 * Update the Enable/Disable state for OK and Paste buttons
	 */
	private void updateEnableStateForOkPaste()
	{
		// Example: username "a" with an empty password disables both buttons.
		getButtonPanel().setEnabledForOkPaste(getUsername().length() > 0 && getPassword().length() > 0);
	}
	
	private static boolean isReachable(String hostName, int portNumber)
	{
		boolean isReachable = false;
		
		Socket socket = null;
		try {
			// try to connect with server
			socket = new Socket(hostName, portNumber);
			// A successful connect is closed at once; only whether the port accepts connections
			// matters. Unknown hosts and refused connections raise IOException and give false.
			socket.close();
			isReachable = true;
		} 
		catch (IOException e) {
			isReachable = false;
			return isReachable;
		}
		catch (NumberFormatException e) {
			isReachable = false;
			return isReachable;
		}
		
		return isReachable;
    }
	
	/**
	 * Lets the combo box show the provider name; toString returns null for a null info.
	 */
	class ProviderInfoWrapper
	{
		private ProviderInfo  fInfo = null;
		
		public ProviderInfoWrapper(ProviderInfo info) {
			fInfo = info;
		}
		public ProviderInfo getProviderInfo() {
			return fInfo;
		}
		public String toString() {
			return ( fInfo == null ? null : fInfo.getProviderName() );
		}
	}
	
	/**
	 * Rechecks OK and Paste from outside, for field changes made without a key release.
	 */
	public void updateCredentialDialogStatus()
	{
		updateEnableStateForOkPaste();
		
	}
}
