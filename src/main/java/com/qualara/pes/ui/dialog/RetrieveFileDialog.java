package com.qualara.pes.ui.dialog;

import com.qualara.pes.PESBrowser;
import com.qualara.pes.ui.component.SearchTab;
import com.qualara.pes.util.RepositoryFileType;
import com.qualara.pes.util.locale.UILocale;
import com.qualara.repository.client.application.Repository;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.net.URI;

import javax.swing.JButton;
import javax.swing.JFrame;

/**
 * Searches the repository for a file of a type and retrieves the chosen one: the Search tab alone,
 * with Retrieve enabled while a file is chosen.
 */
@SuppressWarnings("serial")
public class RetrieveFileDialog extends SearchDialog
{
	private final RepositoryFileType defaultFileType;

	private final JButton retrieveButton = new JButton(UILocale.getLabel("ButtonPanel.retrieve"));

	private URI currentRepositoryFile;

	/**
	 * Stays 1 unless Retrieve is pressed, so closing the dialog any other way counts as no
	 * retrieval.
	 */
	private int value = 1;

	public RetrieveFileDialog(JFrame frame, RepositoryFileType defaultFileType)
	{
		super(frame, UILocale.getLabel("SearchDialog.title"), true, UILocale.getLabels(), null);
		this.defaultFileType = defaultFileType;
		setupTabbedPane(getViewPanel());
		// The search offers only the dialog's own file type.
		SearchTab tab = new SearchTab(this, new RepositoryFileType[] { defaultFileType });
		tab.initPanel();
		// This is the only tab, so it is built and marked initialized here rather than on first
		// show.
		tab.setInitialized(true);
		addTab(UILocale.getLabel("SearchDialog.searchTab"), tab);
		// Stays off until setButtonState(true) reports a chosen file.
		retrieveButton.setEnabled(false);
		retrieveButton.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				// Hiding the modal dialog returns control to the caller, which then reads
				// getValue.
				value = 0;
				setVisible(false);
			}
		});
		mCmdButtonPanel.add(retrieveButton);
		// The dialog is packed after the button is added, so its size includes the button.
		pack();
	}

	public RepositoryFileType getDefaultFileType()
	{
		return defaultFileType;
	}

	/** Retrieve is enabled while a file is chosen. */
	public void setButtonState(boolean enabled)
	{
		retrieveButton.setEnabled(enabled);
	}

	/**
	 * @return 0 after Retrieve, 1 otherwise
	 */
	public int getValue()
	{
		return value;
	}

	/**
	 * @return the chosen file's version, as a repository URI
	 */
	public URI getCurrentRepositoryFile()
	{
		return currentRepositoryFile;
	}

	public void setCurrentRepositoryFile(URI repositoryFile)
	{
		currentRepositoryFile = repositoryFile;
	}

	public boolean isMultipleSelectionAllowed()
	{
		return false;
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
