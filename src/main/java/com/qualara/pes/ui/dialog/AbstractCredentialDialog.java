/*
 * Collects a username and password for a repository connection and checks them, either directly
 * when pasting or on a UITask otherwise. On success it records the validated descriptor,
 * optionally saves it as the default login, stores the session, clears the password and hides the
 * dialog. setServerDescriptor has to be called before validation, because the descriptor built
 * here takes its host, port, SSL and fallback password from it. The i_connectionTask field is
 * shared between tryConnect and connectCompleted and stops a second attempt from starting while
 * one is still running.
 */
package com.qualara.pes.ui.dialog;

import com.qualara.pes.PESBrowser;
import com.qualara.pes.UICommandFactory;
import com.qualara.pes.util.ControlUtil;
import com.qualara.pes.util.Preference;
import com.qualara.pes.util.UITask;
import com.qualara.pes.util.locale.UILocale;
import com.qualara.repository.client.application.RepositoryConnection;
import com.qualara.repository.client.application.RepositoryConnectionDescriptor;
import com.qualara.security.schema.ProviderInfo;

import java.awt.BorderLayout;
import java.awt.event.ActionListener;

import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPasswordField;
import javax.swing.JTextField;

abstract public class AbstractCredentialDialog extends BaseOptionDialog implements ICredentials
{
	private static final long serialVersionUID = 6881184355577329332L;

	protected JLabel i_usernameLabel;
	protected JLabel i_passwordLabel;

	protected RepositoryConnectionDescriptor i_connectionDescriptor;

	private UITask i_connectionTask = null;

	/**
	 * Evaluated once, when the class is initialised, and shared by every instance.
	 */
	protected static String i_defaultUsername = RepositoryConnectionDescriptor.getDefaultUserName();

	public AbstractCredentialDialog(JFrame parent, ActionListener helpListener)
	{
		super(parent, UILocale.getLabel("CredentialsDialog.title"), true, 0, 0, null, helpListener);
		// The field initializers for i_usernameField and i_passwordField run after super() returns
		// and before this line, so both fields already exist here, even though they are declared
		// further down.
		i_usernameLabel = ControlUtil.createLabelFor(i_usernameField, "LoginDialog.userId");
		i_passwordLabel = ControlUtil.createLabelFor(i_passwordField, "LoginDialog.password");

		getContentPane().add(getButtonPanel(), BorderLayout.EAST);
	}

	public void setCredentialPanel(String defaultUser, String providerKey)
	{
		setBasePanel(createCredentialPanel(defaultUser, providerKey));
		setOthersAtEnd();
		setDefaultFocus();
	}

	protected JTextField i_usernameField = new JTextField();

	protected JPasswordField i_passwordField = new JPasswordField();

	public String getUsername()
	{
		return i_usernameField.getText();
	}

	protected void setUsername(String text)
	{
		i_usernameField.setText(text);
	}

	protected void clearPassword()
	{
		i_passwordField.setText("");
	}

	/**
	 * Built from the field's char array, so an empty field gives "" rather than null.
	 */
	public String getPassword()
	{
		char[] pwd = i_passwordField.getPassword();

		return new String(pwd);
	}

	public void setServerDescriptor(RepositoryConnectionDescriptor descriptor)
	{
		i_connectionDescriptor = descriptor;
		setUsername(descriptor.getUserName());
	}

	/**
	 * Throws a NullPointerException until setServerDescriptor has set i_connectionDescriptor. A
	 * blank password field falls back to the stored descriptor's password, so a user who leaves it
	 * empty reconnects with the saved one.
	 */
	public RepositoryConnectionDescriptor getCurrentRepositoryConnectionDescriptor()
	{
		String host = i_connectionDescriptor.getHostName();
		int port = i_connectionDescriptor.getPortNumber();
		boolean ssl = i_connectionDescriptor.getUseSSL();
		boolean showCredentials = i_connectionDescriptor.getShowCredentials();
		String uname = getUsername();
		String password = getPassword();
		if (password.length() <= 0)
		{
			password = i_connectionDescriptor.getPassword();
		}
		String domain = getDomain();
		// No provider is chosen when the server gave no provider list; the key is then null.
		ProviderInfo providerInfo = getProviderInfo();

		return new RepositoryConnectionDescriptor(host, port, uname, domain, password,
			ssl, (providerInfo == null) ? null : providerInfo.getProviderKey(), showCredentials);
	}

