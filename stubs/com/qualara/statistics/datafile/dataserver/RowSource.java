package com.qualara.statistics.datafile.dataserver;

/**
 * Part of the data-access server stand-in: the rows of a result, one at a time.
 */
interface RowSource {
	/** The next row's values, or null at the end. */
	Object[] nextRow() throws ServerError;
}
