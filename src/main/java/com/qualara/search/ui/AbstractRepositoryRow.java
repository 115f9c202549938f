/*
 * Holds the fields shared by repository search result rows: the resource URI, its MIME type and
 * display name, and a 1-based row number that createResults assigns. File and version rows extend
 * it and expose each field through plain getters and setters.
 */
package com.qualara.search.ui;

import java.net.URI;

/**
 * Abstract base class for the repository search results.
 * 
 */
abstract class AbstractRepositoryRow
{
    private URI uri;
    private String mimeType;
    private String mimeTypeName;
    private int rowNumber;


    public String getMimeType()
    {
        return mimeType;
    }


    public void setMimeType( String mimeType )
    {
        this.mimeType = mimeType;
    }


    public int getRowNumber()
    {
        return rowNumber;
    }


    public void setRowNumber( int rowNumber )
    {
        this.rowNumber = rowNumber;
    }


    public URI getUri()
    {
        return uri;
    }


    public void setUri( URI uri )
    {
        this.uri = uri;
    }


    public String getMimeTypeName()
    {
        return mimeTypeName;
    }


    public void setMimeTypeName( String mimeTypeName )
    {
        this.mimeTypeName = mimeTypeName;
    }

}
