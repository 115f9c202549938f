package com.qualara.pes.ui.component;

import com.qualara.pes.ui.model.FolderComboBoxModel;
import com.qualara.repository.client.application.RepositoryFolder;

import java.awt.Component;

import javax.swing.BorderFactory;
import javax.swing.DefaultListCellRenderer;
import javax.swing.JComboBox;
import javax.swing.JList;
import javax.swing.UIManager;

/**
 * Combo box of the current folder and the folders above it, each indented by its depth below
 * the root. Any folder may be chosen, not only those listed: the model lists the new one's path.
 */
@SuppressWarnings("serial")
public class FolderComboBox extends JComboBox {
	public FolderComboBox(final FolderComboBoxModel model) {
		super(model);
		setRenderer(new DefaultListCellRenderer() {
			public Component getListCellRendererComponent(JList list, Object value, int index,
					boolean isSelected, boolean cellHasFocus) {
				// The super call sets the selection colours for the cell; the text, icon and
				// border below replace its defaults. Values that are not folders keep the text
				// super gave them.
				super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);
				if (value instanceof RepositoryFolder) {
					RepositoryFolder folder = (RepositoryFolder) value;
					setText(folder.isRootFolder() ? "/" : folder.getName());
					setIcon(UIManager.getIcon("FileView.directoryIcon"));
					// the closed box shows the folder alone (index -1)
					int depth = index < 0 ? 0 : model.getDepth(index);
					// The indent is 10 pixels per level: a folder at depth 3 gets a 30-pixel left
					// border.
					setBorder(BorderFactory.createEmptyBorder(0, 10 * depth, 0, 0));
				}
				return this;
			}
		});
	}

	/**
	 * This goes straight to the model. JComboBox's own setSelectedItem ignores an item that is not
	 * in the list of a box that cannot be edited, so it would refuse folders not yet listed.
	 */
	public void setSelectedItem(Object folder) {
		getModel().setSelectedItem(folder);
	}
}
