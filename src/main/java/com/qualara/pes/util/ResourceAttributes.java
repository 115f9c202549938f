/*
 * Holds the settings for a repository resource being placed in a target folder: its name, folder,
 * author, labels, keywords, topics, expiration date, permissions and a lock flag. Constructors
 * fill either the full set of attributes or only the target and lock flag, and setters change any
 * field afterwards. Several getters shield callers from unset values: the description and keywords
 * never come back null, and getLabel gives the first label or null. Arrays, vectors and lists are
 * kept as the references passed in.
 */
package com.qualara.pes.util;

import com.qualara.repository.client.application.DefaultTopic;
import com.qualara.repository.client.application.RepositoryFolder;
import com.qualara.repository.client.application.RepositoryObjectPermissions;
import com.qualara.repository.client.application.RepositoryServerConnectionFailedException;

import java.net.URI;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Vector;

/**
 * A ResourceAttributes is an object where the author, labels, keywords, etc are stored
 * 
 * 
 */
public class ResourceAttributes
{
    private URI               fPesURI                             = null;
    private String            fTargetName                         = null;
    private RepositoryFolder  fTargetFolder                       = null;
    /**
     * Stays -1 until setMimeType is called, because no constructor sets it.
     */
    private int               fMimeType                           = -1;
    private String            fCodePage                           = null;
    private String            fAuthor                             = null;
    private String[]          fLabels                             = null;
    private String            fDescription                        = "";
    private Vector            fKeywords                           = null;
    /**
     * Defaults to the shared immutable empty list, so topics can be added through getTopics only
     * if a constructor or setTopics supplied a mutable list.
     */
    private List<DefaultTopic> fTopics							  = Collections.EMPTY_LIST;
    private Date              fExpirationDate                     = null;
    private RepositoryObjectPermissions fSecurityPermissions       = null;
    private boolean           fLock                               = false;
                         

    /**
     * Creates a ResourceAttributes.
     * 
     * 
     */
    public ResourceAttributes(URI pesURI,
                              String targetName,
                              RepositoryFolder targetFolder,
                              String author,
                              String[] labels,
                              String description,
                              Vector keywords,
                              Date expirationDate,
                              List<DefaultTopic> topics,
                              RepositoryObjectPermissions securityPermissions)
    {
        fPesURI = pesURI;
        fTargetName = targetName;
        fTargetFolder = targetFolder;
        fAuthor = author;
        // The caller's array is kept, not copied, so later changes to it show through getLabels.
        fLabels = labels;
        fDescription = description;
        fKeywords = keywords;
        fExpirationDate = expirationDate;
        fTopics = topics;
        fSecurityPermissions = securityPermissions;
    }

    public ResourceAttributes(URI pesURI,
                              String targetName,
                              RepositoryFolder targetFolder,
                              String author,
                              String label,
                              String description,
                              Vector keywords,
                              Date expirationDate,
                              List<DefaultTopic> topics,
                              RepositoryObjectPermissions securityPermissions)
    {
        fPesURI = pesURI;
        fTargetName = targetName;
        fTargetFolder = targetFolder;
        fAuthor = author;
        // A single label is wrapped in a one-element array; a null label gives {null}, for which
        // getLabel returns null while getLabels returns a non-null array of length 1.
        fLabels = new String[]{label};
        fDescription = description;
        fKeywords = keywords;
        fExpirationDate = expirationDate;
        fTopics = topics;
        fSecurityPermissions = securityPermissions;
    }
    
    /**
     * Sets only the target and the lock flag; every other field keeps its default, such as a null
     * author and labels and an empty description.
     */
    public ResourceAttributes(URI pesURI,
                              String targetName,
                              RepositoryFolder targetFolder,
                              boolean lock) {
        fPesURI = pesURI;
        fTargetName = targetName;
        fTargetFolder = targetFolder;
        fLock = lock;
        
    }
    
    public String getAuthor()
    {
        return fAuthor;
    }

    public void setAuthor(String author)
    {
        fAuthor = author;
    }

    public String getCodePage()
    {
        return fCodePage;
    }

    public void setCodePage(String codePage)
    {
        fCodePage = codePage;
    }

    public String getDescription()
    {
        return fDescription == null ? "" : fDescription;
    }

    public void setDescription(String description)
    {
        fDescription = description;
    }
    
    public Date getExpirationDate()
    {
        return fExpirationDate;
    }

    public void setExpirationDate(Date expirationDate)
    {
        fExpirationDate = expirationDate;
    }

    public Vector getKeywords()
    {
        // A fresh empty Vector is returned when none is set but is not stored, so anything added
        // to it is lost.
        return fKeywords == null ? new Vector() : fKeywords;
    }

    public void setKeywords(Vector keywords)
    {
        fKeywords = keywords;
    }
    
    public String getLabel()
    {
        // Covers both a null array and an empty one, returning null for either.
        if (fLabels != null && fLabels.length > 0)
        {
            return fLabels[0];
        }
        else
        {
            return null;
        }
    }

    public void setLabel(String label)
    {
        // Replaces all existing labels with just this one.
        fLabels = new String[]{label};
    }
    
    public String[] getLabels()
    {
        return fLabels;
    }

    public void setLabels(String[] labels)
    {
        fLabels = labels;
    }
    public int getMimeType()
    {
        return fMimeType;
    }

    public void setMimeType(int mimeType)
    {
        fMimeType = mimeType;
    }

    public URI getPesURI()
    {
        return fPesURI;
    }

    public void setPesURI(URI uri)
    {
        fPesURI = uri;
    }
    
    public RepositoryObjectPermissions getSecurityPermissions()
    {
        return fSecurityPermissions;
    }

    public void setSecurityPermissions(RepositoryObjectPermissions informationNeeded)
    {
        fSecurityPermissions = informationNeeded;
    }
    
    public String getTargetFolderAsString()
    {
        String rtnVal = null;
        
        try {
           // If the server connection fails, the method returns null instead of a path.
           rtnVal = fTargetFolder.getFullPathName();
        }
        catch (RepositoryServerConnectionFailedException dle)
        {
           // return null.
        }
        
        return rtnVal;
    }
        
    public RepositoryFolder getTargetFolder()
    {
        return fTargetFolder;
    }

    public void setTargetFolder(RepositoryFolder targetFolder)
    {
        fTargetFolder = targetFolder;
    }
    
    public String getTargetName()
    {
        return fTargetName;
    }

    public void setTargetName(String targetName)
    {
        fTargetName = targetName;
    }

    public List<DefaultTopic> getTopics()
    {
        return fTopics;
    }

    public void setTopics(List<DefaultTopic> topics)
    {
        fTopics = topics;
    }

    /*
     * whether given resource is locked
     * note, the locking state is only tracked 
     * during the lifetime of this instance
     */    
    public boolean getResourceLock() {
        return fLock;

    }

    public void setResourceLock(boolean lock) {
        fLock = lock;
    }
}
