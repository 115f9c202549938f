package com.qualara.search.client;

import java.util.List;

/**
 * This object contains a list of columns as well as a child row of columns.
 * 
 *
 */
public interface ColumnRow {

	/**
	 * @return a {@link List} of {@link Column} objects, iterating through this list will give you the same order you saw in the {@link PagedResults} columns.
	 */
	public List<Column> getColumns();
	/**
	 * Facade for {@link #getColumns()}.get(int)
	 * <br/>
	 * @param columnIndex - The index of the column to retrieve, must be a number within boundaries otherwise an {@link IndexOutOfBoundsException} will be thrown. 
	 * @return the {@link Column} specified by the columnIndex
	 */
	public Column get(int columnIndex);

	/**
	 * 
	 * @param repositoryField - if this column belongs in the  {@link RepositoryField} enum lookup this way
	 * @return the column that has a {@link Column#getFieldName()} that matches repositoryField.getFieldName() , returns null if a column was not found with this value
	 */
	public Column get(RepositoryField repositoryField);

	/**
	 * Returns a column by it's field name, this could be either a metadata value that matches up with {@link RepositoryField} or
	 * it will some generated field name from the {@link PagedResults} columns, the fieldName is passed
	 * in from the web service.
	 * 
	 * @param fieldName - The field name that is used to retrieve the label
	 * @return Will return the {@link Column} if a column is found otherwise null.
	 */
	public Column get(String fieldName);

	/**
	 * 
	 * @return the {@link ColumnRow} for Child {@link Row} objects, this will be null for a child {@link ColumnRow}.
	 */
	public ColumnRow getChildColumnRow();

	/**
	 * Returns the index of a column by it's field name, this could be either a metadata value that matches up with {@link RepositoryField} or
	 * it will some generated field name from the {@link PagedResults} columns, the fieldName is passed
	 * in from the web service.
	 * 
	 * @param fieldName - The field name that is used to look up the column
	 * @return will return -1 if the column is not found, so the valid index is between either 0 up to but not including {@link ColumnRow#size()} or -1.
	 */
	public int indexOf(String fieldName);

	/**
	 * Returns the index of the column matching the given {@link RepositoryField}.
	 * 
	 * @param repField - The field that is used to look up the column
	 * @return will return -1 if the column is not found, so the valid index is between either 0 up to but not including {@link ColumnRow#size()} or -1.
	 */
	public int indexOf(RepositoryField repField);

	/**
	 * Returns the index of the given column within this {@link ColumnRow}.
	 * 
	 * @param column - The column that the index is a lookup of
	 * @return will return -1 if the column is not found, so the valid index is between either 0 up to but not including {@link ColumnRow#size()} or -1.
	 */
	public int indexOf(Column column);


	/**
	 * @return the size of this {@link ColumnRow}
	 */
	public int size();

}
