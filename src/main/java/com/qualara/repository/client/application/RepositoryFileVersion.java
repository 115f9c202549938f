package com.qualara.repository.client.application;

import com.qualara.repository.schema.File;
import com.qualara.repository.schema.SelectedMetadata;

import java.io.IOException;
import java.io.InputStream;
import java.net.URI;
import java.util.Date;
import java.util.List;

/**
 * A single version of a repository file. Most accessors may contact the server, so each declares
 * the connection, not-found, authorization and server-error exceptions. getVersion declares only
 * the connection failure, and toURI declares none. getContentSize reports the stored size, while
 * getContent may deliver compressed data, so a caller must not expect to read exactly
 * getContentSize bytes from the stream. The three getContentAsFile forms differ in output: one
 * returns a schema File built with the chosen metadata, and the other two write a java.io.File,
 * either in the given directory or in a location the implementation chooses. getLabel and setLabel
 * work on one label, while getLabels and setLabels cover the whole set.
 */
public interface RepositoryFileVersion extends RepositoryResource {
    /**
     * return the label for the file version
     * 
     * @return label for the file version
     * @throws RepositoryServerConnectionFailedException
     * @throws RepositoryServerResourceNotFoundException
     * @throws RepositoryServerResourceAuthorizationException
     * @throws RepositoryServerErrorException
     */
    public java.lang.String getLabel()
            throws RepositoryServerConnectionFailedException,
            RepositoryServerResourceNotFoundException,
            RepositoryServerResourceAuthorizationException,
            RepositoryServerErrorException;

    /**
     * Returns all of the labels for this file version.
     * 
     * @return labels
     * @throws RepositoryServerConnectionFailedException
     * @throws RepositoryServerResourceNotFoundException
     * @throws RepositoryServerResourceAuthorizationException
     * @throws RepositoryServerErrorException
     */
    public String[] getLabels()
            throws RepositoryServerConnectionFailedException,
            RepositoryServerResourceNotFoundException,
            RepositoryServerResourceAuthorizationException,
            RepositoryServerErrorException;

    /**
     * set the files resource's label
     * 
     * @param value
     *            of the label to set.
     * @throws RepositoryServerConnectionFailedException
     * @throws RepositoryServerResourceNotFoundException
     * @throws RepositoryServerResourceAuthorizationException
     * @throws RepositoryServerErrorException
     */
    public void setLabel(String value)
            throws RepositoryServerConnectionFailedException,
            RepositoryServerResourceNotFoundException,
            RepositoryServerResourceAuthorizationException,
            RepositoryServerErrorException;

    /**
     * Sets the labels for this file version.
     * 
     * @param labels
     * @throws RepositoryServerConnectionFailedException
     * @throws RepositoryServerResourceNotFoundException
     * @throws RepositoryServerResourceAuthorizationException
     * @throws RepositoryServerErrorException
     */
    public void setLabels(String labels[])
            throws RepositoryServerConnectionFailedException,
            RepositoryServerResourceNotFoundException,
            RepositoryServerResourceAuthorizationException,
            RepositoryServerErrorException;

    /**
     * getVersion()
     * 
     * @return version of content returned by this object
     * @throws RepositoryServerConnectionFailedException
     *             if cannot connect
     * 
     */
    public java.lang.String getVersion()
            throws RepositoryServerConnectionFailedException;

    /**
     * Get user name of who created this file version
     * 
     * @return version creator
     * @throws RepositoryServerResourceAuthorizationException
     * @throws RepositoryServerResourceNotFoundException
     * @throws RepositoryServerConnectionFailedException
     *             if cannot connect
     * @throws RepositoryServerErrorException
     */
    public java.lang.String getCreatedBy()
            throws RepositoryServerConnectionFailedException,
            RepositoryServerResourceNotFoundException,
            RepositoryServerResourceAuthorizationException,
            RepositoryServerErrorException;

    /**
     * getContentSize()
     * 
     * @return number of bytes in the content returned by this object.
     * @throws RepositoryServerConnectionFailedException
     *             if cannot connect
     * @throws RepositoryServerResourceNotFoundException
     * @throws RepositoryServerResourceAuthorizationException
     * @throws RepositoryServerErrorException
     */
    public java.lang.Integer getContentSize()
            throws RepositoryServerConnectionFailedException,
            RepositoryServerResourceNotFoundException,
            RepositoryServerResourceAuthorizationException,
            RepositoryServerErrorException;

    /**
     * retrieve the content of the file and return an inputstream. The content
     * can be compressed so the actual number of bytes may be smaller than the
     * size returned by {@link #getContentSize()}.
     * <br>
     * <br>
     * 
     * @return The inputstream from which the content can be read
     * @throws java.io.IOException
     *             if the operation cannot be completed.
     * @throws RepositoryServerConnectionFailedException
     * @throws RepositoryServerErrorException
     * @throws RepositoryServerResourceAuthorizationException
     * @throws RepositoryServerResourceNotFoundException
     */
    public java.io.InputStream getContent()
            throws RepositoryServerConnectionFailedException, IOException,
            RepositoryServerErrorException,
            RepositoryServerResourceNotFoundException,
            RepositoryServerResourceAuthorizationException;

