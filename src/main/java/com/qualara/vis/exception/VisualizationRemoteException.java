package com.qualara.vis.exception;

/**
 * Cover for when a remote connection fails for a reason other than authenication
 *
 */
public class VisualizationRemoteException extends VisualizationConnectionException {

    public VisualizationRemoteException(Throwable cause) {
        super(cause);
    }

    @Override
    public String getMessage() {
        // Fixed text; the cause is reachable only through getCause.
        return "There was a problem with communicating with the server";
    }

}
