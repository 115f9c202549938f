package com.qualara.search.schema.pager;

import java.util.ArrayList;
import java.util.List;

/**
 * The values of one column in one row.
 */
public class Cell implements java.io.Serializable {

    /**
     * A column may hold several values in one row, kept in adding order.
     */
    private List<Value> _valueList = new ArrayList<Value>();

    public void addValue(Value value) {
        _valueList.add(value);
    }

    public Value[] getValue() {
        return _valueList.toArray(new Value[_valueList.size()]);
    }
}
