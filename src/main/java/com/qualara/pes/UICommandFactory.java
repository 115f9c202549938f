package com.qualara.pes;

import com.qualara.pes.ui.component.ButtonPanel;
import com.qualara.pes.ui.dialog.RetrieveSearchDialog;
import com.qualara.pes.ui.dialog.StoreDialog;
import com.qualara.pes.util.ControlUtil;
import com.qualara.pes.util.RepositoryFileType;
import com.qualara.pes.util.io.LocalFileUtil;
import com.qualara.pes.util.locale.UILocale;
import com.qualara.repository.client.application.Repository;
import com.qualara.repository.client.application.RepositoryFileVersion;
import com.qualara.repository.client.application.RepositoryFolder;
import com.qualara.repository.client.application.RepositoryServerConnectionFailedException;
import com.qualara.repository.client.application.RepositoryServerDuplicateObjectNameException;
import com.qualara.repository.client.application.RepositoryServerException;
import com.qualara.repository.client.application.RepositoryServerResourceAuthorizationException;
import com.qualara.repository.client.application.RepositoryServerResourceNotFoundException;

import java.awt.Component;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.FutureTask;

import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

/**
 * The commands that the repository dialogs share: error messages, new and renamed folders, and
 * storing and retrieving files through the Repository; storeCmd and retrieveCmd open the store
 * and retrieve dialogs for a host program.
 */
public class UICommandFactory
{
	private static final UICommandFactory instance = new UICommandFactory();

	private UICommandFactory()
	{
	}

	public static UICommandFactory getInstance()
	{
		return instance;
	}

	/**
	 * Shows a repository error message over the given component.
	 */
	public void showRepositoryErrorDialog(Component parent, String message)
	{
		JOptionPane.showMessageDialog(parent, message, UILocale.getLabel("ErrorMessage"), JOptionPane.ERROR_MESSAGE);
	}

	public void showRepositoryErrorDialog(Component parent, RepositoryServerException e)
	{
		showRepositoryErrorDialog(parent, e, null);
	}

	/**
	 * Shows the message for the kind of repository failure, naming the item (or the repository's
	 * server) it happened to when one is given.
	 */
	public void showRepositoryErrorDialog(Component parent, RepositoryServerException e, Object subject)
	{
		// The first matching exception type decides the message key. Any other failure keeps the
		// generic key.
		String key = "Repository.GenericError";
		if (e instanceof RepositoryServerConnectionFailedException)
			key = "Repository.CannotAccessRepository";
		else if (e instanceof RepositoryServerResourceNotFoundException)
			key = "Repository.ResourceNotFound";
		else if (e instanceof RepositoryServerResourceAuthorizationException)
			key = "Repository.ResourceAuthorizationException";
		else if (e instanceof RepositoryServerDuplicateObjectNameException)
			key = "Repository.DuplicateObjectNameException";
		// When the subject is a Repository, the message names its host, e.g.
		// "Repository.ResourceNotFound_name" filled with the host name.
		if (subject instanceof Repository)
			subject = ((Repository) subject).getRepositoryConnectionDescriptor().getHostName();
		// The generic message never names the subject, even when one is given.
		String message = (subject != null && !key.equals("Repository.GenericError"))
			? UILocale.getMessage(key + "_name", subject) : UILocale.getLabel(key);
		showRepositoryErrorDialog(parent, message);
	}

	/**
	 * Asks for a folder name and creates the folder in the given one.
	 *
	 * @return the new folder, or null when cancelled or failed
	 */
	public RepositoryFolder newFolderCmd(Component parent, Repository repository, RepositoryFolder folder)
	{
		String name = askFolderName(parent, UILocale.getLabel("RepositoryCommand.NewFolder.LABEL"),
			UILocale.getLabel("RepositoryCommand.NewFolder.newFolderName"));
		// Covers both cancel and an invalid name. askFolderName has already shown a message for
		// the latter.
		if (name == null)
			return null;
		try
		{
			return repository.createFolder(folder, name);
		}
		catch (RepositoryServerException e)
		{
			showRepositoryErrorDialog(parent, e, name);
			return null;
		}
	}

	/**
	 * Asks for a new name of the folder and renames it.
	 *
	 * @return true when the folder was renamed
	 */
	public boolean renameFolderCmd(Component parent, Repository repository, RepositoryFolder folder)
	{
		String name = askFolderName(parent, UILocale.getLabel("RepositoryCommand.RenameFolder.LABEL"),
			UILocale.getMessage("RepositoryCommand.RenameFolder.newFolderName_name", folder.getName()));
		// An unchanged name makes no server call and counts as not renamed.
		if (name == null || name.equals(folder.getName()))
			return false;
		try
		{
			repository.renameFolder(folder, name);
			return true;
		}
		catch (RepositoryServerException e)
		{
			showRepositoryErrorDialog(parent, e, name);
			return false;
		}
	}

