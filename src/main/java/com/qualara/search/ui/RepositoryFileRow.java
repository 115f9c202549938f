/*
 * Represents one file in the search results, with its title, its parent folder and the versions
 * found for it. Each addVersion call appends to an ordered list and updates the most recent
 * version, so getVersion, size and versions() all read that list in insertion order.
 */
package com.qualara.search.ui;

import java.net.URI;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.apache.commons.lang.Validate;

/**
 * This class represents an file object returned from the search engine.
 * 
 */
public class RepositoryFileRow extends AbstractRepositoryRow
{
    private URI uri;
    private String title;
    private String parentFolder;
    private List<RepositoryVersionRow> versions = new ArrayList<RepositoryVersionRow>();
    /**
     * Holds the version with the highest version number added so far, and stays null until the
     * first addVersion call.
     */
    private RepositoryVersionRow mostRecent;


    public String getParentFolder()
    {
        return parentFolder;
    }


    public void setParentFolder( String parentFolder )
    {
        this.parentFolder = parentFolder;
    }


    public String getTitle()
    {
        return title;
    }


    public void setTitle( String title )
    {
        this.title = title;
    }


    public Iterable<RepositoryVersionRow> versions()
    {
        return Collections.unmodifiableCollection( versions );
    };


    public void addVersion( RepositoryVersionRow version )
    {
        Validate.notNull( version );
        versions.add( version );

        // Keep track of the most recent version for later
        if ( mostRecent == null || mostRecent.getVersionNumber() < version.getVersionNumber() )
        {
            // The strict less-than keeps the earlier of two versions with equal numbers; adding
            // versions 2, 5 and 3 leaves version 5 here.
            mostRecent = version;
        }
    }


    public int size()
    {
        return versions.size();
    }


    public RepositoryVersionRow getVersion( int index )
    {
        return versions.get( index );
    }


    public RepositoryVersionRow getMostRecentVersion()
    {
        return mostRecent;
    }
}
