package com.qualara.pes.ui.model;

import com.qualara.pes.util.RepositoryFileType;

import javax.swing.DefaultComboBoxModel;

@SuppressWarnings("unchecked")
public class FileTypeComboBoxModel extends DefaultComboBoxModel {
	private RepositoryFileType current = RepositoryFileType.OBJECT;
	
	public FileTypeComboBoxModel(RepositoryFileType[] items) {
		super(items);
	}

	@Override
	public void setSelectedItem(Object anItem) {
		// A change is told to the listeners, such as the combo box's display; any item that is not a
		// RepositoryFileType throws ClassCastException.
		if (current != anItem) {
		    current = (RepositoryFileType)anItem;
		    fireContentsChanged(this, -1, -1);
		}
	}

	@Override
	public Object getSelectedItem() {
		return current;
	}

}
