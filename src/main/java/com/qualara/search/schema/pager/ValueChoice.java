package com.qualara.search.schema.pager;

import java.util.Date;

/**
 * The raw value of a cell value: a string, a time stamp or a number; the other two are null.
 */
public class ValueChoice implements java.io.Serializable {

    /**
     * Nothing here enforces that only one of the three is set; each setter leaves the other two as
     * they are.
     */
    private String _rawString;

    private Date _rawStamp;

    private Double _rawNumber;

    public String getRawString() {
        return _rawString;
    }

    public void setRawString(String rawString) {
        _rawString = rawString;
    }

    public Date getRawStamp() {
        return _rawStamp;
    }

    public void setRawStamp(Date rawStamp) {
        _rawStamp = rawStamp;
    }

    public Double getRawNumber() {
        return _rawNumber;
    }

    public void setRawNumber(Double rawNumber) {
        _rawNumber = rawNumber;
    }
}