	/* a folder name typed by the user; null when cancelled or not valid (then after a message) */
	private String askFolderName(Component parent, String title, String prompt)
	{
		// With no selection values, the input dialog returns the typed text, or null on cancel.
		String name = (String) JOptionPane.showInputDialog(parent, prompt, title, JOptionPane.QUESTION_MESSAGE,
			null, null, null);
		// A blank name is dropped without a message.
		if (name == null || name.trim().length() == 0)
			return null;
		// The check runs on the untrimmed text, but the trimmed text is what gets returned.
		if (!name.equals(LocalFileUtil.cleanFileName(name)))
		{
			showRepositoryErrorDialog(parent, UILocale.getLabel("Repository.IllegalFolderName"));
			return null;
		}
		return name.trim();
	}

	/**
	 * Stores the host's source file (PESBrowser's source) with the dialog's name, folder, type and
	 * attributes; a file of that name in the folder gets a new version. Runs off the event thread.
	 *
	 * @return true when stored
	 */
	public boolean doStoring(StoreDialog dialog)
	{
		Repository repository = dialog.getRepository();
		try
		{
			// The source path must already be set, as storeCmd does. A missing file surfaces as an
			// IOException and shows the store error.
			InputStream content = new FileInputStream(PESBrowser.getInstance().getSourcePath());
			try
			{
				// Description and keywords are passed as null when their fields are not editable,
				// so a read-only field sends nothing.
				repository.storeFile(dialog.getCurrentFolder(), dialog.getResourceName(),
					dialog.getFileType().getMimeType(), content, dialog.getAuthor(),
					dialog.getCurrentVersionLabels(), dialog.isDescriptionFieldEditable() ? dialog.getDescription() : null,
					dialog.isKeywordFieldEditable() ? dialog.getKeywords() : null, dialog.getExpirationDate(),
					dialog.getTopicsAsDefaultTopicsList(), dialog.getSecuritySettingsAsPermissions());
			}
			finally
			{
				content.close();
			}
			return true;
		}
		catch (RepositoryServerException e)
		{
			showRepositoryErrorDialog(dialog, e, dialog.getResourceName());
		}
		catch (IOException e)
		{
			// The IOException's own text is not shown, only the generic store error.
			showRepositoryErrorDialog(dialog, UILocale.getLabel("Repository.ErrorDuringStore"));
		}
		return false;
	}

	/**
	 * Retrieves a file version as the caller asks: its content written to the host's target folder
	 * (PESBrowser's target, else the working folder), giving the local path; its file object; or
	 * the version itself.
	 */
	public Object retrieveFileVersion(PESBrowser application, RepositoryFileVersion version, int retrieveType)
		throws RepositoryServerException, IOException
	{
		// Any retrieveType other than these two object kinds writes the content to disk.
		if (retrieveType == RetrieveSearchDialog.RETRIEVE_AS_REPOSITORY_FILE_OBJECT)
			return version.getFileObject();
		if (retrieveType == RetrieveSearchDialog.RETRIEVE_AS_REPOSITORY_FILE_VERSION)
			return version;
		String folder = application.getTargetPath() != null ? application.getTargetPath() : System.getProperty("user.dir");
		// The remote name goes through cleanFileName so that it can serve as a local file name.
		File file = new File(folder, LocalFileUtil.cleanFileName(version.getName()));
		return version.getContentAsFile(file).getPath();
	}

	/*
	 * runs a command that a host called from its own thread on the event thread, where its dialogs
	 * are built before their queued refreshes run, and waits for its result
	 */
	private static ResultObjectInfo onEventThread(Callable<ResultObjectInfo> command) throws RepositoryServerException
	{
		// task.get blocks the calling thread until the command finishes, dialogs included. It must
		// never run on the event thread itself, where it would wait forever.
		FutureTask<ResultObjectInfo> task = new FutureTask<ResultObjectInfo>(command);
		SwingUtilities.invokeLater(task);
		try
		{
			return task.get();
		}
		catch (ExecutionException e)
		{
			// A RepositoryServerException reaches the host unchanged. Any other failure is wrapped
			// in IllegalStateException.
			if (e.getCause() instanceof RepositoryServerException)
				throw (RepositoryServerException) e.getCause();
			throw new IllegalStateException(e.getCause());
		}
		catch (InterruptedException e)
		{
			// The command may still run on the event thread after the caller gave up waiting.
			throw new IllegalStateException(e);
		}
	}

