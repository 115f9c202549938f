package com.qualara.vis.exception;

/**
 * Exception for when some IOException takes place
 */
public class VisualizationIOException extends VisualizationSystemException {
    public VisualizationIOException(Throwable cause) {
        super(cause);
    }

    @Override
    public String getMessage() {
        // Fixed text; the IOException detail is available only through getCause.
        return "An I/O exception occurred";
    }
}
