package com.qualara.vis.exception;

/**
 * Thrown when multiple calls of a single result variable method are made in a
 * single instance.
 * 
 */
public class MultipleResultVarSetException extends VisualizationDataException {
    /**
     * This field is not final, unlike the other message fields.
     */
    private String message;

    /**
     * Creates an instance with a message
     * 
     * @param message
     *            exception message
     */
    public MultipleResultVarSetException(String message) {
        // The text is returned as given; a null message yields a null getMessage.
        this.message = message;
    }

    @Override
    public String getMessage() {
        return message;
    }
}
