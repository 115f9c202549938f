package com.qualara.vis.exception;

/**
 * A generic exceptions dealing with data IO
 */
abstract public class VisualizationDataException extends VisualizationException {
    VisualizationDataException(Throwable cause) {
        super(cause);
    }

    /**
     * Package-private constructors restrict direct subclasses to this package.
     */
    VisualizationDataException() {
    }

    /**
     * Redeclared abstract so every data exception must supply its own message.
     */
    @Override
    abstract public String getMessage();
}
