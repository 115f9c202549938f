package com.qualara.search.client;

import com.qualara.search.schema.pager.PageResult;
import com.qualara.search.schema.pager.Row;

import org.apache.commons.lang.Validate;

/**
 * Provides access to key metadata such as the number of results, the page number, the columns as well as a list of {@link DataRow}s.
 * 
 *
 */
class DataPageImpl extends AbstractDataPage {

	/**
	 * Columns are set before rows are built because each row is bound to this column row.
	 */
	DataPageImpl(PageResult result) {
		Validate.notNull(result);
		setColumns(SearchClient.createColumnRow(result));
		for (Row row : result.getRow()) {
			addDataRow(SearchClient.createDataRow(row, getColumns()));
		}
		// Taken directly from the server, which numbers pages from one.
		setPageNumber(result.getPageNumber());
	}

}
