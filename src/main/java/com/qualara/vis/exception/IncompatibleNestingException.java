package com.qualara.vis.exception;

/**
 * Graphs within a frame must all have the same faceting structure
 * 
 */
public class IncompatibleNestingException extends VisualizationSpecificationException {
    /**
     * Create
     * 
     * @param message
     *            message to display
     */
    public IncompatibleNestingException(String message) {
        // The supplied text replaces the default faceting message.
        super(message);
    }

    /**
     * Create
     */
    public IncompatibleNestingException() {
        // Default message, used when no specific detail is available.
        super("Elements within the same graph must share the same faceting structure");
    }

}
