package com.qualara.search.ui.model;

import com.qualara.search.ui.RepositoryFileRow;
import com.qualara.search.ui.RepositoryVersionRow;

/**
 * Row representing both a file and one of its versions.
 */
public class RepositoryResult {
    private RepositoryFileRow fileRow;
    private RepositoryVersionRow versionRow;
    /**
     * Values indexed by the ResultsTableModel column constants; the row keeps this array, not a
     * copy.
     */
    private Comparable[] columnValues;

    /**
     * @param fileRow
     * @param versionRow
     * @param columnValues
     */
    RepositoryResult(RepositoryFileRow fileRow, RepositoryVersionRow versionRow, Comparable[] columnValues) {
        super();
        this.fileRow = fileRow;
        this.versionRow = versionRow;
        this.columnValues = columnValues;
    }

    /**
     * The contents of the row.
     *
     * @return
     */
    Comparable[] getColumnValues() {
        return columnValues;
    }

    public RepositoryFileRow getFileRow() {
        return fileRow;
    }

    public RepositoryVersionRow getVersionRow() {
        return versionRow;
    }

    @Override
    public String toString() {
        // Reads folder, name and version slots, so the array must have at least six entries, e.g.
        // "folder/name:3".
        return getColumnValues()[1].toString() + "/" + getColumnValues()[0].toString()//$NON-NLS-1$
            + ":" + getColumnValues()[5].toString(); //$NON-NLS-1$
    }

}
