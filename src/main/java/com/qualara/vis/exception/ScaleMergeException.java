package com.qualara.vis.exception;

/**
 * A specification error that the error handler reports by its type.
 */
public class ScaleMergeException extends VisualizationSpecificationException {
    /**
     * The error handler tells this error by its type. The message is passed up as given.
     */
    public ScaleMergeException(String message) {
        super(message);
    }
}
