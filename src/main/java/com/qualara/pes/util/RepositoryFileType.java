/*
 * Describes a kind of repository file by name, MIME type and extension, with a resource string and
 * icon that can be changed later. Types are ordered by an index taken from a class-wide counter
 * when each one is constructed. getRepositoryFileType looks up a MIME type in a shared table and
 * falls back to OBJECT when nothing is registered for it.
 */
package com.qualara.pes.util;

import java.util.Hashtable;

import javax.swing.ImageIcon;

public class RepositoryFileType implements Comparable
{
    public static final String UNKNOWN_MIME_TYPE = "application/unknown";
    public static final RepositoryFileType OBJECT = new RepositoryFileType("object", UNKNOWN_MIME_TYPE, ".str");
    protected static Hashtable MIME_TYPE_TO_REPOSITORY_FILE_TYPE = new Hashtable(7);

    private static int counter=0;
    private final String name;
    private final String mimeType;
    private final String extension;
    /**
     * Each new instance takes the current counter value and advances it; compareTo uses this
     * index, so types sort in construction order, not by name.
     */
    private final Integer index = new Integer(counter++);
    private String resourceString;
    private ImageIcon imageIcon;
	
    public RepositoryFileType(String name, String mimeType, String extension)
    {
        this(name, mimeType, extension, null, null);
    }

    public RepositoryFileType(String name, String mimeType, String extension, String resStr, ImageIcon iIcon)
    {
        this.name = name;
        this.mimeType = mimeType;
        this.extension = extension;
        this.resourceString = resStr;
        this.imageIcon = iIcon;
    }
	
    public String getFileTypeName()
    {
        return name;
    }
	
    public String getMimeType()
    {
        return mimeType;
    }
	
    public String getExtension()
    {
        return extension;
    }
	
    public String toString()
    {
        return name;
    }
	
    public int hashCode()
    {
        return name.hashCode();
    }
    
    public int compareTo(Object o)
    {
    	 // Throws ClassCastException when given anything other than a RepositoryFileType.
    	 return index.compareTo(((RepositoryFileType)o).index);
    }
	
    public ImageIcon getImageIcon()
    {
        return imageIcon;
    }
	
    public void setImageIcon(ImageIcon imageIcon)
    {
        this.imageIcon = imageIcon;
    }
    
    public String getResourceString()
    {
        return resourceString;
    }

    public void setResourceString(String resType)
    {
        resourceString = resType ;
    }
		
    public String getTitleDescription()
    {
        return "";
    }

    public static RepositoryFileType getRepositoryFileType(String mimeType)
    {
        RepositoryFileType returnType = (RepositoryFileType)MIME_TYPE_TO_REPOSITORY_FILE_TYPE.get(mimeType);

        if (returnType == null)
        {
            returnType = OBJECT;
        }

        return returnType;
    }
}
