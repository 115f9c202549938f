/*
 * A Swing list model over its own ArrayList copy of the initial values, optionally refilled by a
 * PropertyListModel.Refresher. updateDataModel clears the list, lets the refresher append fresh
 * values, and reports the whole range as changed; without a refresher it does nothing. Subclasses
 * edit the same list through getDelegate.
 */
package com.qualara.pes.ui.model;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.swing.AbstractListModel;

@SuppressWarnings("serial")
public class DefaultPropertyListModel extends AbstractListModel implements PropertyListModel {
	private PropertyListModel.Refresher modelRefresher;
	
	private final List itemDelegate;
	
	public DefaultPropertyListModel() {
		this(Collections.EMPTY_LIST);
	}
	
	public DefaultPropertyListModel(List initialValues) {
		this(initialValues, null);
	}

	public DefaultPropertyListModel(PropertyListModel.Refresher refresher) {
		this(Collections.EMPTY_LIST, refresher);
	}

	public DefaultPropertyListModel(List initialValues, PropertyListModel.Refresher refresher) {
		// Copying keeps the caller's list unshared and turns the immutable EMPTY_LIST into a
		// modifiable list; a null list throws NullPointerException.
		itemDelegate = new ArrayList(initialValues);
		modelRefresher = refresher;
	}

	protected List getDelegate() {
		return itemDelegate;
	}
	
	protected PropertyListModel.Refresher getModelRefresher() {
		return modelRefresher;
	}
	
	protected boolean refreshModel() {
		if (getModelRefresher() != null) {
			List itemDelegate = getDelegate();
			// Clearing first means the refresher always appends to an empty list, so repeated
			// refreshes do not pile up entries.
			itemDelegate.clear();
			getModelRefresher().addValues(itemDelegate);
			return true;
		} else {
			return false;
		}
		 
	}
	
	public int getSize()  { return itemDelegate.size(); }
	public Object getElementAt(int index) {  return itemDelegate.get(index);  }
	
	public int indexOf(Object object) { return itemDelegate.indexOf(object); }
	
	public boolean isValidValue(Object object) { return itemDelegate.contains(object); }
	
	public void updateDataModel() {
		if (refreshModel()) {
			// A list that grew or shrank is still reported as a single contents change over the
			// new range.
			fireContentsChanged(this, 0, getDelegate().size() - 1);
		}
	}

}
