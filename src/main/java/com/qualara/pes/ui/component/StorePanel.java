/*
 * Extends the shared browse panel for storing a file. The constructor lays the Information rows
 * below the superclass's file-panel rows, fills the inherited Topics and Security tabs, and seeds
 * the permissions with the signed-in user as owner. State lives in three models (labels, topics
 * and permission helpers): the Add dialogs append to them, the set methods replace them when a
 * file is chosen, resetAllDialogFields returns them to a new file's state, and the getters turn
 * them into arrays, lists, a permissions object or SECURITY syntax text. A double-click on a file
 * presses Store.
 */
package com.qualara.pes.ui.component;

import com.qualara.pes.PESBrowser;
import com.qualara.pes.ui.controls.DateRadioButtonLabelAndPicker;
import com.qualara.pes.ui.dialog.AddLabelDialog;
import com.qualara.pes.ui.dialog.SelectUserOrGroupDialog;
import com.qualara.pes.ui.dialog.TopicChooserDialog;
import com.qualara.pes.ui.model.LabelsComboBoxModel;
import com.qualara.pes.util.ControlUtil;
import com.qualara.pes.util.LayoutHelper;
import com.qualara.pes.util.PrincipalPermissionsHelper;
import com.qualara.pes.util.RepositoryFileType;
import com.qualara.pes.util.WaitCursorHandler;
import com.qualara.pes.util.locale.UILocale;
import com.qualara.repository.client.application.DefaultPrincipal;
import com.qualara.repository.client.application.DefaultTopic;
import com.qualara.repository.client.application.Repository;
import com.qualara.repository.client.application.RepositoryObjectPermissions;
import com.qualara.repository.client.application.RepositoryServerException;

import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.Date;
import java.util.EventObject;
import java.util.List;
import java.util.Map;

import javax.swing.DefaultListCellRenderer;
import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;

/**
 * Browse panel of the store dialog, in four tabs: the folder and file name (Location); the new
 * version's label, author, description, keywords and expiry date (Information); the topics
 * (Topics); and the users and groups with their permissions (Security). The label, topic, user
 * and date pickers open from the controls of these tabs.
 */
@SuppressWarnings("serial")
public class StorePanel extends BrowsePanel {

	/**
	 * Held for the double-click, which presses this panel's Store button.
	 */
	private final ButtonPanel buttonPanel;

	/**
	 * Labels offered for the new version; Add... can append typed labels, and the combo box shows
	 * this model and selects from it.
	 */
	private final LabelsComboBoxModel labelsModel;

	private final JComboBox labelPicker;

	private final JTextField authorField = new JTextField(20);

	/**
	 * Starts at today's date; whether an expiry is set depends on the picker's radio buttons, not
	 * on this date.
	 */
	private final DateRadioButtonLabelAndPicker expirationPicker = new DateRadioButtonLabelAndPicker(new Date());

	/**
	 * Holds only DefaultTopic elements, since the topic getters cast every element to that type.
	 */
	private final DefaultListModel topicsModel = new DefaultListModel();

	private final JList topicsList = new JList(topicsModel);

	/**
	 * Holds only PrincipalPermissionsHelper elements, which the renderer and both security getters
	 * cast to.
	 */
	private final DefaultListModel permissionsModel = new DefaultListModel();

	private final JList permissionsList = new JList(permissionsModel);

