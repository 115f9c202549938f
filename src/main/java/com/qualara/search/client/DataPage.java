package com.qualara.search.client;

import java.util.List;

/**
 * Provides access to key metadata such as the number of results, the page number, the columns as well as a list of {@link DataRow}s.
 * 
 *
 */
public interface DataPage {

	/**
	 * Number of rows on this page, not the total hits.
	 */
	public int getResults();

	public int getPageNumber();

	public ColumnRow getColumns();

	public List<DataRow> getDataRows();

	public DataRow getDataRow(int index);
}
