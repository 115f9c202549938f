package com.qualara.vis.model.data.source;

import com.qualara.vis.Row;
import com.qualara.vis.Source;
import com.qualara.vis.exception.UnknownColumnException;
import com.qualara.vis.exception.UserSourceException;
import com.qualara.vis.exception.VisualizationException;
import com.qualara.vis.specification.VisualizationSpecification;
import com.qualara.vis.specification.data.DataSpecification;
import com.qualara.vis.specification.data.EmbeddedSourceSpecification;
import com.qualara.vis.specification.data.MeasurementLevel;
import com.qualara.vis.specification.data.SourceVariableSpecification;
import com.qualara.vis.specification.data.VariableSpecification;

import java.util.Arrays;
import java.util.Collection;
import java.util.Iterator;
import java.util.NoSuchElementException;

/**
 * Makes the sources that a specification's data specifications describe.
 */
public final class Sources {
    private Sources() {
    }

    /**
     * @return the source of the data specification; embedded data is read from the specification
     * @throws UserSourceException for a kind of data that is not read here
     */
    public static Source makeSource(DataSpecification data) throws VisualizationException {
        if (data instanceof EmbeddedSourceSpecification)
            return new EmbeddedSource((EmbeddedSourceSpecification) data);
        throw new UserSourceException("No source reads the data '" + data.getId() + "' (" + data.getIdType() + ")"); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
    }

    /**
     * The columns of an embedded source: text columns are nominal and number columns ratio; a
     * column is of dates when a source variable of the specification reads it with a date
     * pattern.
     */
    private static final class EmbeddedSource implements Source {
        private final String id;
        private final String[] names;
        private final Object[] columns;
        private final String[] labels;
        private final String[] dateFormats;
        private final VariableType[] types;

        EmbeddedSource(EmbeddedSourceSpecification data) {
            id = data.getId();
            names = data.getNames() == null ? new String[0] : data.getNames();
            columns = data.getData() == null ? new Object[0] : data.getData();
            labels = data.getLabelColumns() == null ? new String[names.length] : data.getLabelColumns();
            dateFormats = new String[names.length];
            VisualizationSpecification top = data.getTop();
            if (top != null) {
                for (VariableSpecification v : top.getVariableSpecifications()) {
                    int column = Arrays.asList(names).indexOf(v instanceof SourceVariableSpecification
                            ? ((SourceVariableSpecification) v).getSourceName() : null);
                    if (column >= 0 && v.getSource() == data
                            && ((SourceVariableSpecification) v).getInputDateFormatPattern() != null)
                        dateFormats[column] = ((SourceVariableSpecification) v).getInputDateFormatPattern();
                }
            }
            types = new VariableType[names.length];
            for (int i = 0; i < names.length; i++) {
                types[i] = new VariableType(columns[i] instanceof String[] ? MeasurementLevel.nominal
                        : MeasurementLevel.ratio, dateFormats[i] != null);
            }
        }

        public String getID() {
            return id;
        }

        public String[] getVariables() {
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
            for (String name : read) {
                column(name);
            }
            final int rows = columns.length == 0 ? 0 : java.lang.reflect.Array.getLength(columns[0]);
            return new Iterator<Row>() {
                private int next;

                public boolean hasNext() {
                    return next < rows;
                }

                public Row next() {
                    if (next >= rows)
                        throw new NoSuchElementException();
                    return new EmbeddedRow(next++);
                }

                public void remove() {
                    throw new UnsupportedOperationException();
                }
            };
        }

        private Object column(String name) throws UnknownColumnException {
            int index = Arrays.asList(names).indexOf(name);
            if (index < 0)
                throw new UnknownColumnException("No column '" + name + "' in the data '" + id + "'"); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
            return columns[index];
        }

        private final class EmbeddedRow implements Row {
            private final int row;

            EmbeddedRow(int row) {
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
                if (Double.isNaN(value))
                    return null;
                return value == Math.rint(value) && Math.abs(value) < 1e15 ? Long.toString((long) value)
                        : Double.toString(value);
            }
        }
    }
}