    /**
     * Create a File object based on the fetched FileVersion, using the given
     * selected metadata and target directory.
     * 
     * @param selectedMetadata
     *            - the metadata to select
     * @param dir
     *            - target directory for the file
     * @return the File object based on the File information provided in the
     *         FileVersion
     * @throws RepositoryServerConnectionFailedException
     * @throws RepositoryServerResourceNotFoundException
     * @throws RepositoryServerResourceAuthorizationException
     * @throws RepositoryServerErrorException
     * @throws IOException
     */
    public com.qualara.repository.schema.File getContentAsFile(
            SelectedMetadata selectedMetadata, java.io.File dir)
            throws RepositoryServerConnectionFailedException, IOException,
            RepositoryServerErrorException,
            RepositoryServerResourceNotFoundException,
            RepositoryServerResourceAuthorizationException;

    /**
     * Create a file based on the fetched FileVersion in the given target
     * directory.
     * 
     * @param dir
     *            - target directory for the file
     * @return the file based on the File information provided in the
     *         FileVersion
     * @throws RepositoryServerConnectionFailedException
     * @throws RepositoryServerResourceNotFoundException
     * @throws RepositoryServerResourceAuthorizationException
     * @throws RepositoryServerErrorException
     * @throws IOException
     */
    public java.io.File getContentAsFile(java.io.File dir)
            throws RepositoryServerConnectionFailedException, IOException,
            RepositoryServerErrorException,
            RepositoryServerResourceNotFoundException,
            RepositoryServerResourceAuthorizationException;

    /**
     * Create a file based on the fetched FileVersion.
     * 
     * @return the file based on the File information provided in the
     *         FileVersion
     * @throws RepositoryServerConnectionFailedException
     * @throws RepositoryServerResourceNotFoundException
     * @throws RepositoryServerResourceAuthorizationException
     * @throws RepositoryServerErrorException
     * @throws IOException
     */
    public java.io.File getContentAsFile()
            throws RepositoryServerConnectionFailedException, IOException,
            RepositoryServerErrorException,
            RepositoryServerResourceNotFoundException,
            RepositoryServerResourceAuthorizationException;

    /**
     * return an object that can be used to provide all the file based info
     * 
     * @return fileObject
     * @throws RepositoryServerConnectionFailedException
     * @throws RepositoryServerResourceNotFoundException
     * @throws RepositoryServerErrorException
     * @throws RepositoryServerResourceAuthorizationException
     */
    public RepositoryFileObject getFileObject()
            throws RepositoryServerConnectionFailedException,
            RepositoryServerResourceNotFoundException,
            RepositoryServerErrorException,
            RepositoryServerResourceAuthorizationException;

    /**
     * Returns a {@link URI} representing the repository location for this
     * file version.
     * 
     * @return
     */
    public URI toURI();

    /**
     * retrieve the expiration date
     * 
     * @return the expiration date
     * @throws RepositoryServerConnectionFailedException
     * @throws RepositoryServerResourceNotFoundException
     * @throws RepositoryServerResourceAuthorizationException
     * @throws RepositoryServerErrorException
     */
    public java.util.Date getExpirationDate()
            throws RepositoryServerConnectionFailedException,
            RepositoryServerResourceNotFoundException,
            RepositoryServerResourceAuthorizationException,
            RepositoryServerErrorException;

    /**
     * set the expiration date
     * 
     * @param expirationDate
     * @throws RepositoryServerConnectionFailedException
     * @throws RepositoryServerResourceNotFoundException
     * @throws RepositoryServerResourceAuthorizationException
     * @throws RepositoryServerErrorException
     */
    public void setExpirationDate(java.util.Date expirationDate)
            throws RepositoryServerConnectionFailedException,
            RepositoryServerResourceNotFoundException,
            RepositoryServerResourceAuthorizationException,
            RepositoryServerErrorException;

    /**
     * Returns the description of this version object.
     * 
     * @return
     * @throws RepositoryServerConnectionFailedException
     * @throws RepositoryServerResourceNotFoundException
     * @throws RepositoryServerResourceAuthorizationException
     * @throws RepositoryServerErrorException
     */
    public java.lang.String getDescription()
            throws RepositoryServerConnectionFailedException,
            RepositoryServerResourceNotFoundException,
            RepositoryServerResourceAuthorizationException,
            RepositoryServerErrorException;

    /**
     * Returns a {@link List} of keywords associated with this version object.
     * 
     * @return
     * @throws RepositoryServerConnectionFailedException
     * @throws RepositoryServerResourceNotFoundException
     * @throws RepositoryServerResourceAuthorizationException
     * @throws RepositoryServerErrorException
     */
    public java.util.List getKeywords()
            throws RepositoryServerConnectionFailedException,
            RepositoryServerResourceNotFoundException,
            RepositoryServerResourceAuthorizationException,
            RepositoryServerErrorException;
}
