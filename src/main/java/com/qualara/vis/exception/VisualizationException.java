package com.qualara.vis.exception;

/**
 * Generic exception class for the visualization model.
 * 
 * Everything within the visualization model will use a subclass of this as an
 * exception
 */
abstract public class VisualizationException extends Exception {
    /**
     * Subclasses that use this constructor override getMessage, since no message is stored.
     */
    protected VisualizationException() {
    }

    protected VisualizationException(Throwable cause) {
        super(cause);
    }

    /**
     * Public, unlike the other constructors, but the class is abstract, so only a subclass can use
     * it.
     */
    public VisualizationException(String message) {
        super(message);
    }

}
