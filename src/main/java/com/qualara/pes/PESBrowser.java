package com.qualara.pes;

import com.qualara.pes.help.HelpFileMap;
import com.qualara.pes.ui.dialog.BaseOptionDialog;
import com.qualara.pes.ui.dialog.CredentialDialog;
import com.qualara.pes.ui.dialog.ServerConnectionDialog;
import com.qualara.pes.util.ControlUtil;
import com.qualara.pes.util.Preference;
import com.qualara.pes.util.RepositoryFileType;
import com.qualara.pes.util.SPSSPreference;
import com.qualara.pes.util.SPSSRepositoryFileType;
import com.qualara.pes.util.SessionPersist;
import com.qualara.pes.util.locale.UILocale;
import com.qualara.repository.client.application.Repository;
import com.qualara.repository.client.application.RepositoryConnectionDescriptor;
import com.qualara.uitools.help.HelpLauncher;

import java.awt.Component;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.net.URL;

import javax.swing.ImageIcon;
import javax.swing.JFrame;
import javax.swing.SwingUtilities;

/**
 * The hub of the repository screens: it connects to the repository (server step, then
 * credential step) and keeps the Repository, the login preferences and the session values that
 * the other screens and the host program use.
 */
public class PESBrowser
{
	private static final PESBrowser instance = new PESBrowser();

	/**
	 * Replaced only when a connect ends with OK in the credential dialog. Cancel and Paste leave
	 * the previous Repository in place.
	 */
	private static Repository repository = null;

	/**
	 * Only ever incremented; nothing in this class resets it. Once it is above zero, isLoginNeeded
	 * stays false.
	 */
	private static int loginCount = 0;

	private static JFrame parentFrame = null;

	private static Preference preferences = null;

	/* the local file that a store reads, and the local folder that a retrieve writes to */
	private String sourcePath = null;

	private String targetPath = null;

	/* server, user and last folder of this session; they start the next connect */
	private static final SessionPersist session = new SessionPersist();

	/* F1 and Help: the help topic of the dialog they come from */
	private static final ActionListener helpListener = new ActionListener()
	{
		public void actionPerformed(ActionEvent e)
		{
			// Falls back to the login help topic when the source is not a Component, or when its
			// window does not implement HelpFileMap.
			Window window = (e.getSource() instanceof Component)
				? SwingUtilities.getWindowAncestor((Component) e.getSource()) : null;
			String topic = (window instanceof HelpFileMap)
				? ((HelpFileMap) window).getDialogHelpID() : HelpFileMap.IDH_WEBHELP_PES_LOGIN_STR;
			HelpLauncher.showHelp(0, topic);
		}
	};

	private PESBrowser()
	{
	}

	public static PESBrowser getInstance()
	{
		return instance;
	}

	/**
	 * @return the repository of the last connect, or null before one
	 */
	public static Repository getRepository()
	{
		return repository;
	}

	/**
	 * @return the hidden frame that owns the repository dialogs
	 */
	public static synchronized JFrame getParentFrame()
	{
		// Created once and shared as owner by all the repository dialogs. The icon is optional and
		// skipped when no image URL is found.
		if (parentFrame == null)
		{
			parentFrame = new JFrame();
			URL icon = UILocale.getImageURL("PESBrowser.hiddenFrame");
			if (icon != null)
				parentFrame.setIconImage(new ImageIcon(icon).getImage());
		}
		return parentFrame;
	}

	/**
	 * @return the user's stored login preferences
	 */
	public static synchronized Preference getPESPreferences()
	{
		if (preferences == null)
			preferences = new SPSSPreference();
		return preferences;
	}

	/**
	 * @return the file types that may be chosen together with the given one
	 */
	public static RepositoryFileType[] getRepositoryFileTypes(RepositoryFileType type)
	{
		return SPSSRepositoryFileType.getSPSSFileTypes(type);
	}

	/**
	 * Sets the local side of the next store or retrieve: the file stored and the folder retrieved
	 * files are written to (the repository side comes from the dialogs, so the last two are null).
	 */
	public void setSourceTargetInfo(String sourcePath, String targetPath, Object sourceResource, Object targetResource)
	{
		// Both paths are overwritten on every call. A store therefore clears the target, and a
		// retrieve clears the source.
		this.sourcePath = sourcePath;
		this.targetPath = targetPath;
	}