	/*
	 * (non-Javadoc)
	 *
	 * @see com.qualara.pes.ui.dialog.BaseOptionDialog#isDialogValid(boolean)
	 */
	public boolean isDialogValid(boolean onPaste)
	{
		// Paste mode checks the descriptor synchronously on the calling thread and returns its
		// verdict; otherwise the method always returns false, and the dialog is closed later by
		// the connect callback.
		if (!isDialogInputValid())
		{
			return false;
		}

		if (onPaste)
		{
			RepositoryConnectionDescriptor desc =
				getCurrentRepositoryConnectionDescriptor();
			if(!RepositoryConnection.isValidDescriptor(desc))
			{
				UICommandFactory.getInstance().showRepositoryErrorDialog(this, UILocale.getLabel("LoginDialog.invalidLogin"));
				return false;
			}
			else return true;
		}
		else
		{
			tryConnect(new PostConnectAction()
			{
				public void connected(RepositoryConnectionDescriptor descriptor)
				{
					// Storing the validated descriptor also writes its user name back into the
					// username field.
					setServerDescriptor(descriptor);
					if (isAsDefault())
					{
						Preference pref = PESBrowser.getPESPreferences();
						pref.saveLoginPreference(descriptor);
					}

					// Runs before clearPassword, so the dialog's password field is still filled
					// while the session is saved.
					PESBrowser.saveCredentialSession(AbstractCredentialDialog.this);
					PESBrowser.incrementLoginCount();

					clearPassword();
					setValue(0);
					setVisible(false);
				}
			});
		}

		return false;
	}

	/**
	 * The descriptor is captured before spawn, so work() checks a fixed snapshot instead of
	 * reading the fields while the user may still be editing.
	 */
	private void tryConnect(final PostConnectAction connectAction)
	{
		// Just return if there is an ongoing Repository connection
		if (i_connectionTask != null) return;

		waitHandler.startWaitCursor();

		// Get the descriptor to pass to the spawn
		final RepositoryConnectionDescriptor connInfo =
			getCurrentRepositoryConnectionDescriptor();

		// Set up a UI connection task to avoid freezing
		i_connectionTask = new UITask()
		{
			// A null result is how a failed check reaches connectCompleted.
			public Object work()
			{
				// See if the descriptor points to a valid repository
				if( RepositoryConnection.isValidDescriptor(connInfo) ) {
					return connInfo;
				}

				// Or not
				return null;
			}

			public void finish()
			{
				AbstractCredentialDialog.this.connectCompleted(connectAction);
			}
		}
		;
		i_connectionTask.spawn();
	}

	/**
	 * The task is cleared before the callback runs, so tryConnect can start a new attempt even
	 * from inside connected. endWaitCursor runs on both outcomes and balances the startWaitCursor
	 * in tryConnect.
	 */
	private void connectCompleted(PostConnectAction connectAction)
	{
		// Grab the result & reset for future use
		final UITask connTask = i_connectionTask;
		i_connectionTask = null;

		// See if we ended with a good descriptor
		if( connTask != null )
		{
			if( connTask.getResult() == null )
			{
				UICommandFactory.getInstance().showRepositoryErrorDialog(this, UILocale.getLabel("Repository.accessError"));
			}
			else
			{
				connectAction.connected(
					(RepositoryConnectionDescriptor) connTask.getResult());
			}
		}

		// Switch to default cursor.
		waitHandler.endWaitCursor();
	}

	protected interface PostConnectAction
	{
		public void connected(RepositoryConnectionDescriptor descriptor);
	}
}
