package com.qualara.pes.ui.component;

import com.qualara.pes.util.DescriptorRendererHelper;
import com.qualara.pes.util.RepositoryFileType;
import com.qualara.pes.util.locale.UILocale;

import java.awt.Component;

import javax.swing.DefaultListCellRenderer;
import javax.swing.JList;

/**
 * Shows a repository file type in a combo box by its name, and its icon when asked for.
 * The catch-all type OBJECT reads as all files.
 */
@SuppressWarnings("serial")
public class FileTypeComboBoxRenderer extends DefaultListCellRenderer {
	private final boolean showIcon;

	public FileTypeComboBoxRenderer(boolean showIcon) {
		this.showIcon = showIcon;
	}

	public Component getListCellRendererComponent(JList list, Object value, int index,
			boolean isSelected, boolean cellHasFocus) {
		// The superclass sets colours, border, and the text from toString, which stays for values
		// that are not file types. It also clears any icon, so a reused cell keeps no stale icon
		// when showIcon is false.
		super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);
		if (value instanceof RepositoryFileType) {
			RepositoryFileType fileType = (RepositoryFileType) value;
			// A new helper is created for each rendered cell.
			DescriptorRendererHelper helper = DescriptorRendererHelper.create();
			setText(fileType == RepositoryFileType.OBJECT
					? UILocale.getLabel("RepositoryFileType.anyType")
					: helper.getTypeForFileType(fileType));
			if (showIcon) {
				setIcon(helper.getIconForFileType(fileType));
			}
		}
		return this;
	}
}
