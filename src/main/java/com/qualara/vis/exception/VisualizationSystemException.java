package com.qualara.vis.exception;

/**
 * System exception: reading a file, database access, etc.
 */
abstract public class VisualizationSystemException extends VisualizationException {
    VisualizationSystemException() {
    }

    /**
     * Package-private, so subclasses must live in this package.
     */
    VisualizationSystemException(Throwable cause) {
        super(cause);
    }

    /**
     * Subclasses must provide their own message text.
     */
    @Override
    abstract public String getMessage();
}
