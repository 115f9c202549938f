package com.qualara.vis.deployment.exception;

/**
 * Deploying a visualization failed; the cause says why.
 */
public class DeploymentException extends Exception {
    /**
     * Throwable takes the cause's toString() as the message, or null when the cause is null.
     */
    public DeploymentException(Throwable cause) {
        super(cause);
    }
}
