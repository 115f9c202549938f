/*
 * Extends the shared browse panel for retrieving a file. The constructor relabels the folder and
 * file-type labels and adds version, description, keyword and lock rows below those the superclass
 * laid out. setCurrentVersion enables the Retrieve and Paste buttons of the shared button panel
 * exactly while a version is set, and doSelectVersion replaces that version through a modal
 * chooser built from the named file's versions. A double-click on a file presses Retrieve, so the
 * dialog's own retrieve action runs, and the name accessors work on the inherited name field and
 * original name.
 */
package com.qualara.pes.ui.component;

import com.qualara.pes.PESBrowser;
import com.qualara.pes.UICommandFactory;
import com.qualara.pes.ui.dialog.FileVersionSelectionDialog;
import com.qualara.pes.util.ControlUtil;
import com.qualara.pes.util.LayoutHelper;
import com.qualara.pes.util.RepositoryFileType;
import com.qualara.pes.util.WaitCursorHandler;
import com.qualara.pes.util.locale.UILocale;
import com.qualara.repository.client.application.Repository;
import com.qualara.repository.client.application.RepositoryControlledResource;
import com.qualara.repository.client.application.RepositoryFileObject;
import com.qualara.repository.client.application.RepositoryFileVersion;
import com.qualara.repository.client.application.RepositoryServerException;

import java.awt.Dialog;
import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.Collections;
import java.util.EventObject;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

/**
 * Browse panel of the retrieve dialog: the folder listing, the chosen file's version (with the
 * Version... button that opens the version chooser), its description and keywords, and whether
 * the file is locked on retrieve.
 */
@SuppressWarnings("serial")
public class RetrievePanel extends BrowsePanel {

	/** Opens the version chooser for the named file */
	protected JButton versionButton = new JButton(UILocale.getLabel("RetrievePanel.SelectVersion"));

	private final JCheckBox lockCheckBox = new JCheckBox(UILocale.getLabel("ButtonPanel.open.locked"));

	private final ButtonPanel buttonPanel;

