package com.qualara.pes.ui.model;

import java.util.List;

/**
 * List model of the folders and files shown in a repository folder, in the order given.
 */
@SuppressWarnings("serial")
public class ResourceListModel extends DefaultPropertyListModel {
	/**
	 * The resources are shown in the list's own order; nothing sorts them here.
	 */
	public ResourceListModel(List resources) {
		super(resources);
	}
}
