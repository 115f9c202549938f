package com.qualara.vis.exception;

/**
 * A statistic was given a number of variables it cannot work with.
 */
public class StatisticVariablesException extends VisualizationSpecificationException {
    /**
     * The message names only the statistic, not how many variables were given or needed.
     */
    public StatisticVariablesException(String statistic) {
        super("Statistic '" + statistic + "' was given the wrong number of variables");
    }
}
