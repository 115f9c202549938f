/*
 * Represents one version of a repository file on the client. The constructor and populateMetadata
 * both run initialize, which copies labels, size, creator, dates, description and keywords from a
 * schema File into the inherited metadata cache; the getters read them back through
 * getMetadataValue. Content is fetched by asking the content repository for the file with MIME
 * delivery, matching the attachment whose content ID equals the href in the returned binary
 * content, and streaming it to a local file. Label and expiration changes go through
 * setMetadataValue to storeMetadataValue here, which sends updateResource with a skeleton File
 * from createEmptyResource before passing the value to the superclass.
 */
package com.qualara.repository.client.application;

import com.qualara.pes.util.locale.UILocale;
import com.qualara.repository.ContentRepository;
import com.qualara.repository.RepositoryDatabaseException;
import com.qualara.repository.ResourceAuthorizationException;
import com.qualara.repository.ResourceConcurrencyException;
import com.qualara.repository.ResourceNotFoundException;
import com.qualara.repository.schema.AssociatedKeywordList;
import com.qualara.repository.schema.ContentSize;
import com.qualara.repository.schema.CreatedBy;
import com.qualara.repository.schema.CreationDate;
import com.qualara.repository.schema.ExpirationDate;
import com.qualara.repository.schema.File;
import com.qualara.repository.schema.IdentificationSpecifier;
import com.qualara.repository.schema.Keyword;
import com.qualara.repository.schema.Resource;
import com.qualara.repository.schema.ResourcePath;
import com.qualara.repository.schema.ResourceSpecifier;
import com.qualara.repository.schema.SelectedMetadata;
import com.qualara.repository.schema.Version;
import com.qualara.repository.schema.types.DeliveryType;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URI;
import java.net.URISyntaxException;
import java.rmi.RemoteException;
import java.util.Date;
import java.util.List;
import java.util.Vector;

import javax.activation.DataHandler;
import javax.activation.DataSource;
import javax.xml.rpc.ServiceException;
import javax.xml.soap.AttachmentPart;
import javax.xml.soap.SOAPException;

import org.apache.axis.attachments.ManagedMemoryDataSource;
import org.apache.axis.client.Stub;

class DefaultFileVersion extends DefaultResource implements RepositoryFileVersion {

	/**
	 * Keys into the inherited metadata cache. The getters cast what getMetadataValue returns, so
	 * each key must keep the type initialize caches under it: LABEL a String array, CONTENT_SIZE
	 * an Integer, EXPIRATION_DATE a Date, DESCRIPTION a String and KEYWORDS a List.
	 */
	public static final String LABEL = "Label";
	public static final String CREATED_BY = "CreatedBy";
	public static final String CONTENT_SIZE = "ContentSize";
	public static final String EXPIRATION_DATE = "ExpirationDate";
	public static final String DESCRIPTION = "Description";
	public static final String KEYWORDS = "Keywords";
	
    /**
     * replaceInvalidFileChars turns each of these nine characters into an underscore; every other
     * character is kept.
     */
    public final static String ILLEGAL_WINDOWS_CHARS = "/\\:*?\"<>|"; //$NON-NLS-1$

	/**
	 * The literal "CreatedDate" must match the key initialize caches the creation date under,
	 * since no constant holds it.
	 */
	private static final String[] MUTABLE_METADATA = 
        new String[] { LABEL, CONTENT_SIZE, "CreatedDate", CREATED_BY };
	
	/**
	 * Identifier of the file object this version belongs to, as passed to the constructor.
	 */
	private RepositoryIdentifier fileIdentifier;

	/**
	 * The identifier pairs the file's resource path with its version marker, which is what
	 * getVersion later returns; initialize then caches the schema File's metadata.
	 */
	public DefaultFileVersion(Repository repository, File file, RepositoryIdentifier fileObjectIdentifier) {
		super(repository,new DefaultIdentifier(file.getResourcePath().getValue(), file.getVersion().getMarker()), file);
		initialize(file);
		fileIdentifier = fileObjectIdentifier;
	}

	public Object constructMetadata(String metadata, Repository repository) throws RepositoryServerConnectionFailedException, RepositoryServerResourceNotFoundException,
	        RepositoryServerErrorException, RepositoryServerResourceAuthorizationException {
		return super.constructMetadata(metadata, repository);
	}
	
