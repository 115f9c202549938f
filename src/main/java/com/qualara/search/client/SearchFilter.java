package com.qualara.search.client;

import com.qualara.pes.util.RepositoryFileType;

import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

import org.apache.commons.lang.Validate;

public class SearchFilter {
    
    /**
     * A set, so a type added twice is kept once.
     */
    private Set<RepositoryFileType> fileTypes = new HashSet<RepositoryFileType>();

    private String label = null;
        
    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    /**
     * Adds file types to filter, the filter returns files that contain 
     * any of those filetypes.
     * @param fileTypes
     */
    public void addFileTypes(RepositoryFileType... fileTypes){        
        
        // Throws when called with no file types.
        Validate.notEmpty(fileTypes);
                
        for(RepositoryFileType fileType : fileTypes){
            this.fileTypes.add(fileType);
        }        
    }
    
    /**
     * Returns an unmodifiable Collection of file types set to the filter.
     * @return
     */
    public Collection<RepositoryFileType> getFileTypes(){        
        // The view tracks later additions, but not a clearFileTypes call, which swaps in a new
        // set.
        return Collections.unmodifiableCollection(fileTypes);
    }
    
    /**
     * Removes a filetype from the filter.
     * @param fileType
     * @return
     */
    public boolean removeFileType(RepositoryFileType fileType){        
        return fileTypes.remove(fileType);
    }
    
    /**
     * Removes all file types from the filter and returns their old values.
     * @return
     */
    public Set<RepositoryFileType> clearFileTypes(){        
        
        // Hands the old set itself to the caller, not a copy. Later changes to this filter no
        // longer touch it, and earlier views keep showing it.
        Set<RepositoryFileType> toReturn = fileTypes;
        
        fileTypes = new HashSet<RepositoryFileType>();
        
        return toReturn;
    }
}
