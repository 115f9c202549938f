package com.qualara.vis.exception;

/**
 * An unchecked visualization error, either with its own message or wrapping a cause.
 */
public class VisualizationRuntimeException extends RuntimeException {
    public VisualizationRuntimeException(String message) {
        super(message);
    }

    /**
     * The message becomes the cause's toString(), or null for a null cause.
     */
    public VisualizationRuntimeException(Throwable cause) {
        super(cause);
    }
}
