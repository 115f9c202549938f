package com.qualara.vis.exception;

/**
 * Base of the errors met while connecting to a data source or server. Subclasses give the
 * message; the reason is a detail they may set and show.
 * Only the no-argument and the cause constructors exist, so that super(null) is unambiguous.
 */
abstract public class VisualizationConnectionException extends VisualizationSystemException {
    /**
     * Set after construction, apart from the message and the cause. It is null until setReason is
     * called.
     */
    private String reason;

    protected VisualizationConnectionException() {
    }

    protected VisualizationConnectionException(Throwable cause) {
        super(cause);
    }

    public String getReason() {
        return reason;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }
}