	/**
	 * When the superclass ranks the two as equal, versions are ordered by creation date. If
	 * fetching either date throws one of the four repository exceptions, the result stays 0. The
	 * argument must be a RepositoryFileVersion, or the cast throws ClassCastException.
	 */
	public int compareTo(Object o) {
		int superResult = super.compareTo(o);
		if(superResult==0){
			try {
				return this.getCreationDate().compareTo(((RepositoryFileVersion)o).getCreationDate());
			} catch (RepositoryServerConnectionFailedException e) {
				return superResult;
			} catch (RepositoryServerResourceNotFoundException e) {
				return superResult;
			} catch (RepositoryServerErrorException e) {
				return superResult;
			} catch (RepositoryServerResourceAuthorizationException e) {
				return superResult;
			}
		}
		return superResult;
	}
	
	/**
	 * Returns the first entry of getLabels, or null when there is none. For the latest version,
	 * initialize puts the localized "Latest" text first, so that text is what comes back.
	 */
	public String getLabel() throws RepositoryServerConnectionFailedException, RepositoryServerResourceNotFoundException,
		RepositoryServerResourceAuthorizationException, RepositoryServerErrorException
	{
        String[] labels = this.getLabels();
        if (labels != null && labels.length > 0) {
            return labels[0];
        }
        return null;
	}

    public String[] getLabels() throws RepositoryServerConnectionFailedException, RepositoryServerResourceNotFoundException,
        RepositoryServerResourceAuthorizationException, RepositoryServerErrorException
    {
        return (String[]) getMetadataValue (LABEL);
    }

    /**
     * This is the version marker given to the identifier in the constructor. getContentAsFile
     * keeps only the part before its first colon.
     */
    public String getVersion() {
		return this.getIdentifier().getVersion();
	}
	
    public String getCreatedBy() throws RepositoryServerConnectionFailedException,
	        RepositoryServerResourceNotFoundException, RepositoryServerResourceAuthorizationException,
	        RepositoryServerErrorException {
        return (String) getMetadataValue (CREATED_BY);
    }

    public Integer getContentSize() throws RepositoryServerConnectionFailedException,
	        RepositoryServerResourceNotFoundException, RepositoryServerResourceAuthorizationException,
	        RepositoryServerErrorException {
        return (Integer) getMetadataValue (CONTENT_SIZE);
    }

    /**
     * Returns a stream over a temporary file written by getContentAsFile(). The caller must close
     * the stream, and the file stays in the temp directory afterwards.
     */
    public InputStream getContent() throws RepositoryServerConnectionFailedException, IOException,
	        RepositoryServerErrorException, RepositoryServerResourceNotFoundException,
	        RepositoryServerResourceAuthorizationException {
        java.io.File ioFile = this.getContentAsFile(); 
        FileInputStream fileInputStream = new FileInputStream(ioFile);
		return fileInputStream;
    }

    public java.io.File getContentAsFile(java.io.File file) throws RepositoryServerConnectionFailedException, IOException,
	        RepositoryServerErrorException, RepositoryServerResourceNotFoundException,
	        RepositoryServerResourceAuthorizationException {
		return this.getContentAsFileMime(file);
    }
	
    /**
     * Builds the temporary file name from the cleaned name and the version. For example, name
     * "a:b.txt" and version "3:x" give idx 1, version "3", and the file "a_b.txt-3". Because the
     * test is idx>0, a version starting with a colon is kept whole.
     */
    public java.io.File getContentAsFile() throws RepositoryServerConnectionFailedException, IOException,
	        RepositoryServerErrorException, RepositoryServerResourceNotFoundException,
	        RepositoryServerResourceAuthorizationException {
    	String version = getVersion();
    	
    	int idx = version.indexOf(":");
    	if (idx>0) {
    		version = version.substring(0,idx);
    	}
    	
    	// fix name - replace invalid windows/java and mac chars with underscore.
    	String name = cleanFileName(this.getName());
    	
    	String fileName = name +"-"+version;
    	
        // The target sits in java.io.tmpdir, so repeated calls for the same version write to the
        // same path and overwrite the earlier copy.
        java.io.File outputTempFile = new java.io.File(System.getProperty ("java.io.tmpdir"), fileName);
        java.io.File file = this.getContentAsFile(outputTempFile);
    	return file;
    }

