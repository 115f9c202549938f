package com.qualara.search.client;

import java.util.List;

/**
 * Represents one or more values for a {@link DataRow} column. Column
 * information is stored in a column row of {@link DataPage#getColumns()}.
 *
 */
public interface DataCell {

    /** @return true if this Cell has multiple values. */
    public boolean hasMultipleValues();

    /** @return a list of {@link DataValue}'s associated with this cell. */
    public List<DataValue> getValues();

    /**
     * the list of values is a list so we provide a utility for getting the
     * first and most likely the only value.
     * 
     * @return the first value, null if there is no value present
     */
    public DataValue getFirstValue();
}
