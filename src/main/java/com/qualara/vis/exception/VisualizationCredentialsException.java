package com.qualara.vis.exception;

import java.util.List;

/**
 * Thrown when some of the connection credentials for a site are incorrect.
 */
public class VisualizationCredentialsException extends VisualizationConnectionException {
    private List<String> couldNotConnectToList;
    
    public VisualizationCredentialsException(List<String> couldNotConnectToList) {
        this.couldNotConnectToList = couldNotConnectToList;
        // The list must be non-null, because toString is called on it here; for example [a, b]
        // gives "Could not connect to resources: [a, b]".
        setReason("Could not connect to resources: " + couldNotConnectToList.toString()); 
    }
    
    @Override
    public String getMessage() {
        return getReason();
    }

}
