package com.qualara.vis.exception;

/**
 * A data error that the error handler reports by its type.
 */
public class TooManyCellsException extends VisualizationDataException {
    private final String message;

    /**
     * The superclass gets no message, so getMessage returns this one.
     */
    public TooManyCellsException(String message) {
        this.message = message;
    }

    @Override
    public String getMessage() {
        return message;
    }
}
