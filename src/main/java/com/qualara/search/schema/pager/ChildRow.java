package com.qualara.search.schema.pager;

/**
 * A row under a search result row, such as one version of a file object.
 */
public class ChildRow extends RowType {
}
