package com.qualara.search.schema.pager;

import java.util.ArrayList;
import java.util.List;

/**
 * The columns shared by a search result row and its child rows: the hit's repository URI, its
 * MIME type, its number in the result and its cells, one a column.
 */
public abstract class RowType implements java.io.Serializable {

    private String _uri;

    private String _mimetype;

    /**
     * 0 until setRowNumber is called.
     */
    private int _rowNumber;

    /**
     * Cells stay in the order they were added, and getCell returns them in that order.
     */
    private List<Cell> _cellList = new ArrayList<Cell>();

    public String getUri() {
        return _uri;
    }

    public void setUri(String uri) {
        _uri = uri;
    }

    public String getMimetype() {
        return _mimetype;
    }

    public void setMimetype(String mimetype) {
        _mimetype = mimetype;
    }

    public int getRowNumber() {
        return _rowNumber;
    }

    public void setRowNumber(int rowNumber) {
        _rowNumber = rowNumber;
    }

    public void addCell(Cell cell) {
        _cellList.add(cell);
    }

    /**
     * A new array on each call, so writing into it leaves the row's own cells unchanged.
     */
    public Cell[] getCell() {
        return _cellList.toArray(new Cell[_cellList.size()]);
    }
}
