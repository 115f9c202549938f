package com.qualara.vis.exception;

/**
 * Generic exception for bad specifications to the visualization system
 */
abstract public class VisualizationSpecificationException extends VisualizationException {
    protected VisualizationSpecificationException(Throwable cause) {
        super(cause);
    }

    protected VisualizationSpecificationException() {
    }

    /**
     * Public message constructor, used by subclasses that pass a fixed text.
     */
    public VisualizationSpecificationException(String message) {
        super(message);
    }
}
