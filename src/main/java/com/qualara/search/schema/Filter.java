package com.qualara.search.schema;

import java.util.ArrayList;
import java.util.List;

/**
 * Field values a hit must have: one of the values given for each field named.
 */
public class Filter implements java.io.Serializable {

    private List<FieldFilter> _fieldFilterList = new ArrayList<FieldFilter>();

    public void addFieldFilter(FieldFilter fieldFilter) {
        _fieldFilterList.add(fieldFilter);
    }

    /**
     * A new array in adding order each call, so changing it leaves the filter's list as it was.
     */
    public FieldFilter[] getFieldFilter() {
        return _fieldFilterList.toArray(new FieldFilter[_fieldFilterList.size()]);
    }
}
