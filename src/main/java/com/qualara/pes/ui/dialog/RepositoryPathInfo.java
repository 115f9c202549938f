/*
 * A mutable location record: local starts true and the folder path, label, remote folder and file
 * name start null. No setter notifies, so a caller sets every field it changes and then calls
 * notifyListener once.
 */
package com.qualara.pes.ui.dialog;

import com.qualara.repository.client.application.RepositoryFolder;

import java.util.ArrayList;
import java.util.List;

/**
 * Where the chart designer keeps templates: on this computer, or in a repository folder (with
 * the label and file chosen there). Its listeners are told when the caller reports a change.
 */
public class RepositoryPathInfo
{
	private boolean local = true;

	private String selectFolderPath;

	private String specifiedLabel;

	private RepositoryFolder remoteFolder;

	private String selectedFileName;

	private final List<RepositoryPathInfoListener> listeners = new ArrayList<RepositoryPathInfoListener>();

	public boolean isLocal()
	{
		return local;
	}

	public void setLocal(boolean local)
	{
		this.local = local;
	}

	public String getSelectFolderPath()
	{
		return selectFolderPath;
	}

	public void setSelectFolderPath(String selectFolderPath)
	{
		this.selectFolderPath = selectFolderPath;
	}

	public String getSpecifiedLabel()
	{
		return specifiedLabel;
	}

	public void setSpecifiedLabel(String specifiedLabel)
	{
		this.specifiedLabel = specifiedLabel;
	}

	public RepositoryFolder getRemoteFolder()
	{
		return remoteFolder;
	}

	public void setRemoteFolder(RepositoryFolder remoteFolder)
	{
		this.remoteFolder = remoteFolder;
	}

	public String getSelectedFileName()
	{
		return selectedFileName;
	}

	public void setSelectedFileName(String selectedFileName)
	{
		this.selectedFileName = selectedFileName;
	}

	public void addListener(RepositoryPathInfoListener listener)
	{
		// Duplicates are kept, so a listener added twice is told twice, and removeListener drops
		// only one copy.
		listeners.add(listener);
	}

	public void removeListener(RepositoryPathInfoListener listener)
	{
		listeners.remove(listener);
	}

	public void notifyListener()
	{
		// Iterates over a copy, so a listener may add or remove listeners during the call without
		// a ConcurrentModificationException.
		for (RepositoryPathInfoListener listener : new ArrayList<RepositoryPathInfoListener>(listeners))
		{
			listener.repositoryInfoChanged();
		}
	}
}
