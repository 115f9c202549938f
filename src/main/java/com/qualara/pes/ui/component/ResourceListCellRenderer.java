/*
 * Renders the entries of a folder listing: the default renderer sets colours and a fallback text,
 * then any repository resource shows its name, a folder gets the platform's directory icon, and a
 * file object gets the icon of its MIME type's file type.
 */
package com.qualara.pes.ui.component;

import com.qualara.pes.util.DescriptorRendererHelper;
import com.qualara.pes.util.RepositoryFileType;
import com.qualara.repository.client.application.RepositoryFileObject;
import com.qualara.repository.client.application.RepositoryFolder;
import com.qualara.repository.client.application.RepositoryResource;

import java.awt.Component;

import javax.swing.DefaultListCellRenderer;
import javax.swing.Icon;
import javax.swing.JList;
import javax.swing.UIManager;

/**
 * Shows a folder or file object of a folder listing by its name, with the folder icon or the icon
 * of the file's type.
 */
@SuppressWarnings("serial")
public class ResourceListCellRenderer extends DefaultListCellRenderer {
	public Component getListCellRendererComponent(JList list, Object value, int index,
			boolean isSelected, boolean cellHasFocus) {
		// Runs first so selection colours and focus come from the default renderer; the code below
		// only overrides the text and the icon.
		super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);
		if (value instanceof RepositoryResource) {
			setText(((RepositoryResource) value).getName());
		}
		if (value instanceof RepositoryFolder) {
			setIcon(UIManager.getIcon("FileView.directoryIcon"));
		} else if (value instanceof RepositoryFileObject) {
			String mimeType = ((RepositoryFileObject) value).getBaseMimeType();
			// With no MIME type the lookup is skipped; a null icon either way falls back to the
			// shared default file icon.
			Icon icon = mimeType == null ? null
					: DescriptorRendererHelper.create().getIconForFileType(RepositoryFileType.getRepositoryFileType(mimeType));
			setIcon(icon != null ? icon : ResourceView.defaultFileTypeIcon);
		}
		return this;
	}
}
