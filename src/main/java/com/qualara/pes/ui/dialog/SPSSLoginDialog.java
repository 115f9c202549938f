/*
 * Builds a login form for a repository server with host, port, username, password, a provider
 * picker and SSL and set-as-default check boxes, and keeps the provider list in step with the
 * chosen server. Any change to host, port or SSL runs updateProvidersInfo, which probes the host
 * with a plain socket, opens a RepositoryConnection and refills the picker from the server's
 * provider list. The last probed host, port and SSL values are cached so repeated events do not
 * reconnect. Key and action listeners enable OK/Paste only when host, port, username and password
 * are all filled. createLoginPanel must run before setServerDescriptor or the getters, because
 * serverField is created there.
 */
package com.qualara.pes.ui.dialog;

import com.qualara.pes.UICommandFactory;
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
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.io.IOException;
import java.net.Socket;
import java.util.Vector;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 * dialog class for the SPSS providers
 */
@SuppressWarnings("rawtypes")
public class SPSSLoginDialog extends LoginDialog 
{
	/**
	 * Backing list for serverField: the default host name and, when it differs, the caller's host.
	 */
	private Vector servers = new Vector();
	private JComboBox serverField;
	private JTextField portField;
	private JTextField domainField;
	private DefaultComboBoxModel providerPickerModel;
	private JComboBox providerField;
	private JCheckBox useSSL;
	private JCheckBox setAsDefault;
	
	/**
	 * Host, port and SSL of the last lookup; updateProvidersInfo returns early when all three
	 * still match.
	 */
	private String old_hostname = null;
	private int old_port=0;
	private boolean old_ssl = false;


	public SPSSLoginDialog(JFrame parent, ActionListener helpListener) 
	{
		super(parent, helpListener);
		portField          = new JTextField();
		domainField        = new JTextField();
		providerPickerModel= new DefaultComboBoxModel();
		
		useSSL = new JCheckBox(UILocale.getLabel("LoginDialog.useSSL"));
		setAsDefault = new JCheckBox(UILocale.getLabel("LoginDialog.setAsDefault"));
		
		// OK/Paste stays disabled until updateEnableStateForOkPaste sees all four fields filled.
		this.getButtonPanel().setEnabledForOkPaste(false);
	}
	

