package com.qualara.search.ui;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.apache.commons.lang.Validate;

/**
 * Ordered, append-only list of file rows; null rows are refused, so rows() never yields null.
 */
public class RepositoryResults
{
    private List<RepositoryFileRow> fileRows;


    public RepositoryResults()
    {
        this.fileRows = new ArrayList<RepositoryFileRow>();
    }


    /**
     * Retrieve each row in the collection in one batch.
     * 
     * @return
     */
    public Iterable<RepositoryFileRow> rows()
    {
        // Read-only view of the live list, so rows added later show up in it.
        return Collections.unmodifiableCollection( fileRows );
    }


    /**
     * Add a {@link RepositoryFileRow} to the collection.
     * 
     * @param fileRow
     */
    public void addFileRow( RepositoryFileRow fileRow )
    {
        Validate.notNull( fileRow );
        fileRows.add( fileRow );
    }


    /**
     * The size of the collection.
     * 
     * @return
     */
    public int size()
    {
        return fileRows.size();
    }


    /**
     * Retrieve a specific file row given it's index.
     * 
     * @param index
     * @return
     */
    public RepositoryFileRow getFileRow( int index )
    {
        // Zero-based; throws IndexOutOfBoundsException when the index is out of range.
        return fileRows.get( index );
    }

}
