package com.qualara.vis.exception;

/**
 * Internal exception used to wrap other exceptions
 */
public class VisualizationInternalException extends VisualizationException {
    /**
     * @param e
     *            exception to wrap
     * @return exception class corresponding to the supplied class
     */
    static public VisualizationInternalException create(Throwable e) {
        // Class cast failures are turned into the more specific subclass so the message can name
        // the class; anything else is wrapped generically.
        if (e instanceof ClassCastException) {
            ClassCastException e1 = (ClassCastException) e;
            return new VisualizationCastException(e1);
        }

        return new VisualizationInternalException(e);
    }

    protected VisualizationInternalException() {
    }

    protected VisualizationInternalException(Throwable cause) {
        super(cause);
    }

    @Override
    public String getMessage() {
        // Generic text shared by wrapped exceptions that have no more specific subclass.
        return "An internal error occured";
    }

}