    /**
     * Requests this version with MIME delivery and no metadata filter. The bytes arrive as SOAP
     * attachments on the Axis stub, not inside the returned resource. The stub returns the
     * attachments of its most recent response, so getAttachments must follow getFile with no other
     * call on the same stub in between.
     */
    private java.io.File getContentAsFileMime(java.io.File outFile) throws IOException,
        RepositoryServerConnectionFailedException, RepositoryServerErrorException,
        RepositoryServerResourceNotFoundException, RepositoryServerResourceAuthorizationException {

    	ContentRepository contentRepository = null;
    	ResourceSpecifier rspec = null;
    	Repository repository = getRepository();
    	
    	try {
			contentRepository = repository.getContentRepository();
	        rspec = contentRepository.getFile(getIdentificationSpecifier(), DeliveryType.MIME, null);

	        //Work out which attachment we are looking for...
	        File fileResource = (File) rspec.getResource();
	        // Only the first attachment reference is used; its href is compared against each
	        // part's content ID below.
	        String contentID = fileResource.getBinaryContent().getAttachment()[0].getHref();
	        
	        
	        //Get the attachments from the Stub...
	    	Stub opStub = (Stub) contentRepository;
	    	Object[] attachments = (Object[]) opStub.getAttachments();
	    	
	    	//Throw exception if no attachment
	    	if (attachments.length==0) {
	    		throw new IOException("No Attachment Parts Returned."); //$NON-NLS-1$
	    	} 
	    	
	    	//Find the attachment with the corresponding contentId...
	    	AttachmentPart ap=null;
	    	boolean found=false;
	    	// Linear search over the parts. ap is left on the last part examined, so found, not
	    	// ap, decides whether a match exists.
	    	for (int i = 0; i < attachments.length; i++) {
	    		ap = (AttachmentPart) attachments[i];
	    		if(ap.getContentId().equals(contentID)){
	    			found=true;
	    			break;
	    		}
	    	}
	    	if (found) {

	    		//Save the attachment to disk
	    		FileOutputStream fos = new FileOutputStream(outFile);
	    		
	    		DataHandler dh = ap.getDataHandler();
	    		InputStream input = dh.getInputStream();
	    		// The buffer is at least 4096 bytes and larger when available() reports more. For
	    		// example, available 10000 gives a 10000-byte buffer, and available 0 gives 4096.
	    		byte[] buffer = new byte[Math.max(input.available(), 4096)];
	    		int bytesRead=0;
	    		while ((bytesRead=input.read(buffer)) != -1) {
	    			fos.write(buffer,0,bytesRead);
	    		}	
	    		fos.close();
	    		input.close();
	    		
				//cleanup the attachment part manually when we are using a ManagedMemoryDataSource stored on disk...
				DataSource ds = dh.getDataSource();
				if (ds instanceof ManagedMemoryDataSource) {
					ManagedMemoryDataSource mds = (ManagedMemoryDataSource)ds;
					java.io.File cacheFile = mds.getDiskCacheFile();
	    			if (cacheFile!=null) {
	    				mds.delete(); //will be deleted here rather than on exit...
						return outFile;
					}
				}
				return outFile;
	    	}
	    	throw new IOException("Attachment Part Not Found."); //$NON-NLS-1$

    	} catch (SOAPException e) {
    		throw new RepositoryServerConnectionFailedException (e);
    	} catch (IOException e) {
    		throw e;
		} catch (Exception e) {
			RepositoryExceptionMapper.throwGetResourceException(e);			
		}
		// Reached only if throwGetResourceException returns without throwing; this keeps the
		// method from ending without a return value.
		throw new IllegalStateException("RepositoryExceptionMapper fell through throwGetResourceException."); //$NON-NLS-1$
	}

