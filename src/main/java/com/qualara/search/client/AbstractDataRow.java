package com.qualara.search.client;

import java.net.URI;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Contains column cell data about a particular Repository Object. 
 * 
 *
 */
public abstract class AbstractDataRow implements DataRow {

    /**
     * Cell at index i belongs to the column at index i of the associated column row.
     */
    private List<DataCell> cells = new ArrayList<DataCell>();
    /**
     * Child rows use the child column row for their cell positions.
     */
    private List<DataRow> childDataRows = new ArrayList<DataRow>();
    private ColumnRow columns;
    private String mimeType;
    private String uriAsString;
    private URI uri;
    /**
     * Taken as-is from the server result set.
     */
    private int rowNumber;

    /** adds a child data row, this is the same object type but the data is used for subrows */
    protected void addChildDataRow(DataRow row) {
        childDataRows.add(row);
    }

    /** adds a data cell */
    protected void addDataCell(DataCell cell) {
        cells.add(cell);
    }

    /** sets the column row associated with this data row */
    protected void setColumns(ColumnRow columns) {
        this.columns = columns;
    }

    /** sets the mime type */
    protected void setMimeType(String mimeType) {
        this.mimeType = mimeType;
    }

    /** set the row number */
    protected void setRowNumber(int rowNumber) {
        this.rowNumber = rowNumber;
    }

    /** sets the URI as a URI object */
    protected void setUri(URI uri) {
        this.uri = uri;
    }

    /** sets the URI as a string */
    protected void setUriAsString(String uriAsString) {
        this.uriAsString = uriAsString;
    }

    /** @return an ordered list of cells pertaining to the column row. */
    public List<DataCell> getCells() {
        return Collections.unmodifiableList(cells);
    }

    /** @return the mime type of the repository object */
    public String getMimeType() {
        return mimeType;
    }

    /** @return the current row number from the result set */
    public int getRowNumber() {
        return rowNumber;
    }
    
    /** @return the URI as a string */
    public String getUriAsString() {
        return uriAsString;
    }

    /** @return the URI object of the repository object */
    public URI getUri() {
        return uri;
    }

    /** @return the column row associated with this data row. */
    public ColumnRow getColumns() {
        return this.columns;
    }

    /**
     * Get the cell from the list of {@link DataCell}'s
     * @return the cell at the provided index or {@link IndexOutOfBoundsException} if val < 0 or > {@link DataRow#getCells()}.{@link List#size()} - 1.
     */
    public DataCell get(int index) {
        return cells.get(index);
    }

    /** Looks up a {@link DataCell} by the column matching the given
     * {@link RepositoryField}, or null if there is none.
     *
     */
    public DataCell get(RepositoryField field) {
        // Fails with a NullPointerException if no column row has been set.
        int index = getColumns().indexOf(field);
        // A column index beyond the cell count still throws IndexOutOfBoundsException.
        return (index == -1 ? null : get(index));
    }

    /**
     * Retrieves a DataCell by it's field name, uses the {@link ColumnRow} to do
     * so.
     * 
     * @param fieldName
     *            - The field name associated with the data cells column
     *            {@link Column}.
     * @return the {@link DataCell} if one is present otherwise null.
     */
    public DataCell get(String fieldName) {
        // Null fieldName is rejected by the column row with IllegalArgumentException.
        int index = getColumns().indexOf(fieldName);
        return (index == -1 ? null : get(index));
    }

    /**
     * Gets a list of child {@link DataRow}s.
     * @return A list of child DataRow's.
     */
    public List<DataRow> getChildRows() {
        return Collections.unmodifiableList(childDataRows);
    }

}
