package com.qualara.vis.exception;

/**
 * More than one specification of a kind was found where only one is allowed.
 */
public class UniqueSpecificationExpectedException extends VisualizationSpecificationException {
    /**
     * For example, what "frame" and where "a graph" give "Only one frame is allowed for a graph".
     */
    public UniqueSpecificationExpectedException(String what, String where) {
        super("Only one " + what + " is allowed for " + where);
    }
}