    /**
     * Gets the file content in filtered form as a java.io.File object
     * 
     * @param the metadata to return with the file contnet.
     * @param the destination java.io.File object
     * @return a com.qualara.repository.schema.File object populated with filtered metadata.
     * @throws RepositoryServerConnectionFailedException If connection to the Repository server fails.
     * @throws RepositoryServerResourceNotFoundException If the object is not found in the Repository server.
     * @throws RepositoryServerErrorException If a database error occurs on the Repository server.
     * @throws RepositoryServerResourceAuthorizationException If the user's Repository credentials are denied access to the object. 
     * @throws RepositoryServerErrorException If any other error occurs on the Repository server.
     */
	public File getContentAsFile(SelectedMetadata selectedMetadata, java.io.File outFile)
		throws RepositoryServerConnectionFailedException, 
		IOException, RepositoryServerErrorException, RepositoryServerResourceNotFoundException, 
		RepositoryServerResourceAuthorizationException 
	{
		// Unlike the one-argument overload, this returns the schema File carrying the selected
		// metadata. The content bytes go to outFile, which the caller already holds.
		return getContentAsFileMime(selectedMetadata,outFile);
	}
	
	
    /**
     * Locate and extract the attachment for this DefaultFileVersion. 
     * 
     * @param filteredMetdata Filtered meta data to get for the file.
     * @param outFile  File to create
     * @throws IOException
     * @throws RepositoryServerConnectionFailedException
     * @throws RepositoryServerErrorException
     * @throws RepositoryServerResourceNotFoundException
     * @throws RepositoryServerResourceAuthorizationException
     * 
     * @return Schema File object
     *
     * @see #getContentAsFileBase64(java.io.File)
     */
    private File getContentAsFileMime (SelectedMetadata filteredMetdata,
    	        java.io.File outFile) throws IOException,
    	        RepositoryServerConnectionFailedException, RepositoryServerErrorException,
    	        RepositoryServerResourceNotFoundException, RepositoryServerResourceAuthorizationException {

    	// Same attachment lookup and copy as the single-argument version, except that the metadata
    	// filter is passed to getFile and the schema resource from the response is returned
    	// instead of outFile.
    	File file = null;
    	ContentRepository contentRepository = null;
    	ResourceSpecifier rspec = null;
    	Repository repository = getRepository();

        try {
    		contentRepository = repository.getContentRepository();
    		rspec = contentRepository.getFile(getIdentificationSpecifier(), DeliveryType.MIME, filteredMetdata);
    		file = (File) rspec.getResource();

    		//Work out which attachment we are looking for...
    		String contentID = file.getBinaryContent().getAttachment()[0].getHref();
    		//Get the attachments from the Stub...
    		Stub opStub = (Stub) contentRepository;
    		Object[] attachments = (Object[]) opStub.getAttachments();

    		//Throw exception if no attachment
    		if (attachments.length==0) {
    			throw new IOException("No Attachment Parts Returned."); //$NON-NLS-1$
    		} 

    		//Find the attachment with the corresponding contentId...
    		AttachmentPart ap=null;
    		boolean found=false;
    		for (int i = 0; i < attachments.length; i++) {
    			ap = (AttachmentPart) attachments[i];
    			if (ap.getContentId().equals(contentID)){
    				found=true;
    				break;
    			}
    		}
    		if (found) {
    			//Save the attachment to disk
    			FileOutputStream fos = new FileOutputStream(outFile);
    			DataHandler dh = ap.getDataHandler();
    			InputStream input = dh.getInputStream();
    			byte[] buffer = new byte[Math.max(input.available(), 4096)];
    			int bytesRead=0;
    			while ((bytesRead=input.read(buffer)) != -1) {
    				fos.write(buffer,0,bytesRead);
    			}	
    			fos.close();
    			input.close();

    			//cleanup the attachment part manually when we are using a ManagedMemoryDataSource stored on disk...
    			DataSource ds = dh.getDataSource();
    			if (ds instanceof ManagedMemoryDataSource) {
    				ManagedMemoryDataSource mds = (ManagedMemoryDataSource)ds;
    				java.io.File cacheFile = mds.getDiskCacheFile();
    				if (cacheFile!=null) {
    					mds.delete(); //delete immediately rather than on exit()...
    					return file;
    				}
    			}
    			return file;
    		}
    		throw new IOException ("Attachment Part Not Found."); //$NON-NLS-1$

    	} catch (SOAPException e) {
    		throw new RepositoryServerConnectionFailedException (e);
    	} catch (IOException e) {
    		throw e;
    	} catch (Exception e) {
    		RepositoryExceptionMapper.throwGetResourceException(e);			
    	}

    	throw new IllegalStateException("RepositoryExceptionMapper fell through throwGetResourceException."); //$NON-NLS-1$
	}
	
    
    /**
     * With BASE64 delivery the bytes come inline in the resource's binary content instead of as an
     * attachment. They are written to outFile in a single write, so the whole content is held in
     * memory.
     */
    @SuppressWarnings("unused")
    private java.io.File getContentAsFileBase64 (java.io.File outFile) throws IOException,
	        RepositoryServerConnectionFailedException, RepositoryServerErrorException,
	        RepositoryServerResourceNotFoundException, RepositoryServerResourceAuthorizationException {

    	// Has no SOAPException branch: every non-IO failure goes to RepositoryExceptionMapper.
    	Repository repository = getRepository();
    	try {
    		ContentRepository contentRepository = repository.getContentRepository();
    		ResourceSpecifier rspec = contentRepository.getFile(getIdentificationSpecifier(), DeliveryType.BASE64, null);
    		
    		File fileResource = (File) rspec.getResource();
    		byte[] data = fileResource.getBinaryContent().getContent();
    		
    		FileOutputStream fileStream = new FileOutputStream(outFile);
    		fileStream.write(data);
    		fileStream.close();
    		
    		return outFile;

    	} catch (IOException e) {
    		throw e;
    	} catch (Exception e) {
    		RepositoryExceptionMapper.throwGetResourceException(e);
    	}
    	
		throw new IllegalStateException("RepositoryExceptionMapper fell through throwGetResourceException."); //$NON-NLS-1$
	}
	