	public JPanel createLoginPanel(String defaultHost, int defaultPort,String providerKey) 
	{		
		JPanel panel = new JPanel();
		panel.setLayout( new GridBagLayout() );

		String existHostName = RepositoryConnectionDescriptor.getDefaultHostName();
		servers.addElement( existHostName );
		// Example: if defaultHost already equals the default host name, the list holds a single
		// entry.
		if( ! defaultHost.equals(existHostName) )
		{
			servers.addElement( defaultHost );
		}
		
		serverField    = new JComboBox(servers);
		serverField.setEditable( true );
		serverField.setSelectedItem( defaultHost );
		JLabel serverLabel = ControlUtil.createLabelFor(serverField, "LoginDialog.pes");
		// Selecting or committing a host re-checks the buttons and looks up providers again with a
		// null key, so the default key applies.
		serverField.addActionListener( new ActionListener(){
			public void actionPerformed(ActionEvent e)
			{
				updateEnableStateForOkPaste();
				updateProvidersInfo(null);
			}
		});
		
		// setPortNumber writes the text that getPortNumber later parses, so the lookup at the end
		// of this method sees the default port.
		setServerID(defaultHost);
		setPortNumber(defaultPort);
		setUsername(defaultUsername);
		
		providerField  = new JComboBox(providerPickerModel);
		providerField.setEditable(false);
		JLabel providerLabel = ControlUtil.createLabelFor(providerField,"LoginDialog.provider");
		providerField.addActionListener( new ActionListener(){
			public void actionPerformed(ActionEvent e)
			{
				updateEnableStateForOkPaste();
			}
		});
		JLabel portLabel = ControlUtil.createLabelFor(portField,"LoginDialog.port");

		useSSL.setMnemonic(UILocale.getAccessKey("LoginDialog.useSSL").intValue());
		setAsDefault.setMnemonic(UILocale.getAccessKey("LoginDialog.setAsDefault").intValue());
		// A change in the SSL setting changes the cache key, so the next lookup reconnects with
		// the new setting.
		useSSL.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{		
				updateProvidersInfo(null);
			}
		});

		// create a listener for setting enabled states of the
		// buttons based on when the field text is set/changed
		KeyListener handler = new KeyAdapter()
		{
			public void keyReleased(KeyEvent e)
			{
				updateEnableStateForOkPaste();
		    }
		};

		// The combo's editor fires no action event while the user is typing, so a key listener
		// keeps the buttons current.
		JTextField editor = (JTextField) serverField.getEditor().getEditorComponent();
		editor.addKeyListener(handler);
		portField.addKeyListener(handler);
		// Providers are looked up when the port field loses focus rather than on each key, so a
		// half-typed port does not open a socket.
		portField.addFocusListener( new FocusListener(){
			public void focusLost(FocusEvent e) 
			{
				updateProvidersInfo(null);
			}
			
			public void focusGained(FocusEvent e) 
			{				
			}
		});
		usernameField.addKeyListener(handler);
		passwordField.addKeyListener(handler);

		GridBagConstraints gbc = new GridBagConstraints();
		gbc.fill = GridBagConstraints.HORIZONTAL;
		LayoutHelper.addUsingGBL(panel, serverLabel,   gbc, 0, 0, 1, 1, GridBagConstraints.WEST, new Insets(10, 10, 10, 0));
		LayoutHelper.addUsingGBL(panel, serverField,   gbc, 1, 0, 2, 1, GridBagConstraints.WEST, new Insets(10, 5, 10, 10));		

		LayoutHelper.addUsingGBL(panel, portLabel,     gbc, 0, 1, 1, 1, GridBagConstraints.WEST, new Insets(10, 10, 10, 0));
		LayoutHelper.addUsingGBL(panel, portField,     gbc, 1, 1, 2, 1, GridBagConstraints.WEST, new Insets(10, 5, 10, 10));
		
		LayoutHelper.addUsingGBL(panel, usernameLabel, gbc, 0, 2, 1, 1, GridBagConstraints.WEST, new Insets(10, 10, 10, 0));
		LayoutHelper.addUsingGBL(panel, usernameField, gbc, 1, 2, 2, 1, GridBagConstraints.WEST, new Insets(10, 5, 10, 10));
		
		LayoutHelper.addUsingGBL(panel, passwordLabel, gbc, 0, 3, 1, 1, GridBagConstraints.WEST, new Insets(10, 10, 10, 0));
		LayoutHelper.addUsingGBL(panel, passwordField, gbc, 1, 3, 2, 1, GridBagConstraints.WEST, new Insets(10, 5, 10, 10));
				
		LayoutHelper.addUsingGBL(panel, providerLabel, gbc, 0, 4, 1, 1, GridBagConstraints.WEST, new Insets(10, 10, 10, 0));
		LayoutHelper.addUsingGBL(panel, providerField, gbc, 1, 4, 2, 1, GridBagConstraints.WEST, new Insets(10, 5, 10, 10));
		
		LayoutHelper.addUsingGBL(panel, useSSL,        gbc, 0, 5, 2, 1, GridBagConstraints.WEST, new Insets(10, 10, 5, 0));
		LayoutHelper.addUsingGBL(panel, setAsDefault,  gbc, 0, 6, 2, 1, GridBagConstraints.WEST, new Insets(0, 10, 10, 0));
		
				
		// The first lookup uses the caller's key, so that provider is preselected if the server
		// lists it.
		updateProvidersInfo(providerKey);
		
		return panel;
	}
	
	
	private void updateProvidersInfo(String providerKey)
	{
		// Runs only with a non-empty host and a port that parses as a positive int. For example, a
		// port text of "0" or "abc" makes getPortNumber return 0, and nothing happens.
		if (getServerID().toString().length()>0 && getPortNumber()>0 )
		{
			// A null or empty key is replaced by a fixed default key.
			if(providerKey==null || providerKey.length()<1)
				providerKey="c0"; 
										
			// When host, port and SSL are unchanged, the picker and its selection are kept and the
			// providerKey argument is ignored.
			if( old_hostname != null && old_hostname.equals(getServerID().toString()) && 
					old_port > 0 && old_port==getPortNumber() && 
					old_ssl==getUseSSL())
				return;
			else
			{
				// The cache is updated before the lookup, so a failed lookup is not repeated until
				// one of the three values changes.
				old_hostname=getServerID().toString();
				old_port=getPortNumber();
				old_ssl=getUseSSL();
				
			}
				
			
			// Clearing first means an unreachable server leaves an empty picker, and
			// getProviderInfo then returns null.
			providerPickerModel.removeAllElements();
			try
			{
				waitHandler.startWaitCursor();			
				if( isReachable(getServerID().toString(),getPortNumber()) )
				{
					RepositoryConnectionDescriptor rcd = new RepositoryConnectionDescriptor(getServerID().toString(), getPortNumber(), defaultUsername, null, null, getUseSSL());
					RepositoryConnection rc = new RepositoryConnection(rcd);

					ProviderInformation pi = rc.getProviderInformation();
					ProviderInfo[] infos = pi.getProviders();
					for (int i=0; i<infos.length; i++)
					{
						providerPickerModel.addElement( new ProviderInfoWrapper(infos[i]) );
						// The provider whose key equals providerKey is selected; if several match,
						// the last one wins.
						if(infos[i].getProviderKey().equals(providerKey))
						{
							providerPickerModel.setSelectedItem( new ProviderInfoWrapper(infos[i]));
						}
					}
				}
				
	            /* After the main panel is updated, we need to update the
	             * layout and the size of the container to reflect new changes.	            
	             */			
	            if(this.getBasePanel()!=null)
	            {
	            	setBasePanel( this.getBasePanel() );
	            }	   				
			}
			catch (Exception ex)
			{
			}
			finally
			{
				// The wait cursor is ended whether the lookup succeeds, finds nothing or throws.
				waitHandler.endWaitCursor();
			}
		}
		
		
	}
	/**
	 * Opens a TCP connection and closes it at once; any IOException, such as an unknown host or a
	 * refused connection, yields false.
	 */
	public static boolean isReachable(String hostName, int portNumber)
	{
		boolean isReachable = false;
		try
		{
			new Socket(hostName,portNumber).close();
			isReachable = true;
		}
		catch(IOException e)
		{
			isReachable = false;
		}
		catch (NumberFormatException e)
		{
			isReachable=false;
		}
		return isReachable;
	}	
	
	/**
	 * Focuses the first empty field in the order port, username, password, and falls back to the
	 * server field.
	 */
	protected void setDefaultFocus()
	{
		JComponent target = serverField;
		if( portField.getText().length()==0 )
		{
			target = portField;
		}
		else if( usernameField.getText().length()==0 )
		{
			target = usernameField;
		}
		else if( passwordField.getPassword().length==0 )
		{
			target = passwordField;
		}
		target.requestFocus();
	}
	
	
	/**
	 * Providers are looked up before the descriptor's provider is selected, because the lookup
	 * clears the picker.
	 */
	public void setServerDescriptor(RepositoryConnectionDescriptor descriptor) 
	{
		super.setServerDescriptor(descriptor);
		setServerID(descriptor.getHostName());
		setPortNumber(descriptor.getPortNumber());
		setDomain(descriptor.getDomainName());
		setUseSSL(descriptor.getUseSSL());
		updateProvidersInfo(null);
		setProviderInfo(descriptor.getProviderInfo());
	}
	
	
	/**
	 * Reads the editor text rather than the selected item, so text that is typed but not committed
	 * counts.
	 */
	public String getServerID() 
	{
		return ((JTextField) serverField.getEditor().getEditorComponent()).getText();
	}
	
		
	private void setServerID(Object server) 
	{
		if( ! servers.contains(server) )
			serverField.addItem( server );
		
		serverField.setSelectedItem(server);
	}
	
		
	/**
	 * Returns 0 for empty or non-numeric text; callers treat a port of 0 or less as missing.
	 */
	public int getPortNumber() 
	{
		try
		{
			return Integer.parseInt( portField.getText() );			
		}
		catch(NumberFormatException e)
		{
			return 0;
		}
	}
	

	private void setPortNumber(int port) 
	{
		portField.setText( port+"" );
	}
		

	/**
	 * domainField is never placed on the panel; its text comes only from setDomain.
	 */
	public String getDomain() 
	{
		return domainField.getText();
	}
	

	private void setDomain(String text) 
	{
		domainField.setText(text);
	}
	

	/**
	 * Returns null when the picker is empty or has no selection.
	 */
	public ProviderInfo getProviderInfo() 
	{
		ProviderInfoWrapper privderWrapper= ((ProviderInfoWrapper)providerPickerModel.getSelectedItem());
		if (privderWrapper!=null)
		{
			return privderWrapper.getProviderInfo();
		}
		else
		{
			return null;
		}		
	}
	

	private void setProviderInfo(ProviderInfo providerInfo) 
	{
		// A null provider leaves the selection made by the lookup unchanged.
		if (providerInfo != null)
		{
			providerPickerModel.setSelectedItem( new ProviderInfoWrapper(providerInfo) );
		}
	}
	

	public boolean getUseSSL() 
	{
		return useSSL.isSelected();
	}
	

	private void setUseSSL(boolean val) 
	{
		useSSL.setSelected(val);
	}
	
	public boolean isAsDefault() 
	{
		return setAsDefault.isSelected();
	}
	
	public boolean getShowCredentials()
	{
		return false;
	}

	/**
	 * Only the port is checked: text that does not parse as an int shows an error dialog and
	 * returns false.
	 */
	public boolean isDialogInputValid() 
	{
		try
		{
			Integer.parseInt(portField.getText());			
		}
		catch(NumberFormatException e)
		{
			UICommandFactory.getInstance().showRepositoryErrorDialog(this, UILocale.getLabel("LoginDialog.invalidPort"));
			return false;
		}
		return true;
	}
	
	public int getHelpID()
	{
		return 9240;
	}
	
	/**
	 * Example: host "srv", port "8080", username "u" and an empty password leave OK/Paste
	 * disabled.
	 */
	private void updateEnableStateForOkPaste()
	{
		this.getButtonPanel().setEnabledForOkPaste(
			getServerID().toString().length()>0 && 
			getPortNumber()>0  && 
			getUsername().length()>0 &&
			getPassword().length()>0
		);
	}
	
	public String getDialogHelpID()
	{
		return "idh_webhelp_pes_login";
	}
	
	/**
	 * Wraps a ProviderInfo so the combo box shows the provider name returned by toString.
	 */
	class ProviderInfoWrapper 
	{
		private ProviderInfo fInfo = null;
		
		public ProviderInfoWrapper( ProviderInfo providerInfo )
		{
			this.fInfo = providerInfo;  
		}
		
		public ProviderInfo getProviderInfo()
		{
			return this.fInfo;
		}
		
		public String toString()
		{
			// A null ProviderInfo gives a null display string.
			return this.fInfo == null ? null : this.fInfo.getProviderName();
		}
    }
	
}