	public StorePanel(Repository repository, ButtonPanel buttonPanel, RepositoryFileType sourceType,
			RepositoryFileType[] fileTypes, WaitCursorHandler waitHandler) throws RepositoryServerException {
		super(repository, buttonPanel, sourceType, fileTypes, true, waitHandler);
		this.buttonPanel = buttonPanel;
		labelsModel = new LabelsComboBoxModel(repository);
		labelsModel.updateDataModel();
		labelPicker = new JComboBox(labelsModel);

		// Information tab, below the file panel's rows
		JPanel panel = getFilePanel();
		// The Information rows continue from the first free row of the superclass's file panel,
		// one row each.
		int row = getRow();
		addRow(panel, row++, ControlUtil.createLabelFor(labelPicker, "StorePanel.versionLabel"), labelPicker,
				button("StorePanel.add", new ActionListener() {
					public void actionPerformed(ActionEvent e) {
						doAddLabel();
					}
				}));
		addRow(panel, row++, ControlUtil.createLabelFor(authorField, "StorePanel.author"), authorField, null);
		addRow(panel, row++, descriptionLabel, createCommonScrollpaneWithTextArea(descriptionArea, true), null);
		addRow(panel, row++, keywordLabel, createCommonScrollpaneWithTextArea(keywordArea, true), null);
		addRow(panel, row++, new JLabel(UILocale.getLabel("StorePanel.expiration")), expirationPicker, null);

		// Topics tab
		JPanel topicButtons = new JPanel();
		topicButtons.add(button("StorePanel.add", new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				doAddTopic();
			}
		}));
		topicButtons.add(button("StorePanel.delete", new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				removeSelected(topicsList, topicsModel);
			}
		}));
		// The Topics and Security tabs are separate panels, so each starts at row 0, with its list
		// and a panel of Add and Delete buttons in column 2.
		addRow(topicsTab, 0, ControlUtil.createLabelFor(topicsList, "StorePanel.topics"), new JScrollPane(topicsList),
				topicButtons);

		// Security tab: each principal with its permissions
		permissionsList.setCellRenderer(new DefaultListCellRenderer() {
			public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected,
					boolean cellHasFocus) {
				// Each element is cast without a check. The text is the helper's own string, a
				// colon and its permissions, and it is passed in place of the value so the default
				// renderer draws it.
				PrincipalPermissionsHelper helper = (PrincipalPermissionsHelper) value;
				return super.getListCellRendererComponent(list, helper + ": " + helper.getCurrentPermissionsAsString(),
						index, isSelected, cellHasFocus);
			}
		});
		JPanel securityButtons = new JPanel();
		securityButtons.add(button("StorePanel.add", new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				doAddPrincipal();
			}
		}));
		securityButtons.add(button("StorePanel.delete", new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				removeSelected(permissionsList, permissionsModel);
			}
		}));
		addRow(securityTab, 0, ControlUtil.createLabelFor(permissionsList, "StorePanel.security"),
				new JScrollPane(permissionsList), securityButtons);
		// Runs last, so a new store starts with the signed-in user as owner until a chosen file's
		// permissions replace that row.
		loadInitialPermissions();
	}

	private static JButton button(String key, ActionListener action) {
		JButton button = new JButton(UILocale.getLabel(key));
		// The mnemonic comes from the same key as the button's label.
		button.setMnemonic(UILocale.getAccessKey(key).intValue());
		button.addActionListener(action);
		return button;
	}

	/**
	 * Lays out one row over three columns: the label, a field that takes all extra width (weight
	 * 1.0), and an optional extra in column 2; a null extra leaves column 2 empty.
	 */
	private static void addRow(JPanel panel, int row, JLabel label, JComponent field, JComponent extra) {
		LayoutHelper.addUsingGBL(panel, label, 0, row, 1, 1, 0.0, 0.0, GridBagConstraints.NONE,
				GridBagConstraints.NORTHWEST, new Insets(0, 0, 5, 0));
		LayoutHelper.addUsingGBL(panel, field, 1, row, 1, 1, 1.0, 0.0, GridBagConstraints.HORIZONTAL,
				GridBagConstraints.WEST, new Insets(0, 5, 5, 0));
		if (extra != null) {
			LayoutHelper.addUsingGBL(panel, extra, 2, row, 1, 1, 0.0, 0.0, GridBagConstraints.NONE,
					GridBagConstraints.NORTHWEST, new Insets(0, 5, 5, 0));
		}
	}

	private static void removeSelected(JList list, DefaultListModel model) {
		// getSelectedValues returns an array taken before any removal, so removing elements does
		// not disturb the loop; with nothing selected, nothing is removed.
		for (Object value : list.getSelectedValues()) {
			model.removeElement(value);
		}
	}

	/** Add... beside the label: a new label for the stored version. */
	protected void doAddLabel() {
		AddLabelDialog dialog = new AddLabelDialog(JOptionPane.getFrameForComponent(this));
		ControlUtil.showDialogToFrontCenterOfParent(dialog, true);
		dialog.dispose();
		if (dialog.getValue() == 0) {
			// Trimmed, added only if absent, then selected either way; entering " Final " twice
			// leaves a single "Final" entry, selected.
			String label = dialog.getNewLabelText().trim();
			if (labelsModel.indexOf(label) < 0) {
				labelsModel.addElement(label);
			}
			labelsModel.setSelectedItem(label);
		}
	}

	/** Add... on the Topics tab: a topic chosen from the repository's topics. */
	protected void doAddTopic() {
		TopicChooserDialog dialog = new TopicChooserDialog(PESBrowser.getParentFrame(), PESBrowser.getHelpActionListener());
		ControlUtil.showDialogToFrontCenterOfParent(dialog, true);
		dialog.dispose();
		// Needs both the OK value 0 and a chosen topic; contains compares by equals, so a topic
		// already listed is not added twice.
		if (dialog.getValue() == 0 && dialog.selectedTopic != null) {
			DefaultTopic topic = dialog.selectedTopic.getTopic();
			if (!topicsModel.contains(topic)) {
				topicsModel.addElement(topic);
			}
		}
	}

	/** Add... on the Security tab: users or groups, given read permission. */
	protected void doAddPrincipal() {
		SelectUserOrGroupDialog dialog = new SelectUserOrGroupDialog(PESBrowser.getParentFrame(),
				PESBrowser.getHelpActionListener(), repository);
		// Packed before showing so the dialog opens at its preferred size.
		dialog.pack();
		ControlUtil.showDialogToFrontCenterOfParent(dialog, true);
		dialog.dispose();
		// A null result is skipped; each helper returned is appended as it is, with no check
		// against principals already listed.
		if (dialog.getValue() == 0 && dialog.getSelectedPrincipalPermissionsHelper() != null) {
			for (PrincipalPermissionsHelper helper : dialog.getSelectedPrincipalPermissionsHelper()) {
				permissionsModel.addElement(helper);
			}
		}
	}

	/**
	 * @return the label chosen for the stored version, or null
	 */
	public String getCurrentVersionLabel() {
		// The selected item is cast, so the labels model must hold strings.
		return (String) labelPicker.getSelectedItem();
	}

	/**
	 * @return the labels for the stored version, or null for none
	 */
	public String[] getCurrentVersionLabels() {
		String label = getCurrentVersionLabel();
		// Wraps the single label, so "Final" gives {"Final"}; no label gives null, not an empty
		// array.
		return label == null ? null : new String[] { label };
	}

	public String getDescription() {
		return descriptionArea.getText();
	}

	public String getAuthor() {
		return authorField.getText();
	}

	public void setCurrentAuthor(String author) {
		authorField.setText(author);
	}

	public String getKeywords() {
		return keywordArea.getText();
	}

	public boolean isKeywordFieldEditable() {
		return keywordArea.isEditable();
	}

	public boolean isDescriptionFieldEditable() {
		return descriptionArea.isEditable();
	}

	public Date getExpirationDate() {
		// Returns the picker's date even when no expiry is chosen; check isExpirationDateSet
		// first.
		return expirationPicker.getDate();
	}

	public boolean isExpirationDateSet() {
		// Tells whether getExpirationDate applies: true only while the date radio button is
		// selected.
		return expirationPicker.getExpireDateRB().isSelected();
	}

	/** Shows the expiry date of the chosen file; none for null. */
	public void setCurrentExiprationDate(Date date) {
		// A non-null date is set and its radio button clicked; null clicks the None button and
		// leaves the picker's date as it was.
		if (date != null) {
			expirationPicker.setDate(date);
			expirationPicker.getExpireDateRB().doClick();
		} else {
			expirationPicker.getExpireNoneRB().doClick();
		}
	}

	public List<DefaultTopic> getTopicsAsDefaultTopicsList() {
		List<DefaultTopic> topics = new ArrayList<DefaultTopic>();
		for (int i = 0; i < topicsModel.size(); i++) {
			topics.add((DefaultTopic) topicsModel.get(i));
		}
		return topics;
	}

	public List<String> getTopicsAsStringList() {
		List<String> topics = new ArrayList<String>();
		for (DefaultTopic topic : getTopicsAsDefaultTopicsList()) {
			topics.add(topic.getFullPathName());
		}
		return topics;
	}

	public String[] getTopicsAsStringArray() {
		List<String> topics = getTopicsAsStringList();
		return topics.toArray(new String[topics.size()]);
	}

	public boolean isTopicsListEmpty() {
		return topicsModel.isEmpty();
	}

	/** The topics (DefaultTopic) of the chosen file. */
	public void setCurrentTopics(List topics) {
		topicsModel.clear();
		// The null test sits in the loop condition, so a null list just leaves the topics empty.
		for (int i = 0; topics != null && i < topics.size(); i++) {
			topicsModel.addElement(topics.get(i));
		}
	}

	/**
	 * The permissions that differ from those the file or folder had: one SECURITY line for each
	 * user or group added or changed.
	 */
	public String getSecuritySettingsAsSyntax() {
		StringBuffer syntax = new StringBuffer();
		for (int i = 0; i < permissionsModel.size(); i++) {
			PrincipalPermissionsHelper helper = (PrincipalPermissionsHelper) permissionsModel.get(i);
			// Helpers reported as original and unchanged are skipped. Single quotes in the name
			// are doubled, so a principal named a'b gives the line SECURITY PRINCIPAL='a''b'
			// PERMISSIONS= followed by its syntax string; with no rows to write, the result is an
			// empty string.
			if (!helper.isOriginalPermission() || helper.isDirty()) {
				syntax.append("\n  SECURITY PRINCIPAL='").append(helper.getPrincipal().getDisplayName().replaceAll("'", "''"))
						.append("' PERMISSIONS=").append(helper.getCurrentPermissionsAsSyntaxString());
			}
		}
		return syntax.toString();
	}

	public RepositoryObjectPermissions getSecuritySettingsAsPermissions() {
		RepositoryObjectPermissions permissions = new RepositoryObjectPermissions();
		for (int i = 0; i < permissionsModel.size(); i++) {
			PrincipalPermissionsHelper helper = (PrincipalPermissionsHelper) permissionsModel.get(i);
			// Unlike the syntax form, every row is included, changed or not, keyed by the
			// principal's display name.
			permissions.setPermissions(helper.getPrincipal().getDisplayName(), helper.getCurrentPermissions());
		}
		return permissions;
	}

	/** The permissions of the chosen file, as it has them. */
	public void setCurrentPermissions(RepositoryObjectPermissions permissions) {
		permissionsModel.clear();
		if (permissions != null) {
			// Each map entry is a principal name and its permission value, unboxed with intValue.
			for (Map.Entry<String, Integer> e : permissions.getPermissions().entrySet()) {
				permissionsModel.addElement(new PrincipalPermissionsHelper(new DefaultPrincipal(e.getKey(), false),
						e.getValue().intValue(), true));
			}
		}
	}

	/** A new file's permissions: the signed-in user owns it. */
	public void loadInitialPermissions() {
		permissionsModel.clear();
		// The model is cleared first, so only the signed-in user's owner row remains.
		permissionsModel.addElement(new PrincipalPermissionsHelper(new DefaultPrincipal(
				repository.getRepositoryConnectionDescriptor().getUserName(), false),
				PrincipalPermissionsHelper.MASK_OWNER_PERMISSION, true));
	}

	/** Clears what a chosen file had filled in, for a file name that is not in the folder. */
	public void resetAllDialogFields() {
		descriptionArea.setText("");
		keywordArea.setText("");
		authorField.setText("");
		labelsModel.setSelectedItem(null);
		topicsModel.clear();
		// Null clicks the None radio button, so no expiry is set.
		setCurrentExiprationDate(null);
		// Ends as the constructor does, with only the owner row of a new file.
		loadInitialPermissions();
	}

	/** A double-click on a file stores over it, as a new version. */
	protected void doFileObjectSelectedAction(EventObject e) {
		// doClick on a disabled button fires nothing, so the double-click only stores while Store
		// is enabled.
		buttonPanel.getStoreButton().doClick();
	}

	public String getObjectName() {
		// Trimmed, so surrounding spaces in the name field never reach the caller.
		return nameField.getText().trim();
	}

	public void setObjectName(String name) {
		nameField.setText(name);
	}

	public String getOriginalObjectName() {
		return originalName;
	}

	public void setOriginalObjectName(String name) {
		originalName = name;
	}
}
