/*
 * Forwards every Source call to the source given at construction, so a subclass overrides only
 * what it changes; FilteredSource overrides iterator, widening the columns read and dropping rows.
 */
package com.qualara.vis.model.data.source;

import com.qualara.vis.Row;
import com.qualara.vis.Source;
import com.qualara.vis.exception.VisualizationException;

import java.util.Collection;
import java.util.Iterator;

/**
 * A source that passes everything on to the source it wraps; subclasses change what they need.
 */
public abstract class WrappedSource implements Source {
    private final Source wrapped;

    protected WrappedSource(Source wrapped) {
        this.wrapped = wrapped;
    }

    public Source getWrapped() {
        return wrapped;
    }

    public String getID() {
        return wrapped.getID();
    }

    public String[] getVariables() {
        return wrapped.getVariables();
    }

    public VariableType[] getType() {
        return wrapped.getType();
    }

    public String[] getColumnLabels() {
        return wrapped.getColumnLabels();
    }

    public String[] getDateInputFormats() {
        return wrapped.getDateInputFormats();
    }

    /**
     * Subclasses that override this call it through super to read the wrapped source's rows.
     */
    public Iterator<Row> iterator(Collection<String> columns) throws VisualizationException {
        return wrapped.iterator(columns);
    }
}
