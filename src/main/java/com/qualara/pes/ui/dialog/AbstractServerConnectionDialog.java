/*
 * Lets the user pick a repository server by host, port, SSL and the show-credentials flag, and
 * checks it either directly when pasting or on a UITask otherwise. User name, domain and provider
 * key are copied from the stored server descriptor, and the password is always blank, so only the
 * server fields come from the form. setServerDescriptor must be called before validation, and
 * i_connectionTask prevents overlapping connection attempts.
 */
package com.qualara.pes.ui.dialog;

import com.qualara.pes.PESBrowser;
import com.qualara.pes.UICommandFactory;
import com.qualara.pes.util.UIInternationalization;
import com.qualara.pes.util.UITask;
import com.qualara.pes.util.locale.UILocale;
import com.qualara.repository.client.application.Repository;
import com.qualara.repository.client.application.RepositoryConnection;
import com.qualara.repository.client.application.RepositoryConnectionDescriptor;

import java.awt.BorderLayout;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.JFrame;
import javax.swing.JLabel;

abstract public class AbstractServerConnectionDialog extends BaseOptionDialog implements IServerConnection
{
	private static final long serialVersionUID = 3756383270909095781L;

	protected JLabel i_currentConnectionLabel;

	protected RepositoryConnectionDescriptor i_serverConnectionDescriptor;

	private UITask i_connectionTask = null;

	public AbstractServerConnectionDialog(JFrame parent, ActionListener helpListener)
	{
		super(parent, UILocale.getLabel("ServerDialog.title"), true, 0, 0, null, helpListener);

		i_currentConnectionLabel = new JLabel();
		i_currentConnectionLabel.setBorder(BorderFactory.createEmptyBorder(5, 10, 5, 0));
		getContentPane().add(i_currentConnectionLabel, BorderLayout.NORTH);

		getContentPane().add(getButtonPanel(), BorderLayout.EAST);
	}

	public void setServerPanel(String defaultHost, int defaultPort, boolean defaultSSL, boolean defaultShowCredentials)
	{
		setBasePanel(createServerPanel(defaultHost, defaultPort, defaultSSL, defaultShowCredentials));
		setOthersAtEnd();
		setDefaultFocus();
	}

	/**
	 * A null repository shows the localized none label in place of a host name.
	 */
	public void updateCurrentRepository(Repository r)
	{
		String curHostName;
		if (r != null)
		{
			curHostName = r.getRepositoryConnectionDescriptor().getHostName();
		}
		else
		{
			curHostName = UILocale.getLabel("LoginDialog.NoneRepositoryValue");
		}
		String completeTxt = UILocale.getMessage(UIInternationalization.LOGINDIALOG_CURCONNECTION, new Object[] {curHostName});
		i_currentConnectionLabel.setText(completeTxt);
	}

	public void setServerDescriptor(RepositoryConnectionDescriptor descriptor)
	{
		i_serverConnectionDescriptor = descriptor;
	}

	public RepositoryConnectionDescriptor getServerDescriptor()
	{
		return i_serverConnectionDescriptor;
	}

	/**
	 * Throws a NullPointerException until setServerDescriptor has been called; the password is
	 * always the empty string.
	 */
	public RepositoryConnectionDescriptor getCurrentRepositoryConnectionDescriptor()
	{
		String uname = i_serverConnectionDescriptor.getUserName();
		String domain = i_serverConnectionDescriptor.getDomainName();
		String providerKey = i_serverConnectionDescriptor.getProviderKey();
		String host = getServerID();
		int port = getPortNumber();
		boolean ssl = getUseSSL();
		boolean showCredentials = getShowCredentials();
		return new RepositoryConnectionDescriptor(host, port, uname, domain, "", ssl, providerKey, showCredentials);
	}

	/*
	 * (non-Javadoc)
	 *
	 * @see com.qualara.pes.ui.dialog.BaseOptionDialog#isDialogValid(boolean)
	 */
	public boolean isDialogValid(boolean onPaste)
	{
		boolean valid = isDialogInputValid();
		if (!valid) return false;

		if (onPaste)
		{
			RepositoryConnectionDescriptor desc = getCurrentRepositoryConnectionDescriptor();
			// The paste path uses Repository.validateDescriptor, whereas the connect path below
			// uses RepositoryConnection.isValidServer.
			valid = Repository.validateDescriptor(desc);
			if (valid)
			{
				// On success the paste path records value 2 and keeps the validated descriptor;
				// the connect callback records 0 and leaves the stored descriptor unchanged.
				setValue(2);
				setServerDescriptor(desc);
			}
			else
			{
				UICommandFactory.getInstance().showRepositoryErrorDialog(this, UILocale.getLabel("LoginDialog.invalidLogin"));
			}
		}
		else
		{
			tryConnect(new PostConnectAction()
			{
				public void connected(RepositoryConnectionDescriptor descriptor)
				{
					PESBrowser.saveServerSession(AbstractServerConnectionDialog.this);

					setValue(0);
					setVisible(false);
				}
			});
			// The dialog is closed by the connect action once the connection succeeds
			return false;
		}

		return valid;
	}

	private void tryConnect(final PostConnectAction connectAction)
	{
		// Just return if there is an ongoing Repository connection
		if (i_connectionTask != null) return;

		waitHandler.startWaitCursor();

		// Get the descriptor to pass to the spawn
		final RepositoryConnectionDescriptor connInfo = getCurrentRepositoryConnectionDescriptor();

		// Set up a UI connection task to avoid freezing
		i_connectionTask = new UITask()
		{
			public Object work()
			{
				// See if the descriptor points to a valid repository server
				if (RepositoryConnection.isValidServer(connInfo))
					{return connInfo;}
				// Or not
				else
					{return null;}
			}

			public void finish()
			{
				AbstractServerConnectionDialog.this.connectCompleted(connectAction);
			}
		}
		;
		i_connectionTask.spawn();
	}

	/**
	 * The task is cleared before the callback, so a later tryConnect is not blocked; the wait
	 * cursor is reset on every outcome.
	 */
	private void connectCompleted(PostConnectAction connectAction)
	{
		// Grab the result & reset for future use
		final UITask connTask = i_connectionTask;
		i_connectionTask = null;
		// See if we ended with a good descriptor
		if( connTask != null ) {
			if( connTask.getResult() == null ){
				UICommandFactory.getInstance().showRepositoryErrorDialog(this, UILocale.getLabel("Repository.accessError"));
			}else{
				connectAction.connected((RepositoryConnectionDescriptor) connTask.getResult());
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
