package com.qualara.vis.exception;

import com.qualara.vis.Visualization;

/**
 * An exception thrown when a {@link Visualization} instance is used after
 * {@link Visualization#dispose()} is called on it
 * 
 */
public final class VisualizationDisposedException extends VisualizationRuntimeException {
    /**
     * The visualization instance that was disposed of at the point this
     * exception is thrown
     */
    public final Visualization visualization;

    /**
     * Create with the stated arguments
     * 
     * @param visualization
     *            the disposed visualization instance
     */
    public VisualizationDisposedException(Visualization visualization) {
        // The message is fixed at construction from the visualization's toString.
        super("Visualization " + visualization + " has been disposed of, and is no longer usable");
        // Public final field, so handlers can identify the disposed instance.
        this.visualization = visualization;
    }
}
