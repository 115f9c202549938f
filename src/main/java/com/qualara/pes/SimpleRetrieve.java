package com.qualara.pes;

import com.qualara.pes.util.RepositoryFileType;
import com.qualara.repository.client.application.RepositoryFileObject;
import com.qualara.repository.client.application.RepositoryFileVersion;
import com.qualara.repository.client.application.RepositoryFolder;
import com.qualara.repository.client.application.RepositoryServerException;
import com.qualara.repository.client.application.RepositoryServerResourceNotFoundException;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * Reads the files of one type in a repository folder without a screen: of each file, the version
 * with the given label (files without it are left out), or the latest version when no label is
 * given.
 */
public class SimpleRetrieve
{
	private final String label;

	private final RepositoryFileType fileType;

	/**
	 * @param label the version label to read; null or empty for the latest versions
	 */
	public SimpleRetrieve(String label, RepositoryFileType fileType)
	{
		// An empty label is treated like null, so "" reads the latest versions instead of looking
		// up a label.
		this.label = (label == null || label.length() == 0) ? null : label;
		this.fileType = fileType;
	}

	public Collection<RepositoryFileVersion> retrieveSimple(RepositoryFolder folder) throws RepositoryServerException
	{
		List<RepositoryFileVersion> versions = new ArrayList<RepositoryFileVersion>();
		// The cast requires getFileObjects to yield RepositoryFileObjects only.
		for (Object file : folder.getFileObjects(fileType.getMimeType()))
		{
			RepositoryFileObject fileObject = (RepositoryFileObject) file;
			try
			{
				// Only a missing labelled version is skipped. Any other RepositoryServerException
				// ends the whole call, and the versions gathered so far are lost.
				versions.add(label == null ? fileObject.getLatestVersion() : fileObject.getVersion(label));
			}
			catch (RepositoryServerResourceNotFoundException e)
			{
				// no version has this label
			}
		}
		return versions;
	}
}
