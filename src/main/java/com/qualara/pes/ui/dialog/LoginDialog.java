package com.qualara.pes.ui.dialog;

import com.qualara.pes.PESBrowser;
import com.qualara.pes.UICommandFactory;
import com.qualara.pes.util.ControlUtil;
import com.qualara.pes.util.locale.UILocale;
import com.qualara.repository.client.application.Repository;
import com.qualara.repository.client.application.RepositoryConnectionDescriptor;
import com.qualara.security.schema.ProviderInfo;

import java.awt.BorderLayout;
import java.awt.event.ActionListener;

import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPasswordField;
import javax.swing.JTextField;

/**
 * The one-step login dialog: server, port, user, password and provider on one panel. OK signs
 * on to the server with these values; the descriptor that signed on is then given by
 * getServerDescriptor().
 */
abstract public class LoginDialog extends BaseOptionDialog implements Login
{
	protected JTextField usernameField = new JTextField();

	protected JPasswordField passwordField = new JPasswordField();

	protected JLabel usernameLabel;

	protected JLabel passwordLabel;

	protected String defaultUsername = RepositoryConnectionDescriptor.getDefaultUserName();

	private RepositoryConnectionDescriptor serverDescriptor;

	public LoginDialog(JFrame parent, ActionListener helpListener)
	{
		super(parent, UILocale.getLabel("LoginDialog.title"), true, 0, 0, null, helpListener);
		usernameLabel = ControlUtil.createLabelFor(usernameField, "LoginDialog.userId");
		passwordLabel = ControlUtil.createLabelFor(passwordField, "LoginDialog.password");

		// The buttons sit on the east side, so the login panel set later by setLoginPanel takes
		// the rest of the dialog.
		getContentPane().add(getButtonPanel(), BorderLayout.EAST);
	}

	/**
	 * Builds the login panel, puts it in the dialog and focuses the first empty field.
	 */
	public void setLoginPanel(String defaultHost, int defaultPort, String providerKey)
	{
		// The panel has to be in place before setDefaultFocus runs, because the fields that take
		// the focus are in it.
		setBasePanel(createLoginPanel(defaultHost, defaultPort, providerKey));
		setOthersAtEnd();
		setDefaultFocus();
	}

	public String getUsername()
	{
		return usernameField.getText();
	}

	public void setUsername(String text)
	{
		usernameField.setText(text);
	}

	public String getPassword()
	{
		return new String(passwordField.getPassword());
	}

	public void setServerDescriptor(RepositoryConnectionDescriptor descriptor)
	{
		serverDescriptor = descriptor;
		// The user field is filled from the descriptor, so a remembered connection shows its user.
		setUsername(descriptor.getUserName());
	}

	public RepositoryConnectionDescriptor getServerDescriptor()
	{
		return serverDescriptor;
	}

	public abstract boolean getUseSSL();

	protected abstract void setDefaultFocus();

	public RepositoryConnectionDescriptor getCurrentRepositoryConnectionDescriptor()
	{
		ProviderInfo providerInfo = getProviderInfo();
		// A null provider key means no provider is chosen.
		return new RepositoryConnectionDescriptor(getServerID(), getPortNumber(), getUsername(), getDomain(),
			getPassword(), getUseSSL(), (providerInfo == null) ? null : providerInfo.getProviderKey(), getShowCredentials());
	}

	/**
	 * Signs on with the values of the dialog; a refused sign-on shows its message and keeps the
	 * dialog open.
	 */
	public boolean isDialogValid(boolean onPaste)
	{
		if (!isDialogInputValid())
			return false;

		RepositoryConnectionDescriptor descriptor = getCurrentRepositoryConnectionDescriptor();
		// The wait cursor blocks the dialog while the server is asked; each start has to be
		// matched by the end below.
		waitHandler.startWaitCursor();
		boolean valid = Repository.validateDescriptor(descriptor);
		waitHandler.endWaitCursor();
		if (!valid)
		{
			UICommandFactory.getInstance().showRepositoryErrorDialog(this, UILocale.getLabel("LoginDialog.invalidLogin"));
			return false;
		}
		// The descriptor is replaced only after a successful sign-on, so after a refusal
		// getServerDescriptor still gives the earlier one.
		serverDescriptor = descriptor;
		// The values are saved as the login default only when the default box is checked and the
		// sign-on succeeded.
		if (isAsDefault())
			PESBrowser.getPESPreferences().saveLoginPreference(descriptor);
		return true;
	}
}
