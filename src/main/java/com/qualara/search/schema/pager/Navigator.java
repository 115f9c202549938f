package com.qualara.search.schema.pager;

/**
 * Where a result page stands: the page count and the zero-based indexes of the next and previous
 * pages, null where there is none.
 */
public class Navigator implements java.io.Serializable {

    private int _pageCount;

    /**
     * Integer, not int, so a missing page can be null: on index 0 of 3 pages, previous is null and
     * next is 1.
     */
    private Integer _next;

    private Integer _previous;

    public int getPageCount() {
        return _pageCount;
    }

    public void setPageCount(int pageCount) {
        _pageCount = pageCount;
    }

    public Integer getNext() {
        return _next;
    }

    public void setNext(Integer next) {
        _next = next;
    }

    public Integer getPrevious() {
        return _previous;
    }

    public void setPrevious(Integer previous) {
        _previous = previous;
    }
}
