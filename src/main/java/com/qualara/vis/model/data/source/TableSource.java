/*
 * Holds a table in memory as parallel arrays indexed by column: names, column data, labels and
 * date patterns, plus a type derived once in the constructor. The iterator checks every requested
 * name, then hands out rows that keep only their index and look up their column by name on each
 * read. Each read converts between text and numbers so that any column can be read either way.
 */
package com.qualara.vis.model.data.source;

import com.qualara.vis.Row;
import com.qualara.vis.Source;
import com.qualara.vis.exception.UnknownColumnException;
import com.qualara.vis.exception.VisualizationException;
import com.qualara.vis.specification.data.MeasurementLevel;

import java.util.Arrays;
import java.util.Collection;
import java.util.Iterator;
import java.util.NoSuchElementException;

/**
 * A table held in memory, as embedded data holds it: each column a String[], double[] or int[].
 * Text columns are nominal and number columns ratio; a column with a date pattern holds dates.
 */
public final class TableSource implements Source {
    private final String id;
    private final String[] names;
    private final Object[] columns;
    private final String[] labels;
    private final String[] dateFormats;
    private final VariableType[] types;

    /**
     * The date pattern array needs an entry for each name. Only a String[] column is nominal, so
     * int[] and double[] columns are both ratio; a null labels array becomes all-null labels so
     * that getColumnLabels can still clone it.
     */
    TableSource(String id, String[] names, Object[] columns, String[] labels, String[] dateFormats) {
        this.id = id;
        this.names = names;
        this.columns = columns;
        this.labels = labels == null ? new String[names.length] : labels;
        this.dateFormats = dateFormats;
        types = new VariableType[names.length];
        for (int i = 0; i < names.length; i++) {
            types[i] = new VariableType(columns[i] instanceof String[] ? MeasurementLevel.nominal
                    : MeasurementLevel.ratio, dateFormats[i] != null);
        }
    }

    /**
     * @return the columns, each a String[], double[] or int[]
     */
    Object[] getColumns() {
        return columns;
    }

    /**
     * @return the number of rows
     */
    public int size() {
        // The row count comes from the first column alone; a table with no columns has zero rows.
        return columns.length == 0 ? 0 : java.lang.reflect.Array.getLength(columns[0]);
    }

    public String getID() {
        return id;
    }

    public String[] getVariables() {
        // The getters return clones of the arrays, so callers cannot reorder or replace the
        // source's own names, types, labels or patterns.
        return names.clone();
    }

    public VariableType[] getType() {
        return types.clone();
    }

    public String[] getColumnLabels() {
        return labels.clone();
    }

    public String[] getDateInputFormats() {
        return dateFormats.clone();
    }

    public Iterator<Row> iterator(Collection<String> read) throws VisualizationException {
        // Looking up each name first makes an unknown column fail with UnknownColumnException when
        // the iterator is made, not partway through the rows; it does not limit which columns a
        // row can read later.
        for (String name : read) {
            column(name);
        }
        final int rows = size();
        return new Iterator<Row>() {
            private int next;

            public boolean hasNext() {
                return next < rows;
            }

            public Row next() {
                if (next >= rows)
                    throw new NoSuchElementException();
                // A row holds only its index, so values are read from the arrays only when asked
                // for.
                return new TableRow(next++);
            }

            public void remove() {
                throw new UnsupportedOperationException();
            }
        };
    }

    private Object column(String name) throws UnknownColumnException {
        // Linear search; with a name given twice, the first column wins.
        int index = Arrays.asList(names).indexOf(name);
        if (index < 0)
            throw new UnknownColumnException("No column '" + name + "' in the data '" + id + "'"); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
        return columns[index];
    }

    private final class TableRow implements Row {
        private final int row;

        TableRow(int row) {
            this.row = row;
        }

        public double getDouble(String name) throws VisualizationException {
            Object column = column(name);
            if (column instanceof double[])
                return ((double[]) column)[row];
            if (column instanceof int[])
                return ((int[]) column)[row];
            String text = ((String[]) column)[row];
            try {
                // Text is trimmed and parsed, so " 3.5" gives 3.5, while null or "abc" gives NaN.
                return text == null ? Double.NaN : Double.parseDouble(text.trim());
            }
            catch (NumberFormatException e) {
                return Double.NaN;
            }
        }

        public String getString(String name) throws VisualizationException {
            Object column = column(name);
            if (column instanceof String[])
                return ((String[]) column)[row];
            if (column instanceof int[])
                return Integer.toString(((int[]) column)[row]);
            double value = ((double[]) column)[row];
            // NaN is the missing number and reads back as missing text.
            if (Double.isNaN(value))
                return null;
            // Whole values under 1e15 print without a fraction: 3.0 gives "3", but 2.5 gives "2.5"
            // and 1e15 gives "1.0E15".
            return value == Math.rint(value) && Math.abs(value) < 1e15 ? Long.toString((long) value)
                    : Double.toString(value);
        }
    }
}
