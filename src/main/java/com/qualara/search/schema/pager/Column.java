package com.qualara.search.schema.pager;

/**
 * A column of the result rows.
 */
public class Column extends ColumnType {
}
