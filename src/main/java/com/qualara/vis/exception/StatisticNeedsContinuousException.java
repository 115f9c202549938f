package com.qualara.vis.exception;

/**
 * A specification error that the error handler reports by its type.
 */
public class StatisticNeedsContinuousException extends VisualizationSpecificationException {
    /**
     * Reported by its type. The message goes to the superclass as given.
     */
    public StatisticNeedsContinuousException(String message) {
        super(message);
    }
}