	/* the repository of this session, connecting first when there is none */
	private static Repository connectedRepository()
	{
		// Connecting can yield no Repository (Cancel or Paste), so callers check for null.
		return PESBrowser.isLoginNeeded() ? PESBrowser.connectSPSSToRepository(false).getRepository()
			: PESBrowser.getRepository();
	}

	/**
	 * Opens the store dialog for a local file of the given type, connecting first if needed; the
	 * file is stored when the dialog's Store succeeds.
	 *
	 * @return where the file went; no repository when nothing was stored
	 */
	public ResultObjectInfo storeCmd(String sourceFile, RepositoryFileType fileType) throws RepositoryServerException
	{
		// The command calls itself again on the event thread, where this check passes.
		if (!SwingUtilities.isEventDispatchThread())
			return onEventThread(() -> storeCmd(sourceFile, fileType));
		ResultObjectInfo result = new ResultObjectInfo();
		Repository repository = connectedRepository();
		if (repository == null)
			return result;
		// Sets the source for doStoring and clears any target left by a retrieve.
		PESBrowser.getInstance().setSourceTargetInfo(sourceFile, null, null, null);
		StoreDialog dialog = new StoreDialog(PESBrowser.getParentFrame(), repository, fileType,
			PESBrowser.getRepositoryFileTypes(fileType), PESBrowser.getHelpActionListener(), false,
			ButtonPanel.BUTTONS_VERTICAL);
		// The dialog proposes the local file's name as the resource name.
		dialog.setResourceName(new File(sourceFile).getName());
		ControlUtil.showDialogToFrontCenterOfParent(dialog, true);
		dialog.dispose();
		// Only OK fills in the result. The storing itself is done by the dialog through doStoring.
		if (dialog.getValue() == JOptionPane.OK_OPTION)
		{
			result.setRepository(repository);
			result.setDescriptor(repository.getRepositoryConnectionDescriptor());
			result.setRemoteFolderPath(dialog.getCurrentFolder().getFullPathName());
			result.setRemoteResourceName(dialog.getResourceName());
			result.setRemoteMimeType(dialog.getFileType().getMimeType());
		}
		return result;
	}

	/**
	 * Opens the retrieve dialog for files of the given type, connecting first if needed; the chosen
	 * version is written to the target folder.
	 *
	 * @return the retrieved file's local path as the retrieved object; none when cancelled
	 */
	public ResultObjectInfo retrieveCmd(String targetFolder, RepositoryFileType fileType) throws RepositoryServerException
	{
		if (!SwingUtilities.isEventDispatchThread())
			return onEventThread(() -> retrieveCmd(targetFolder, fileType));
		ResultObjectInfo result = new ResultObjectInfo();
		Repository repository = connectedRepository();
		if (repository == null)
			return result;
		PESBrowser.getInstance().setSourceTargetInfo(null, targetFolder, null, null);
		RetrieveSearchDialog dialog = new RetrieveSearchDialog(PESBrowser.getParentFrame(), repository, fileType,
			PESBrowser.getRepositoryFileTypes(fileType), PESBrowser.getHelpActionListener(), false, false);
		ControlUtil.showDialogToFrontCenterOfParent(dialog, true);
		dialog.dispose();
		RepositoryFileVersion version = dialog.getCurrentVersion();
		// Value 0 is OK. Without a chosen version the result stays empty even after OK.
		if (dialog.getValue() != 0 || version == null)
			return result;
		result.setRepository(repository);
		result.setDescriptor(repository.getRepositoryConnectionDescriptor());
		result.setRemoteFolderPath(dialog.getCurrentFolder().getFullPathName());
		result.setRemoteResourceName(version.getName());
		// When the write fails, the result still carries the repository and remote names, but no
		// retrieved object. A RepositoryServerException here goes to the caller instead.
		try
		{
			// Reports the file object's base mime type, not the type the dialog was opened with.
			result.setRemoteMimeType(version.getFileObject().getBaseMimeType());
			result.setRetrievedObject(retrieveFileVersion(PESBrowser.getInstance(), version,
				RetrieveSearchDialog.RETRIEVE_AS_FILE_PATH));
		}
		catch (IOException e)
		{
			showRepositoryErrorDialog(PESBrowser.getParentFrame(), UILocale.getLabel("Repository.ErrorDuringRetrieve"));
		}
		return result;
	}
}
