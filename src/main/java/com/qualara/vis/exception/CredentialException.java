package com.qualara.vis.exception;

/**
 * Exception thrown when a user has typed in the incorrect credentials to
 * connect to a database
 */

public class CredentialException extends VisualizationDataException {
    private final String message; 
	public CredentialException(String message) {
		this.message = message;
	}
	
	@Override
	public String getMessage() {
		// The stored text is appended after a fixed prefix; an empty message leaves only the
		// prefix.
		return "Wrong credential: " + message;
	}
}
