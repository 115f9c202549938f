package com.qualara.vis.exception;

/**
 * Exception for when a requested dataset cannot be found
 * 
 */
public class VisualizationDatasetException extends VisualizationConnectionException {
    /**
     * Create with the stated arguments
     * 
     * @param reason
     *            reason of failure (e.g. SQL exception)
     * @param cause
     *            error stack cause
     */
    public VisualizationDatasetException(String reason, Throwable cause) {
        super(cause);
        // The reason is stored after the superclass is built from the cause, which may be null.
        setReason(reason);
    }

    /**
     * Create with the stated arguments
     * 
     * @param reason
     *            reason for failure
     * */
    public VisualizationDatasetException(String reason) {
        // Null cause; only the reason describes the failure.
        this(reason, null);
    }

    @Override
    public String getMessage() {
        // The reason follows "dataset " directly.
        return "Could not find dataset " + getReason();
    }
}
