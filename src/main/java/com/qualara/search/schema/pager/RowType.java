package com.qualara.search.schema.pager;

/**
 * The columns shared by a search result row and its child rows: the hit's repository URI, its
 * MIME type and its number in the result.
 */
public abstract class RowType implements java.io.Serializable {

    private String _uri;

    private String _mimetype;

    private int _rowNumber;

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
}
