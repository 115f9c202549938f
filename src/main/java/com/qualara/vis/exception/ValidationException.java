/*
 * Reports failed XML validation as a specification error that carries the underlying cause.
 */
package com.qualara.vis.exception;

/**
 * XML Validation failed
 * 
 */
public class ValidationException extends VisualizationSpecificationException {
    /**
     * Create
     * 
     * @param cause
     *            cause
     */
    public ValidationException(Throwable cause) {
        super(cause);
    }

    @Override
    public String getMessage() {
        // The text is fixed, so the validation details can only be read through getCause.
        return "XML Validation failed";
    }
}
