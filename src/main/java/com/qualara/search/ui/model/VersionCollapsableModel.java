package com.qualara.search.ui.model;

import com.qualara.pes.util.locale.UILocale;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.ButtonGroup;
import javax.swing.JPanel;
import javax.swing.JRadioButton;

/**
 * This class models the user interface of a collapsable panel containing functionality
 * to choose between displaying only the latest version of a file, or all file versions upon a search.
 * 
 */
public class VersionCollapsableModel extends AbstractCollapsableComponentModel
{
	/**
	 * Built once in the constructor and handed out unchanged by getPanel, so callers all share the
	 * same panel instance.
	 */
	private JPanel versionPanel;
	private ButtonGroup radialGroup;
	/**
	 * The two buttons go into one ButtonGroup, so exactly one stays selected; "all" starts
	 * selected and is also the reset default.
	 */
	private final JRadioButton latestRadio = new JRadioButton(UILocale.getLabel("MetaDataCollapsableModel.Latest"), false);
	private final JRadioButton allRadio = new JRadioButton(UILocale.getLabel("MetaDataCollapsableModel.All"), true);

	/**
	 * Creates a new model of a collapsable panel to allow the user to indicate
	 * whether only the latest or all file versions should be displayed in the
	 * search results.
	 */
	public VersionCollapsableModel()
	{
		latestRadio.setMnemonic(UILocale.getAccessMnemonic("MetaDataCollapsableModel.Latest"));
		allRadio.setMnemonic(UILocale.getAccessMnemonic("MetaDataCollapsableModel.All"));
		this.initVersionPanel();
	}

	/**
	 * Resets the user interface to its defaults.
	 */
	public void reset()
	{
		// Deselecting a grouped radio button has no effect, so select the default one instead
		allRadio.setSelected(true);
	}

	private void initVersionPanel()
	{
		/* Creating the GridBagLayout panel built of two radial buttons */

		versionPanel = new JPanel();

		versionPanel.setLayout(new GridBagLayout());

		GridBagConstraints gbc = new GridBagConstraints();

		gbc.weightx = 1.0;
		gbc.gridx = 0;
		gbc.gridy = 0;
		gbc.fill = GridBagConstraints.HORIZONTAL;
		gbc.anchor = GridBagConstraints.WEST;
		gbc.insets = new Insets(2, 0, 2, 5);

		// Grouping makes the buttons mutually exclusive, so isLatestVersion and isAllVersion
		// always return opposite values.
		radialGroup = new ButtonGroup();
		radialGroup.add(latestRadio);
		radialGroup.add(allRadio);

		versionPanel.add(latestRadio, gbc);

		gbc.gridy++;

		versionPanel.add(allRadio, gbc);

		Dimension latestPreferred = latestRadio.getPreferredSize();
		Dimension allPreferred = allRadio.getPreferredSize();

		// The preferred width is the wider button plus the 5 pixel right inset, and the height is
		// both buttons plus the 2+2 vertical insets of one row. For buttons 80x20 and 60x20 this
		// gives 85x44.
		versionPanel.setPreferredSize(new Dimension( (int) (5.0 + Math.max(latestPreferred.width, allPreferred.getWidth())), 4 + latestPreferred.height + allPreferred.height));
	}

	/**
	 * @see com.qualara.search.ui.model.AbstractCollapsableComponentModel#getPanel()
	 */
	@Override
	public JPanel getPanel()
	{
		return versionPanel;
	}

	/**
	 * @see com.qualara.search.ui.model.AbstractCollapsableComponentModel#getSummary()
	 */
	@Override
	public String getSummary()
	{
		// The summary reuses the selected button's localized text, so it matches whatever label
		// the user sees.
		return isLatestVersion() ? latestRadio.getText() : allRadio.getText();
	}

	/**
	 * Indicates if the user opted to only display the latest version of a file.
	 * @return True if only the latest version of the file should be displayed,
	 * false (meaning all versions should be displayed) otherwise.
	 */
	public boolean isLatestVersion()
	{
		return latestRadio.isSelected();
	}

	/**
	 * Indicates if the user opted to display all of the versions of a file.
	 * @return True if all of the available versions of a file should be
	 * displayed in the search results, false otherwise.
	 *
	 */
	public boolean isAllVersion()
	{
		return allRadio.isSelected();
	}

	/*
	 * (non-Javadoc)
	 * @see com.qualara.search.ui.model.AbstractCollapsableComponentModel#getTitle()
	 */
	@Override
	public String getTitle()
	{
		return UILocale.getLabel("VersionCollapsableModel.Version");
	}

	/*
	 * (non-Javadoc)
	 * @see com.qualara.search.ui.model.AbstractCollapsableComponentModel#getTitleMnemonic()
	 */
	@Override
	public String getTitleMnemonic()
	{
		return UILocale.getLabel("VersionCollapsableModel.Version_key");
	}

}
