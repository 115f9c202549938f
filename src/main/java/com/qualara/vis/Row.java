package com.qualara.vis;

import com.qualara.vis.exception.VisualizationException;

/**
 * One row of a {@link Source}, read by column name.
 */
public interface Row {
    /**
     * @return the value as a number, NaN where it is missing or no number
     */
    double getDouble(String column) throws VisualizationException;

    /**
     * @return the value as text, null where it is missing
     */
    String getString(String column) throws VisualizationException;
}
