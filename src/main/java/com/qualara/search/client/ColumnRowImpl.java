package com.qualara.search.client;

import com.qualara.search.schema.pager.ChildColumn;
import com.qualara.search.schema.pager.PageResult;

import org.apache.commons.lang.Validate;

/**
 * This object contains a list of columns as well as a child row of columns. If
 * this row is not for child row data then it will have a child
 * {@link ColumnRow} built from the child columns.
 * 
 *
 */
class ColumnRowImpl extends AbstractColumnRow implements ColumnRow {

    /**
     * Builds the top-level row, which always gets a child row built from the same page result.
     */
    public ColumnRowImpl(PageResult pageResults) {
        this(pageResults, false);
    }

    private ColumnRowImpl(PageResult pageResults, boolean child) {
        Validate.notNull(pageResults);
        init(pageResults, child);
    }

    /**
     * setChild runs first so the child row added below is not cleared.
     */
    private void init(PageResult pageResults, boolean child) {
        setChild(child);
        if (!child) {
            for (com.qualara.search.schema.pager.Column col : pageResults
                    .getColumn()) {
                addColumn(SearchClient.createColumn(col));
            }
            // Recursion stops because the child is built with child set to true.
            addChildRow(new ColumnRowImpl(pageResults, true));
        } else {
            for (ChildColumn col : pageResults.getChildColumn()) {
                addColumn(SearchClient.createColumn(col));
            }
        }
    }
}