	public RetrievePanel(Repository repository, ButtonPanel buttonPanel, RepositoryFileType sourceType,
			RepositoryFileType[] fileTypes, WaitCursorHandler waitHandler) throws RepositoryServerException {
		super(repository, buttonPanel, sourceType, fileTypes, false, waitHandler);
		this.buttonPanel = buttonPanel;
		folderLabel.setText(UILocale.getLabel("RetrievePanel.lookIn"));
		fileTypeLabel.setText(UILocale.getLabel("RetrievePanel.fileType"));
		// Assigned here, before the layout, because both the grid below and showOrHideVersions use
		// this label.
		versionLabel = ControlUtil.createLabelFor(versionInfo, "BrowsePanel.version");
		versionButton.setMnemonic(UILocale.getAccessKey("RetrievePanel.SelectVersion").intValue());
		versionButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				doSelectVersion();
			}
		});

		JPanel panel = getFilePanel();
		// The rows below start at the first free row the superclass reports and step on with
		// row++, so the version, description, keyword and lock rows stack in that order.
		int row = getRow();
		LayoutHelper.addUsingGBL(panel, versionLabel, 0, row, 1, 1, 0.0, 0.0, GridBagConstraints.NONE,
				GridBagConstraints.WEST, new Insets(0, 0, 5, 0));
		LayoutHelper.addUsingGBL(panel, versionInfo, 1, row, 1, 1, 1.0, 0.0, GridBagConstraints.HORIZONTAL,
				GridBagConstraints.WEST, new Insets(0, 5, 5, 0));
		LayoutHelper.addUsingGBL(panel, versionButton, 2, row++, 1, 1, 0.0, 0.0, GridBagConstraints.NONE,
				GridBagConstraints.EAST, new Insets(0, 5, 5, 0));
		LayoutHelper.addUsingGBL(panel, descriptionLabel, 0, row, 1, 1, 0.0, 0.0, GridBagConstraints.NONE,
				GridBagConstraints.NORTHWEST, new Insets(0, 0, 5, 0));
		LayoutHelper.addUsingGBL(panel, createCommonScrollpaneWithTextArea(descriptionArea, false), 1, row++, 0, 1,
				1.0, 0.0, GridBagConstraints.HORIZONTAL, GridBagConstraints.WEST, new Insets(0, 5, 5, 0));
		LayoutHelper.addUsingGBL(panel, keywordLabel, 0, row, 1, 1, 0.0, 0.0, GridBagConstraints.NONE,
				GridBagConstraints.NORTHWEST, new Insets(0, 0, 5, 0));
		LayoutHelper.addUsingGBL(panel, createCommonScrollpaneWithTextArea(keywordArea, false), 1, row++, 0, 1,
				1.0, 0.0, GridBagConstraints.HORIZONTAL, GridBagConstraints.WEST, new Insets(0, 5, 5, 0));
		LayoutHelper.addUsingGBL(panel, lockCheckBox, 1, row, 0, 1, 0.0, 0.0, GridBagConstraints.NONE,
				GridBagConstraints.WEST, new Insets(0, 5, 5, 0));
	}

	/**
	 * Retrieve (and Paste) are enabled while there is a version to retrieve.
	 */
	@Override
	public void setCurrentVersion(RepositoryFileVersion version) throws RepositoryServerException {
		super.setCurrentVersion(version);
		// A null version disables both buttons; any version enables both.
		buttonPanel.getRetrieveButton().setEnabled(version != null);
		buttonPanel.getPasteButton().setEnabled(version != null);
	}

	/**
	 * Opens the version chooser on the versions of the named file; the chosen one becomes the
	 * current version.
	 */
	protected void doSelectVersion() {
		RepositoryControlledResource named = getNamedResource();
		// The instanceof test is also false for null, so both a missing named resource and a
		// non-file resource get the error dialog and no chooser.
		if (!(named instanceof RepositoryFileObject)) {
			UICommandFactory.getInstance().showRepositoryErrorDialog(this,
					UILocale.getLabel("Repository.NoVersionObjectName"));
			return;
		}
		try {
			// the version list holds null where a number has no version
			List versions = new ArrayList(((RepositoryFileObject) named).getVersions());
			versions.removeAll(Collections.singleton(null));
			// The window ancestor is cast to Dialog, so this panel must sit inside a dialog, or a
			// ClassCastException is thrown.
			FileVersionSelectionDialog dialog = new FileVersionSelectionDialog(
					(Dialog) SwingUtilities.getWindowAncestor(this), versions, currentVersion, false,
					PESBrowser.getHelpActionListener());
			ControlUtil.showDialogToFrontCenterOfParent(dialog, true);
			dialog.dispose();
			// Only a value of 0 takes the chosen version; the override of setCurrentVersion then
			// also updates the Retrieve and Paste buttons.
			if (dialog.getValue() == 0) {
				setCurrentVersion(dialog.getSelectedFileVersion());
			}
		} catch (RepositoryServerException e) {
			// Reading the versions or setting the chosen one can fail on the server; the error is
			// shown together with the file's name.
			UICommandFactory.getInstance().showRepositoryErrorDialog(this, e, named.getName());
		}
	}

	/**
	 * Changes only visibility; the current version and the enabled state of the buttons are left
	 * as they are.
	 */
	public void showOrHideVersions(boolean show) {
		versionLabel.setVisible(show);
		versionInfo.setVisible(show);
		versionButton.setVisible(show);
	}

	/**
	 * @return whether the file is to be locked when retrieved
	 */
	public boolean getResourceLockSelection() {
		return lockCheckBox.isSelected();
	}

	/** A double-click on a file retrieves it. */
	protected void doFileObjectSelectedAction(EventObject e) {
		// doClick on a disabled button fires nothing, so while there is no current version a
		// double-click does nothing.
		buttonPanel.getRetrieveButton().doClick();
	}

	public String getObjectName() {
		// Trimmed, so " a.sav " comes back as "a.sav".
		return nameField.getText().trim();
	}

	public void setObjectName(String name) {
		nameField.setText(name);
	}

	public String getOriginalObjectName() {
		// Returns the inherited original name as it was last set; it is not read from the name
		// field.
		return originalName;
	}

	public void setOriginalObjectName(String name) {
		originalName = name;
	}
}