	public String getSourcePath()
	{
		return sourcePath;
	}

	public String getTargetPath()
	{
		return targetPath;
	}

	public static ActionListener getHelpActionListener()
	{
		return helpListener;
	}

	/**
	 * @return true until a sign-in through the credential dialog succeeded
	 */
	public static boolean isLoginNeeded()
	{
		return loginCount == 0;
	}

	public static void incrementLoginCount()
	{
		loginCount++;
	}

	public static void saveServerSession(BaseOptionDialog dialog)
	{
		session.saveServerInfo(dialog);
	}

	public static void saveCredentialSession(BaseOptionDialog dialog)
	{
		session.saveCredentialInfo(dialog);
	}

	public static void saveRecentPathSession(String path)
	{
		session.setRepositoryUserPath(path);
	}

	/**
	 * Connects to the repository: the server dialog, then the credential dialog, both starting
	 * from this session's server and user, or else from the stored preferences. On OK the new
	 * Repository is kept and returned; Paste (shown when asked for) returns the descriptor alone;
	 * Cancel returns an empty result.
	 *
	 * @param pasteVisible whether the dialogs offer Paste
	 */
	public static ResultObjectInfo connectSPSSToRepository(boolean pasteVisible)
	{
		ResultObjectInfo result = new ResultObjectInfo();
		Preference pref = getPESPreferences();
		// Each group falls back as a whole. When the session has a host, the port, SSL and
		// show-credentials values all come from the session. Domain follows the session's user
		// name rather than its own value.
		boolean known = session.getHostName() != null;
		String host = known ? session.getHostName() : pref.getHostName();
		int port = known ? session.getPortNumber() : pref.getPortNumber();
		boolean ssl = known ? session.isUseSSL() : pref.useSSL();
		boolean showCredentials = known ? session.getShowCredentials() : pref.showCredentials();
		String user = (session.getUserName() != null) ? session.getUserName() : pref.getUserName();
		String domain = (session.getUserName() != null) ? session.getDomain() : pref.getDomain();
		String providerKey = (session.getProviderKey() != null) ? session.getProviderKey() : pref.getProviderKey();

		ServerConnectionDialog serverDialog = new ServerConnectionDialog(getParentFrame(), helpListener);
		serverDialog.setServerDescriptor(new RepositoryConnectionDescriptor(host, port, user, domain, "", ssl, providerKey, showCredentials));
		// This is null before the first successful connect.
		serverDialog.updateCurrentRepository(repository);
		serverDialog.setPasteVisible(pasteVisible);
		serverDialog.setServerPanel(host, port, ssl, showCredentials);
		ControlUtil.showDialogToFrontCenterOfParent(serverDialog, true);
		// getValue is read after dispose, so the dialog has to keep its result once disposed.
		serverDialog.dispose();
		// Value 2 (Paste) returns the server descriptor without asking for credentials. Any value
		// other than 0 stops here, so Cancel returns a result with neither field set.
		if (serverDialog.getValue() == 2)
			result.setDescriptor(serverDialog.getServerDescriptor());
		if (serverDialog.getValue() != 0)
			return result;

		CredentialDialog credentialDialog = new CredentialDialog(getParentFrame(), helpListener);
		credentialDialog.setConnectionDescriptor(serverDialog.getCurrentRepositoryConnectionDescriptor());
		credentialDialog.setPasteVisible(pasteVisible);
		credentialDialog.setCredentialPanel(user, providerKey);
		ControlUtil.showDialogToFrontCenterOfParent(credentialDialog, true);
		credentialDialog.dispose();
		// Paste returns only the descriptor. Only 0 (OK) builds and keeps a new Repository.
		if (credentialDialog.getValue() == 0 || credentialDialog.getValue() == 2)
			result.setDescriptor(credentialDialog.getCurrentRepositoryConnectionDescriptor());
		if (credentialDialog.getValue() == 0)
		{
			repository = new Repository(result.getDescriptor());
			result.setRepository(repository);
		}
		return result;
	}
}
