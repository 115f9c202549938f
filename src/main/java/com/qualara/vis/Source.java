package com.qualara.vis;

import com.qualara.vis.exception.VisualizationException;
import com.qualara.vis.model.data.source.VariableType;

import java.util.Collection;
import java.util.Iterator;

/**
 * A table of data: named columns read row by row.
 */
public interface Source {
    /**
     * @return the id of the data specification this source reads
     */
    String getID();

    /**
     * @return the column names
     */
    String[] getVariables();

    /**
     * @return the type of each column, in the order of getVariables
     */
    VariableType[] getType();

    /**
     * @return for each column, the name of the column that labels its values, or null
     */
    String[] getColumnLabels();

    /**
     * @return for each column holding dates, the pattern they are written in, else null
     */
    String[] getDateInputFormats();

    /**
     * @param columns the columns that will be read from the rows
     * @return the rows, as {@link Row}s, in source order
     */
    Iterator<Row> iterator(Collection<String> columns) throws VisualizationException;
}
