package com.qualara.search.schema;

import java.util.Date;

/**
 * The dates a date field of a hit may hold; a missing end leaves that side open.
 */
public class DateRangeFilter implements java.io.Serializable {

    private String _field;

    /**
     * The Date objects are stored as given, not copied, so changing one afterwards changes the
     * filter.
     */
    private Date _starting;

    private Date _ending;

    public String getField() {
        return _field;
    }

    public void setField(String field) {
        _field = field;
    }

    public Date getStarting() {
        return _starting;
    }

    public void setStarting(Date starting) {
        _starting = starting;
    }

    public Date getEnding() {
        return _ending;
    }

    public void setEnding(Date ending) {
        _ending = ending;
    }
}
