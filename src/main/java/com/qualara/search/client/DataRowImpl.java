/*
 * Builds a data row from a pager row. A top-level row fills its own fields and cells, then wraps
 * each child row against the child column row. Child rows share the same setup but never descend
 * further.
 */
package com.qualara.search.client;

import com.qualara.search.schema.pager.Cell;
import com.qualara.search.schema.pager.ChildRow;
import com.qualara.search.schema.pager.Row;
import com.qualara.search.schema.pager.RowType;

import java.net.URI;
import java.net.URISyntaxException;

import org.apache.commons.lang.Validate;

/**
 * Contains column cell data about a particular Repository object.
 * 
 *
 */
class DataRowImpl extends AbstractDataRow {

    DataRowImpl(Row row, ColumnRow columns) {
        initShared(row, columns);
        for (ChildRow child : row.getChildRow()) {
            // Child rows are paired with the child column row, so their cells are looked up by
            // child column index.
            addChildDataRow(new DataRowImpl(child, columns.getChildColumnRow()));
        }
    }

    private DataRowImpl(ChildRow row, ColumnRow columns) {
        initShared(row, columns);
    }

    private void initShared(RowType row, ColumnRow columns) {
        Validate.notNull(row);
        Validate.notNull(columns);
        setUriAsString(row.getUri());
        try {
            // A malformed URI string throws an unchecked exception, which aborts building the
            // whole row.
            setUri(new URI(getUriAsString()));
        } catch (URISyntaxException uriSyntaxException) {
            throw new RuntimeException("The URI [" + getUriAsString() + "] is not a valid URI syntax.",
                                       uriSyntaxException);
        }
        setMimeType(row.getMimetype());
        setRowNumber(row.getRowNumber());
        setColumns(columns);
        // Cells are added in response order, because get(String) turns a column index straight
        // into a cell index.
        for (Cell cell : row.getCell()) {
            addDataCell(SearchClient.createDataCell(cell));
        }
    }

}
