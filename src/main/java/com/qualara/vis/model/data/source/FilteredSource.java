package com.qualara.vis.model.data.source;

import com.qualara.vis.Row;
import com.qualara.vis.Source;
import com.qualara.vis.exception.VisualizationException;
import com.qualara.vis.exception.VisualizationRuntimeException;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Collection;
import java.util.Date;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.NoSuchElementException;
import java.util.Set;

/**
 * A source that lets through only the rows whose value in one column lies in a range (numbers,
 * dates) or in a set (categories); with no filter set it lets all rows through.
 */
public class FilteredSource extends WrappedSource {
    private String column;
    private double min;
    private double max;
    private DateFormat dateFormat;
    private Set<String> values;

    public FilteredSource(Source wrapped) {
        super(wrapped);
    }

    /**
     * Lets through the rows whose date in the column lies from min to max, both included.
     *
     * @param datePattern the pattern of the column's dates, or null to read them with the format
     */
    public void setFilter(Date min, Date max, String datePattern, String column, DateFormat format) {
        set(column, min.getTime(), max.getTime(), datePattern == null ? format : new SimpleDateFormat(datePattern), null);
    }

    /**
     * Lets through the rows whose number in the column lies from min to max, both included.
     */
    public void setFilter(double min, double max, String column) {
        set(column, min, max, null, null);
    }

    /**
     * Lets through the rows whose text in the column is one of the values.
     */
    public void setFilter(Collection<String> values, String column) {
        set(column, 0, 0, null, new LinkedHashSet<String>(values));
    }

    /**
     * Synchronized so that accepts and iterator never see one filter's column with another
     * filter's bounds. Each setFilter replaces the whole previous filter.
     */
    private synchronized void set(String column, double min, double max, DateFormat dateFormat, Set<String> values) {
        this.column = column;
        this.min = min;
        this.max = max;
        this.dateFormat = dateFormat;
        this.values = values;
    }

    /**
     * @return true when the filter lets the row through
     */
    public synchronized boolean accepts(Row row) throws VisualizationException {
        if (column == null)
            return true;
        // A set of values marks a category filter, a date format marks a date filter, and neither
        // marks a number filter.
        if (values != null)
            return values.contains(row.getString(column));
        double value;
        if (dateFormat != null) {
            String text = row.getString(column);
            try {
                // A missing date becomes NaN, which fails both bounds, so the row is dropped. A
                // date that does not parse is dropped too. The format is used only under this
                // method's lock.
                value = text == null ? Double.NaN : dateFormat.parse(text).getTime();
            }
            catch (ParseException e) {
                return false;
            }
        }
        else {
            // NaN fails both comparisons below, so a row whose value reads as NaN is dropped.
            value = row.getDouble(column);
        }
        return value >= min && value <= max;
    }

    @Override
    public Iterator<Row> iterator(Collection<String> columns) throws VisualizationException {
        // The filter column is always read, so accepts can look at it even when the caller did not
        // ask for it. The set keeps the order and drops repeats.
        Collection<String> read = new LinkedHashSet<String>(columns);
        synchronized (this) {
            if (column != null)
                read.add(column);
        }
        final Iterator<Row> rows = super.iterator(read);
        return new Iterator<Row>() {
            // Looks one accepted row ahead, so the first match is sought when the iterator is made
            // and hasNext never reads.
            private Row next = advance();

            private Row advance() {
                try {
                    while (rows.hasNext()) {
                        Row row = rows.next();
                        if (accepts(row))
                            return row;
                    }
                    return null;
                }
                catch (VisualizationException e) {
                    // Iterator methods cannot throw checked exceptions.
                    throw new VisualizationRuntimeException(e);
                }
            }

            public boolean hasNext() {
                return next != null;
            }

            public Row next() {
                if (next == null)
                    throw new NoSuchElementException();
                Row row = next;
                next = advance();
                return row;
            }

            public void remove() {
                throw new UnsupportedOperationException();
            }
        };
    }
}
