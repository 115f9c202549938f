package com.qualara.search.schema;

import java.util.ArrayList;
import java.util.List;

/**
 * A request to the search service: an initial search or a page of an earlier one, the page size
 * and the fields each result row returns.
 */
public class SearchRequest implements java.io.Serializable {

    /**
     * Rows per page; PageResult reports the size back.
     */
    private int _pageSize;

    private List<String> _returnFieldList = new ArrayList<String>();

    private SearchRequestChoice _searchRequestChoice;

    public int getPageSize() {
        return _pageSize;
    }

    public void setPageSize(int pageSize) {
        _pageSize = pageSize;
    }

    public void addReturnField(String returnField) {
        _returnFieldList.add(returnField);
    }

    public String[] getReturnField() {
        return _returnFieldList.toArray(new String[_returnFieldList.size()]);
    }

    /**
     * Replaces the list rather than adding to it; a null array throws NullPointerException after
     * the list is already cleared.
     */
    public void setReturnField(String[] returnFields) {
        _returnFieldList.clear();
        for (String field : returnFields) {
            _returnFieldList.add(field);
        }
    }

    public SearchRequestChoice getSearchRequestChoice() {
        return _searchRequestChoice;
    }

    public void setSearchRequestChoice(SearchRequestChoice searchRequestChoice) {
        _searchRequestChoice = searchRequestChoice;
    }
}
