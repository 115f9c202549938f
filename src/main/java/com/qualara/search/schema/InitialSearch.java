package com.qualara.search.schema;

import java.util.ArrayList;
import java.util.List;

/**
 * A new search: its query, a field filter and the MIME types a hit may have (any, when none).
 */
public class InitialSearch implements java.io.Serializable {

    private Filter _filter;

    private InitialSearchChoice _initialSearchChoice;

    /**
     * Empty means any MIME type is allowed; each type added narrows hits to the types added.
     */
    private List<String> _mimetypeFilterList = new ArrayList<String>();

    public Filter getFilter() {
        return _filter;
    }

    public void setFilter(Filter filter) {
        _filter = filter;
    }

    public InitialSearchChoice getInitialSearchChoice() {
        return _initialSearchChoice;
    }

    public void setInitialSearchChoice(InitialSearchChoice initialSearchChoice) {
        _initialSearchChoice = initialSearchChoice;
    }

    public void addMimetypeFilter(String mimetype) {
        _mimetypeFilterList.add(mimetype);
    }

    /**
     * A new array each call; empty when no type was added.
     */
    public String[] getMimetypeFilter() {
        return _mimetypeFilterList.toArray(new String[_mimetypeFilterList.size()]);
    }
}
