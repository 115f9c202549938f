/*
 * Collects the parts of a structured query: query items appended in order, plus one optional
 * free-form query and one optional date range. Both optional parts stay null until set.
 */
package com.qualara.search.schema;

import java.util.ArrayList;
import java.util.List;

/**
 * A structured query: query items that must all match, a free-form query and a date range.
 */
public class Structured implements java.io.Serializable {

    private List<QueryItem> _queryItemList = new ArrayList<QueryItem>();

    private FreeFormQueryItem _freeFormQueryItem;

    private DateRangeFilter _dateRangeFilter;

    public void addQueryItem(QueryItem queryItem) {
        _queryItemList.add(queryItem);
    }

    /**
     * Builds a new array from the list on each call, so changes to the returned array do not alter
     * the stored query items.
     */
    public QueryItem[] getQueryItem() {
        return _queryItemList.toArray(new QueryItem[_queryItemList.size()]);
    }

    public FreeFormQueryItem getFreeFormQueryItem() {
        return _freeFormQueryItem;
    }

    public void setFreeFormQueryItem(FreeFormQueryItem freeFormQueryItem) {
        _freeFormQueryItem = freeFormQueryItem;
    }

    public DateRangeFilter getDateRangeFilter() {
        return _dateRangeFilter;
    }

    public void setDateRangeFilter(DateRangeFilter dateRangeFilter) {
        _dateRangeFilter = dateRangeFilter;
    }
}
