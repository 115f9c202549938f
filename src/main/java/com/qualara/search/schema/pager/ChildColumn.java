package com.qualara.search.schema.pager;

/**
 * A column of the child rows.
 */
public class ChildColumn extends ColumnType {
}
