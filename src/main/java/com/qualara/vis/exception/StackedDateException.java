package com.qualara.vis.exception;

/**
 * A specification error that the error handler reports by its type.
 */
public class StackedDateException extends VisualizationSpecificationException {
    /**
     * Reported by its type. The message is passed up unchanged.
     */
    public StackedDateException(String message) {
        super(message);
    }
}
