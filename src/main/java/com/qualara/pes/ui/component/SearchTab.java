package com.qualara.pes.ui.component;

import com.qualara.pes.help.HelpFileMap;
import com.qualara.pes.util.LayoutHelper;
import com.qualara.pes.util.RepositoryFileType;
import com.qualara.search.ui.RepositoryResults;
import com.qualara.search.ui.SearchUISettings;
import com.qualara.search.ui.panel.SearchDisplayPanel;
import com.qualara.search.ui.panel.SearchOptionsPanel;
import com.qualara.uitools.dialogs.BaseDialog;

import java.awt.GridBagConstraints;
import java.awt.Insets;

import javax.swing.JScrollPane;
import javax.swing.JSplitPane;

/**
 * The Search tab of the retrieve dialogs: the search options on the left, the files found and the
 * chosen one's details on the right.
 */
@SuppressWarnings("serial")
public class SearchTab extends BaseSpssTab implements HelpFileMap {
	private SearchOptionsPanel mSearchOptionsPanel;

	private SearchDisplayPanel mSearchDisplayPanel;

	/**
	 * @param parent the dialog of the tab
	 * @param fileTypes the file types that may be searched for (handed to the search settings)
	 */
	public SearchTab(BaseDialog parent, RepositoryFileType[] fileTypes) {
		super(parent, false);
		// The file types are set on SearchUISettings, not on this tab, so the last SearchTab built
		// sets them for every search. They are set before initPanel builds the panels.
		SearchUISettings.setFileTypes(fileTypes);
	}

	/** Builds the panels when the tab is first shown. */
	public void initPanel() {
		super.initPanel();
		mSearchDisplayPanel = new SearchDisplayPanel(this);
		mSearchOptionsPanel = new SearchOptionsPanel(this);
		JSplitPane split = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT, new JScrollPane(mSearchOptionsPanel),
				mSearchDisplayPanel);
		// The options side takes 40% of any extra width and the results side 60%.
		split.setResizeWeight(0.4);
		GridBagConstraints gbc = new GridBagConstraints();
		gbc.weightx = 1;
		gbc.weighty = 1;
		gbc.fill = GridBagConstraints.BOTH;
		// The split pane fills the whole tab in both directions.
		LayoutHelper.addUsingGBL(this, split, gbc, 0, 0, 1, 1, GridBagConstraints.FIRST_LINE_START,
				new Insets(0, 0, 0, 0));
	}

	public String getDialogHelpID() {
		return "idh_webhelp_pes_retrieve"; //$NON-NLS-1$
	}

	public BaseDialog getParentDialog() {
		return mParent;
	}

	/** Shows the files a search found. */
	public void setResults(RepositoryResults results) {
		// mSearchDisplayPanel is null until initPanel has run. A call before then throws
		// NullPointerException.
		mSearchDisplayPanel.setResults(results);
	}
}
