/*
 * Builds comparators for sorting repository resources and file versions by one field each, such as
 * name, dates, version, MIME type, label, size or author. Every comparator comes from one of two
 * private abstract bases. ResourceComparator.compare handles identity, type checks and exceptions,
 * then calls the field comparison a subclass supplies. When the field comparison gives 0, fails or
 * does not apply, it breaks the tie with the objects' toString values. FileVersionComparator adds
 * a second type check, so its field comparison runs only when both sides are RepositoryFileVersion
 * objects. The factory itself is a lazily created singleton with no other state.
 */
package com.qualara.pes.util;

import com.qualara.repository.client.application.RepositoryFileVersion;
import com.qualara.repository.client.application.RepositoryResource;
import com.qualara.repository.client.application.RepositoryServerConnectionFailedException;
import com.qualara.repository.client.application.RepositoryServerErrorException;
import com.qualara.repository.client.application.RepositoryServerResourceAuthorizationException;
import com.qualara.repository.client.application.RepositoryServerResourceNotFoundException;

import java.util.Comparator;

/**
 * RepositoryComparatorFactory is a factory class that can produce different comparator/sorting methods
 * to sort repository resources by:
 * name
 * creation date
 * full path name
 * version marker
 * file type
 * version label
 * content size
 * created by
 * author
 * last modified date
 */
public final class RepositoryComparatorFactory
{
        
    /**
     * Holds the one shared factory; it stays null until getInstance is first called.
     */
    private static RepositoryComparatorFactory instance;
        
    private RepositoryComparatorFactory()
    {
        //private default constructor per singleton pattern
    }
        
    /**
     * Creates the factory on the first call and returns that same object on every later call; the
     * factory holds no state, so each comparator it hands out works on its own.
     */
    public static RepositoryComparatorFactory getInstance()
    {
        if (instance == null)
        {
            instance = new RepositoryComparatorFactory();
        }
    
        return instance;
    }
        
    /**
     * Orders resources by name ignoring case; since compareToIgnoreCase gives 0 for "Report" and
     * "report", the shared fallback in compare then orders those two by their toString values.
     */
    public Comparator getNameComparator()
    {
        return new ResourceComparator()
        {
            // each RepositoryResource contains it's own name, so simply compare its
            // corresponding field, without having to resort to any other related resources
            protected int compareResource(RepositoryResource obj1, RepositoryResource obj2)
            {
                String rName1 = obj1.getName();
                String rName2 = obj2.getName();
            
                return rName1.compareToIgnoreCase(rName2);
            }
        };
    }
        
    /**
     * Orders resources by creation date, earliest first, using the natural ordering of the
     * returned dates.
     */
    public Comparator getCreationDateComparator()
    {
        return new ResourceComparator()
        {
            // each RepositoryResource contains its own creation date, so simply compare its
            // corresponding field, without having to resort to any other related resources
            protected int compareResource(RepositoryResource obj1, RepositoryResource obj2) 
            throws RepositoryServerConnectionFailedException, RepositoryServerResourceNotFoundException,
            RepositoryServerResourceAuthorizationException, RepositoryServerErrorException
            {
                return obj1.getCreationDate().compareTo(obj2.getCreationDate());
            }
                    
        };
    }
        
    public Comparator getFullPathNameComparator()
    {
        return new ResourceComparator()
        {
            // full path names are compared case-insensitively
            protected int compareResource(RepositoryResource obj1, RepositoryResource obj2) 
            throws RepositoryServerConnectionFailedException
            {
                return obj1.getFullPathName().compareToIgnoreCase(obj2.getFullPathName());
            }
        };
    }
    
    /**
     * Orders file versions by the natural ordering of whatever getVersion returns; resources that
     * are not file versions get 0 here and are ordered by toString instead.
     */
    public Comparator getVersionMarkerComparator()
    {
        return new FileVersionComparator()
        {
            protected int compareFileVersion(RepositoryFileVersion obj1, RepositoryFileVersion obj2) 
            throws RepositoryServerConnectionFailedException
            {
                return obj1.getVersion().compareTo(obj2.getVersion());
            }
                
        };
    }
        
        
    public Comparator getVersionTypeComparator()
    {
        return new FileVersionComparator()
        {
            protected int compareFileVersion(RepositoryFileVersion obj1, RepositoryFileVersion obj2) 
            throws RepositoryServerConnectionFailedException, RepositoryServerResourceNotFoundException,
            RepositoryServerErrorException, RepositoryServerResourceAuthorizationException
            {
                // The file type is taken from the RepositoryFileObject
                // of each file version
                String fileType1 = obj1.getFileObject().getBaseMimeType();
                String fileType2 = obj2.getFileObject().getBaseMimeType();
                    
                return fileType1.compareTo(fileType2);
            }
                
        };
    }
        
    public Comparator getVersionLabelComparator()
    {
        return new FileVersionComparator()
        {
            protected int compareFileVersion(RepositoryFileVersion obj1, RepositoryFileVersion obj2) 
            throws RepositoryServerConnectionFailedException, RepositoryServerResourceNotFoundException,
            RepositoryServerResourceAuthorizationException, RepositoryServerErrorException
            {
                // Need to handle the case where the label contains a null value.
                String label1 = obj1.getLabel();
                String label2 = obj2.getLabel();
                    
                if ( label1 == null ) {
                    if ( label2 == null ) return 0;
                    return label2.compareTo(label1)*(-1); 
                }
                    
                // A present label1 is compared case-sensitively, so "B" sorts before "a" because
                // uppercase letters have lower char codes.
                return label1.compareTo(label2);
            }
                
        };
    }
        
