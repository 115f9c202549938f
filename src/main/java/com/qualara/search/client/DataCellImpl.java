package com.qualara.search.client;

import com.qualara.search.schema.pager.Cell;
import com.qualara.search.schema.pager.Value;

import org.apache.commons.lang.Validate;

/**
 * 
 * Represents one or more values for a {@link DataRow} column. Column information is stored in a
 * columnRow of {@link DataPage#getColumns()}.
 * 
 *
 */
class DataCellImpl extends AbstractDataCell {

	/**
	 * A shared placeholder value for cells.
	 */
	private static final DataValue MISSING_VALUE = new DataValue() {

        public String getDisplay() {
            return "Missing...";
        }

        public Object getRawValue() {
            return "Missing...";
        }

    };

    DataCellImpl(Cell cell) {
        Validate.notNull(cell);
        // A cell with no values yields an empty cell whose first value is null.
        for (Value val : cell.getValue()) {
            addValue(SearchClient.createDataValue(val));
        }
    }
}
