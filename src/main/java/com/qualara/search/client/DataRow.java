package com.qualara.search.client;

import java.net.URI;
import java.util.List;

/**
 * Contains column cell data about a particular Repository object.
 * 
 *
 */
public interface DataRow {
	/** @return the column row that is associated with this DataRow, a list of cells pertaining to these columns are present in the {@link #getCells()} method. */
	public ColumnRow getColumns();
	
	/** @return mime type as a string for the parent {@link DataRow} */
	public String getMimeType();
	
	/** @return uri representation of this {@link DataRow} object as a string */
	public String getUriAsString();
	
	/** @return uri representation of this {@link DataRow} object */
	public URI getUri();
	
	/** @return the row number from the result set this {@link DataRow} belongs to */
	public int getRowNumber();
	
	/** @return an ordered list of cells pertaining to the column row. */
	public List<DataCell> getCells();
	
	/** @return the cell at the provided index or {@link IndexOutOfBoundsException} if val < 0 or > {@link DataRow#getCells()}.{@link List#size()} - 1. */
	public DataCell get(int index);

	/** Retrieves a DataCell by it's field name, uses the {@link ColumnRow} to do
	 * so.
	 * 
	 * @param fieldName - The field name associated with the data cells column {@link Column}.
	 * @return the {@link DataCell} if one is present otherwise null.
	 */
    public DataCell get(String fieldName);

    /** Looks up a {@link DataCell} by the column matching the given
     * {@link RepositoryField}, or null if there is none.
     *
     */
	public DataCell get(RepositoryField field);

	/** Gets a list of child {@link DataRow}s.
     * @return A list of child DataRow's. */
	public List<DataRow> getChildRows();

}
