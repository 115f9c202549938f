/*
 * Carries a repository command's outcome back to its caller in plain settable fields, each null
 * until set. PESBrowser.connectSPSSToRepository fills only the descriptor and repository, while
 * UICommandFactory.storeCmd and retrieveCmd also fill the remote folder, name and MIME type.
 */
package com.qualara.pes;

import com.qualara.repository.client.application.Repository;
import com.qualara.repository.client.application.RepositoryConnectionDescriptor;

/**
 * What a repository command hands back to the host: the repository it used, the connection
 * descriptor, and for a retrieval the remote item and the object read from it.
 */
public class ResultObjectInfo
{
	/**
	 * Set only when the command completed; after Cancel or Paste it stays null, which is how
	 * callers tell a finished command apart.
	 */
	private Repository repository;

	/**
	 * After Paste in the connect dialogs this is set while the repository stays null.
	 */
	private RepositoryConnectionDescriptor descriptor;

	private String remoteFolderPath;

	private String remoteMimeType;

	private String remoteResourceName;

	/**
	 * retrieveCmd puts the local file path here as a String; it stays null when writing the file
	 * threw an IOException, even though the repository and remote names are already set.
	 */
	private Object retrievedObject;

	public Repository getRepository()
	{
		return repository;
	}

	public void setRepository(Repository repository)
	{
		this.repository = repository;
	}

	public RepositoryConnectionDescriptor getDescriptor()
	{
		return descriptor;
	}

	public void setDescriptor(RepositoryConnectionDescriptor descriptor)
	{
		this.descriptor = descriptor;
	}

	public String getRemoteFolderPath()
	{
		return remoteFolderPath;
	}

	public void setRemoteFolderPath(String remoteFolderPath)
	{
		this.remoteFolderPath = remoteFolderPath;
	}

	public String getRemoteMimeType()
	{
		return remoteMimeType;
	}

	public void setRemoteMimeType(String remoteMimeType)
	{
		this.remoteMimeType = remoteMimeType;
	}

	public String getRemoteResourceName()
	{
		return remoteResourceName;
	}

	public void setRemoteResourceName(String remoteResourceName)
	{
		this.remoteResourceName = remoteResourceName;
	}

	public Object getRetrievedObject()
	{
		return retrievedObject;
	}

	public void setRetrievedObject(Object retrievedObject)
	{
		this.retrievedObject = retrievedObject;
	}
}
