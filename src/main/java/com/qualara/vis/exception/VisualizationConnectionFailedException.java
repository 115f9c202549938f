/*
 * Reports a failed database connection: the constructor hands the message to setReason and keeps
 * the cause, and getMessage appends getReason to fixed text.
 */
package com.qualara.vis.exception;

/**
 * Exception for when a connection to database fails
 * 
 */

public class VisualizationConnectionFailedException extends VisualizationConnectionException {

    public VisualizationConnectionFailedException(String message, Throwable cause) {
        super(cause);
        setReason(message);
    }

    @Override
    public String getMessage() {
        return "The connection failed " + getReason();
    }
}
