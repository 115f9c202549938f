package com.qualara.search.client;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

/**
 * Represents one or more values for a {@link DataRow} column. Column
 * information is stored in a column row of {@link DataPage#getColumns()}.
 * 
 *
 */
public abstract class AbstractDataCell implements DataCell {

    /**
     * May hold zero, one or several values per cell; order is the order they were added.
     */
    private List<DataValue> values = new ArrayList<DataValue>();

    /** adds a value */
    protected void addValue(DataValue value) {
        values.add(value);
    }

    /**
     * the list of values is a list so we provide a utility for getting the
     * first and most likely the only value.
     * 
     * @return the first value, null if there is no value present
     */
    public DataValue getFirstValue() {
        // Returns null for an empty cell instead of throwing.
        return values.size() == 0 ? null : values.get(0);
    }

    /** @return a list of {@link DataValue}'s associated with this cell. */
    public List<DataValue> getValues() {
        // Read-only view; values are still changed through addValue by subclasses.
        return Collections.unmodifiableList(values);
    }

    /** @return true if this Cell has multiple values. */
    public boolean hasMultipleValues() {
        return values.size() > 1;
    }

    /**
     * prints the values in the format "Values [val1, val2]"
     */
    @Override
    public String toString() {
        // For two values "a" and "b" this prints "Values [a, b]"; an empty cell prints "Values
        // []".
        StringBuilder sb = new StringBuilder();
        sb.append("Values [");
        Iterator<DataValue> iter = getValues().iterator();
        while (iter.hasNext()) {
            sb.append(iter.next());
            if (iter.hasNext()) {
                sb.append(", ");
            }
        }
        sb.append("]");
        return sb.toString();
    }
}