	/**
	 * Looks up the owning file object by the version-independent path. The one-argument
	 * DefaultIdentifier has an empty version and the FOLDER hierarchy type.
	 */
	public RepositoryFileObject getFileObject() 
			throws RepositoryServerConnectionFailedException, RepositoryServerResourceNotFoundException, RepositoryServerErrorException, RepositoryServerResourceAuthorizationException
	{
		return getRepository().getFileObject(new DefaultIdentifier(getIdentifier().getIdentifier()));
	}
	
	/**
	 * Returns null after printing the stack trace when the path and version cannot form a valid
	 * URI.
	 */
	public URI toURI() {
        try {
        	return Repository.toVersionURI(getFullPathName(), getVersion());
        } catch (URISyntaxException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Replaces all labels on the version with this one instead of adding to them, because
     * setLabels removes the existing ones first.
     */
    public void setLabel(String label) throws RepositoryServerConnectionFailedException, RepositoryServerResourceNotFoundException,
	        RepositoryServerResourceAuthorizationException, RepositoryServerErrorException {
        String[] labels = { label };
    	setLabels (labels);
    }
	
	/**
	 * First removes every label currently on the server version, then stores the new set. If a
	 * step fails partway, the old labels can already be gone. ServiceException and
	 * MalformedURLException are reported as RepositoryServerConnectionFailedException.
	 */
	public void setLabels(String labels[])
	        throws RepositoryServerConnectionFailedException, RepositoryServerResourceNotFoundException,
	        RepositoryServerResourceAuthorizationException, RepositoryServerErrorException {

		try {
			Repository repository = getRepository();
			
			ContentRepository contentRepository = repository.getContentRepository();
			IdentificationSpecifier idSpec = getIdentificationSpecifier();
			
			// The current labels are read from a fresh getResource, not from the cache, whose
			// first entry may be the localized "Latest" text added by initialize.
			ResourceSpecifier resourceSpecifier = contentRepository.getResource(idSpec);
			Resource resource = resourceSpecifier.getResource();
			Version version = resource.getVersion();
			
			//strip out all existing labels and then add new ones.
			for(int i=0;i<version.getLabel().length;i++){
				contentRepository.removeLabel(idSpec,version.getLabel(i));
			}
			
			//Add the label.
			setMetadataValue(LABEL, (Object)labels);
		} 
		catch (ResourceNotFoundException e) {
			throw new RepositoryServerErrorException(e);
		} catch (RemoteException e) {
			throw new RepositoryServerErrorException(e);
		} catch(ServiceException se){
			throw new RepositoryServerConnectionFailedException(se);
		} catch (MalformedURLException me) {
			throw new RepositoryServerConnectionFailedException(me);
		}
			
	}
	
    /**
     * Returns the Date cached by initialize, or null when the file has no expiration date.
     */
    public Date getExpirationDate() throws RepositoryServerConnectionFailedException,
	        RepositoryServerResourceNotFoundException, RepositoryServerResourceAuthorizationException,
	        RepositoryServerErrorException {
        return (Date) getMetadataValue (EXPIRATION_DATE);
    }

    /**
     * Goes through setMetadataValue, whose storeMetadataValue override sends the new date to the
     * server.
     */
    public void setExpirationDate(Date date) throws RepositoryServerConnectionFailedException,
	        RepositoryServerResourceNotFoundException, RepositoryServerResourceAuthorizationException,
	        RepositoryServerErrorException {
		setMetadataValue (EXPIRATION_DATE, date);
	}
	
    /**
     * Only LABEL and EXPIRATION_DATE are sent to the server here, each as an updateResource with a
     * skeleton File carrying the path, the version marker and the one changed field. Every key,
     * these included, is then passed to the superclass.
     */
    protected void storeMetadataValue(String key, Object value) throws RepositoryServerConnectionFailedException,
	        MalformedURLException, ServiceException, RemoteException, ResourceNotFoundException,
	        RepositoryDatabaseException, ResourceAuthorizationException, ResourceConcurrencyException,
	        RepositoryServerResourceNotFoundException, RepositoryServerResourceAuthorizationException,
	        RepositoryServerErrorException, RepositoryServerDuplicateObjectNameException {
		if (LABEL.equals(key)) {
			File file = (File) createEmptyResource();
	 		Version version = file.getVersion();
	 		// A String array is stored as is; any other value is cast to String and wrapped. A
	 		// null value therefore becomes a one-element array holding null, and a value of any
	 		// other type throws ClassCastException.
	 		if (value instanceof String[]) {
	 			version.setLabel ((String[]) value);
	 		} else {
	 			String[] labels = new String[] { (String) value };
	 			version.setLabel (labels);
	 		}
			ResourceSpecifier resourceSpecifier = new ResourceSpecifier();
			resourceSpecifier.setResource (file);
			Repository repository = getRepository();
			IdentificationSpecifier idSpec = getIdentificationSpecifier();
			repository.getContentRepository().updateResource(idSpec, resourceSpecifier);
			// Clear labels cache if adding a new one
			if (value!=null && !repository.getAllLabels().contains(value)) {
				repository.refreshAllLabels();
			}
		}
	    // The value is cast to Date. A null value sends an ExpirationDate whose value is null.
	    if (EXPIRATION_DATE.equals(key)) {
	    	File file = (File) createEmptyResource();
	    	Date date = (Date)value;
	    	ExpirationDate expirationDate = new ExpirationDate();
	    	expirationDate.setValue(date);
	    	file.setExpirationDate(expirationDate);
			ResourceSpecifier resourceSpecifier = new ResourceSpecifier();
			resourceSpecifier.setResource (file);
			Repository repository = getRepository();
			IdentificationSpecifier idSpec = getIdentificationSpecifier();
			repository.getContentRepository().updateResource(idSpec, resourceSpecifier);
		}
		super.storeMetadataValue(key, value);
    }
	
	/**
	 * Returns the shared static array, not a copy, so a change by a caller affects every instance.
	 */
	public String[] getMutableMetadata() {
    	return MUTABLE_METADATA;
    }
	
	/**
	 * After the superclass has handled the resource, initialize recaches the version-specific
	 * values from the new resource.
	 */
	public void populateMetadata(Resource resource, RepositoryIdentifier folderID, boolean includeObjCount) {
		super.populateMetadata(resource, folderID, includeObjCount);
		initialize(resource);
	}

	/**
	 * The resource must be a schema File; any other type throws ClassCastException at the cast.
	 */
	private void initialize (Resource resource) {
		File file = (File) resource;
		
		
		Version v = file.getVersion();
		java.lang.String[] labels = v.getLabel();
		java.lang.String[] tlabels = null;
		// For the latest version, the localized "Latest" text is put before the server labels. For
		// example, {"v1","beta"} becomes {Latest,"v1","beta"}. In both branches the result is then
		// copied into a new array. When hasLatest is false, the schema's own array is used.
		if (file.getVersion().hasLatest()) {
			if (file.getVersion().isLatest()) {
				int llen = labels.length;
				tlabels = new java.lang.String[llen+1];
				tlabels[0] = UILocale.getMessage("FileVersionTableModel.Latest", null);
				java.lang.System.arraycopy(labels, 0, tlabels, 1, llen);
			} else {
				tlabels = labels;
			}
			labels = new java.lang.String[tlabels.length];
			java.lang.System.arraycopy(tlabels, 0, labels, 0, tlabels.length);
		} 
		// An empty label array is not cached by this method, so getLabel relies on getLabels
		// returning null or empty in that case.
		if (labels.length > 0) {
			cacheMetadataValue (LABEL, labels);
		}
        // Each value below is cached even when the schema field is absent, as null. A resource
        // without the field therefore never leaves the value from an earlier resource behind.
        ContentSize contentSize = file.getContentSize();
		if (contentSize != null) {
            cacheMetadataValue (CONTENT_SIZE, new Integer (contentSize.getValue()));
		} else {
            cacheMetadataValue (CONTENT_SIZE, null);
		}
        CreationDate creationDate = resource.getCreationDate();
		if (creationDate != null) {
            cacheMetadataValue ("CreatedDate", creationDate.getValue());
		} else {
            cacheMetadataValue ("CreatedDate", null);
		}
        CreatedBy createdBy = resource.getCreatedBy();
		if (createdBy != null) {
            cacheMetadataValue (CREATED_BY, createdBy.getValue());
		} else {
            cacheMetadataValue (CREATED_BY, null);
		}
		ExpirationDate expirationDate = file.getExpirationDate();
		if (expirationDate != null) {
            cacheMetadataValue (EXPIRATION_DATE, expirationDate.getValue());
		} else {
            cacheMetadataValue (EXPIRATION_DATE, null);
		}
		// Only the first description is used, and a null value becomes an empty string. Each
		// literal backslash-n pair becomes a real newline, so the text a\nb becomes "a", newline,
		// "b". With no descriptions, null is cached.
		String description = null;
		if (file.getDescriptionCount() > 0) {
			java.lang.String dval = file.getDescription(0).getValue();
			if (dval == null) {
				dval = ""; //$NON-NLS-1$
			}
			description = dval.replaceAll("\\\\n", "\n"); //$NON-NLS-1$ //$NON-NLS-2$
		} 
		cacheMetadataValue (DESCRIPTION, description);
		
		// Always caches a List, which is empty when the file has no associated keyword list.
		List keywords = getKeywordsList (file.getAssociatedKeywordList());
		cacheMetadataValue (KEYWORDS, keywords);
	}
	
	/**
	 * Collects the keyword values in list order into a new Vector; a null list gives an empty
	 * Vector.
	 */
	private static List getKeywordsList(AssociatedKeywordList associatedKeywordList) {
		Vector keywords = new Vector();
		if (associatedKeywordList != null) {
			int count = associatedKeywordList.getKeywordCount();
			for (int i = 0; i < count; i++) {
				Keyword keyword = associatedKeywordList.getKeyword(i);
				keywords.add(keyword.getValue());
			}
		}
		return keywords;
	}

	/**
	 * Only the path and version marker are set. storeMetadataValue fills in the single field it
	 * updates, so nothing else is sent to the server.
	 */
	protected Resource createEmptyResource() {
		File file = new File();
		ResourcePath path = new ResourcePath();
		path.setValue(getFullPathName());
		file.setResourcePath(path);
        Version version = new Version();
		version.setMarker (getVersion());
        file.setVersion (version);
        return file;
    }

    /**
     * The result has the same length as the input, with each of the nine characters in
     * ILLEGAL_WINDOWS_CHARS replaced. For example, "Q3: plan?.doc" becomes "Q3_ plan_.doc".
     */
    public static String cleanFileName (String originalName) {
    	char[] nameChArray = originalName.toCharArray();
    	replaceInvalidFileChars (nameChArray);
    	return new String (nameChArray);
    }
    
    private static void replaceInvalidFileChars (char[] chArray) {
    	for (int i = 0; i < chArray.length; i++) {
            char aChar = chArray[i];
            // Fix if windows or java system can't handle it 
            if (ILLEGAL_WINDOWS_CHARS.indexOf(aChar) != -1) {
            	chArray[i] = '_';
            }
		}
    	
    }

    /**
     * Returns the first description as cached by initialize, with escaped newlines already
     * expanded, or null when the file has none.
     */
    public String getDescription() throws RepositoryServerConnectionFailedException,
	        RepositoryServerResourceNotFoundException, RepositoryServerResourceAuthorizationException,
	        RepositoryServerErrorException {
        return (String) getMetadataValue (DESCRIPTION);
    }

    /**
     * Returns the keyword strings cached by initialize, which is an empty list rather than null
     * when the file has no keywords.
     */
    public List getKeywords() throws RepositoryServerConnectionFailedException,
	        RepositoryServerResourceNotFoundException, RepositoryServerResourceAuthorizationException,
	        RepositoryServerErrorException {
        return (List) getMetadataValue (KEYWORDS);
    }
	
}