    /**
     * Orders file versions by the natural ordering of their content sizes, smallest first.
     */
    public Comparator getVersionContentSizeComparator()
    {
        return new FileVersionComparator()
        {
            protected int compareFileVersion(RepositoryFileVersion obj1, RepositoryFileVersion obj2) 
            throws RepositoryServerConnectionFailedException, RepositoryServerResourceNotFoundException,
            RepositoryServerResourceAuthorizationException, RepositoryServerErrorException
            {
                return obj1.getContentSize().compareTo(obj2.getContentSize());
            }
                
        };
    }
        
    public Comparator getVersionCreatedByComparator()
    {
        return new FileVersionComparator()
        {
            protected int compareFileVersion(RepositoryFileVersion obj1, RepositoryFileVersion obj2) 
            throws RepositoryServerConnectionFailedException, RepositoryServerResourceNotFoundException,
            RepositoryServerResourceAuthorizationException, RepositoryServerErrorException
            {
                // Just compare the createBy field for both FileVersions	
          
                return obj1.getCreatedBy().compareTo(obj2.getCreatedBy());
            }
                
        };
    }
        
    /**
     * Author and last-modified date come from each version's file object, not the version itself;
     * if any of these lookups throws, compare swallows the exception and the pair is ordered by
     * toString.
     */
    public Comparator getVersionAuthorComparator()
    {
        return new FileVersionComparator()
        {
            protected int compareFileVersion(RepositoryFileVersion obj1, RepositoryFileVersion obj2) 
            throws RepositoryServerConnectionFailedException, RepositoryServerResourceNotFoundException,
            RepositoryServerErrorException, RepositoryServerResourceAuthorizationException
            {
                return obj1.getFileObject().getAuthor().
                compareTo(obj2.getFileObject().getAuthor());
            }
                
        };
    }
        
    public Comparator getVersionLastModifiedComparator()
    {
        return new FileVersionComparator()
        {
            protected int compareFileVersion(RepositoryFileVersion obj1, RepositoryFileVersion obj2) 
            throws RepositoryServerConnectionFailedException, RepositoryServerResourceNotFoundException,
            RepositoryServerErrorException, RepositoryServerResourceAuthorizationException
            {
                return obj1.getFileObject().getLastModifiedDate().
                compareTo(obj2.getFileObject().getLastModifiedDate());
            }
                
        };
    }
        
    /**
     * Base for every comparator here: subclasses supply only compareResource, while compare wraps
     * it with the identity check, type check, exception handling and tie-breaking.
     */
    private abstract class ResourceComparator implements Comparator
    {
        protected abstract int compareResource(RepositoryResource obj1, RepositoryResource obj2) 
        throws RepositoryServerConnectionFailedException, RepositoryServerResourceNotFoundException,
        RepositoryServerResourceAuthorizationException, RepositoryServerErrorException;
            
        public int compare(Object obj1, Object obj2)
        {
            // The same object, including two nulls, counts as equal without any lookups.
            if ( obj1 == obj2 ) 
                return 0;
                
            int val = 0;
            
            // Objects that are not both repository resources skip the field comparison and are
            // ordered only by toString.
            if ((obj1 instanceof RepositoryResource) && obj2 instanceof RepositoryResource) {                
                try
                {
                    // Any exception, including the server exceptions compareResource declares, is
                    // swallowed and leaves val at 0, so a failed lookup silently falls through to
                    // the string comparison.
                    val = compareResource((RepositoryResource) obj1, (RepositoryResource) obj2);
                }
                catch (Exception e)
                {
                    //ignore this Exception
                }
            }
            
            // fall back to the string form when the resource comparison is undecided
            if (val == 0) {
            	// This case-sensitive toString comparison decides every tie, so distinct objects
            	// with equal fields are reported equal only if their string forms also match.
            	val = obj1.toString().compareTo(obj2.toString());
            }
           
            return val;
        }
            
        /**
         * Two comparators are equal only if they are the same object, so two calls to the same
         * factory method return comparators that are not equal.
         */
        public boolean equals(Object obj)
        {
            return obj == this;
        }
    }
        
    /**
     * Narrows ResourceComparator to file versions by checking both types before calling
     * compareFileVersion.
     */
    private abstract class FileVersionComparator extends RepositoryComparatorFactory.ResourceComparator
    {
        protected abstract int compareFileVersion(RepositoryFileVersion obj1, RepositoryFileVersion obj2) 
        throws RepositoryServerConnectionFailedException, RepositoryServerResourceNotFoundException,
        RepositoryServerErrorException, RepositoryServerResourceAuthorizationException;
            
        protected int compareResource(RepositoryResource obj1, RepositoryResource obj2) 
        throws RepositoryServerConnectionFailedException, RepositoryServerResourceNotFoundException,
        RepositoryServerErrorException, RepositoryServerResourceAuthorizationException
        {
            // If either side is some other kind of resource, 0 is returned, which hands the pair
            // to the toString fallback in compare.
            if ((obj1 instanceof RepositoryFileVersion) && (obj2 instanceof RepositoryFileVersion)) {
                return compareFileVersion((RepositoryFileVersion) obj1,(RepositoryFileVersion) obj2); 
            }
            
            return 0;
        }
    }
}
