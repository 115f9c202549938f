/*
 * Holds the details of one version of a repository file as a result row: description, keywords,
 * label, who modified it and when, and its version number, each a plain field with a getter and
 * setter. The static getVersionNumber(URI) reads a number out of a URI, while the instance
 * getVersionNumber() returns only what was last set, so a caller that wants them to agree must
 * pass the parsed number to setVersionNumber itself.
 */
package com.qualara.search.ui;

import com.qualara.search.ui.model.ResultsTableModel;

import java.net.URI;
import java.util.Date;

/**
 * This class represents one version of a file object returned from the search engine.
 * 
 */
public class RepositoryVersionRow extends AbstractRepositoryRow
{
    private String description;
    private String keywords;
    private String label;
    private String modifiedBy;
    private Date modifiedOn;
    /**
     * Starts at 0, the same value the static parser gives for a URI without a version, until
     * setVersionNumber is called.
     */
    private int versionNumber;


    /**
     * The version number named by a version URI's fragment "m.N"; 0 for a URI without one.
     */
    public static int getVersionNumber( URI uri )
    {
        // Parsing is left to ResultsTableModel.getVersion, and the number is returned without
        // being stored in any row.
        return ResultsTableModel.getVersion( uri );
    }


    public String getDescription()
    {
        return description;
    }


    public void setDescription( String description )
    {
        this.description = description;
    }


    public String getKeywords()
    {
        return keywords;
    }


    public void setKeywords( String keywords )
    {
        this.keywords = keywords;
    }


    public String getLabel()
    {
        return label;
    }


    public void setLabel( String label )
    {
        this.label = label;
    }


    public String getModifiedBy()
    {
        return modifiedBy;
    }


    public void setModifiedBy( String modifiedBy )
    {
        this.modifiedBy = modifiedBy;
    }


    public Date getModifiedOn()
    {
        return modifiedOn;
    }


    public void setModifiedOn( Date modifiedOn )
    {
        this.modifiedOn = modifiedOn;
    }


    public int getVersionNumber()
    {
        return versionNumber;
    }


    public void setVersionNumber( int versionNumber )
    {
        this.versionNumber = versionNumber;
    }
}
