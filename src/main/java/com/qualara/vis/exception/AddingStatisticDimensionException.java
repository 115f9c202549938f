package com.qualara.vis.exception;

/**
 * An exception indicating that a statistic was asked to find data in a
 * coordinate system that coordinate system doesn't have sufficient dimensions
 * for
 * 
 */
public class AddingStatisticDimensionException extends StatisticDimensionException {
    /**
     * Create
     * 
     * @param statistic
     *            formatted name of the statistic
     * @param minRequired
     *            minimum dimensions it would like in its search
     * @param maxRequired
     *            maximum dimensions it would like in its search
     * @param actual
     *            total actual dimension count (including the one being added)
     */
    public AddingStatisticDimensionException(String statistic, int minRequired, int maxRequired, int actual) {
        // The actual count passed on already includes the dimension being added.
        super(statistic, minRequired, maxRequired, actual);
    }

    @Override
    public String getMessage() {
        // Equal bounds mean an exact dimension count, so the message states one number instead of
        // a range.
        if (getMinRequired() == getMaxRequired()) {
            return "Statistic '" + getStatistic() + "' required data of " + getMinRequired()
                            + " dimensions as well as a defined dimension to create data in, but the coordinate system does not support this";
        }
        // With different bounds, for example 1 and 2, the message reads "between 1 and 2
        // dimensions".
        return "Statistic '" + getStatistic() + "' required data of between " + getMinRequired() + " and "
                        + getMaxRequired()
                        + " dimensions as well as a defined dimension to create data in, but the coordinate system does not support this";
    }
}
