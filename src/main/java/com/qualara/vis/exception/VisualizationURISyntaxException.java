package com.qualara.vis.exception;

import java.net.URISyntaxException;

/**
 * Bad URI syntax was used to attempt to make a connection
 *
 */
public class VisualizationURISyntaxException extends VisualizationConnectionException {

    /**
     * Create with a URI exception
     * @param cause URI syntax exception
     */
    public VisualizationURISyntaxException(URISyntaxException cause) {
        super(cause);
        // The reason is set only when a cause exists; otherwise it stays at whatever the
        // superclass holds by default.
        if (cause != null)
            setReason(cause.getReason());
    }

    /**
     * Create with a string reason
     * @param reason why the syntax is not valid
     */
    public VisualizationURISyntaxException(String reason) {
        // A null reason is skipped, leaving the inherited default in the message.
        super(null);
        if (reason != null) {
            setReason(reason);
        }
    }

    @Override
    public String getMessage() {
        // The reason is appended after "because", so it should read as a clause.
        return "An connection error occured because " + getReason();
    }

}
