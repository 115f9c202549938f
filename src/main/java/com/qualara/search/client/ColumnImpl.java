/*
 * Adapts a pager ColumnType to a column, converting its column type to a SearchFieldType through
 * its string form.
 */
package com.qualara.search.client;

import com.qualara.search.schema.pager.ColumnType;

/**
 * Object for containing column header information
 * 
 *
 */
class ColumnImpl extends AbstractColumn {

	ColumnImpl(ColumnType columnType) {
		super(columnType.getDisplay(), columnType.getFieldName(),
				SearchFieldType.getSearchFieldType(columnType.getColType()
						.toString()));
	}

}
