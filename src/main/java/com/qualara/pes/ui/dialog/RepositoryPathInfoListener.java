package com.qualara.pes.ui.dialog;

/**
 * Told when the chosen repository location changes.
 */
public interface RepositoryPathInfoListener
{
	/**
	 * Called from notifyListener once for each time this listener was added.
	 */
	public void repositoryInfoChanged();
}
