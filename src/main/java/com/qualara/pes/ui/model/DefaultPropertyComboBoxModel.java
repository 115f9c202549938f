/*
 * Adds a selected item and element editing to DefaultPropertyListModel so it can back a Swing
 * combo box. Each edit changes the shared delegate list and then fires the matching list event.
 * The selection is stored apart from the list and is never checked against it.
 */
package com.qualara.pes.ui.model;

import java.util.List;

import javax.swing.MutableComboBoxModel;

@SuppressWarnings("serial")
public class DefaultPropertyComboBoxModel extends DefaultPropertyListModel implements PropertyListModel, MutableComboBoxModel {
	private Object selectedObject = null;
	
	public DefaultPropertyComboBoxModel() {
		this(null);
	}
	public DefaultPropertyComboBoxModel(PropertyListModel.Refresher refresher) {
		super(refresher);
	}

	public void addElement(Object obj) {
		List itemDelegate = getDelegate();
		int index = itemDelegate.size();
		itemDelegate.add(obj);
		fireIntervalAdded(this, index, index);
	}

	public void insertElementAt(Object obj, int index) {
		// An index outside 0..size throws IndexOutOfBoundsException from the list before any event
		// fires.
		getDelegate().add(index, obj);
		fireIntervalAdded(this, index, index);
	}

	public void removeElement(Object obj) {
		// The index is read before removal because it is lost afterwards; indexOf and remove both
		// act on the first equal element, and no event fires if the object is absent.
		int index = indexOf(obj);
		getDelegate().remove(obj);
		if (index >= 0) {
			fireIntervalRemoved(this, index, index);
		}
	}

	public void removeElementAt(int index) {
		getDelegate().remove(index);
		fireIntervalRemoved(this, index, index);
	}

	public String toString() {
		return getDelegate().toString();
	}

    public void setSelectedItem(Object object) {
    	// Fires only on a real change by equals, including a change to null; the range -1..-1 is
    	// the usual Swing signal for a selection change.
    	if ((selectedObject != null && !selectedObject.equals(object)) ||
    		selectedObject == null && object != null) {
    		selectedObject = object;
    		fireContentsChanged(this, -1, -1);
    	}
    }

    public Object getSelectedItem() {
        return selectedObject;
    }

	public boolean isValidValue(Object value) {
		return getDelegate().contains(value);
	}
}
