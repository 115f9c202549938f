package com.qualara.vis.exception;

/**
 * the user cancelled a connection or table load
 * 
 */

public class UserCancelledException extends CredentialException {
    public UserCancelledException() {
        // The empty reason leaves the inherited message as just the "Wrong credential: " prefix.
        super("");
    }
}
