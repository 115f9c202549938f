/*
 * Holds one page of a search response. Rows, columns and child columns are appended through add
 * methods and read back as fresh arrays in the order added. Paging details sit in plain fields and
 * in the Navigator.
 */
package com.qualara.search.schema.pager;

import java.util.ArrayList;
import java.util.List;

/**
 * One page of a search result: its rows, the columns of the rows and of their child rows, the
 * one-based page number, the hit count and the key that asks for other pages.
 */
public class PageResult implements java.io.Serializable {

    /**
     * Null until set. Its indexes are zero-based while the page number is one-based, so the page
     * shown as number 2 is index 1.
     */
    private Navigator _navigator;

    private int _hitCount;

    private int _pageSize;

    private int _pageNumber;

    /**
     * Null until set; it is kept as given so that a later page can be asked for with it.
     */
    private String _clientKey;

    private List<Row> _rowList = new ArrayList<Row>();

    private List<Column> _columnList = new ArrayList<Column>();

    private List<ChildColumn> _childColumnList = new ArrayList<ChildColumn>();

    public Navigator getNavigator() {
        return _navigator;
    }

    public void setNavigator(Navigator navigator) {
        _navigator = navigator;
    }

    public int getHitCount() {
        return _hitCount;
    }

    public void setHitCount(int hitCount) {
        _hitCount = hitCount;
    }

    public int getPageSize() {
        return _pageSize;
    }

    public void setPageSize(int pageSize) {
        _pageSize = pageSize;
    }

    public int getPageNumber() {
        return _pageNumber;
    }

    public void setPageNumber(int pageNumber) {
        _pageNumber = pageNumber;
    }

    public String getClientKey() {
        return _clientKey;
    }

    public void setClientKey(String clientKey) {
        _clientKey = clientKey;
    }

    public void addRow(Row row) {
        _rowList.add(row);
    }

    /**
     * Returns a new array on each call; editing it leaves the stored rows unchanged.
     */
    public Row[] getRow() {
        return _rowList.toArray(new Row[_rowList.size()]);
    }

    public void addColumn(Column column) {
        _columnList.add(column);
    }

    public Column[] getColumn() {
        return _columnList.toArray(new Column[_columnList.size()]);
    }

    /**
     * Child columns describe the child rows and are kept apart from the columns of the result
     * rows.
     */
    public void addChildColumn(ChildColumn childColumn) {
        _childColumnList.add(childColumn);
    }

    public ChildColumn[] getChildColumn() {
        return _childColumnList.toArray(new ChildColumn[_childColumnList.size()]);
    }
}
