package com.qualara.search.schema;

/**
 * One page of an earlier search: the search's key, as the first result gave it, and the
 * zero-based page index.
 */
public class PageRequest implements java.io.Serializable {

    private String _searchKey;

    /**
     * Zero-based, unlike PageResult's one-based page number: page 3 of a result is asked for as
     * index 2.
     */
    private int _pageNumber;

    public String getSearchKey() {
        return _searchKey;
    }

    public void setSearchKey(String searchKey) {
        _searchKey = searchKey;
    }

    public int getPageNumber() {
        return _pageNumber;
    }

    public void setPageNumber(int pageNumber) {
        _pageNumber = pageNumber;
    }
}
