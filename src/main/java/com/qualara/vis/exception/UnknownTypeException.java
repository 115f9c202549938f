package com.qualara.vis.exception;

/**
 * Bad data source type
 * 
 */
public class UnknownTypeException extends VisualizationSpecificationException {
    /**
     * Bad type
     */
    private final String type;

    /**
     * Create
     * 
     * @param type
     *            bad type
     */
    public UnknownTypeException(String type) {
        // No cause is set; the message is built only from the type.
        this.type = type;
    }

    /**
     * Create
     * 
     * @param type
     *            bad data source type
     * @param cause
     *            cause
     */
    public UnknownTypeException(String type, Throwable cause) {
        super(cause);
        this.type = type;
    }

    @Override
    public String getMessage() {
        // A null type prints as 'null'.
        return "Unknown type '" + type + "'";
    }
}
