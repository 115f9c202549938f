package com.qualara.search.client;

/**
 * Contains information about each column header in a web service response.
 *
 */
public interface Column {


	/**
	 * 
	 * @return the type information for the given column.
	 */
	public SearchFieldType getType();

	/**
	 * 
	 * @return the {@link RepositoryField} matching the fieldName of the Column,
	 *         or null if it does not match any {@link RepositoryField}.
	 */
	public RepositoryField getField();

	/**
	 * 
	 * @return the fieldName of the Column, useful in conjuction with
	 *         {@link ColumnRow} for retrieving {@link DataCell}s from a
	 *         {@link DataRow}.
	 */
	public String getFieldName();

	/**
	 * 
	 * @return the display of the Column, this is exactly what shows in the
	 *         header.
	 */
	public String getDisplay();

}
