package com.qualara.vis.exception;

/**
 * A data error that the error handler reports by its type.
 */
public class SummaryRequiredException extends VisualizationDataException {
    private final String message;

    /**
     * Kept here for getMessage, because the superclass is built without a message.
     */
    public SummaryRequiredException(String message) {
        this.message = message;
    }

    @Override
    public String getMessage() {
        return message;
    }
}
