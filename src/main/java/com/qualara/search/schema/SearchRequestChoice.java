package com.qualara.search.schema;

/**
 * Either an initial search or a request for one page of an earlier search.
 */
public class SearchRequestChoice implements java.io.Serializable {

    /**
     * The two fields are set independently; setting one does not clear the other.
     */
    private InitialSearch _initialSearch;

    private PageRequest _pageRequest;

    public InitialSearch getInitialSearch() {
        return _initialSearch;
    }

    public void setInitialSearch(InitialSearch initialSearch) {
        _initialSearch = initialSearch;
    }

    public PageRequest getPageRequest() {
        return _pageRequest;
    }

    public void setPageRequest(PageRequest pageRequest) {
        _pageRequest = pageRequest;
    }
}
