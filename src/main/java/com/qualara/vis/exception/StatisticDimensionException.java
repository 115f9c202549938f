/*
 * Holds a statistic's name, the range of dimensions it accepts and the dimensions the coordinate
 * system has, and builds the error message from these values each time it is asked.
 */
package com.qualara.vis.exception;

/**
 * A statistic needs a number of dimensions that the coordinate system does not have.
 */
public class StatisticDimensionException extends VisualizationSpecificationException {
    private final String statistic;
    private final int minRequired;
    private final int maxRequired;
    private final int actual;

    public StatisticDimensionException(String statistic, int minRequired, int maxRequired, int actual) {
        this.statistic = statistic;
        this.minRequired = minRequired;
        this.maxRequired = maxRequired;
        this.actual = actual;
    }

    public String getStatistic() {
        return statistic;
    }

    public int getMinRequired() {
        return minRequired;
    }

    public int getMaxRequired() {
        return maxRequired;
    }

    @Override
    public String getMessage() {
        // For example, statistic "density" with min 1, max 2 and actual 3 gives "Statistic
        // 'density' requires between 1 and 2 dimensions, but the coordinate system has 3".
        return "Statistic '" + statistic + "' requires between " + minRequired + " and " + maxRequired
                        + " dimensions, but the coordinate system has " + actual;
    }
}
