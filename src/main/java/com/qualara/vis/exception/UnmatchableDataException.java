package com.qualara.vis.exception;

/**
 * A target requires a blended dimension, but uses a dependent variable that
 * presents no blend
 * 
 */
public class UnmatchableDataException extends VisualizationSpecificationException {
    /**
     * Name of the element calling for the unblended data
     */
    private final String target;

    /**
     * Create
     * 
     * @param target
     *            name of the element which calls for the blended position data
     * @param cause
     *            cause
     */
    public UnmatchableDataException(String target, Throwable cause) {
        // The message is fixed apart from the target name and does not include the cause text.
        super(cause);
        this.target = target;
    }

    @Override
    public String getMessage() {
        return target + " uses a variable that cannot be matched to the position data. The number of "
                        + "variables blended (+) must match or the renderer variable must not include a blend";
    }

}
