package com.qualara.pes.ui.dialog;

import com.qualara.pes.PESBrowser;
import com.qualara.pes.UICommandFactory;
import com.qualara.pes.help.Helper;
import com.qualara.pes.ui.component.FolderChooserTab;
import com.qualara.pes.util.locale.UILocale;
import com.qualara.repository.client.application.Repository;
import com.qualara.repository.client.application.RepositoryFolder;
import com.qualara.repository.client.application.RepositoryServerException;

import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.net.URI;

import javax.swing.JButton;
import javax.swing.JFrame;

/**
 * Chooses a repository folder (for the chart designer's templates): the folder tree, the files of
 * the chosen folder, and, when files are read from it, the label to read. Signs on first when
 * there is no connection yet.
 */
@SuppressWarnings("serial")
public class RetrieveFolderDialog extends SearchDialog
{
	public static final int OK = 0;
	public static final int CANCEL = 1;

	private final Helper helper;

	private FolderChooserTab folderTab;

	/**
	 * Starts at CANCEL, so closing the window counts as a cancel.
	 */
	private int result = CANCEL;

	private RepositoryFolder selectedFolder;

	private String selectedFileName;

	/**
	 * @param helper answers the Help button; may be null
	 */
	public RetrieveFolderDialog(JFrame frame, PathSelectActionType actionType, Helper helper)
	{
		super(frame, UILocale.getLabel("PESFoldeDialog.Title"), true, UILocale.getLabels(), null);
		this.helper = helper;
		setupTabbedPane(getViewPanel());
		try
		{
			folderTab = new FolderChooserTab(this, actionType.getVisualizationType(), actionType);
			addTab(UILocale.getLabel("SearchDialog.foldersTab"), folderTab);
		}
		catch (RepositoryServerException e)
		{
			// On a server error the dialog is still built, without the folder tab; folderTab stays
			// null, and the folder and label getters then give null.
			UICommandFactory.getInstance().showRepositoryErrorDialog(frame, e);
		}
		addButton("PESFoldeDialog.SelectFolderbtn", new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				// With no folder tab the result is OK with a null folder.
				selectedFolder = folderTab == null ? null : folderTab.getFoleder();
				result = OK;
				setVisible(false);
			}
		});
		addButton("ButtonPanel.cancel", new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				result = CANCEL;
				setVisible(false);
			}
		});
		addButton("ButtonPanel.help", new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				// The helper may be null; Help then does nothing.
				if (RetrieveFolderDialog.this.helper != null)
					RetrieveFolderDialog.this.helper.handleHelp(getDialogHelpID());
			}
		});
		// The size is set before pack(), so pack keeps 750 by 560.
		setPreferredSize(new Dimension(750, 560));
		pack();
		setLocationRelativeTo(frame);
	}

	private void addButton(String key, ActionListener action)
	{
		JButton button = new JButton(UILocale.getLabel(key));
		button.addActionListener(action);
		mCmdButtonPanel.add(button);
	}

	/**
	 * @return OK when a folder was chosen, else CANCEL
	 */
	public int getResult()
	{
		return result;
	}

	public RepositoryFolder getSelectFoleder()
	{
		return selectedFolder;
	}

	/**
	 * @return the chosen folder's path, or null
	 */
	public String getSeletFolderPath()
	{
		try
		{
			// A server error while reading the path gives null, as when no folder is chosen.
			return selectedFolder == null ? null : selectedFolder.getFullPathName();
		}
		catch (RepositoryServerException e)
		{
			return null;
		}
	}

	public String getSelectedLabel()
	{
		return folderTab == null ? null : folderTab.getSelectedLabel();
	}

	/**
	 * @return the name of the file last chosen in the folder's file list, or null
	 */
	public String getSelectedFileName()
	{
		// Set by the file list alone; it does not depend on whether Select or Cancel was pressed.
		return selectedFileName;
	}

	public boolean isMultipleSelectionAllowed()
	{
		return false;
	}

	/** A file chosen in the file list. */
	public void setCurrentRepositoryFile(URI repositoryFile)
	{
		String path = repositoryFile.getPath();
		// Keeps the part after the last '/'; for example "/a/b/x.viztemplate" gives
		// "x.viztemplate". A path without '/' gives -1 + 1 = 0, so the whole path is kept.
		selectedFileName = path.substring(path.lastIndexOf('/') + 1);
	}

	public Repository getRepository()
	{
		return PESBrowser.getRepository();
	}

	public String getDialogHelpID()
	{
		return "idh_webhelp_pes_retrieve";
	}
}
