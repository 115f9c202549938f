package com.qualara.search.client;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Provides access to key metadata such as the number of results, the page number, the columns as well as a list of {@link DataRow}s.
 * 
 *
 */
public abstract class AbstractDataPage implements DataPage {

	/**
	 * Shared with every row on the page; rows index their cells by this row's column positions.
	 */
	private ColumnRow columns;
	private List<DataRow> dataRows = new ArrayList<DataRow>();
	/**
	 * One-based as sent by the server; PagedResultsImpl relies on this when computing the previous
	 * page.
	 */
	private int pageNumber;

	/** adds a data row */
	protected void addDataRow(DataRow row) {
		dataRows.add(row);
	}

	/**
	 * the column row that this page has data for.
	 */
	protected void setColumns(ColumnRow columns) {
		this.columns = columns;
	}

	/** sets the page number */
	protected void setPageNumber(int pageNumber) {
		this.pageNumber = pageNumber;
	}
	
	/**
	 * @return The {@link ColumnRow} that pertains to this {@link DataPage}'s {@link DataRow}s.
	 */
	public ColumnRow getColumns() {
		return columns;
	}

	/**
	 * Gets a data row by it's index
	 * 
	 * @param index
	 *            - the index of the data row to retrieve
	 * @return the data row at the specified index via
	 *         {@link List#get(int index)}
	 */
	public DataRow getDataRow(int index) {
		// Throws IndexOutOfBoundsException outside 0 to getResults() - 1.
		return dataRows.get(index);
	}

	/**
	 * @return the list of {@link DataRow} returned from the server for the current page.
	 */
	public List<DataRow> getDataRows() {
		return Collections.unmodifiableList(dataRows);
	}

	/**
	 * @return the page number from the server for this {@link DataPage} object
	 */
	public int getPageNumber() {
		return pageNumber;
	}
	/**
	 * Facade for {@link DataPage#getDataRows()}{@link List#size()}
	 * @return the number of rows with data for this {@link DataPage}
	 */
	public int getResults() {
		// Counts rows on this page only, not the total hit count.
		return dataRows.size();
	}

}
